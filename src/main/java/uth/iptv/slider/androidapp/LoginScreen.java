/*
 * Signs a user in. The click handler checks that both fields are filled, disables the button and
 * runs SignIn, which posts the form to GlobalVariables.LINK1 off the main thread and parses the
 * JSON answer. When the account is accepted it fills the shared GlobalVariables that later screens
 * read: name, password, the stream base LINK3 and the expiry text. onPostExecute then opens home()
 * and finishes; otherwise it shows the reason SignIn returned. layout() and home() are the two
 * hooks a subclass overrides to reuse the whole flow with another layout and landing screen.
 */
package uth.iptv.slider.androidapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Phone sign-in. Posts username and password to the panel (LINK1); only an account with auth 1 and
 * status "Active" gets in. Sets the shared globals from the answer, then opens the home screen.
 * TV_Login is the same form for the TV.
 */
public class LoginScreen extends AppCompatActivity {

    EditText username, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        // Set before any click because SignIn reads the address from the global, not from a field,
        // so every attempt from this screen posts here.
        GlobalVariables.LINK1 = "http://203.0.113.10:2500/panel_api.php";
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so a field holding only spaces counts as empty and is
                // refused below without any request.
                String user = username.getText().toString().trim(), pass = password.getText().toString().trim();
                if (user.isEmpty() || pass.isEmpty()) {
                    Toast.makeText(LoginScreen.this, "Please enter username and password", Toast.LENGTH_LONG).show();
                } else {
                    // Disabled so a second tap cannot start a parallel SignIn; onPostExecute
                    // enables it again on every outcome, success or refusal.
                    login.setEnabled(false);
                    new SignIn().execute(user, pass);
                }
            }
        });
    }

    /**
     * onCreate calls this before looking up any view, so an overriding layout must contain views
     * with the ids username, password and login.
     */
    protected int layout() {
        return R.layout.activity_login;
    }

    /** The screen a signed-in user lands on. */
    protected Class<?> home() {
        return MainActivity.class;
    }

    class SignIn extends AsyncTask<String, Void, String> {

        /** Returns null when signed in, else the reason to show. */
        @Override
        protected String doInBackground(String... arg) {
            try {
                // A fresh connection per attempt; the body is written first, and getInputStream
                // then sends the request and blocks until the reply arrives.
                HttpURLConnection con = (HttpURLConnection) new URL(GlobalVariables.LINK1).openConnection();
                con.setRequestMethod("POST");con.setDoOutput(true);con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Form-encoded body. URLEncoder escapes & and = and turns spaces into +, so a
                // password such as "a&b" is sent as "a%26b" and cannot split into another field.
                bufferedWriter.write("username=" + URLEncoder.encode(arg[0], "UTF-8") + "&password=" + URLEncoder.encode(arg[1], "UTF-8"));
                bufferedWriter.flush();bufferedWriter.close();
                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                StringBuilder response = new StringBuilder();
                String newline;
                while ((newline = bufferedReader.readLine()) != null) {
                    response.append(newline);
                }
                bufferedReader.close();con.disconnect();

                // The answer must be a JSON object with user_info and, once accepted, server_info;
                // a missing key or a non-JSON body throws into the catch and is reported as an
                // unreachable server.
                JSONObject answer = new JSONObject(response.toString());
                JSONObject user = answer.getJSONObject("user_info");
                // optString gives "" when auth is absent, which also fails this check, so only an
                // auth value reading "1" lets the user in.
                if (!"1".equals(user.optString("auth"))) {
                    return "Invalid username or password";
                }
                // Checked only after auth, so a wrong password never reveals the account state;
                // any other status, e.g. "Expired", yields the message "Your account is Expired".
                if (!"Active".equals(user.optString("status"))) {
                    return "Your account is " + user.optString("status");
                }
                JSONObject server = answer.getJSONObject("server_info");
                // The globals are written only after both checks pass, so a refused attempt leaves
                // the values of an earlier session as they were.
                GlobalVariables.User_Name = arg[0];
                GlobalVariables.Pass_Word = arg[1];
                GlobalVariables.LINK3 = "http://" + server.getString("url") + ":" + server.getString("port");
                String exp = user.optString("exp_date");
                // exp_date is read as Unix seconds and multiplied by 1000 for Date's milliseconds,
                // e.g. "60" is one minute after the epoch, formatted in the device's time zone.
                // Any value that is not all digits, including "" or a minus sign, shows
                // "Unlimited".
                GlobalVariables.Expiry = exp.matches("\\d+")
                        ? new SimpleDateFormat("dd-MM-yyyy").format(new Date(Long.parseLong(exp) * 1000)) : "Unlimited";
                return null;
            } catch (Exception e) {
                // Every failure, whether network, an HTTP error raised by getInputStream, or a
                // JSON or number parse error, collapses into this one message.
                return "Could not reach the server";
            }
        }

        @Override
        protected void onPostExecute(String refused) {
            // onPostExecute runs on the main thread, which is why the button and the activity
            // start are handled here rather than in doInBackground.
            login.setEnabled(true);
            if (refused == null) {
                startActivity(new Intent(LoginScreen.this, home()));
                // finish takes the form off the back stack, so Back from the home screen does not
                // return to sign-in.
                finish();
            } else {
                Toast.makeText(LoginScreen.this, refused, Toast.LENGTH_LONG).show();
            }
        }
    }
}
