/*
 * Builds a settings screen for a remote-driven TV app. It shows account details from
 * GlobalVariables, a masked local password and the device's ANDROID_ID, and it keeps two values in
 * the package-named private preferences: the chosen player under "player" and the password under
 * "password". Everything is wired inside onCreate. Each action is reachable by D-pad key-down
 * (DPAD_CENTER or ENTER) and by click, and both paths do the same work. Navigation sets the static
 * flags in GlobalVariables before starting LiveTV, VideoOnDemand or TV_Login, and the intent flags
 * and the exit path differ on either side of API level 22 (LOLLIPOP_MR1).
 */
package uth.iptv.slider.androidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The anonymous listeners created in onCreate reach the view fields below through the enclosing
 * instance. Every field must therefore be assigned before any listener can fire.
 */
public class TVSettings extends Activity {

    /**
     * Icon buttons that sit inside the focusable layouts. Only their background image changes, and
     * it is driven by the focus listeners of the matching layouts rather than by the buttons
     * themselves.
     */
    Button tv_Btn,vod_Btn,setting_Btn,logout_Btn;
    /**
     * Header and value text views for the account block. onCreate sets their typefaces and fills
     * code_text from GlobalVariables.User_Name, expiry_text from GlobalVariables.Expiry and
     * imei_text through getIMEI.
     */
    TextView code_header,code_text,expiry_header,expiry_text,version_header,version_text,imei_header,imei_text;
    /**
     * change_text is the focusable entry that opens the change-password dialog. password_text
     * shows only a mask of the stored password.
     */
    TextView change_text,password_header,password_text;
    /**
     * Layouts that take focus, keys and clicks for each action. update_button opens the store
     * listing for this package.
     */
    LinearLayout update_button,logout_layout,vod_layout,tv_layout,settings_layout;
    /**
     * Player choices. Each button maps to one stored string, "default", "vlc", "mx" or "good",
     * which is written to the "player" preference when that button becomes checked.
     */
    RadioButton defaultplayer,vlcplayer,mxplayer,goodplayer;
    /**
     * Private preferences file named after the package. It holds the "player" and "password" keys,
     * and the listeners in onCreate reopen this same file by name.
     */
    SharedPreferences sharedPreferences;
    ImageView ivHeaderPhoto;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout mDrawer;
    private NavigationView nvDrawer;
    private Toolbar toolbar;

    /**
     * Order matters here. Views are looked up first because everything after dereferences them.
     * The saved player is applied before the check listeners exist, and getIMEI and the final
     * focus request run last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvsettings);

        // The file name comes from getPackageName and MODE_PRIVATE is used. Every other
        // getSharedPreferences call in this class uses the same name, so all of them read and
        // write one store.
        sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);

        // Components
        defaultplayer = (RadioButton) findViewById(R.id.defaultplayer);
        vlcplayer = (RadioButton) findViewById(R.id.vlcplayer);
        mxplayer = (RadioButton) findViewById(R.id.mxplayer);
        goodplayer = (RadioButton) findViewById(R.id.goodplayer);
        code_header = (TextView) findViewById(R.id.code_header);
        code_text = (TextView) findViewById(R.id.code_text);
        expiry_header = (TextView) findViewById(R.id.expiry_header);
        expiry_text = (TextView) findViewById(R.id.expiry_text);
        version_header = (TextView) findViewById(R.id.version_header);
        version_text = (TextView) findViewById(R.id.version_text);
        imei_header = (TextView) findViewById(R.id.imei_header);
        imei_text = (TextView) findViewById(R.id.imei_text);
        change_text = (TextView) findViewById(R.id.change_text);
        password_header = (TextView) findViewById(R.id.password_header);
        password_text = (TextView) findViewById(R.id.password_text);
        update_button = (LinearLayout) findViewById(R.id.update_button);
        tv_Btn = (Button) findViewById(R.id.tv_Btn);
        vod_Btn = (Button) findViewById(R.id.vod_Btn);
        logout_Btn = (Button) findViewById(R.id.logout_Btn);
        setting_Btn = (Button) findViewById(R.id.settings_Btn);
        tv_layout = (LinearLayout) findViewById(R.id.tv_layout);
        vod_layout = (LinearLayout) findViewById(R.id.vod_layout);
        settings_layout = (LinearLayout) findViewById(R.id.settings_layout);
        logout_layout = (LinearLayout) findViewById(R.id.logout_layout);

        //Fetching Player
        String theplayer = sharedPreferences.getString("player","");
        // Normalises the stored player so exactly one known value stays in the file. For example,
        // "" or an unrecognised "abc" is rewritten as "vlc" and checks vlcplayer, while "mx" is
        // written back unchanged and checks mxplayer. The matches calls treat these plain words as
        // regexes, which behaves like an exact comparison.
        if(theplayer.matches("")){
            // A first run has no "player" key, so getString returns "" and this branch stores
            // "vlc". That keeps the file and the checked button in agreement.
            sharedPreferences.edit().putString("player", "vlc").apply();
            vlcplayer.setChecked(true);
        } else if(theplayer.matches("vlc")){
            sharedPreferences.edit().putString("player", "vlc").apply();
            vlcplayer.setChecked(true);
        } else if(theplayer.matches("mx")){
            sharedPreferences.edit().putString("player", "mx").apply();
            mxplayer.setChecked(true);
        }
        else if(theplayer.matches("good")){
            sharedPreferences.edit().putString("player", "good").apply();
            goodplayer.setChecked(true);
        }
        else if(theplayer.matches("default")){
            sharedPreferences.edit().putString("player", "default").apply();
            defaultplayer.setChecked(true);
        }
        else{
            // The catch-all branch for any value outside the four known strings. It overwrites
            // that value with "vlc" so a later read takes the known branch.
            sharedPreferences.edit().putString("player", "vlc").apply();
            vlcplayer.setChecked(true);
        }

        // This is registered after the initial setChecked above, so restoring the saved choice
        // does not write the preference again. Only the transition to checked stores a value; the
        // false callback for the button losing its check is ignored.
        defaultplayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // Reopens the same package-named file held in the sharedPreferences field.
                    // apply() writes asynchronously, so the new value is visible in memory at once
                    // and saved to disk later.
                    SharedPreferences shared = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                    shared.edit().putString("player", "default").apply();
                    // The button is already checked when this runs, so the call changes no state
                    // and does not call this listener again.
                    defaultplayer.setChecked(true);
                }
            }
        });
        // With D-pad navigation there is no touch feedback, so a focused radio button gets the
        // image_focus drawable and loses it again when focus moves away.
        defaultplayer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A boolean is either true or false, so the second branch behaves as a plain else
                // and restores a transparent background.
                if (b == true)
                    defaultplayer.setBackgroundResource(R.drawable.image_focus);
                else if (b == false)
                    defaultplayer.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Stores "vlc", the same value onCreate writes for an empty or unknown preference.
        vlcplayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    SharedPreferences shared = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                    shared.edit().putString("player", "vlc").apply();
                    vlcplayer.setChecked(true);
                }
            }
        });
        vlcplayer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true)
                    vlcplayer.setBackgroundResource(R.drawable.image_focus);
                else if (b == false)
                    vlcplayer.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Stores "mx" when this button becomes checked. The branch in onCreate that matches "mx"
        // restores it on the next launch.
        mxplayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    SharedPreferences shared = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                    shared.edit().putString("player", "mx").apply();
                    mxplayer.setChecked(true);
                }
            }
        });
        mxplayer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true)
                    mxplayer.setBackgroundResource(R.drawable.image_focus);
                else if (b == false)
                    mxplayer.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Stores "good". onCreate checks goodplayer again on the next launch when this value is
        // read back.
        goodplayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    SharedPreferences shared = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                    shared.edit().putString("player", "good").apply();
                    goodplayer.setChecked(true);
                }
            }
        });
        goodplayer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true)
                    goodplayer.setBackgroundResource(R.drawable.image_focus);
                else if (b == false)
                    goodplayer.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Request the Logout Layout
        logout_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus lands on the layout, not on the inner button. The button only swaps its
                // image between the focused and normal versions.
                if(hasFocus)
                    logout_Btn.setBackgroundResource(R.mipmap.logoutbtn_focus);
                else
                    logout_Btn.setBackgroundResource(R.mipmap.logoutbtn);
            }
        });

        // Request the VOD Layout
        vod_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Swaps the video icon whenever focus enters or leaves the VOD entry.
                if(hasFocus)
                    vod_Btn.setBackgroundResource(R.mipmap.mkvideo_focus);
                else
                    vod_Btn.setBackgroundResource(R.mipmap.mkvideo);
            }
        });

        // Request the Settings Layout
        settings_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This entry stands for the current screen. It only changes its icon, and no click
                // or key handler is attached to settings_layout here.
                if(hasFocus)
                    setting_Btn.setBackgroundResource(R.mipmap.mksetting_focus);
                else
                    setting_Btn.setBackgroundResource(R.mipmap.mksetting);
            }
        });

        // Request the TV Streaming
        tv_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Swaps the channel icon as focus moves onto or away from the live TV entry.
                if(hasFocus)
                    tv_Btn.setBackgroundResource(R.mipmap.mkchannel_focus);
                else
                    tv_Btn.setBackgroundResource(R.mipmap.mkchannel);
            }
        });

        // Only key-down events for DPAD_CENTER or ENTER open the logout confirmation, and they
        // return true so nothing else handles that press. Any other key, or any key-up, reaches
        // the final return false, so normal D-pad focus movement still works.
        logout_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Dispatches on the action first. Only ACTION_DOWN is handled, so the matching
                // key-up goes to the view's default handling.
                switch (event.getAction()){
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode){
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                // The dialog content is inflated with a null parent because
                                // AlertDialog.setView attaches it to the dialog window.
                                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View Viewlayout = li.inflate(R.layout.logout_layout,null);
                                final AlertDialog.Builder alert = new AlertDialog.Builder(TVSettings.this);
                                alert.setView(Viewlayout);
                                // create() builds the dialog without showing it. That gives the
                                // listeners below a final reference to close it, and show() is
                                // called only after they are all set.
                                final AlertDialog logoutDialog = alert.create();
                                // Runs after the dialog has closed by any route and calls dismiss
                                // on the same dialog.
                                logoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                                {
                                    @Override
                                    public void onDismiss(DialogInterface dialog)
                                    {
                                        logoutDialog.dismiss();
                                    }
                                });

                                // Logout
                                final Button yesButton = (Button) Viewlayout.findViewById(R.id.yes_btn);
                                final Button noButton = (Button) Viewlayout.findViewById(R.id.no_btn);

                                // Gives the Yes button focus so a single centre press confirms.
                                // This happens before its focus listener is attached, so this
                                // request alone does not run that listener.
                                yesButton.requestFocus();

                                // The two drawables show which of Yes or No currently holds D-pad
                                // focus inside the dialog.
                                yesButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {

                                        if(hasFocus)
                                            yesButton.setBackgroundResource(R.drawable.focusbutton);
                                        else
                                            yesButton.setBackgroundResource(R.drawable.image_bg);
                                    }
                                });

                                noButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {

                                        if(hasFocus)
                                            noButton.setBackgroundResource(R.drawable.focusbutton);
                                        else
                                            noButton.setBackgroundResource(R.drawable.image_bg);
                                    }
                                });

                                // Confirms the logout on key-down of DPAD_CENTER or ENTER. Click
                                // input is handled separately by the click listener below.
                                yesButton.setOnKeyListener(new View.OnKeyListener() {
                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                                        switch (event.getAction()){
                                            case KeyEvent.ACTION_DOWN:
                                                switch (keyCode){
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                                        // On API 22 and above, finishAffinity closes this
                                                        // activity and the ones below it in the task that
                                                        // share its affinity, and it does not open the login
                                                        // screen.
                                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                            logoutDialog.dismiss();
                                                            finishAffinity();
                                                        }
                                                        else{
                                                            // Below API 22 the order is fixed. The logout flag
                                                            // is set first, TV_Login is started with CLEAR_TOP
                                                            // and CLEAR_TASK, the task is moved to the back, and
                                                            // then the process is killed and exited.
                                                            logoutDialog.dismiss();
                                                            GlobalVariables.IsLogout=1;
                                                            startActivity(new Intent(getApplicationContext(), TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                            moveTaskToBack(true);
                                                            // Ends the app's own process by its pid, so anything
                                                            // held only in memory, including static fields, is
                                                            // lost.
                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                            System.exit(1);
                                                        }

                                                        break;

                                                    case KeyEvent.KEYCODE_ENTER:
                                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                                                            logoutDialog.dismiss();
                                                            finishAffinity();
                                                        }
                                                        else{
                                                            logoutDialog.dismiss();
                                                            GlobalVariables.IsLogout=1;
                                                            startActivity(new Intent(getApplicationContext(),TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                            moveTaskToBack(true);
                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                            System.exit(1);
                                                        }

                                                        break;

                                                }
                                        }

                                        // Returning false leaves the event unconsumed, so the
                                        // button's default key handling still runs after this
                                        // code.
                                        return false;
                                    }
                                });

                                // The touch or click path for Yes. It takes the same
                                // version-dependent logout route as the key handler.
                                yesButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            logoutDialog.dismiss();
                                            finishAffinity();
                                        }
                                        else{
                                            logoutDialog.dismiss();
                                            GlobalVariables.IsLogout=1;
                                            startActivity(new Intent(getApplicationContext(), TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            moveTaskToBack(true);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        }
                                    }
                                });

                                // DPAD_CENTER and ENTER both just close the dialog, and the logout
                                // layout stays on screen.
                                noButton.setOnKeyListener(new View.OnKeyListener() {
                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                                        switch (event.getAction()){
                                            case KeyEvent.ACTION_DOWN:
                                                switch (keyCode){
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                                        logoutDialog.dismiss();
                                                        break;

                                                    case KeyEvent.KEYCODE_ENTER:
                                                        logoutDialog.dismiss();
                                                        break;

                                                }
                                        }

                                        return false;
                                    }
                                });

                                // A click on No closes the dialog without changing any state.
                                noButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        logoutDialog.dismiss();
                                    }
                                });


                                // Shown only after every listener is attached. The return true
                                // consumes the key-down that opened the dialog.
                                logoutDialog.show();
                                return true;

                            // ENTER builds its own dialog, separate from the DPAD_CENTER one but
                            // with the same layout and behaviour. Its locals carry a 1 suffix so
                            // the names don't clash within the switch.
                            case KeyEvent.KEYCODE_ENTER:
                                LayoutInflater li1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View Viewlayout1 = li1.inflate(R.layout.logout_layout,null);
                                final AlertDialog.Builder alert1 = new AlertDialog.Builder(TVSettings.this);
                                alert1.setView(Viewlayout1);
                                // A separate dialog instance for the ENTER path. Its listeners
                                // capture logoutDialog1, not logoutDialog.
                                final AlertDialog logoutDialog1 = alert1.create();
                                logoutDialog1.setOnDismissListener(new DialogInterface.OnDismissListener()
                                {
                                    @Override
                                    public void onDismiss(DialogInterface dialog)
                                    {
                                        logoutDialog1.dismiss();
                                    }
                                });

                                // Logout
                                final Button yesButton1 = (Button) Viewlayout1.findViewById(R.id.yes_btn);
                                final Button noButton1 = (Button) Viewlayout1.findViewById(R.id.no_btn);

                                // Yes gets the initial focus, the same as in the DPAD_CENTER
                                // dialog.
                                yesButton1.requestFocus();

                                yesButton1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {

                                        if(hasFocus)
                                            yesButton1.setBackgroundResource(R.drawable.focusbutton);
                                        else
                                            yesButton1.setBackgroundResource(R.drawable.image_bg);
                                    }
                                });

                                noButton1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {

                                        if(hasFocus)
                                            noButton1.setBackgroundResource(R.drawable.focusbutton);
                                        else
                                            noButton1.setBackgroundResource(R.drawable.image_bg);
                                    }
                                });

                                // Confirms the logout from the ENTER-opened dialog. Its branches
                                // match the DPAD_CENTER dialog's Yes handler line for line.
                                yesButton1.setOnKeyListener(new View.OnKeyListener() {
                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                                        switch (event.getAction()){
                                            case KeyEvent.ACTION_DOWN:
                                                switch (keyCode){
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                            logoutDialog1.dismiss();
                                                            finishAffinity();
                                                        }
                                                        else{
                                                            logoutDialog1.dismiss();
                                                            GlobalVariables.IsLogout=1;
                                                            startActivity(new Intent(getApplicationContext(), TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                            moveTaskToBack(true);
                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                            System.exit(1);
                                                        }

                                                        break;

                                                    case KeyEvent.KEYCODE_ENTER:
                                                        // The API 22 split repeats here: finishAffinity on
                                                        // newer devices, and on older ones the sequence that
                                                        // restarts TV_Login and then ends the process.
                                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                                                            logoutDialog1.dismiss();
                                                            finishAffinity();
                                                        }
                                                        else{
                                                            logoutDialog1.dismiss();
                                                            GlobalVariables.IsLogout=1;
                                                            startActivity(new Intent(getApplicationContext(),TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                            moveTaskToBack(true);
                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                            System.exit(1);
                                                        }

                                                        break;

                                                }
                                        }

                                        return false;
                                    }
                                });

                                // The click route for Yes in the ENTER-opened dialog.
                                yesButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            logoutDialog1.dismiss();
                                            finishAffinity();
                                        }
                                        else{
                                            logoutDialog1.dismiss();
                                            GlobalVariables.IsLogout=1;
                                            startActivity(new Intent(getApplicationContext(), TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            moveTaskToBack(true);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        }
                                    }
                                });

                                // Closes the ENTER-opened dialog on either confirm key and returns
                                // false, so the default key handling still follows.
                                noButton1.setOnKeyListener(new View.OnKeyListener() {
                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                                        switch (event.getAction()){
                                            case KeyEvent.ACTION_DOWN:
                                                switch (keyCode){
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                                        logoutDialog1.dismiss();
                                                        break;

                                                    case KeyEvent.KEYCODE_ENTER:
                                                        logoutDialog1.dismiss();
                                                        break;

                                                }
                                        }

                                        return false;
                                    }
                                });

                                noButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        logoutDialog1.dismiss();
                                    }
                                });

                                // Shows the dialog and consumes the ENTER key-down.
                                logoutDialog1.show();
                                return true;

                        }
                        // Reached for key-down codes other than DPAD_CENTER and ENTER. It leaves
                        // the outer switch so the method returns false.
                        break;
                }
                // Unhandled events are passed on, which keeps arrow-key navigation away from this
                // layout working.
                return false;
            }
        });

        // Click path for logout, built the same way as the key-driven dialogs, for touch or mouse
        // input.
        logout_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves focus to the clicked layout so its focus listener shows the highlighted
                // logout icon while the dialog is open.
                logout_layout.requestFocus();
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View Viewlayout = li.inflate(R.layout.logout_layout,null);
                // The builder needs the activity itself as its context, which is why the code uses
                // TVSettings.this instead of the application context.
                final AlertDialog.Builder alert = new AlertDialog.Builder(TVSettings.this);
                alert.setView(Viewlayout);
                final AlertDialog logoutDialog = alert.create();
                logoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        logoutDialog.dismiss();
                    }
                });

                // Logout
                final Button yesButton = (Button) Viewlayout.findViewById(R.id.yes_btn);
                final Button noButton = (Button) Viewlayout.findViewById(R.id.no_btn);

                // Yes gets initial focus before the dialog is shown, as in the key-opened dialogs.
                yesButton.requestFocus();

                yesButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if(hasFocus)
                            yesButton.setBackgroundResource(R.drawable.focusbutton);
                        else
                            yesButton.setBackgroundResource(R.drawable.image_bg);
                    }
                });

                noButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if(hasFocus)
                            noButton.setBackgroundResource(R.drawable.focusbutton);
                        else
                            noButton.setBackgroundResource(R.drawable.image_bg);
                    }
                });

                // Handles key presses inside the click-opened dialog. A key-down of DPAD_CENTER or
                // ENTER on Yes logs out by the same version-dependent route.
                yesButton.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        switch (event.getAction()){
                            case KeyEvent.ACTION_DOWN:
                                switch (keyCode){
                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                        // On API 22 and above, the dialog is closed and the
                                        // affinity's activities are finished.
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            logoutDialog.dismiss();
                                            finishAffinity();
                                        }
                                        else{
                                            logoutDialog.dismiss();
                                            GlobalVariables.IsLogout=1;
                                            startActivity(new Intent(getApplicationContext(), TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            moveTaskToBack(true);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        }

                                        break;

                                    case KeyEvent.KEYCODE_ENTER:
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                                            logoutDialog.dismiss();
                                            finishAffinity();
                                        }
                                        else{
                                            logoutDialog.dismiss();
                                            GlobalVariables.IsLogout=1;
                                            startActivity(new Intent(getApplicationContext(),TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            moveTaskToBack(true);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        }

                                        break;

                                }
                        }

                        return false;
                    }
                });

                // Touch confirmation for the click-opened dialog.
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            logoutDialog.dismiss();
                            finishAffinity();
                        }
                        else{
                            logoutDialog.dismiss();
                            GlobalVariables.IsLogout=1;
                            startActivity(new Intent(getApplicationContext(), TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    }
                });

                // Either confirm key on No closes the dialog and returns false.
                noButton.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        switch (event.getAction()){
                            case KeyEvent.ACTION_DOWN:
                                switch (keyCode){
                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                        logoutDialog.dismiss();
                                        break;

                                    case KeyEvent.KEYCODE_ENTER:
                                        logoutDialog.dismiss();
                                        break;

                                }
                        }

                        return false;
                    }
                });

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                    }
                });


                // No value is returned here because this is a click handler, not a key listener.
                logoutDialog.show();
            }
        });

        // Opens VideoOnDemand. It clears the channel, favourite and both player flags and sets
        // Movie_Selected to 1. Lock_Selected and MLock_Selected are left as they are, unlike on
        // the live TV path.
        vod_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 22 and above, this activity is finished before VideoOnDemand starts with
                // FLAG_ACTIVITY_CLEAR_TASK. Below that, the settings screen stays on the back
                // stack and the start uses no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    finish();
                    GlobalVariables.Channel_Selected = 0;
                    GlobalVariables.Fav_Selected = 0;
                    GlobalVariables.Player_Selected = 0;
                    GlobalVariables.MPlayer_Selected = 0;
                    GlobalVariables.Movie_Selected = 1;
                    startActivity(new Intent(getApplicationContext(), VideoOnDemand.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    GlobalVariables.Channel_Selected = 0;
                    GlobalVariables.Fav_Selected = 0;
                    GlobalVariables.Player_Selected = 0;
                    GlobalVariables.MPlayer_Selected = 0;
                    GlobalVariables.Movie_Selected = 1;
                    startActivity(new Intent(getApplicationContext(), VideoOnDemand.class));
                }
            }
        });

        // The key equivalent of the VOD click. It runs the same flag updates and start, then
        // consumes the key-down.
        vod_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()){
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode){
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    finish();
                                    GlobalVariables.Channel_Selected = 0;
                                    GlobalVariables.Fav_Selected = 0;
                                    GlobalVariables.Player_Selected = 0;
                                    GlobalVariables.MPlayer_Selected = 0;
                                    GlobalVariables.Movie_Selected = 1;
                                    startActivity(new Intent(getApplicationContext(), VideoOnDemand.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
                                    GlobalVariables.Channel_Selected = 0;
                                    GlobalVariables.Fav_Selected = 0;
                                    GlobalVariables.Player_Selected = 0;
                                    GlobalVariables.MPlayer_Selected = 0;
                                    GlobalVariables.Movie_Selected = 1;
                                    startActivity(new Intent(getApplicationContext(), VideoOnDemand.class));
                                }
                                // Consuming the key-down stops any other view from acting on the
                                // same press.
                                return true;

                            case KeyEvent.KEYCODE_ENTER:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    finish();
                                    GlobalVariables.Channel_Selected = 0;
                                    GlobalVariables.Fav_Selected = 0;
                                    GlobalVariables.Player_Selected = 0;
                                    GlobalVariables.MPlayer_Selected = 0;
                                    GlobalVariables.Movie_Selected = 1;
                                    startActivity(new Intent(getApplicationContext(), VideoOnDemand.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
                                    GlobalVariables.Channel_Selected = 0;
                                    GlobalVariables.Fav_Selected = 0;
                                    GlobalVariables.Player_Selected = 0;
                                    GlobalVariables.MPlayer_Selected = 0;
                                    GlobalVariables.Movie_Selected = 1;
                                    startActivity(new Intent(getApplicationContext(), VideoOnDemand.class));
                                }
                                // Both confirm keys return true. Any other key falls through to
                                // return false.
                                return true;


                        }
                }

                // Non-confirm keys and every key-up are left to the default handling.
                return false;
            }
        });

        // Opens LiveTV from the remote. It sets Channel_Selected to 1 and zeroes Movie_Selected,
        // both lock flags, Fav_Selected and both player flags before startActivity reads nothing
        // from them.
        tv_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()){
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode){
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                // The intent flags depend on the API level: CLEAR_TOP with
                                // CLEAR_TASK on API 22 and above, NEW_TASK with CLEAR_TOP below.
                                // Unlike the VOD path, this activity is not finished explicitly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Intent liveTv = new Intent(getApplicationContext(), LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    GlobalVariables.Channel_Selected = 1;
                                    GlobalVariables.Movie_Selected = 0;
                                    // Only the live TV paths reset the two lock flags.
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    GlobalVariables.Fav_Selected = 0;
                                    GlobalVariables.Player_Selected = 0;
                                    GlobalVariables.MPlayer_Selected = 0;
                                    startActivity(liveTv);
                                } else {
                                    Intent liveTv = new Intent(getApplicationContext(), LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    GlobalVariables.Channel_Selected = 1;
                                    GlobalVariables.Movie_Selected = 0;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    GlobalVariables.Fav_Selected = 0;
                                    GlobalVariables.Player_Selected = 0;
                                    GlobalVariables.MPlayer_Selected = 0;
                                    startActivity(liveTv);
                                }
                                // Consumes the DPAD_CENTER press after LiveTV has been started.
                                return true;
                            // ENTER repeats the DPAD_CENTER branch exactly, so the two remote keys
                            // behave the same way.
                            case KeyEvent.KEYCODE_ENTER:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Intent liveTv = new Intent(getApplicationContext(), LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    GlobalVariables.Channel_Selected = 1;
                                    GlobalVariables.Movie_Selected = 0;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    GlobalVariables.Fav_Selected = 0;
                                    GlobalVariables.Player_Selected = 0;
                                    GlobalVariables.MPlayer_Selected = 0;
                                    startActivity(liveTv);
                                } else {
                                    Intent liveTv = new Intent(getApplicationContext(), LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    GlobalVariables.Channel_Selected = 1;
                                    GlobalVariables.Movie_Selected = 0;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    GlobalVariables.Fav_Selected = 0;
                                    GlobalVariables.Player_Selected = 0;
                                    GlobalVariables.MPlayer_Selected = 0;
                                    startActivity(liveTv);
                                }
                                return true;

                        }
                }

                // Other keys and key-up events are not handled here.
                return false;
            }
        });

        // Click version of the live TV launch, with the same flags and the same intent choice by
        // API level.
        tv_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent liveTv = new Intent(getApplicationContext(), LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    GlobalVariables.Channel_Selected=1;
                    GlobalVariables.Movie_Selected=0;
                    GlobalVariables.Lock_Selected=0;
                    GlobalVariables.MLock_Selected=0;
                    GlobalVariables.Fav_Selected=0;
                    GlobalVariables.Player_Selected = 0;
                    GlobalVariables.MPlayer_Selected = 0;
                    startActivity(liveTv);
                }else{
                    Intent liveTv = new Intent(getApplicationContext(), LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    GlobalVariables.Channel_Selected=1;
                    GlobalVariables.Movie_Selected=0;
                    GlobalVariables.Lock_Selected=0;
                    GlobalVariables.MLock_Selected=0;
                    GlobalVariables.Fav_Selected=0;
                    GlobalVariables.Player_Selected = 0;
                    GlobalVariables.MPlayer_Selected = 0;
                    startActivity(liveTv);
                }
            }
        });

        // Both typefaces are loaded from the app's assets folder by file name. Headers use the
        // heavy face and values use the regular one.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "lato_regular.ttf");
        // Declared final because the change-password click listener below reuses it for the old
        // and new header labels.
        final Typeface heavy_font = Typeface.createFromAsset(getAssets(),"lato_heavy.ttf");

        // Applying Custom Fonts
        code_header.setTypeface(heavy_font);
        // Value text uses the regular face to set it apart from the heavy headers.
        code_text.setTypeface(custom_font);
        expiry_header.setTypeface(heavy_font);
        expiry_text.setTypeface(custom_font);
        version_header.setTypeface(heavy_font);
        version_text.setTypeface(custom_font);
        imei_header.setTypeface(heavy_font);
        imei_text.setTypeface(custom_font);
        change_text.setTypeface(heavy_font);
        password_header.setTypeface(heavy_font);
        password_text.setTypeface(custom_font);

        // Setting The Values
        expiry_text.setText(GlobalVariables.Expiry);
        // The value shown under the code header comes from GlobalVariables.User_Name.
        code_text.setText(GlobalVariables.User_Name);

        // Reads from the same package-named file, where the change-password dialog stores the
        // password.
        String pass_word = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("password","");
        // With no stored password a fixed four-star mask is shown, so the field never appears
        // empty.
        if(pass_word.matches("")){
            password_text.setText("****");
        }else{
            // The regex "." matches each character other than a line terminator, so the mask keeps
            // the length. For example, "abc12" becomes "*****".
            password_text.setText(pass_word.replaceAll(".", "*"));
        }


        // Opens this app's store page so the user can update.
        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read at run time for the market URI.
                final String appPackageName = getPackageName();
                try {
                    // The market: scheme needs an installed store app to handle it. Without one,
                    // startActivity throws ActivityNotFoundException and the catch below opens the
                    // web listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    // No market app installed, fall back to the store web page
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=uth.iptv.slider.androidapp&hl=en")));
                }
            }
        });

        // Any focus change caused by this call happens before change_text's focus listener is
        // attached, so it does not set the highlight.
        change_text.requestFocus();

        // Highlights the change-password entry under D-pad focus.
        change_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true)
                    change_text.setBackgroundResource(R.drawable.image_focus);
                else if (b == false)
                    change_text.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Gives the update entry one background colour when focused and another when not, because
        // it has no drawable state of its own.
        update_button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true) {

                    update_button.setBackgroundColor(Color.parseColor("#FFA3A3A3"));

                }
                else if (b == false) {
                    update_button.setBackgroundColor(Color.parseColor("#e2e2e2"));
                }
            }
        });

        // Opens a dialog that checks the current password and then stores a new one in the
        // package-named preferences.
        change_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View changeView = li.inflate(R.layout.change_layout,null);

                // The clicked view's context is used here; a dialog needs a context that can show
                // a window.
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setView(changeView);
                final AlertDialog changeDialog = builder.create();
                // The window background is made transparent so only the inflated layout's own
                // background shows.
                changeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                changeDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        changeDialog.dismiss();
                    }
                });

                // Views are looked up in changeView, the dialog's inflated layout, not in the
                // activity's content view.
                final Button yes_btn = (Button) changeView.findViewById(R.id.yes_btn);
                final Button no_btn = (Button) changeView.findViewById(R.id.no_btn);
                final EditText OldPassword_txt = (EditText) changeView.findViewById(R.id.OldPassword_txt);
                final EditText NewPassword_txt = (EditText) changeView.findViewById(R.id.NewPassword_txt);
                TextView change_header = (TextView) changeView.findViewById(R.id.change_header);
                TextView new_header = (TextView) changeView.findViewById(R.id.new_header);
                TextView old_header = (TextView) changeView.findViewById(R.id.old_header);
                TextView note = (TextView) changeView.findViewById(R.id.note);

                // Applying Custom Fonts
                Typeface heavyfont = Typeface.createFromAsset(getAssets(), "lato_heavy.ttf");
                Typeface.createFromAsset(getAssets(), "lato_light.ttf");
                // The medium face is applied to both input fields and the note, and the heavy face
                // to the headers.
                Typeface standardfont = Typeface.createFromAsset(getAssets(),"lato_medium.ttf");

                change_header.setTypeface(heavyfont);
                NewPassword_txt.setTypeface(standardfont);
                OldPassword_txt.setTypeface(standardfont);
                note.setTypeface(standardfont);
                // Uses the heavy_font loaded in onCreate, while change_header uses the heavyfont
                // loaded just above in this listener.
                old_header.setTypeface(heavy_font);
                new_header.setTypeface(heavy_font);

                // The Yes and No buttons switch between two fixed colours as D-pad focus moves
                // between them.
                yes_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b == true) {

                            yes_btn.setBackgroundColor(Color.parseColor("#FF4D9921"));

                        }
                        else {
                            yes_btn.setBackgroundColor(Color.parseColor("#000000"));
                        }
                    }
                });
                no_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b == true) {

                            no_btn.setBackgroundColor(Color.parseColor("#FF4D9921"));

                        }
                        else {
                            no_btn.setBackgroundColor(Color.parseColor("#000000"));
                        }
                    }
                });

                // Checks the entered values against the stored password, then saves the new one.
                // Each outcome is reported with a short toast.
                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local shadows the field of the same name but opens the same file.
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                        String pass_word = sharedPreferences.getString("password","");
                        // The check depends on whether a password has been stored. An empty value
                        // means none has been saved yet.
                        if(pass_word.matches("")){
                            // With nothing stored, the old-password field must match this fixed
                            // literal. A plain digit string used as a regex matches only itself.
                            if(OldPassword_txt.getText().toString().matches("3611")) {
                                // Rejects only an empty entry. A value of one space passes and is
                                // saved as the password.
                                if (!NewPassword_txt.getText().toString().matches("")) {
                                    // The new password is stored as typed, and the masked field on
                                    // the screen is not refreshed here.
                                    sharedPreferences.edit().putString("password", NewPassword_txt.getText().toString()).apply();
                                    Toast.makeText(TVSettings.this, "Your New Password Has Been Updated", Toast.LENGTH_SHORT).show();
                                    changeDialog.dismiss();
                                } else {
                                    Toast.makeText(TVSettings.this, "Please Enter New Password", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(TVSettings.this, "Please Enter the Old Password which has been provided on your Email earlier", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // With a password stored, the old entry must equal it exactly,
                            // including case. For example, stored "Abc" rejects "abc".
                            if(OldPassword_txt.getText().toString().equals(pass_word)) {
                                if (!NewPassword_txt.getText().toString().matches("")) {
                                    sharedPreferences.edit().putString("password", NewPassword_txt.getText().toString()).apply();
                                    Toast.makeText(TVSettings.this, "Your New Password Has Been Updated", Toast.LENGTH_SHORT).show();
                                    changeDialog.dismiss();
                                } else {
                                    Toast.makeText(TVSettings.this, "Please Enter New Password", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(TVSettings.this, "Please Enter the Old Password Correctly", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // This runs after every branch, so the dialog closes even after a
                        // rejection toast and must be reopened to try again.
                        changeDialog.dismiss();
                    }
                });

                // No closes the dialog and leaves the stored password unchanged.
                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeDialog.dismiss();
                    }
                });

                // Shown only after every listener is attached.
                changeDialog.show();
                }
        });
        // Must run after imei_text has been assigned, because getIMEI writes to it.
        getIMEI();
        // The final request leaves the change-password entry focused, with its focus listener now
        // attached.
        change_text.requestFocus();
    }

    /**
     * Fills imei_text from Settings.Secure.ANDROID_ID. Any exception during the lookup or the
     * write leaves the field showing an empty string.
     */
    public void getIMEI() {
        try {
            // ANDROID_ID is read through the content resolver and needs no runtime permission.
            String IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            imei_text.setText(IMEI);
        } catch (Exception e) {
            // The catch is broad, so any failure produces an empty field instead of a crash in
            // onCreate.
            imei_text.setText("");
        }

    }

    /**
     * super is not called, so Back never just closes this screen. It always opens LiveTV with
     * CLEAR_TOP | CLEAR_TASK instead.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
