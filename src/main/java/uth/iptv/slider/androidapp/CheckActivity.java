/*
 * Asks whether the device is a mobile or a tablet and stores the answer as "1" or "0" under
 * "ismobile" in package-private preferences. It then opens Splash with the same value as the
 * "ismobile" extra. When a stored answer exists, onCreate starts Splash straight away but still
 * builds the buttons below. Each button responds to a touch click and to a D-pad centre or Enter
 * key-down in the same way. Focus turns a button black and leaves it red otherwise. Back asks for
 * confirmation before ending the process.
 */
package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CheckActivity extends AppCompatActivity {

    Button mobile,tablet;
    TextView text_msg,or;
    public SharedPreferences sharedPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);


        Typeface custom_font;
        custom_font =  Typeface.createFromAsset(getAssets(), "lato_regular.ttf");

        Typeface custom_medium;
        custom_medium =  Typeface.createFromAsset(getAssets(), "lato_medium.ttf");


        sharedPreference = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // The empty default means no choice has been saved yet, which skips the early jump to
        // Splash.
        String is_mobile = sharedPreference.getString("ismobile", "");

// Any saved value other than "1" counts as a tablet, so "0" and unexpected strings both pass "0"
// to Splash.
if(!is_mobile.matches("")) {

    if(is_mobile.matches("1")) {
        Intent splash = new Intent(CheckActivity.this, Splash.class);
        splash.putExtra("ismobile","1");
        startActivity(splash);
    }
    else
    {
        Intent splash = new Intent(CheckActivity.this, Splash.class);
        splash.putExtra("ismobile","0");
        startActivity(splash);
    }

}

        mobile = (Button) findViewById(R.id.mobile);
        tablet = (Button) findViewById(R.id.tablet);
        text_msg = (TextView) findViewById(R.id.text_msg);
        or = (TextView) findViewById(R.id.or);

        // Focus starts on the mobile button so a remote-control user has a default target and the
        // black focus colour shows at once.
        mobile.requestFocus();

        mobile.setTypeface(custom_font);
        tablet.setTypeface(custom_font);

        text_msg.setTypeface(custom_medium);
        or.setTypeface(custom_medium);




        // Only the focused button is black, so the highlight follows D-pad navigation between the
        // two buttons.
        mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mobile.setBackgroundColor(Color.BLACK);
                }
                else
                {
                    mobile.setBackgroundColor(Color.parseColor("#ab0f0f"));
                }
            }
        });
        tablet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tablet.setBackgroundColor(Color.BLACK);
                }
                else
                {
                    tablet.setBackgroundColor(Color.parseColor("#ab0f0f"));
                }
            }
        });

        mobile.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View view) {


                // apply updates the in-memory preferences immediately and writes to disk later, so
                // the choice is readable as soon as Splash starts.
                sharedPreference.edit().putString("ismobile", "1").apply();

                Intent splash = new Intent(CheckActivity.this, Splash.class);
                splash.putExtra("ismobile","1");
                startActivity(splash);

            }
        });
        tablet.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View view) {

                sharedPreference.edit().putString("ismobile", "0").apply();

                Intent splash = new Intent(CheckActivity.this, Splash.class);
                splash.putExtra("ismobile","0");
                startActivity(splash);

            }
        });

        // Consuming the key-down by returning true stops the view's own key handling from also
        // clicking the button and starting Splash a second time. Any other key or action returns
        // false so focus can still move.
        mobile.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            sharedPreference.edit().putString("ismobile", "1").apply();

                            Intent splash = new Intent(CheckActivity.this, Splash.class);
                            splash.putExtra("ismobile","1");
                            startActivity(splash);

                            return true;

                        case KeyEvent.KEYCODE_ENTER:

                            sharedPreference.edit().putString("ismobile", "1").apply();

                            Intent splash1 = new Intent(CheckActivity.this, Splash.class);
                            splash1.putExtra("ismobile","1");
                            startActivity(splash1);

                            return true;
                        default:
                            break;
                    }

                }

                return false;

            }
        });

        // Mirrors the mobile key handling but stores and sends "0".
        tablet.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            sharedPreference.edit().putString("ismobile", "0").apply();

                            Intent splash = new Intent(CheckActivity.this, Splash.class);
                            splash.putExtra("ismobile","0");
                            startActivity(splash);

                            return true;

                        case KeyEvent.KEYCODE_ENTER:

                            sharedPreference.edit().putString("ismobile", "0").apply();

                            Intent splash1 = new Intent(CheckActivity.this, Splash.class);
                            splash1.putExtra("ismobile","0");
                            startActivity(splash1);

                            return true;
                        default:
                            break;
                    }

                }

                return false;

            }
        });




    }

    /**
     * Back does not leave the screen; it shows a dialog that cannot be dismissed by touching
     * outside it. "No" only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CheckActivity.this);

        // set title
        alertDialogBuilder.setTitle("Exit Application?");

        // set dialog message
        alertDialogBuilder
                .setMessage("Click Yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        // The task goes to the background first, then the process is killed;
                        // System.exit runs only if the kill has not already ended the process.
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                })

                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
}
