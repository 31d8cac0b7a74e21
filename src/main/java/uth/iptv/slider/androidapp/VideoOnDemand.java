/*
 * Shows a video-on-demand screen with a category list, a movie grid and a top row of navigation
 * tiles. On start, Get_Details fetches categories from the panel's player API after the built-in
 * POPULAR and FAVOURITES entries, fills the list and selects the intent's category through
 * ListClick. Choosing a category runs Get_Channels or Get_Popular, which replace the static
 * GlobalVariables.movies_list and rebind the grid; selecting a grid item builds a stream URL from
 * that list for an external player. Categories can be locked through LockedPreference behind a
 * password kept in shared preferences, and the search button lists matching streams through
 * Get_All_Channels.
 */
package uth.iptv.slider.androidapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns every view and task on this screen. The inner AsyncTasks read and write its
 * fields; AsyncTask runs onPreExecute and onPostExecute on the UI thread, so only doInBackground
 * does network or list work off that thread.
 */
public class VideoOnDemand extends AppCompatActivity {
    /**
     * Category list. Its adapter is given post_list, and several handlers index post_list with
     * this list's selected position, so the two must stay in the same order.
     */
    ListView listView1;


    /**
     * Rows of the top navigation bar. Focus is tracked on these layouts, and each one's focus
     * listener swaps the image of the button inside it; key and click handlers on the rows
     * navigate or open the logout dialog.
     */
    LinearLayout tv_layout,vod_layout,settings_layout,parent_layout,logout_layout;
    Button tv_Btn,vod_Btn,logout_Btn,setting_Btn;

    ImageView img;
    public JSONObject jsonobject;
    Intent intent;
    ProgressBar progress;
    /**
     * Adapter for the movie grid, rebuilt by each loading task's onPostExecute over the current
     * GlobalVariables.movies_list.
     */
    GridView_Movie_Adapter movieadapter;
    Bitmap bitmap;
    /**
     * Category list adapter. It stays null until Get_Details parses a full category response, and
     * Get_Details.onPostExecute uses that null to fall back to Get_Popular.
     */
    MyListAdapter myadapter;
    /**
     * Categories shown in the list: POPULAR at index 0 and FAVOURITES at index 1, added in
     * Get_Details.onPreExecute, then each server category that passes the lock and name filter.
     */
    List<JSON_Category> post_list = new ArrayList<>();

    EditText searchtext;
    /**
     * Favourites store; Get_Channels reads it when the FAVOURITES entry (ID 0001) is chosen.
     */
    SharedPreference sharedPreference;
    /**
     * Store of locked categories, read by checkLockedItem and changed by the KEYCODE_2 handler on
     * the category list.
     */
    LockedPreference lockedPreference ;


    /**
     * Grid of movies for the current category, popular list or search. It is hidden while a task
     * loads and shown again only when the result is not empty.
     */
    GridView rView;
    Button searchbtn;
    List<Channels> mylist = new ArrayList<>();
    /**
     * ID of the category being shown or loaded. The loading tasks overwrite it in onPreExecute
     * from GlobalVariables.MNAME, or from category_id when MNAME is empty, and Get_Channels sends
     * it as the category_id parameter.
     */
    public String cname = "";
    public String vodid = "";
    /**
     * parent_id and category_id come from the launching intent's extras, or are set to 0 when
     * there are none; category_id picks the list entry opened once the categories load.
     */
    public String parent_id = "";
    public String category_id = "";
    public String JSONSTRING = "";
    ProgressDialog initialpd;

    private GridLayoutManager lLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen in one pass: marks this screen as the movie screen in GlobalVariables,
        // reads the intent, wires the search box, navigation tiles, category list and grid, then
        // starts Get_Details last so its callbacks find every view already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoondemand);

        lockedPreference = new LockedPreference();
        sharedPreference = new SharedPreference();

        // Only Movie_Selected is set to 1 here. The password-dialog paths on the category list
        // start Get_Channels only while it is 1, and other screens read the same static fields.
        GlobalVariables.Movie_Selected = 1;
        GlobalVariables.Channel_Selected = 0;
        GlobalVariables.Player_Selected = 0;
        GlobalVariables.MPlayer_Selected = 0;
        GlobalVariables.Fav_Selected = 0;
        GlobalVariables.Lock_Selected = 0;
        GlobalVariables.MLock_Selected = 0;


        // A launch without extras, such as the self-restart after a lock toggle, uses category 0,
        // which opens POPULAR unless a server category has the ID 0.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            parent_id = "0";
            category_id = "0";
        } else {
            parent_id = extras.getString("parent_id");
            category_id = extras.getString("category_id");
        }
        // Empties the shared movie list so an earlier screen's movies are not shown before a task
        // runs; the tasks then assign a fresh list instead of reusing this one.
        if (GlobalVariables.movies_list != null) {
            GlobalVariables.movies_list.clear();
        }
        // Only a non-empty MNAME left by an earlier selection becomes the current category name;
        // matches with an empty string is true only for an empty string.
        if (!GlobalVariables.MNAME.matches("")) {
            cname = GlobalVariables.MNAME;
        }


/// search buttons decleration

        searchtext =(EditText)findViewById(R.id.searchbar);
        // Every watcher callback is empty, so typing alone starts nothing; a search begins only
        // from the search button, whose task reads the box's text when it is created.
        searchtext.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        searchbtn = (Button) findViewById(R.id.searchbar_Btn);
        // Swaps the search button image between its focused and unfocused states, the cue for
        // D-pad focus.
        searchbtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchbtn.setBackgroundResource(R.mipmap.searchbtn_on);
                } else {
                    searchbtn.setBackgroundResource(R.mipmap.searchbtn_off);
                }
            }
        });

        // On key-down, ENTER and DPAD_CENTER start a search and return true so the key is
        // consumed; other keys and all key-up events return false and go on to default handling.
        searchbtn.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                switch (event.getAction())
                {
                    case KeyEvent.ACTION_DOWN:

                        switch (keyCode)
                        {
                            case KeyEvent.KEYCODE_ENTER:

                                // Get_All_Channels reads the search box in its field initializer,
                                // so the text is fixed when this task object is created, not when
                                // it runs.
                                new Get_All_Channels().execute();

                                return true;
                            case KeyEvent.KEYCODE_DPAD_CENTER:

                                new Get_All_Channels().execute();

                                return true;
                            default:
                                return false;
                        }
                    default:
                        break;
                }
                return false;
            }
        });

        // Pointer click path to the same search task.
        searchbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new Get_All_Channels().execute();


            }
        });


// front end button functions
 tv_layout = (LinearLayout) findViewById(R.id.tv_layout);
        vod_layout = (LinearLayout) findViewById(R.id.vod_layout);
        settings_layout = (LinearLayout) findViewById(R.id.settings_layout);
        parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
        logout_layout = (LinearLayout) findViewById(R.id.logout_layout);

        tv_Btn = (Button) findViewById(R.id.tv_Btn);
        vod_Btn = (Button) findViewById(R.id.vod_Btn);
        logout_Btn = (Button) findViewById(R.id.logout_Btn);
        setting_Btn = (Button) findViewById(R.id.settings_Btn);

        // Each focus listener recolours the button inside the focused row, since the rows, not the
        // buttons, take focus.
        logout_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    logout_Btn.setBackgroundResource(R.mipmap.logoutbtn_focus);
                } else {
                    logout_Btn.setBackgroundResource(R.mipmap.logoutbtn);
                }
            }
        });

        vod_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vod_Btn.setBackgroundResource(R.mipmap.mkvideo_focus);
                } else {
                    vod_Btn.setBackgroundResource(R.mipmap.mkvideo);
                }
            }
        });

        settings_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setting_Btn.setBackgroundResource(R.mipmap.mksetting_focus);
                } else {
                    setting_Btn.setBackgroundResource(R.mipmap.mksetting);
                }
            }
        });

        tv_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_Btn.setBackgroundResource(R.mipmap.mkchannel_focus);
                } else {
                    tv_Btn.setBackgroundResource(R.mipmap.mkchannel);
                }
            }
        });


        // ENTER or DPAD_CENTER on key-down opens the logout confirmation. Both branches build the
        // same dialog from scratch, and returning true keeps the key from reaching other handlers.
        logout_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:

                        switch (keyCode) {

                            case KeyEvent.KEYCODE_ENTER: {
                                // Inflated with no parent because the AlertDialog supplies the
                                // container through setView.
                                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View infoView = inflater.inflate(R.layout.logout_layout, null);

                                final AlertDialog.Builder alert = new AlertDialog.Builder(VideoOnDemand.this);
                                alert.setView(infoView);
                                final AlertDialog dialog = alert.create();
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        dialog.dismiss();
                                    }
                                });
                                Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                                Button no_btn = (Button) infoView.findViewById(R.id.no_btn);
                                // Focus starts on the yes button, so a second select press
                                // confirms the logout.
                                yes_btn.requestFocus();
                                yes_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean b) {
                                        if(b){
                                            yes_btn.setBackgroundResource(R.drawable.focusbutton);
                                        }
                                        else{
                                            yes_btn.setBackgroundResource(R.drawable.image_bg);
                                        }
                                    }
                                });

                                no_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean b) {
                                        if(b){
                                            no_btn.setBackgroundResource(R.drawable.focusbutton);
                                        }
                                        else{
                                            no_btn.setBackgroundResource(R.drawable.image_bg);
                                        }
                                    }
                                });

                                // Key-down ENTER or DPAD_CENTER on yes ends the session. In the
                                // older-API branch the process is killed before the return is
                                // reached; in the newer one the handler returns false after
                                // finishAffinity.
                                yes_btn.setOnKeyListener(new View.OnKeyListener()
                                {
                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event)
                                    {
                                        switch (event.getAction())
                                        {
                                            case KeyEvent.ACTION_DOWN:

                                                switch (keyCode) {

                                                    case KeyEvent.KEYCODE_ENTER:

                                                        // On API 22 and above, finishAffinity closes this
                                                        // activity and the activities below it in the same
                                                        // task that share its affinity; older releases take
                                                        // the restart-and-kill path below.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                            dialog.dismiss();

                                                            finishAffinity();
                                                        } else {
                                                            dialog.dismiss();

                                                            // Records the logout in shared static state before
                                                            // TV_Login is started with CLEAR_TOP and CLEAR_TASK.
                                                            GlobalVariables.IsLogout = 1;
                                                            startActivity(new Intent(VideoOnDemand.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                            moveTaskToBack(true);
                                                            // Killing the process and calling System.exit end
                                                            // the app outright, so nothing after these lines
                                                            // runs.
                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                            System.exit(1);
                                                        }
                                                        return false;
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:

                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                            dialog.dismiss();

                                                            finishAffinity();
                                                        } else {
                                                            dialog.dismiss();

                                                            GlobalVariables.IsLogout = 1;
                                                            startActivity(new Intent(VideoOnDemand.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                            moveTaskToBack(true);
                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                            System.exit(1);
                                                        }

                                                        return false;
                                                    default:
                                                        return false;
                                                }
                                            default:
                                                break;
                                        }
                                        return false;
                                    }
                                });

                                yes_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            dialog.dismiss();

                                            finishAffinity();
                                        } else {
                                            dialog.dismiss();

                                            GlobalVariables.IsLogout = 1;
                                            startActivity(new Intent(VideoOnDemand.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            moveTaskToBack(true);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        }
                                    }
                                });

                                // No closes the dialog on key-down ENTER or DPAD_CENTER and
                                // otherwise leaves the event to default handling.
                                no_btn.setOnKeyListener(new View.OnKeyListener()
                                {
                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event)
                                    {
                                        switch (event.getAction())
                                        {
                                            case KeyEvent.ACTION_DOWN:

                                                switch (keyCode)
                                                {

                                                    case KeyEvent.KEYCODE_ENTER:

                                                        dialog.dismiss();
                                                        return false;
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:

                                                        dialog.dismiss();
                                                        return false;
                                                    default:
                                                        return false;
                                                }
                                            default:
                                                break;
                                        }
                                        return false;
                                    }
                                });

                                no_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                // Shown only after every listener is attached; returning true
                                // consumes the key.
                                dialog.show();
                                return true;

                            }

                            // Same dialog as the ENTER branch, built afresh with its own
                            // listeners; a change to the logout flow has to be made in both key
                            // branches and in the click handler below.
                            case KeyEvent.KEYCODE_DPAD_CENTER: {
                                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View infoView = inflater.inflate(R.layout.logout_layout, null);

                                final AlertDialog.Builder alert = new AlertDialog.Builder(VideoOnDemand.this);
                                alert.setView(infoView);
                                final AlertDialog dialog = alert.create();
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        dialog.dismiss();
                                    }
                                });
                                Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                                Button no_btn = (Button) infoView.findViewById(R.id.no_btn);
                                yes_btn.requestFocus();
                                yes_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean b) {
                                        if(b){
                                            yes_btn.setBackgroundResource(R.drawable.focusbutton);
                                        }
                                        else{
                                            yes_btn.setBackgroundResource(R.drawable.image_bg);
                                        }
                                    }
                                });

                                no_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean b) {
                                        if(b){
                                            no_btn.setBackgroundResource(R.drawable.focusbutton);
                                        }
                                        else{
                                            no_btn.setBackgroundResource(R.drawable.image_bg);
                                        }
                                    }
                                });

                                yes_btn.setOnKeyListener(new View.OnKeyListener()
                                {
                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event)
                                    {
                                        switch (event.getAction())
                                        {
                                            case KeyEvent.ACTION_DOWN:

                                                switch (keyCode) {

                                                    case KeyEvent.KEYCODE_ENTER:

                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                            dialog.dismiss();

                                                            finishAffinity();
                                                        } else {
                                                            dialog.dismiss();

                                                            GlobalVariables.IsLogout = 1;
                                                            startActivity(new Intent(VideoOnDemand.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                            moveTaskToBack(true);
                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                            System.exit(1);
                                                        }
                                                        return false;
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:

                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                            dialog.dismiss();

                                                            finishAffinity();
                                                        } else {
                                                            dialog.dismiss();

                                                            GlobalVariables.IsLogout = 1;
                                                            startActivity(new Intent(VideoOnDemand.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                            moveTaskToBack(true);
                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                            System.exit(1);
                                                        }

                                                        return false;
                                                    default:
                                                        return false;
                                                }
                                            default:
                                                break;
                                        }
                                        return false;
                                    }
                                });

                                yes_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            dialog.dismiss();

                                            finishAffinity();
                                        } else {
                                            dialog.dismiss();

                                            GlobalVariables.IsLogout = 1;
                                            startActivity(new Intent(VideoOnDemand.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            moveTaskToBack(true);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        }
                                    }
                                });

                                no_btn.setOnKeyListener(new View.OnKeyListener()
                                {
                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event)
                                    {
                                        switch (event.getAction())
                                        {
                                            case KeyEvent.ACTION_DOWN:

                                                switch (keyCode)
                                                {

                                                    case KeyEvent.KEYCODE_ENTER:

                                                        dialog.dismiss();
                                                        return false;
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:

                                                        dialog.dismiss();
                                                        return false;
                                                    default:
                                                        return false;
                                                }
                                            default:
                                                break;
                                        }
                                        return false;
                                    }
                                });

                                no_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                                return true;

                            }

                            default:
                                return false;
                        }
                    default:
                        break;
                }
                return false;
            }
        });


        // Click path to the same logout confirmation the key handlers build.
        logout_layout.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View view) {
                // Moves focus to the logout row first, so its focused image shows while the dialog
                // is open.
                logout_layout.requestFocus ();
                final LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE);
                View infoView = inflater.inflate(R.layout.logout_layout, null);

                final  AlertDialog.Builder alert = new AlertDialog.Builder (VideoOnDemand.this);
                alert.setView (infoView);
                final AlertDialog dialog = alert.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog.dismiss ();
                    }
                });

                Button yes_btn = (Button) infoView.findViewById ( R.id.yes_btn );
                Button no_btn = (Button) infoView.findViewById ( R.id.no_btn );

                yes_btn.requestFocus();
                yes_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b){
                            yes_btn.setBackgroundResource(R.drawable.focusbutton);
                        }
                        else{
                            yes_btn.setBackgroundResource(R.drawable.image_bg);
                        }
                    }
                });

                no_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if(b){
                            no_btn.setBackgroundResource(R.drawable.focusbutton);
                        }
                        else{
                            no_btn.setBackgroundResource(R.drawable.image_bg);
                        }
                    }
                });

                yes_btn.setOnKeyListener(new View.OnKeyListener()
                {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event)
                    {
                        switch (event.getAction())
                        {
                            case KeyEvent.ACTION_DOWN:

                                switch (keyCode)
                                {

                                    case KeyEvent.KEYCODE_ENTER:

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            dialog.dismiss();

                                            finishAffinity();
                                        } else {
                                            dialog.dismiss();

                                            GlobalVariables.IsLogout = 1;
                                            startActivity(new Intent(VideoOnDemand.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            moveTaskToBack(true);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        }
                                        return false;
                                    case KeyEvent.KEYCODE_DPAD_CENTER:

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            dialog.dismiss();

                                            finishAffinity();
                                        } else {
                                            dialog.dismiss();

                                            GlobalVariables.IsLogout = 1;
                                            startActivity(new Intent(VideoOnDemand.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            moveTaskToBack(true);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(1);
                                        }

                                        return false;
                                    default:
                                        return false;
                                }
                            default:
                                break;
                        }
                        return false;
                    }
                });

                yes_btn.setOnClickListener ( new View.OnClickListener ( ) {
                    @Override
                    public void onClick(View view) {


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            dialog.dismiss ( );

                            finishAffinity ( );
                        } else {
                            dialog.dismiss ( );

                            GlobalVariables.IsLogout = 1;
                            startActivity ( new Intent ( VideoOnDemand.this, TV_Login.class ).setFlags ( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK ) );
                            moveTaskToBack ( true );
                            android.os.Process.killProcess ( android.os.Process.myPid ( ) );
                            System.exit ( 1 );
                        }
                    }
                } );

                no_btn.setOnKeyListener(new View.OnKeyListener()
                {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event)
                    {
                        switch (event.getAction())
                        {
                            case KeyEvent.ACTION_DOWN:

                                switch (keyCode)
                                {

                                    case KeyEvent.KEYCODE_ENTER:

                                        dialog.dismiss();
                                        return false;
                                    case KeyEvent.KEYCODE_DPAD_CENTER:

                                        dialog.dismiss();
                                        return false;
                                    default:
                                        return false;
                                }
                            default:
                                break;
                        }
                        return false;
                    }
                });

                no_btn.setOnClickListener ( new View.OnClickListener ( ) {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss ( );
                    }
                } );

                dialog.show ( );
            }
        } );

        // ENTER or DPAD_CENTER on the settings row opens TVSettings and consumes the key.
        // CLEAR_TOP returns to an existing TVSettings instance in the target task, closing what
        // lies above it, instead of stacking another copy.
        settings_layout.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                switch (event.getAction())
                {
                    case KeyEvent.ACTION_DOWN:

                        switch (keyCode)
                        {

                            case KeyEvent.KEYCODE_ENTER:

                                Intent myintent = new Intent(VideoOnDemand.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(myintent);

                                return true;
                            case KeyEvent.KEYCODE_DPAD_CENTER:


                                Intent intent = new Intent(VideoOnDemand.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);


                                return true;
                            default:
                                return false;
                        }
                    default:
                        break;
                }
                return false;
            }
        });

        settings_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    Intent intent = new Intent(VideoOnDemand.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
        });



        // Opens VideoCategories. The selection flags are written before startActivity, so the next
        // screen reads movie mode with no lock mode set.
        vod_layout.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                switch (event.getAction())
                {
                    case KeyEvent.ACTION_DOWN:

                        switch (keyCode)
                        {

                            case KeyEvent.KEYCODE_ENTER:

                                // On API 22 and above the intent carries CLEAR_TOP and CLEAR_TASK;
                                // on older releases it is started with no flags, on top of this
                                // activity.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Intent myintent = new Intent(VideoOnDemand.this, VideoCategories.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    GlobalVariables.Channel_Selected = 0;
                                    GlobalVariables.Movie_Selected = 1;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    startActivity(myintent);
                                }else {
                                    Intent myintent = new Intent(VideoOnDemand.this, VideoCategories.class);
                                    GlobalVariables.Channel_Selected = 0;
                                    GlobalVariables.Movie_Selected = 1;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    startActivity(myintent);
                                }
                                return true;
                            case KeyEvent.KEYCODE_DPAD_CENTER:

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Intent intent = new Intent(VideoOnDemand.this, VideoCategories.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    GlobalVariables.Channel_Selected = 0;
                                    GlobalVariables.Movie_Selected = 1;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(VideoOnDemand.this, VideoCategories.class);
                                    GlobalVariables.Channel_Selected = 0;
                                    GlobalVariables.Movie_Selected = 1;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    startActivity(intent);
                                }

                                return true;
                            default:
                                return false;
                        }
                    default:
                        break;
                }
                return false;
            }
        });

        // Click path with the same API split and flag writes as the key handler above.
        vod_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent intent = new Intent(VideoOnDemand.this, VideoCategories.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    GlobalVariables.Channel_Selected = 0;
                    GlobalVariables.Movie_Selected = 1;
                    GlobalVariables.Lock_Selected = 0;
                    GlobalVariables.MLock_Selected = 0;
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(VideoOnDemand.this, VideoCategories.class);
                    GlobalVariables.Channel_Selected = 0;
                    GlobalVariables.Movie_Selected = 1;
                    GlobalVariables.Lock_Selected = 0;
                    GlobalVariables.MLock_Selected = 0;
                    startActivity(intent);
                }
            }
        });

        // Opens LiveTV after switching the shared flags to channel mode; both key codes and the
        // click handler below write the same four flags.
        tv_layout.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                switch (event.getAction())
                {
                    case KeyEvent.ACTION_DOWN:

                        switch (keyCode)
                        {

                            case KeyEvent.KEYCODE_ENTER:

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Intent myintent = new Intent(VideoOnDemand.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    GlobalVariables.Channel_Selected = 1;
                                    GlobalVariables.Movie_Selected = 0;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    startActivity(myintent);
                                }else {
                                    // Older releases launch LiveTV with NEW_TASK and CLEAR_TOP
                                    // instead of CLEAR_TASK.
                                    Intent myintent = new Intent(VideoOnDemand.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    GlobalVariables.Channel_Selected = 1;
                                    GlobalVariables.Movie_Selected = 0;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    startActivity(myintent);
                                }
                                return true;
                            case KeyEvent.KEYCODE_DPAD_CENTER:

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Intent intent = new Intent(VideoOnDemand.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    GlobalVariables.Channel_Selected = 1;
                                    GlobalVariables.Movie_Selected = 0;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(VideoOnDemand.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    GlobalVariables.Channel_Selected = 1;
                                    GlobalVariables.Movie_Selected = 0;
                                    GlobalVariables.Lock_Selected = 0;
                                    GlobalVariables.MLock_Selected = 0;
                                    startActivity(intent);
                                }

                                return true;
                            default:
                                return false;
                        }
                    default:
                        break;
                }
                return false;
            }
        });


        // Click path with the same API split as the key handler.
        tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent intent = new Intent(VideoOnDemand.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    GlobalVariables.Channel_Selected = 1;
                    GlobalVariables.Movie_Selected = 0;
                    GlobalVariables.Lock_Selected = 0;
                    GlobalVariables.MLock_Selected = 0;
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(VideoOnDemand.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    GlobalVariables.Channel_Selected = 1;
                    GlobalVariables.Movie_Selected = 0;
                    GlobalVariables.Lock_Selected = 0;
                    GlobalVariables.MLock_Selected = 0;
                    startActivity(intent);
                }
            }
        });


        // front end buttons defination ends here

        progress = (ProgressBar) findViewById(R.id.progress);
        // The spinner stays hidden until a loading task's onPreExecute shows it.
        progress.setVisibility(View.GONE);

        listView1 = (ListView) findViewById(R.id.listView1);
        // This focus request is overridden by vod_layout.requestFocus at the end of onCreate, and
        // later by the tasks, which move focus to the grid or back to this list.
        listView1.requestFocus();

        lLayout = new GridLayoutManager(VideoOnDemand.this, 3);

        rView = (GridView) findViewById(R.id.recycler_view);

        // Category list keys: ENTER and DPAD_CENTER open the selected category the same way
        // ListClick does, and KEYCODE_2 toggles its lock. Every branch returns false, so the
        // ListView still runs its own handling of the key.
        listView1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-up events skip the switch and fall through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // The adapter item's string form is used as the category ID: it is
                            // compared with stored IDs in checkLockedItem and with the POPULAR ID
                            // 0000, and written to MNAME for the loading tasks.
                            cname = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                            GlobalVariables.MNAME = cname;

                            // A category counts as locked only if its ID is in LockedPreference;
                            // the lock flag set on each JSON_Category in Get_Details is not
                            // consulted here.
                            boolean condition = checkLockedItem(cname);

                            if(!condition) {
                                // 0000 is the ID given to POPULAR in Get_Details, so that entry
                                // loads the popular list; any other entry, FAVOURITES (0001)
                                // included, goes through Get_Channels.
                                if (cname.matches("0000")) {
                                    new Get_Popular().execute();
                                } else {
                                    new Get_Channels().execute();
                                }
                            }else {
                                // A locked category first asks for the password; nothing loads
                                // until yes is pressed with a matching entry.
                                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View infoView = inflater.inflate(R.layout.password_layout, null);

                                final  AlertDialog.Builder alert = new AlertDialog.Builder (v.getContext());
                                alert.setView (infoView);
                                final AlertDialog alertDialog = alert.create();
                                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        alertDialog.dismiss ();
                                    }
                                });

                                // Buttons and field are looked up in the freshly inflated password
                                // layout, so each dialog has its own views.
                                Button yes_btn = (Button) infoView.findViewById ( R.id.yes_btn );
                                Button no_btn = (Button) infoView.findViewById ( R.id.no_btn );

                                final EditText Pincode_txt = (EditText) infoView.findViewById ( R.id.Password_txt );

                                yes_btn.setOnClickListener ( new View.OnClickListener ( ) {
                                    @Override
                                    public void onClick(View view) {

                                        String password = Pincode_txt.getText ( ).toString ( );
                                        // Empty input only shows a hint and leaves the dialog
                                        // open; any non-empty attempt closes it afterwards, right
                                        // or wrong.
                                        if (!password.matches ( "" )) {
                                            // The password lives in the shared preferences file
                                            // named after the package, under the key password; an
                                            // empty or missing value means none has been set.
                                            SharedPreferences prefs = getApplicationContext ( ).getSharedPreferences ( getApplicationContext ( ).getPackageName ( ), Context.MODE_PRIVATE );
                                            String pincode = prefs.getString ( "password", "" );

                                            // With no stored password only a fixed built-in code
                                            // is accepted; once one is stored, the input must
                                            // match the stored value instead.
                                            if (pincode.matches ( "" )) {
                                                if (password.matches ( "3611" )) {
                                                    // MNAME is read again from the list's current
                                                    // selection when yes is pressed, not taken from the
                                                    // entry that opened the dialog; Get_Channels then
                                                    // uses it as the category ID.
                                                    GlobalVariables.MNAME = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                                    // Loads only while the shared movie flag is 1.
                                                    if(GlobalVariables.Movie_Selected == 1) {
                                                        new Get_Channels ( ).execute ( );
                                                    }
                                                } else {
                                                    Toast.makeText ( VideoOnDemand.this, "Wrong Password", Toast.LENGTH_SHORT ).show ( );
                                                }


                                            } else {

                                                if (password.matches ( pincode )) {

                                                    GlobalVariables.MNAME = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                                    if(GlobalVariables.Movie_Selected == 1) {
                                                        new Get_Channels ( ).execute ( );
                                                    }

                                                } else {
                                                    Toast.makeText ( VideoOnDemand.this, "Wrong Password", Toast.LENGTH_SHORT ).show ( );
                                                }
                                            }
                                            alertDialog.dismiss ( );

                                        } else {
                                            Toast.makeText ( VideoOnDemand.this, "Enter Password First", Toast.LENGTH_SHORT ).show ( );
                                        }

                                    }
                                } );


                                no_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss ();
                                    }
                                });

                                alertDialog.show ();
                            }
                            // Returns false even after starting a load or showing the dialog, so
                            // the ListView still sees the key.
                            return false;


                        // Same flow as ENTER: opens the category directly, or asks for the
                        // password first when it is locked.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            cname = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                            GlobalVariables.MNAME = cname;

                            boolean condition_lock = checkLockedItem(cname);

                            if(!condition_lock) {
                                if (cname.matches("0000")) {
                                    new Get_Popular().execute();
                                } else {

                                    new Get_Channels().execute();
                                }
                            }else {
                                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View infoView = inflater.inflate(R.layout.password_layout, null);

                                final  AlertDialog.Builder alert = new AlertDialog.Builder (v.getContext());
                                alert.setView (infoView);
                                final AlertDialog alertDialog = alert.create();
                                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        alertDialog.dismiss ();
                                    }
                                });

                                Button yes_btn = (Button) infoView.findViewById ( R.id.yes_btn );
                                Button no_btn = (Button) infoView.findViewById ( R.id.no_btn );

                                final EditText Pincode_txt = (EditText) infoView.findViewById ( R.id.Password_txt );

                                yes_btn.setOnClickListener ( new View.OnClickListener ( ) {
                                    @Override
                                    public void onClick(View view) {

                                        String password = Pincode_txt.getText ( ).toString ( );
                                        if (!password.matches ( "" )) {
                                            SharedPreferences prefs = getApplicationContext ( ).getSharedPreferences ( getApplicationContext ( ).getPackageName ( ), Context.MODE_PRIVATE );
                                            String pincode = prefs.getString ( "password", "" );

                                            if (pincode.matches ( "" )) {
                                                if (password.matches ( "3611" )) {
                                                    GlobalVariables.MNAME = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                                    if(GlobalVariables.Movie_Selected == 1) {
                                                        new Get_Channels ( ).execute ( );
                                                    }
                                                } else {
                                                    Toast.makeText ( VideoOnDemand.this, "Wrong Password", Toast.LENGTH_SHORT ).show ( );
                                                }


                                            } else {

                                                if (password.matches ( pincode )) {

                                                    GlobalVariables.MNAME = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                                    if(GlobalVariables.Movie_Selected == 1) {
                                                        new Get_Channels ( ).execute ( );
                                                    }

                                                } else {
                                                    Toast.makeText ( VideoOnDemand.this, "Wrong Password", Toast.LENGTH_SHORT ).show ( );
                                                }
                                            }
                                            alertDialog.dismiss ( );

                                        } else {
                                            Toast.makeText ( VideoOnDemand.this, "Enter Password First", Toast.LENGTH_SHORT ).show ( );
                                        }

                                    }
                                } );


                                no_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss ();
                                    }
                                });

                                alertDialog.show ();
                            }
                            return false;

                        // Pressing 2 toggles the lock on the selected category. With no stored
                        // password it toggles at once; with one, a password dialog appears after a
                        // delay and the toggle happens only on a match.
                        case KeyEvent.KEYCODE_2:

                            SharedPreferences prefs_1 = getApplicationContext( ).getSharedPreferences ( getApplicationContext( ).getPackageName ( ), Context.MODE_PRIVATE );
                            String pincode_1 = prefs_1.getString ( "password", "" );

                            // cname comes from the adapter, but the toggle passes the post_list
                            // entry at the same position, which relies on both lists being in the
                            // same order.
                            cname = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                            if (pincode_1.matches("")) {
                                boolean condition_lock_first_check= checkLockedItem(cname);

                                if(!condition_lock_first_check) {
                                    // addLocked and removeLocked receive the whole JSON_Category;
                                    // checkLockedItem later matches on its ID.
                                    lockedPreference.addLocked(VideoOnDemand.this,post_list.get(listView1.getSelectedItemPosition()));
                                    Toast.makeText(VideoOnDemand.this,"Category Locked", Toast.LENGTH_LONG).show();
                                }else {
                                    lockedPreference.removeLocked(VideoOnDemand.this,post_list.get(listView1.getSelectedItemPosition()));
                                    Toast.makeText(VideoOnDemand.this,"Category Unlocked", Toast.LENGTH_LONG).show();
                                }

                                // Shown after the lock or unlock toast, since in this branch a
                                // lock is toggled with no password check.
                                Toast.makeText ( VideoOnDemand.this, "Please Set Password from Settings for better use", Toast.LENGTH_LONG ).show ( );


                                // Restarts this screen without extras, so Get_Details reloads the
                                // categories with their new lock state and, with category_id set
                                // to 0, opens POPULAR unless a server category has that ID. No
                                // flags are set and this instance is not finished, so it stays
                                // underneath.
                                startActivity(new Intent(VideoOnDemand.this,VideoOnDemand.class));
                            }else {
                                // The Handler is bound to the UI thread's looper, so the dialog is
                                // built and shown there 1500 ms later, after this key event has
                                // returned.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Same password layout as the open-category dialog, with
                                        // the activity as its context.
                                        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View infoView = inflater.inflate(R.layout.password_layout, null);
                                        final  AlertDialog.Builder alert = new AlertDialog.Builder (VideoOnDemand.this);
                                        alert.setView (infoView);
                                        final AlertDialog alertDialog = alert.create();
                                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {
                                                alertDialog.dismiss ();
                                            }
                                        });

                                        Button yes_btn = (Button) infoView.findViewById ( R.id.yes_btn );
                                        Button no_btn = (Button) infoView.findViewById ( R.id.no_btn );

                                        final EditText Pincode_txt = (EditText) infoView.findViewById ( R.id.Password_txt );

                                        yes_btn.setOnClickListener ( new View.OnClickListener ( ) {
                                            @Override
                                            public void onClick(View view) {



                                                String password = Pincode_txt.getText ( ).toString ( );
                                                if (!password.matches ( "" )) {

                                                    SharedPreferences prefs = getApplicationContext ( ).getSharedPreferences ( getApplicationContext ( ).getPackageName ( ), Context.MODE_PRIVATE );
                                                    String pass_word = prefs.getString ( "password", "" );

                                                    // The outer check schedules this dialog only when a
                                                    // password is stored, so this branch runs only if
                                                    // the stored password was cleared during the delay;
                                                    // it then accepts the built-in code.
                                                    if (pass_word.matches ( "" )) {

                                                        if (password.matches ( "3611" )) {

                                                            // MNAME here takes the category's ID straight from
                                                            // post_list at the current selection, and that ID is
                                                            // the key used for the lock check.
                                                            GlobalVariables.MNAME = post_list.get(listView1.getSelectedItemPosition()).getID();

                                                            // Toggles the lock: an unlocked category is added to
                                                            // the locked store, a locked one removed, and either
                                                            // way the screen restarts while the movie flag is 1.
                                                            boolean condition_lock= checkLockedItem(GlobalVariables.MNAME);

                                                            if(!condition_lock) {
                                                                lockedPreference.addLocked(VideoOnDemand.this,post_list.get(listView1.getSelectedItemPosition()));

                                                                Toast.makeText(VideoOnDemand.this,"Category " +post_list.get(listView1.getSelectedItemPosition()).getName()+ " has been Locked", Toast.LENGTH_SHORT).show();
                                                                if(GlobalVariables.Movie_Selected == 1) {
                                                                    Intent myintent = new Intent(VideoOnDemand.this,VideoOnDemand.class);
                                                                    startActivity(myintent);
                                                                }

                                                            }else {
                                                                lockedPreference.removeLocked(VideoOnDemand.this,post_list.get(listView1.getSelectedItemPosition()));



                                                                Toast.makeText(VideoOnDemand.this,"Category " +post_list.get(listView1.getSelectedItemPosition()).getName()+ " has been Unlocked", Toast.LENGTH_SHORT).show();
                                                                if(GlobalVariables.Movie_Selected == 1) {

                                                                    Intent myintent = new Intent(VideoOnDemand.this,VideoOnDemand.class);
                                                                    startActivity(myintent);
                                                                }
                                                            }






                                                            SharedPreferences prefs_3 = getApplicationContext ( ).getSharedPreferences ( getApplicationContext ( ).getPackageName ( ), Context.MODE_PRIVATE );
                                                            // After a toggle in this branch, the built-in code
                                                            // is saved as the stored password, so later prompts
                                                            // compare against the stored value.
                                                            prefs_3.edit().putString("password", "3611" ).apply();

                                                        } else {
                                                            Toast.makeText ( VideoOnDemand.this, "Wrong Password", Toast.LENGTH_SHORT ).show ( );
                                                        }


                                                    } else {

                                                        // Usual case: the input must match the stored
                                                        // password before the lock is toggled the same way
                                                        // as above.
                                                        if (password.matches ( pass_word )) {


                                                            GlobalVariables.MNAME = post_list.get(listView1.getSelectedItemPosition()).getID();

                                                            boolean condition_lock= checkLockedItem(GlobalVariables.MNAME);

                                                            if(!condition_lock) {
                                                                lockedPreference.addLocked(VideoOnDemand.this,post_list.get(listView1.getSelectedItemPosition()));

                                                                Toast.makeText(VideoOnDemand.this,"Category " +post_list.get(listView1.getSelectedItemPosition()).getName()+ " has been Locked", Toast.LENGTH_SHORT).show();
                                                                if(GlobalVariables.Movie_Selected == 1) {
                                                                    Intent myintent = new Intent(VideoOnDemand.this,VideoOnDemand.class);
                                                                    startActivity(myintent);
                                                                }

                                                            }else {
                                                                lockedPreference.removeLocked(VideoOnDemand.this,post_list.get(listView1.getSelectedItemPosition()));


                                                                Toast.makeText(VideoOnDemand.this,"Category " +post_list.get(listView1.getSelectedItemPosition()).getName()+ " has been UnLocked", Toast.LENGTH_SHORT).show();
                                                                if(GlobalVariables.Movie_Selected == 1) {

                                                                    Intent myintent = new Intent(VideoOnDemand.this,VideoOnDemand.class);
                                                                    startActivity(myintent);
                                                                }
                                                            }


                                                        } else {
                                                            Toast.makeText ( VideoOnDemand.this, "Wrong Password", Toast.LENGTH_SHORT ).show ( );
                                                        }
                                                    }


                                                    // Closes the dialog after any non-empty attempt; a
                                                    // wrong password leaves the lock as it was.
                                                    alertDialog.dismiss ( );

                                                } else {

                                                    Toast.makeText ( VideoOnDemand.this, "Enter Password First", Toast.LENGTH_SHORT ).show ( );

                                                }
                                            }
                                        } );



                                        no_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                alertDialog.dismiss ();



                                            }
                                        });

                                        alertDialog.show ();





                                    }
                                },1500);
                            }
                            return false;

                        default:
                            return false;
                    }
                }
                return false;


            }

        });

        // Grid keys: on key-down DPAD_CENTER or ENTER, the selected movie is sent to an external
        // player. Every path returns false, so the GridView still runs its own handling of the
        // key.
        rView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Called for every event the grid receives, before any key check; it asks the
                // framework to track the key through to its key-up.
                keyEvent.startTracking();
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

                    {

                        // Stream URL is LINK3/movie/user/password/id.extension; for example stream
                        // ID 123 with extension mkv ends in /123.mkv. The grid position indexes
                        // GlobalVariables.movies_list, which must be the list the current grid
                        // adapter was built on.
                        String videourl = GlobalVariables.LINK3 + "/movie/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word+ "/" +  GlobalVariables.movies_list.get(rView.getSelectedItemPosition()).getID() + "." + GlobalVariables.movies_list.get(rView.getSelectedItemPosition()).getExtension();

                        try {
                            Intent playerIntent = new Intent();
                            playerIntent.setAction(Intent.ACTION_VIEW);
                            // The intent is limited to one player package, so only that app can
                            // resolve it.
                            playerIntent.setPackage("com.mxtech.videoplayer.ad");
                            // This MIME type is set for every stream, whatever its container
                            // extension.
                            playerIntent.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");

                            startActivity(playerIntent);
                        }catch (ActivityNotFoundException anfe) {
                            try {
                                Toast.makeText(VideoOnDemand.this, "Please Install MX Player For Android First", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                            } catch (ActivityNotFoundException anfe1) {
                                Toast.makeText(VideoOnDemand.this, "Please Install MX Player For Android First", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                            }
                        }catch (ParseException e)
                        {
                            // Any other failure while building or starting the intent shows the
                            // same install hint.
                            Toast.makeText ( VideoOnDemand.this, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show ( );
                        }catch(Exception err)
                        {
                            Toast.makeText ( VideoOnDemand.this, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show ( );
                        }

                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    {
                        String videourl = GlobalVariables.LINK3 + "/movie/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word+ "/" +  GlobalVariables.movies_list.get(rView.getSelectedItemPosition()).getID() + "." + GlobalVariables.movies_list.get(rView.getSelectedItemPosition()).getExtension();

                        try {
                            Intent playerIntent = new Intent();
                            playerIntent.setAction(Intent.ACTION_VIEW);
                            playerIntent.setPackage("com.mxtech.videoplayer.ad");
                            playerIntent.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");

                            startActivity(playerIntent);
                        }catch (ActivityNotFoundException anfe) {
                            try {
                                Toast.makeText(VideoOnDemand.this, "Please Install MX Player For Android First", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                            } catch (ActivityNotFoundException anfe1) {
                                Toast.makeText(VideoOnDemand.this, "Please Install MX Player For Android First", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                            }
                        }catch (ParseException e)
                        {
                            Toast.makeText ( VideoOnDemand.this, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show ( );
                        }catch(Exception err)
                        {
                            Toast.makeText ( VideoOnDemand.this, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show ( );
                        }

                    }
                    // ENTER also returns false, as every other path does, leaving default handling
                    // in place.
                    return false;
                }
                return false;
            }
        });

        // Final focus lands on the movie navigation tile, overriding the earlier request on the
        // category list.
        vod_layout.requestFocus();

        // Starts the category load; everything else shown on this screen follows from this task's
        // onPostExecute.
        new Get_Details().execute();
    }

    /**
     * Opens the category at list position pos; Get_Details.onPostExecute uses it for the first
     * selection. An unlocked entry loads at once, POPULAR (0000) through Get_Popular and any other
     * through Get_Channels; a locked one opens the password dialog first. Example: category_id
     * 0001 gives position 1, FAVOURITES, which Get_Channels fills from the saved favourites.
     */
    public void ListClick(int pos) {

        cname = myadapter.getItem(pos).toString();
        // MNAME must be set before a task runs, because each task's onPreExecute copies it into
        // cname.
        GlobalVariables.MNAME = cname;

        boolean condition = checkLockedItem(cname);

        if(!condition) {
            if (cname.matches("0000")) {
                new Get_Popular().execute();
            } else {
                new Get_Channels().execute();
            }
        }else {
            // Captured now, so a confirmed password opens the category that was chosen even if the
            // list selection moves while the dialog is open.
            final String selectedName = cname;
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View infoView = inflater.inflate(R.layout.password_layout, null);

            final  AlertDialog.Builder alert = new AlertDialog.Builder (VideoOnDemand.this);
            alert.setView (infoView);
            final AlertDialog alertDialog = alert.create();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    alertDialog.dismiss ();
                }
            });

            Button yes_btn = (Button) infoView.findViewById ( R.id.yes_btn );
            Button no_btn = (Button) infoView.findViewById ( R.id.no_btn );

            final EditText Pincode_txt = (EditText) infoView.findViewById ( R.id.Password_txt );

            yes_btn.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick(View view) {

                    String password = Pincode_txt.getText ( ).toString ( );
                    if (!password.matches ( "" )) {
                        SharedPreferences prefs = getApplicationContext ( ).getSharedPreferences ( getApplicationContext ( ).getPackageName ( ), Context.MODE_PRIVATE );
                        String pincode = prefs.getString ( "password", "" );

                        // With no stored password the built-in code is the only accepted input;
                        // otherwise the input must match the stored one.
                        boolean accepted;
                        if (pincode.matches ( "" )) {
                            accepted = password.matches ( "3611" );
                        } else {
                            accepted = password.matches ( pincode );
                        }

                        // Unlike the key handlers, this path loads through Get_Channels without
                        // checking the movie flag or the POPULAR ID.
                        if (accepted) {
                            GlobalVariables.MNAME = selectedName;
                            new Get_Channels ( ).execute ( );
                        } else {
                            Toast.makeText ( VideoOnDemand.this, "Wrong Password", Toast.LENGTH_SHORT ).show ( );
                        }
                        // Dismisses after both outcomes; only empty input keeps the dialog open.
                        alertDialog.dismiss ( );

                    } else {
                        Toast.makeText ( VideoOnDemand.this, "Enter Password First", Toast.LENGTH_SHORT ).show ( );
                    }

                }
            } );

            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss ();
                }
            });

            alertDialog.show ();
        }
    }

    /**
     * Returns true when the active network is connected or connecting, false when there is none.
     * The per-type checks and the Wi-Fi SSID lookup run only when connected and do not change the
     * result; the SSID read is skipped if the WifiManager or its info is null.
     */
    public static boolean internet_notifier(Context con) {

        boolean connected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) con.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no active network, and the null test comes first,
        // so isConnectedOrConnecting is never called on null.
        connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (connected) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX) {
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            }

            WifiManager wifiMgr = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (wifiMgr != null) {
                wifiInfo = wifiMgr.getConnectionInfo();
            }
            if (wifiInfo != null) {
                String name = wifiInfo.getSSID();
            }
        }

        return connected;
    }

    /**
     * Scans the stored locked categories for one whose ID equals cName exactly; a null store or no
     * match gives false, and the first match ends the scan.
     */
    public boolean checkLockedItem(String cName) {
        boolean condition = false;

        List<JSON_Category> lockedCategories = lockedPreference.getLocked(this);
        if (lockedCategories != null) {
            for (JSON_Category fav : lockedCategories) {
                if (fav.getID().equals(cName)) {
                    condition = true;
                    break;
                }
            }
        }

        return condition;
    }


    /**
     * Loads the category list. onPreExecute queues the two built-in entries and shows a blocking
     * progress dialog, doInBackground fetches and filters the server categories into post_list and
     * builds myadapter, and onPostExecute binds the list and opens the first category.
     */
    class Get_Details extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built-in entries are added before any fetch, so POPULAR is position 0 and FAVOURITES
            // position 1; their IDs 0000 and 0001 are what ListClick and Get_Channels test for.
            JSON_Category favourites = new JSON_Category();
            JSON_Category popular = new JSON_Category();
            popular.setName("POPULAR");
            popular.setID("0000");
            popular.setParentID("0000");
            popular.setLock ( 0 );

            post_list.add(popular);
            favourites.setName("FAVOURITES");
            favourites.setID("0001");
            favourites.setParentID("0001");
            post_list.add(favourites);

            // Indeterminate and not cancelable, so the screen cannot be used until onPostExecute
            // dismisses it.
            pd = ProgressDialog.show ( VideoOnDemand.this, null, "Loading ....", true,
                    false );

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The endpoint is LINK1 with panel_api replaced by player_api plus a trailing ?;
            // username, password and action go in the written body, not the query string.
            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            HttpURLConnection con = null;
            try {
                // openConnection does not connect by itself; the connection is made when the
                // output stream is requested below.
                con = (HttpURLConnection) (new URL(request_url).openConnection());
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);

                // The body has to be written and closed before getInputStream, which completes the
                // request and reads the response.
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));

                // Each key and value is URL-encoded as UTF-8 and joined as key=value pairs with &,
                // giving username=…&password=…&action=get_vod_categories.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
                        URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
                        URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_vod_categories", "UTF-8");


                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();

                // An HTTP error status makes getInputStream throw an IOException, which is
                // swallowed, leaving only the built-in entries and a null adapter.
                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));

                String newline;
                String response = "";

                // readLine drops line breaks, so the lines are joined with no separator; JSON
                // parsing is unaffected because breaks between tokens are only whitespace.
                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();

                try {
                    // Expects a JSON array of objects with category_name, category_id and
                    // parent_id. A missing key or a non-array response throws and is swallowed;
                    // entries added before the failure stay in post_list, but myadapter stays
                    // null.
                    JSONArray jsonarray = new JSONArray(response);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSON_Category category = new JSON_Category();

                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        String cat_name = jsonObject.getString("category_name");
                        String cat_id = jsonObject.getString("category_id");
                        String parentid = jsonObject.getString("parent_id");

                        category.setName(cat_name);
                        category.setID(cat_id);
                        category.setParentID(parentid);

                        // Lock state comes from LockedPreference, and the lock flag written on
                        // each entry records it on that entry.
                        boolean condition = checkLockedItem(cat_id);

                        if(!condition) {
                            // adult categories are only listed when already locked
                            if ( cat_name.contains("FOR ADULTS") || cat_name.contains("adults") || cat_name.contains("Adults") ) {

                            } else {
                                category.setLock(0);
                                post_list.add ( category );
                            }
                        }else {
                            // Locked categories are listed whatever their name, with lock 1.
                            category.setLock(1);
                            post_list.add ( category );
                        }

                    }


                    // Created only after the whole array parses; this assignment happens on the
                    // background thread and is read in onPostExecute.
                    myadapter = new MyListAdapter ( post_list, VideoOnDemand.this );


                } catch (Exception e) {

                }

            }catch (MalformedURLException e) {

            } catch (IOException e) {

            }

            return null;
        }

        /**
         * Runs on the UI thread after the fetch: closes the progress dialog, binds the list (a
         * null adapter leaves it empty) and picks the first category to show.
         */
        protected void onPostExecute(Void result) {
            pd.dismiss ();
            listView1.setAdapter(myadapter);
            // the tile's category, as if chosen in the list (POPULAR when it is not listed)
            int pos = 0;
            // Scans every entry without breaking, so the last ID equal to category_id wins; with
            // no match pos stays 0, POPULAR. For example category_id 0001 gives pos 1.
            for (int i = 0; i < post_list.size(); i++) {
                if (post_list.get(i).getID().equals(category_id)) pos = i;
            }
            // Without an adapter ListClick cannot read an item, so a failed category fetch shows
            // the popular list instead.
            if (myadapter != null) ListClick(pos); else new Get_Popular().execute();


        }

    }

    /**
     * Loads the movies of one category into a fresh GlobalVariables.movies_list and shows them
     * sorted by name. FAVOURITES (0001) is filled from the saved favourites; any other ID is
     * fetched from the player API.
     */
    class Get_Channels extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list object replaces the shared one before loading; the grid is rebound to it
            // only in onPostExecute, and is hidden until then.
            GlobalVariables.movies_list = new ArrayList<> ( );
            progress.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);

            // cname is resolved here on the UI thread, from MNAME or else the intent's
            // category_id, and doInBackground reads it.
            if (!GlobalVariables.MNAME.matches("")) {
                cname = GlobalVariables.MNAME;
            } else {
                cname = category_id;
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only saved favourites whose type is exactly Movie are kept, and no request is made;
            // a null favourites list yields an empty result, so focus returns to the category
            // list.
            if (cname.matches("0001")) {
                List<Channels> favourites = sharedPreference.getFavorites(VideoOnDemand.this);
                for (int i = 0; favourites != null && i < favourites.size(); i++) {
                    if ("Movie".equals(favourites.get(i).getType())) GlobalVariables.movies_list.add(favourites.get(i));
                }
                return null;
            }

            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) (new URL(request_url).openConnection());
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);

                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));

                // Same body as the category request with action get_vod_streams plus
                // category_id=cname, so one category's streams are requested.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
                        URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
                        URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_vod_streams", "UTF-8") + "&" +
                        URLEncoder.encode("category_id", "UTF-8") + "=" + URLEncoder.encode(cname, "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();

                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));

                String newline;
                String response = "";

                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();

                try {
                    JSONArray jsonarray = new JSONArray(response);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels movie = new Channels();
                        String cat_id = jsonObject.getString("category_id");


                        // Entries are kept only if their category_id matches cname; for a plain
                        // numeric ID this is an exact comparison.
                        if (cat_id.matches(cname)) {
                            String id = jsonObject.getString("stream_id");
                            String type = jsonObject.getString("stream_type");
                            String channel_name = jsonObject.getString("name");
                            String extension = jsonObject.getString("container_extension");
                            // Strips the characters * = / $ # from the title before upper-casing
                            // it, so Name*1 becomes NAME1.
                            channel_name = channel_name.replace("*", "");
                            channel_name = channel_name.replace("=", "");
                            channel_name = channel_name.replace("/", "");
                            channel_name = channel_name.replace("$", "");
                            channel_name = channel_name.replace("#", "");
                            String icon = jsonObject.getString("stream_icon");

                            movie.setName(channel_name.toUpperCase());
                            movie.setPhoto(icon);
                            movie.setParentID(cat_id);
                            movie.setType(type);
                            movie.setID(id);
                            movie.setExtension(extension);
                            // Skips entries already in the list as judged by Channels.equals, and
                            // titles containing the listed runs of separator characters.
                            if (!GlobalVariables.movies_list.contains(movie) && !movie.getName ().contains ( "=====" ) && !movie.getName ().contains ( "******" )) {
                                GlobalVariables.movies_list.add(movie);
                            }
                        }
                    }

                } catch (JSONException e) {

                }catch(Exception err)
                {
                }

            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }

            return null;
        }

        /**
         * Hides the spinner. An empty result returns focus to the category list and leaves the
         * grid hidden; otherwise the list is sorted and bound to a new grid adapter, which takes
         * focus.
         */
        protected void onPostExecute(Void result) {
            progress.setVisibility(View.GONE);

            if (GlobalVariables.movies_list.size() == 0) {
                listView1.requestFocus();
            } else {
                rView.setVisibility(View.VISIBLE);

                // Orders by name ignoring case; Collections.sort is stable, so names equal apart
                // from case keep their fetched order.
                Collections.sort(GlobalVariables.movies_list, new Comparator<Channels>() {
                    @Override
                    public int compare(Channels first, Channels second) {
                        return  first.getName ( ).compareToIgnoreCase ( second.getName ( ) );
                    }
                });


                if (GlobalVariables.movies_list.size() == 0) {
                    listView1.requestFocus();
                } else {

                    rView.setVisibility(View.VISIBLE);
                    movieadapter = new GridView_Movie_Adapter(GlobalVariables.movies_list, VideoOnDemand.this);
                    rView.setAdapter(movieadapter);
                    rView.requestFocus();

                }
            }
        }

    }

    /**
     * Loads the popular list from a fixed address outside the panel. It sends no credentials or
     * category and, unlike Get_Channels, shows the results in server order.
     */
    public class Get_Popular extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            GlobalVariables.movies_list = new ArrayList<> ( );
            progress.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);
            if (!GlobalVariables.MNAME.matches("")) {
                cname = GlobalVariables.MNAME;
            } else {
                cname = category_id ;
            }


        }

        @Override
        protected Void doInBackground(Void... params) {

            // Fixed popular-movies address; the response is parsed with the same field names as
            // the stream lists.
            String request_url = "http://api.vod-service.example/popular-movies.php";

            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) (new URL(request_url).openConnection());
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);

                // Nothing is written to the request, so no credentials go to this address.
                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));

                String newline;
                String response = "";

                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();

                try {
                    // A parse failure is swallowed, and entries added before it stay in the list
                    // and are shown.
                    JSONArray jsonarray = new JSONArray(response);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels movie = new Channels();
                        String cat_id = jsonObject.getString("category_id");
                        String channel_name = jsonObject.getString("name");
                        // Titles containing any of a fixed set of symbol characters, doubled
                        // punctuation such as ** or ==, or the word TURKISH are dropped; the test
                        // is case-sensitive.
                        if ( channel_name.contains ( "\u2764" ) || channel_name.contains ( "**" ) || channel_name.contains ( "* *" ) || channel_name.contains ( "==" ) || channel_name.contains ( "##" ) || channel_name.contains ( "\u2749" ) || channel_name.contains ( "\u00ab" ) || channel_name.contains ( "\u2742" ) || channel_name.contains ( "\uc6c3" ) || channel_name.contains ( "\u273a" ) || channel_name.contains ( "\u25a3" ) || channel_name.contains ( "\u25a6" ) || channel_name.contains ( "\u2605" ) || channel_name.contains ( "TURKISH" ) ) {

                        } else {
                            String id = jsonObject.getString("stream_id");
                            String type = jsonObject.getString("stream_type");
                            String icon = jsonObject.getString("stream_icon");
                            String parentid = jsonObject.getString("category_id");
                            String extension = jsonObject.getString("container_extension");

                            movie.setName(channel_name.toUpperCase());
                            movie.setPhoto(icon);
                            movie.setID(id);
                            movie.setParentID(parentid);
                            movie.setExtension(extension);
                            // Stream type is not set on popular entries, unlike the other loaders,
                            // and every entry is marked unlocked.
                            movie.setLock(0);

                            if (!GlobalVariables.movies_list.contains(movie)) {
                                GlobalVariables.movies_list.add(movie);
                            }
                        }
                    }

                } catch (JSONException e) {

                }catch(RuntimeException e)
                {

                }catch(Exception err)
                {
                }

            } catch (MalformedURLException e) {
            } catch (IOException e) {

            }

            return null;
        }

        /**
         * Same display logic as Get_Channels but without sorting.
         */
        protected void onPostExecute(Void result) {
            progress.setVisibility(View.GONE);

            if (GlobalVariables.movies_list.size() == 0) {
                listView1.requestFocus();

            } else {
                rView.setVisibility(View.VISIBLE);

                if (GlobalVariables.movies_list.size() == 0) {
                    listView1.requestFocus();
                } else {
                    rView.setVisibility(View.VISIBLE);
                    movieadapter = new GridView_Movie_Adapter(GlobalVariables.movies_list, VideoOnDemand.this);
                    rView.setAdapter(movieadapter);
                    rView.requestFocus();
                }
            }
        }

    }

    /**
     * Filters the in-memory GlobalVariables.all_channels by name instead of querying the server,
     * and shows copies of the matches in the grid.
     */
    class Search extends AsyncTask<Void, Void, Void> {
        /**
         * Captured when the task object is created: the search box text, upper-cased.
         */
        String SearchText = searchtext.getText ( ).toString ( ).toUpperCase ( );

        @Override
        protected void onPreExecute() {
            GlobalVariables.movies_list = new ArrayList<>();
            progress.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);


        }

        @Override
        protected Void doInBackground(Void... params) {

            try
            {
                // The size is read once before the loop, so the list must not shrink while this
                // runs on the background thread.
                int searchListLength = GlobalVariables.all_channels.size();
                for (int i = 0; i < searchListLength; i++){
                    // contains is case-sensitive, so a name matches only if it holds the
                    // upper-cased text as is; empty search text matches every name.
                    if (GlobalVariables.all_channels.get(i).getName ().contains(SearchText)) {
                        Channels movie = new Channels();
                        movie.setName(GlobalVariables.all_channels.get(i).getName());
                        movie.setParentID(GlobalVariables.all_channels.get(i).getParentID());
                        movie.setPhoto(GlobalVariables.all_channels.get(i).getPhoto());
                        movie.setType(GlobalVariables.all_channels.get(i).getType());
                        movie.setID(GlobalVariables.all_channels.get(i).getID());
                        movie.setExtension(GlobalVariables.all_channels.get(i).getExtension());
                        // Copies the fields into a new Channels object instead of adding the
                        // shared one; the lock value is not copied.
                        GlobalVariables.movies_list.add(movie);
                    }
                }
            }
            catch(Exception err)
            {
                Toast.makeText ( VideoOnDemand.this, "Not Found", Toast.LENGTH_SHORT ).show ( );
            }




            return null;
        }

        /**
         * Same display logic as Get_Channels, sorted by name ignoring case.
         */
        protected void onPostExecute(Void result) {
            progress.setVisibility(View.GONE);

            if (GlobalVariables.movies_list.size() == 0) {
                listView1.requestFocus();
            } else {
                rView.setVisibility(View.VISIBLE);

                Collections.sort(GlobalVariables.movies_list, new Comparator<Channels>() {
                    @Override
                    public int compare(Channels first, Channels second) {
                        return  first.getName ( ).compareToIgnoreCase ( second.getName ( ) );
                    }
                });

                if (GlobalVariables.movies_list.size() == 0) {
                    listView1.requestFocus();
                } else {

                    rView.setVisibility(View.VISIBLE);
                    movieadapter = new GridView_Movie_Adapter(GlobalVariables.movies_list, VideoOnDemand.this);
                    rView.setAdapter(movieadapter);
                    rView.requestFocus();
                }
            }
        }

    }


    /**
     * Search task: fetches every VOD stream from the player API and keeps those whose upper-cased
     * title contains the search text, shown in server order.
     */
    class Get_All_Channels extends AsyncTask<Void, Void, Void> {
        /**
         * Search text fixed at construction; an empty box makes every stream match, since every
         * string contains the empty string.
         */
        String SearchText = searchtext.getText().toString().toUpperCase();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);
            GlobalVariables.movies_list = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) (new URL(request_url).openConnection());
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);

                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));

                // Same request as Get_Channels but without category_id, so the full stream list is
                // requested.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
                        URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
                        URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_vod_streams", "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();

                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));

                String newline;
                String response = "";

                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();

                try {
                    // Parse failures are swallowed; entries added before the failure stay in the
                    // list and are shown.
                    JSONArray jsonarray = new JSONArray(response);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels movie = new Channels();
                        String cat_id = jsonObject.getString("category_id");
                        String id = jsonObject.getString("stream_id");
                        String type = jsonObject.getString("stream_type");
                        String channel_name = jsonObject.getString("name");
                        String extension = jsonObject.getString("container_extension");

                        // Titles with any of the symbol characters or doubled punctuation also
                        // filtered by Get_Popular are skipped, without the TURKISH test; the rest
                        // must contain the search text with both sides upper-cased, so a search
                        // for drama matches Drama Night.
                        if ( channel_name.contains ( "\u2764" ) || channel_name.contains ( "**" ) || channel_name.contains ( "* *" ) || channel_name.contains ( "==" ) || channel_name.contains ( "##" ) || channel_name.contains ( "\u2749" ) || channel_name.contains ( "\u00ab" ) || channel_name.contains ( "\u2742" ) || channel_name.contains ( "\uc6c3" ) || channel_name.contains ( "\u273a" ) || channel_name.contains ( "\u25a3" ) || channel_name.contains ( "\u25a6" ) || channel_name.contains ( "\u2605" ))
                        {
                        }

                        else if (channel_name.toUpperCase().contains(SearchText)) {
                            String icon = jsonObject.getString("stream_icon");

                            movie.setName(channel_name.toUpperCase());
                            movie.setPhoto(icon);
                            movie.setParentID(cat_id);
                            movie.setType(type);
                            movie.setID(id);
                            movie.setExtension(extension);
                            // Duplicate check by Channels.equals, as in the other loaders.
                            if (!GlobalVariables.movies_list.contains(movie)) {
                                GlobalVariables.movies_list.add(movie);
                            }
                        }
                    }

                } catch (Exception e) {
                }

            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            return null;
        }

        /**
         * Binds results unsorted; an empty result sends focus back to the category list with the
         * grid hidden.
         */
        protected void onPostExecute(Void result) {
            progress.setVisibility(View.GONE);

            if (GlobalVariables.movies_list.size() == 0) {
                listView1.requestFocus();
            } else {
                rView.setVisibility(View.VISIBLE);

                movieadapter = new GridView_Movie_Adapter(GlobalVariables.movies_list, VideoOnDemand.this);
                rView.setAdapter(movieadapter);
                rView.requestFocus();
            }
        }

    }


    /**
     * Back does not leave the screen: super.onBackPressed is not called, and focus moves to the
     * logout row, from which select opens the logout dialog.
     */
    @Override
    public void onBackPressed() {

        logout_layout.requestFocus();

    }
}
