/*
 * Settings screen activity that shows the account code and expiry from GlobalVariables, the device
 * ID, and the saved password masked as asterisks. It offers a button that opens the app's store
 * page and a dialog that changes the password. The dialog writes to the "password" key in the
 * package-named preferences, the same key MyListAdapter2's PIN check reads. A navigation drawer,
 * wired through setupDrawerContent and an ActionBarDrawerToggle that is synced in onPostCreate and
 * onConfigurationChanged, sets GlobalVariables selection flags and starts the other screens. Back
 * and the toolbar back icon return to MainActivity instead of finishing normally.
 */
package uth.iptv.slider.androidapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Tricks.ViewPagerEx;

public class Settings  extends AppCompatActivity implements ViewPagerEx.OnPageChangeListener {

    private Toolbar toolbar;
    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle drawerToggle;
    ImageView ivHeaderPhoto;
    RadioButton vlcplayer,mxplayer,goodplayer,defaultplayer;
    TextView code_header,code_text,expiry_header,expiry_text,version_header,version_text,imei_header,imei_text,change_text,password_header,password_text;
    LinearLayout update_button;
    /**
     * Assigned in onCreate; the yes-button handler and the masking code each read the same file
     * through their own local reference.
     */
    SharedPreferences sharedPreferences;
    private NavigationView nvDrawer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("SETTINGS");
        setSupportActionBar(toolbar);

        // Package-named preferences file, shared with MyListAdapter2 for the "password" and
        // "player" keys.
        sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        code_header = (TextView)findViewById(R.id.code_header);
        code_text = (TextView)findViewById(R.id.code_text);
        expiry_header = (TextView)findViewById(R.id.expiry_header);
        expiry_text = (TextView)findViewById(R.id.expiry_text);
        version_header = (TextView)findViewById(R.id.version_header);
        version_text = (TextView)findViewById(R.id.version_text);
        imei_header = (TextView)findViewById(R.id.imei_header);
        imei_text = (TextView)findViewById(R.id.imei_text);
        change_text = (TextView)findViewById(R.id.change_text);
        password_header = (TextView)findViewById(R.id.password_header);
        password_text = (TextView)findViewById(R.id.password_text);
        update_button = (LinearLayout)findViewById(R.id.update_button);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        // Checks the drawer menu item at index 4, the fifth entry, so it depends on the item order
        // in the drawer menu resource.
        nvDrawer.getMenu().getItem(4).setChecked(true);
        setupDrawerContent(nvDrawer);

        // Created only after mDrawer and toolbar are assigned, since the toggle takes both;
        // onPostCreate later calls syncState on it.
        drawerToggle = setupDrawerToggle();
        mDrawer.addDrawerListener(drawerToggle);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nvView);
        navigationView.getHeaderView(0);
        ivHeaderPhoto = (ImageView) findViewById(R.id.imageView);

        // Fonts come from the app's assets; createFromAsset throws if a named file is absent.
        Typeface custom_font= Typeface.createFromAsset(getAssets(),"lato_regular.ttf");
        Typeface heavy_font= Typeface.createFromAsset(getAssets(),"lato_heavy.ttf");

        code_header.setTypeface(heavy_font);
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

        expiry_text.setText(GlobalVariables.Expiry);
        code_text.setText(GlobalVariables.User_Name);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        String pass_word = sharedPreferences.getString("password", "");
        // With no saved password a fixed "****" is shown; otherwise each character becomes "*"
        // through the regex ".", so a 6-character password shows "******".
        if(pass_word.matches("")) {
            password_text.setText("****");
        }else {
            password_text.setText(pass_word.replaceAll(".", "*"));
        }

        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // Tries the market: URI first; if no activity handles it, the
                // ActivityNotFoundException falls back to the web store page, and a failure there
                // is not caught.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=uth.iptv.slider.androidapp&hl=en")));
                }
            }
        });

        change_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View infoView = inflater.inflate(R.layout.change_layout,null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
                alertDialog.setView(infoView);

                final AlertDialog alert = alertDialog.create();
                // A transparent window background leaves only change_layout's own background
                // visible around the dialog content.
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        alert.dismiss();
                    }

                });

                final Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                final Button no_btn = (Button) infoView.findViewById(R.id.no_btn);
                final EditText OldPassword_txt = (EditText) infoView.findViewById(R.id.OldPassword_txt);
                final EditText NewPassword_txt = (EditText) infoView.findViewById(R.id.NewPassword_txt);
                final TextView change_header = (TextView) infoView.findViewById(R.id.change_header);
                final TextView new_header = (TextView) infoView.findViewById(R.id.new_header);
                final TextView old_header = (TextView) infoView.findViewById(R.id.old_header);
                final TextView note = (TextView) infoView.findViewById(R.id.note);


                // The dialog's fonts are loaded again from assets each time it opens.
                Typeface  heavyfont = Typeface.createFromAsset(getAssets(),"lato_heavy.ttf");
                Typeface.createFromAsset(getAssets(),"lato_light.ttf");
                Typeface standardfont = Typeface.createFromAsset(getAssets(),"lato_medium.ttf");


                change_header.setTypeface(heavyfont);
                NewPassword_txt.setTypeface(standardfont);
                OldPassword_txt.setTypeface(standardfont);
                note.setTypeface(standardfont);
                // The old and new headers reuse heavy_font from onCreate, which the anonymous
                // listener captures as an effectively final local.
                old_header.setTypeface(heavy_font);
                new_header.setTypeface(heavy_font);

                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    // Reread on each tap so a password saved earlier in this session is the one
                    // compared.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                    String pass_word = sharedPreferences.getString("password", "");

                    // Same rule as the row PIN dialog: with no saved password the old-password
                    // field must equal the fixed code; afterwards it must equal the saved value
                    // exactly.
                    if(pass_word.matches("")) {
                        if (OldPassword_txt.getText().toString().matches("3611")) {
                            if (!NewPassword_txt.getText().toString().matches("")) {

                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the next read in this process already
                                // sees the new password.
                                sharedPreferences.edit().putString("password", NewPassword_txt.getText().toString()).apply();
                                Toast.makeText(Settings.this, "Your New Password Has Been Updated", Toast.LENGTH_SHORT).show();
                                alert.dismiss();
                            } else {
                                Toast.makeText(Settings.this, "Please Enter New Password", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Settings.this, "Please Enter the Old Password which has been provided on your Email earlier", Toast.LENGTH_SHORT).show();
                        }

                    }else
                    {

                        if(OldPassword_txt.getText().toString().equals(pass_word))
                        {
                            if (!NewPassword_txt.getText().toString().matches("")) {

                                sharedPreferences.edit().putString("password", NewPassword_txt.getText().toString()).apply();
                                Toast.makeText(Settings.this, "Your New Password Has Been Updated", Toast.LENGTH_SHORT).show();
                                alert.dismiss();
                            } else {
                                Toast.makeText(Settings.this, "Please Enter New Password", Toast.LENGTH_SHORT).show();
                            }
                        }else
                        {
                            Toast.makeText(Settings.this, "Please Enter the Old Password Correctly", Toast.LENGTH_SHORT).show();
                        }

                    }

                        // Runs after every branch, so the dialog also closes after a failed
                        // attempt, and the toast is the only feedback.
                        alert.dismiss();
                    }

                });

                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                alert.show();
            }
        });

        getIMEI();
    }

    /**
     * Reads the device ID through TelephonyManager; any exception, such as a SecurityException
     * when the phone-state permission is not granted, leaves the field blank.
     */
    public void getIMEI()
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            imei_text.setText(deviceId);
        }catch (Exception ex)
        {
            imei_text.setText("");
        }
    }


    /**
     * Adds the drawer indicator to the toolbar and supplies the drawer_open and drawer_close
     * strings for accessibility announcements.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open,  R.string.drawer_close);
    }
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        // Returning true tells NavigationView the item was handled so it can show
                        // it as selected.
                        return true;
                    }
                });
    }

    public void selectDrawerItem(MenuItem menuItem) {

        // Each channel or movie entry resets all five GlobalVariables flags before starting its
        // screen, so exactly one of Channel_Selected and Movie_Selected is 1; MyListAdapter2
        // handles row clicks only while Channel_Selected is 1.
        switch(menuItem.getItemId()) {
            case R.id.home_fragment:
                startActivity(new Intent(Settings.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            case R.id.nav_first_fragment:
                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected =0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;
                Intent myintent = new Intent(Settings.this, FavoriteActivity.class);
                // The two favorite entries differ in the categoryid extra, "1" or "2", passed to
                // FavoriteActivity; only the second also sets the clear flags.
                myintent.putExtra("categoryid","1");
                startActivity(myintent);
                break;

            case R.id.nav_second_fragment:
                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected =0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;
                Intent newintent = new Intent(Settings.this, FavoriteActivity.class);
                newintent.putExtra("categoryid","2");
                startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            case R.id.nav_third_fragment:
                GlobalVariables.Channel_Selected = 0;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected =0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 1;
                startActivity(new Intent(Settings.this, VOD_Activity.class));
                break;

            case R.id.contact:
                startActivity(new Intent(Settings.this, ContactUs.class));
                break;

            case R.id.nav_sixth_fragment:
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                finishAffinity();
                break;

            default:
                break;
        }

        // Runs for every item, including unmatched ones, so the tapped item's title becomes the
        // activity title even when nothing was started.
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mDrawer.closeDrawers();
    }

    @Override
    public void onBackPressed(){
        // Back starts MainActivity with clear flags instead of calling super, so this screen does
        // not simply pop off the stack.
        startActivity(new Intent(Settings.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            case R.id.back_icon:
                startActivity(new Intent(Settings.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case android.R.id.home:
                // The toolbar's home button opens the drawer from the start edge.
                mDrawer.openDrawer(GravityCompat.START);
                break;
            default:
                // Unhandled items go to the superclass, and its return value is passed back.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater mi = getMenuInflater();
        // The back_view menu supplies the back_icon item handled in onOptionsItemSelected.
        mi.inflate(R.menu.back_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer's open or closed state once the activity is
        // restored.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its indicator after a configuration change such as
        // rotation.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The only page callback with a body; it logs the selected page index under the tag
        // "Slider Demo".
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
