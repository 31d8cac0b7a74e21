/*
 * A home screen for remote-control navigation that shows video-on-demand categories in a grid,
 * with side entries for live TV, settings and logout. onCreate wires key, click and focus
 * listeners to the side layouts and the grid, then starts Get_Categories. Get_Categories puts two
 * fixed entries first, fetches the category list from the server on a worker thread, and gives the
 * combined list to the grid when it finishes. Choosing a grid cell splits that cell's text into a
 * parent id and a category id, which are passed to the video screen. Back moves focus to logout,
 * whose dialog either closes or ends the app. Static fields in GlobalVariables carry the
 * credentials, the server link and selection flags between screens.
 */
package uth.iptv.slider.androidapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the grid's data list and adapter, which are shared between the listeners set up in
 * onCreate and the Get_Categories task that fills them.
 */
public class VideoCategories extends AppCompatActivity {
    /**
     * Filled in two stages by Get_Categories: first the two fixed entries on the UI thread in
     * onPreExecute, then the server entries in doInBackground. Nothing in this class removes
     * entries, so each run of the task appends to whatever is already there.
     */
    List<JSON_Category> post_list=new ArrayList<>();

    /**
     * Built on the worker thread only after every server entry parses. It stays null when the
     * request or the parse fails. The grid's key listener reads the selected item from it.
     */
    VidCat_Adapter myadapter;
    private GridLayoutManager lLayout;
    GridView rView;
    ProgressBar progress;
    public JSONObject jsonobject;
    public String cname = "Action Movies";

    /**
     * These buttons only carry icons. The layouts around them take focus and key input, and the
     * layouts' focus listeners swap these buttons' background images.
     */
    Button vod_Btn, tv_Btn, logout_Btn, setting_Btn;

    /**
     * Side navigation entries that receive remote focus, key presses and clicks.
     */
    LinearLayout tv_layout, vod_layout, settings_layout, parent_layout, logout_layout;

    Intent intent;

    LockedPreference lockedPreference;
    SharedPreference sharedPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocategories);

        tv_layout = (LinearLayout)findViewById(R.id.tv_layout);
        vod_layout = (LinearLayout) findViewById(R.id.vod_layout);
        settings_layout = (LinearLayout) findViewById(R.id.settings_layout);
        parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
        logout_layout = (LinearLayout) findViewById(R.id.logout_layout);

        progress = (ProgressBar)findViewById(R.id.progress);
        // Hidden from the start; while categories load, the dialog opened by Get_Categories shows
        // progress instead.
        progress.setVisibility(View.GONE);

        lLayout = new GridLayoutManager(this, 8);
        // The category grid; it gets its cells only when Get_Categories hands it myadapter in
        // onPostExecute.
        rView = (GridView)findViewById(R.id.recycler_view);

        tv_Btn = (Button)findViewById(R.id.tv_Btn);
        vod_Btn = (Button)findViewById(R.id.vod_Btn);
        logout_Btn =(Button)findViewById(R.id.logout_Btn);
        setting_Btn =(Button)findViewById(R.id.settings_Btn);

        // Opens the logout confirmation when the remote's center button or Enter is pressed down.
        // Returning true consumes that key-down, so the layout's own key handling does not act on
        // it as well. Every other key returns false and moves focus as usual.
        logout_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is acted on; key-up and other actions fall through to return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The dialog's body is inflated with no parent because the dialog
                            // supplies the container once setView attaches it.
                            LayoutInflater layoutInflaterAndroid = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View infoView = layoutInflaterAndroid.inflate(R.layout.logout_layout, null);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(VideoCategories.this);
                            alertDialog.setView(infoView);
                            final AlertDialog alert = alertDialog.create();
                            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    alert.dismiss();
                                }
                            });
                            final Button yes_btn = (Button)infoView.findViewById(R.id.yes_btn);
                            final Button no_btn = (Button)infoView.findViewById(R.id.no_btn);
                            // Focus starts on the yes button, so pressing center right after the
                            // dialog opens confirms logout. The focus listeners below swap the two
                            // buttons' backgrounds to show which one is focused.
                            yes_btn.requestFocus();
                            yes_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if(hasFocus){
                                        yes_btn.setBackgroundResource(R.drawable.focusbutton);
                                    } else {
                                        yes_btn.setBackgroundResource(R.drawable.image_bg);
                                    }
                                }
                            });
                            no_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if(hasFocus){
                                        no_btn.setBackgroundResource(R.drawable.focusbutton);
                                    } else {
                                        no_btn.setBackgroundResource(R.drawable.image_bg);
                                    }
                                }
                            });
                            // Runs the same exit path as the yes click listener, on the key-down
                            // of center or Enter.
                            yes_btn.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                                // On API 22 and above, finishAffinity finishes this
                                                // activity and the ones beneath it in the task that
                                                // share its affinity. Older versions instead set a
                                                // static logout flag, start the login screen with
                                                // CLEAR_TOP and CLEAR_TASK, send the task to the
                                                // back and then end the process.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                    alert.dismiss();
                                                    finishAffinity();
                                                } else {
                                                    alert.dismiss();

                                                    GlobalVariables.IsLogout = 1;
                                                    startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    moveTaskToBack(true);
                                                    // killProcess ends this process right after
                                                    // startActivity and moveTaskToBack are issued;
                                                    // System.exit follows as a second exit call.
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                    System.exit(1);
                                                }
                                                break;
                                            case KeyEvent.KEYCODE_ENTER:
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                    alert.dismiss();
                                                    finishAffinity();
                                                } else {
                                                    alert.dismiss();

                                                    GlobalVariables.IsLogout = 1;
                                                    startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    moveTaskToBack(true);
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                    System.exit(1);
                                                }
                                        }
                                    }
                                    // Returning false leaves the key event to the button's default
                                    // handling as well.
                                    return false;
                                }
                            });
                            yes_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        alert.dismiss();
                                        finishAffinity();
                                    } else {
                                        alert.dismiss();

                                        GlobalVariables.IsLogout = 1;
                                        startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                    }
                                }
                            });
                            // Center and Enter on the no button only close the dialog and leave
                            // the app as it was.
                            no_btn.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                                alert.dismiss();
                                                break;
                                            case KeyEvent.KEYCODE_ENTER:
                                                alert.dismiss();
                                        }
                                    }
                                    return false;
                                }
                            });
                            no_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                }
                            });
                            alert.show();
                            // Returning true after show marks the key-down as handled, so focus
                            // does not also move.
                            return true;
                        // Builds the same dialog as the center-button case, using separately named
                        // variables. All cases of a Java switch share one scope, so the names from
                        // the case above cannot be declared again here.
                        case KeyEvent.KEYCODE_ENTER:
                            LayoutInflater layoutInflaterAndroid1 = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View infoView1 = layoutInflaterAndroid1.inflate(R.layout.logout_layout, null);
                            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(VideoCategories.this);
                            alertDialog1.setView(infoView1);
                            final AlertDialog alert1 = alertDialog1.create();
                            alert1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    alert1.dismiss();
                                }
                            });
                            final Button yes_btn1 = (Button)infoView1.findViewById(R.id.yes_btn);
                            final Button no_btn1 = (Button)infoView1.findViewById(R.id.no_btn);
                            // As in the case above, initial focus on yes means a second press of
                            // center or Enter confirms logout.
                            yes_btn1.requestFocus();
                            yes_btn1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if(hasFocus){
                                        yes_btn1.setBackgroundResource(R.drawable.focusbutton);
                                    } else {
                                        yes_btn1.setBackgroundResource(R.drawable.image_bg);
                                    }
                                }
                            });
                            no_btn1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if(hasFocus){
                                        no_btn1.setBackgroundResource(R.drawable.focusbutton);
                                    } else {
                                        no_btn1.setBackgroundResource(R.drawable.image_bg);
                                    }
                                }
                            });
                            // Same exit logic as the yes listeners of the first dialog, acting on
                            // alert1.
                            yes_btn1.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                    alert1.dismiss();
                                                    finishAffinity();
                                                } else {
                                                    alert1.dismiss();

                                                    GlobalVariables.IsLogout = 1;
                                                    startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    moveTaskToBack(true);
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                    System.exit(1);
                                                }
                                                break;
                                            case KeyEvent.KEYCODE_ENTER:
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                    alert1.dismiss();
                                                    finishAffinity();
                                                } else {
                                                    alert1.dismiss();

                                                    GlobalVariables.IsLogout = 1;
                                                    startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    moveTaskToBack(true);
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                    System.exit(1);
                                                }
                                        }
                                    }
                                    return false;
                                }
                            });
                            yes_btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        alert1.dismiss();
                                        finishAffinity();
                                    } else {
                                        alert1.dismiss();

                                        GlobalVariables.IsLogout = 1;
                                        startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                    }
                                }
                            });
                            // The no button of this dialog also just closes it.
                            no_btn1.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                                alert1.dismiss();
                                                break;
                                            case KeyEvent.KEYCODE_ENTER:
                                                alert1.dismiss();
                                        }
                                    }
                                    return false;
                                }
                            });
                            no_btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert1.dismiss();
                                }
                            });
                            alert1.show();
                            return true;
                    }
                }
                return false;
            }
        });

        // A touch or mouse click first moves focus to the logout entry, which lights its icon
        // through the focus listener. It then opens the same confirmation dialog as the key path,
        // with focus on yes.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout_layout.requestFocus();

                LayoutInflater layoutInflaterAndroid = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View infoView = layoutInflaterAndroid.inflate(R.layout.logout_layout, null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(VideoCategories.this);
                alertDialog.setView(infoView);
                final AlertDialog alert = alertDialog.create();
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        alert.dismiss();
                    }
                });
                final Button yes_btn = (Button)infoView.findViewById(R.id.yes_btn);
                final Button no_btn = (Button)infoView.findViewById(R.id.no_btn);
                yes_btn.requestFocus();
                yes_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus){
                            yes_btn.setBackgroundResource(R.drawable.focusbutton);
                        } else {
                            yes_btn.setBackgroundResource(R.drawable.image_bg);
                        }
                    }
                });
                no_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus){
                            no_btn.setBackgroundResource(R.drawable.focusbutton);
                        } else {
                            no_btn.setBackgroundResource(R.drawable.image_bg);
                        }
                    }
                });
                // Key path of the yes button: center or Enter key-down runs the same
                // version-dependent exit as the click listener below.
                yes_btn.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        alert.dismiss();
                                        finishAffinity();
                                    } else {
                                        alert.dismiss();

                                        GlobalVariables.IsLogout = 1;
                                        startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                    }
                                    break;
                                case KeyEvent.KEYCODE_ENTER:
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        alert.dismiss();
                                        finishAffinity();
                                    } else {
                                        alert.dismiss();

                                        GlobalVariables.IsLogout = 1;
                                        startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                    }
                            }
                        }
                        return false;
                    }
                });
                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            alert.dismiss();
                            finishAffinity();
                        } else {
                            alert.dismiss();

                            GlobalVariables.IsLogout = 1;
                            startActivity(new Intent(VideoCategories.this,TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    }
                });
                // The no button only dismisses, whether by key or by click.
                no_btn.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    alert.dismiss();
                                    break;
                                case KeyEvent.KEYCODE_ENTER:
                                    alert.dismiss();
                            }
                        }
                        return false;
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

        // Center and Enter open the settings screen. CLEAR_TOP finishes any activities above an
        // existing settings instance rather than stacking a new one, and NEW_TASK lets the launch
        // start a task when needed.
        settings_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            Intent intent = new Intent(VideoCategories.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            Intent myintent = new Intent(VideoCategories.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myintent);
                            return true;
                    }
                }
                return false;
            }
        });

        // The click path starts settings with the same flags as the key path.
        settings_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoCategories.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Each side layout shows a highlighted icon while it has focus and the plain icon
        // otherwise. The icon belongs to the button inside the layout, not to the layout that
        // receives focus.
        logout_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    logout_Btn.setBackgroundResource(R.mipmap.logoutbtn_focus);
                } else {
                    logout_Btn.setBackgroundResource(R.mipmap.logoutbtn);
                }
            }
        });

        vod_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    vod_Btn.setBackgroundResource(R.mipmap.mkvideo_focus);
                } else {
                    vod_Btn.setBackgroundResource(R.mipmap.mkvideo);
                }
            }
        });
        settings_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setting_Btn.setBackgroundResource(R.mipmap.mksetting_focus);
                } else {
                    setting_Btn.setBackgroundResource(R.mipmap.mksetting);
                }
            }
        });
        tv_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tv_Btn.setBackgroundResource(R.mipmap.mkchannel_focus);
                } else {
                    tv_Btn.setBackgroundResource(R.mipmap.mkchannel);
                }
            }
        });
        // Center and Enter open live TV. The four static selection flags are set first, channel to
        // 1 and the movie flag and both lock flags to 0, so they already hold these values when
        // the live TV screen starts.
        tv_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            Intent liveIntent = new Intent(VideoCategories.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            GlobalVariables.Channel_Selected = 1;
                            GlobalVariables.Movie_Selected = 0;
                            GlobalVariables.Lock_Selected = 0;
                            GlobalVariables.MLock_Selected = 0;
                            startActivity(liveIntent);
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            Intent liveIntent1 = new Intent(VideoCategories.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            GlobalVariables.Channel_Selected = 1;
                            GlobalVariables.Movie_Selected = 0;
                            GlobalVariables.Lock_Selected = 0;
                            GlobalVariables.MLock_Selected = 0;
                            startActivity(liveIntent1);
                            return true;
                    }
                }
                return false;
            }
        });
        // The click path sets the same four flags before starting live TV.
        tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent liveIntent1 = new Intent(VideoCategories.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Movie_Selected = 0;
                GlobalVariables.Lock_Selected = 0;
                GlobalVariables.MLock_Selected = 0;
                startActivity(liveIntent1);
            }
        });

        // Center or Enter on a cell opens the video list for that category. The selected item's
        // text is split on '/', with the first part taken as the parent id and the second as the
        // category id. For example, "12/345" gives parentid "12" and categoryid "345". This
        // expects myadapter to be set, a cell to be selected and the text to contain at least one
        // '/'.
        rView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // startTracking lets the key dispatcher follow this press as a possible long
                // press.
                event.startTracking();
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    event.startTracking();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        String[] arr = myadapter.getItem(rView.getSelectedItemPosition()).toString().split("/");
                        String parentid = arr[0];
                        String categoryid = arr[1];
                        // Only API 22 and above put CLEAR_TOP and CLEAR_TASK on the intent; older
                        // versions start the video screen with no flags. Both branches pass the
                        // two ids as string extras named category_id and parent_id.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            Intent myintent = new Intent(VideoCategories.this, VideoOnDemand.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            myintent.putExtra("category_id", categoryid);
                            myintent.putExtra("parent_id", parentid);
                            startActivity(myintent);
                        } else {
                            Intent myintent = new Intent(VideoCategories.this, VideoOnDemand.class);
                            myintent.putExtra("category_id", categoryid);
                            myintent.putExtra("parent_id", parentid);
                            startActivity(myintent);
                        }
                    }else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        String[] arr = myadapter.getItem(rView.getSelectedItemPosition()).toString().split("/");
                        String parentid = arr[0];
                        String categoryid = arr[1];
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            Intent myintent = new Intent(VideoCategories.this, VideoOnDemand.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            myintent.putExtra("category_id", categoryid);
                            myintent.putExtra("parent_id", parentid);
                            startActivity(myintent);
                        } else {
                            Intent myintent = new Intent(VideoCategories.this, VideoOnDemand.class);
                            myintent.putExtra("category_id", categoryid);
                            myintent.putExtra("parent_id", parentid);
                            startActivity(myintent);
                        }
                    }
                }
                // Returning false in every case lets the grid's default key handling, such as
                // moving the selection, run as well.
                return false;
            }
        });

        // Initial focus goes to the video entry, which lights its icon through its focus listener.
        // This happens before the fetch, so the grid has no cells yet.
        vod_layout.requestFocus();


        // The fetch starts last, after every listener is in place; the grid gets its adapter only
        // when the task finishes.
        new Get_Categories().execute();

    }

    /**
     * Back never leaves this screen, because super is not called. It only moves focus to the
     * logout entry, where center or Enter then opens the logout dialog.
     */
    @Override
    public void onBackPressed()
    {
        logout_layout.requestFocus();
    }

    /**
     * AsyncTask runs onPreExecute, then doInBackground on a worker thread, then onPostExecute on
     * the UI thread. So in a single run the fixed entries are in post_list before any server
     * entry, and myadapter is either built or still unset by the time onPostExecute uses it.
     */
    class Get_Categories extends AsyncTask<Void, Void, Void>
    {
        /**
         * Opened in onPreExecute and dismissed in onPostExecute. doInBackground catches its own
         * exceptions and returns null, so onPostExecute still runs after a failed request or
         * parse.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Two fixed entries go first, so they fill the grid's first two cells. POPULAR uses
            // "0000" as both id and parent id, and FAVOURITES uses "0001"; both have lock 0.
            JSON_Category js = new JSON_Category();
            js.setName("POPULAR");
            js.setID("0000");
            js.setParentID("0000");
            js.setLock(0);
            post_list.add(js);
            js = new JSON_Category();
            js.setName("FAVOURITES");
            js.setID("0001");
            js.setParentID("0001");
            js.setLock(0);
            post_list.add(js);
            // An indeterminate dialog with an empty title; the final true means no percentage is
            // shown.
            pd = ProgressDialog.show(VideoCategories.this, "", "Loading Categories...", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The endpoint comes from the stored link by replacing every "panel_api" with
            // "player_api". A link ending in panel_api.php becomes one ending in player_api.php,
            // and a link without that text is used unchanged. A bare '?' is appended, leaving the
            // query string empty.
            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi+"?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection)url.openConnection();
                con.setRequestMethod("GET");
                // doOutput lets the connection carry a request body, so the form fields below
                // travel there rather than in the query string.
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // A form-encoded body of three fields. URLEncoder turns a space into '+' and
                // reserved characters into %XX escapes, so a password containing '&' becomes %26
                // and stays one field.
                String data = URLEncoder.encode("username", "UTF-8")+"="+URLEncoder.encode(GlobalVariables.User_Name, "UTF-8")+"&"+
                        URLEncoder.encode("password", "UTF-8")+"="+URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8")+"&"+
                        URLEncoder.encode("action", "UTF-8")+"="+URLEncoder.encode("get_vod_categories", "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                // The body is flushed and closed before getInputStream is called to read the
                // reply.
                bufferedWriter.close();
                OS.close();
                InputStream IS = con.getInputStream();
                // The body is written as UTF-8 and the reply is read as UTF-8, so a category
                // name holding a two-byte UTF-8 character arrives here as that one char.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS,"UTF-8"));
                // Lines are joined without their line breaks. JSON only allows line breaks as
                // whitespace between tokens, so the parse result is the same.
                String response = "";
                String newline = "";
                while ((newline = bufferedReader.readLine()) != null)
                {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();
                try {
                    // The reply must be a top-level JSON array of objects, each with
                    // category_name, category_id and parent_id. A reply that is not an array, or
                    // any object missing one of those keys, throws and returns before the adapter
                    // is built. Entries parsed before the failure stay in post_list.
                    JSONArray jsonarray = new JSONArray(response);
                    JSON_Category category;
                    for (int i = 0; i < jsonarray.length(); i++) {
                        // Server entries get a name, an id and a parent id only; unlike the two
                        // fixed entries, no lock value is set here.
                        category = new JSON_Category();
                        final JSONObject jsonObject = jsonarray.getJSONObject(i);
                        String cat_name = jsonObject.getString("category_name");
                        String cat_id = jsonObject.getString("category_id");
                        String parent_id = jsonObject.getString("parent_id");
                        category.setName(cat_name);
                        category.setID(cat_id);
                        category.setParentID(parent_id);
                        post_list.add(category);
                    }
                    // The adapter is built here on the worker thread but attached to the grid only
                    // in onPostExecute on the UI thread.
                    myadapter = new VidCat_Adapter(post_list, VideoCategories.this);
                }catch (JSONException e) {
                    // Both catches end the task without building an adapter; onPostExecute still
                    // runs and closes the dialog.
                    return null;
                } catch (Exception e) {
                    return null;
                }
            }
            catch (MalformedURLException e) {
            }
            catch (IOException e) {
            }
            // Reached after success and also after a URL or I/O error, such as a failed connection
            // or an error status that makes getInputStream throw. In the error cases myadapter is
            // left as it was.
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // The dialog is closed first. The grid then receives myadapter, which is null if the
            // fetch or the parse failed, and takes focus away from the video entry.
            pd.dismiss();
            rView.setAdapter(myadapter);
            rView.requestFocus();
        }
    }


}
