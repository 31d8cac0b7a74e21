/*
 * Shows the live TV screen of an IPTV client: a category list on the left and a grid of channels
 * for the chosen category, with search, favourites, per-category PIN locks and launching of the
 * chosen player. Each time the screen resumes, LiveStreamCategory rebuilds post_list from three
 * built-in entries plus the server's categories, binds it to the list and loads the first entry's
 * channels. Choosing a category sends it by id to Get_Popular, Get_Fifa, Get_Channels or the
 * stored favourites. Every loader fills the shared GlobalVariables.channel_list and rebinds the
 * grid to it, and the grid's key handler reads from that same list.
 */
package uth.iptv.slider.androidapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.TextView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTV extends AppCompatActivity {

    /**
     * Category rows shown in listView1. LiveStreamCategory rebuilds this list, and key handlers
     * index it by the list's selected position, so it must stay in step with myadapter.
     */
    List<JSON_Category> post_list = new ArrayList<JSON_Category>();
    /**
     * Only reset by the popular and FIFA loaders; channel data itself lives in
     * GlobalVariables.channel_list.
     */
    List<Channels> mylist = new ArrayList<Channels>();
    ListView listView1;
    /**
     * Id of the category last chosen here. Get_Channels copies GlobalVariables.CNAME into it and
     * keeps only streams whose category_id matches it.
     */
    public String cname = "";
    public String JSONSTRING = "";
    /**
     * Adapter over post_list. Its getItem(position).toString() is what the handlers compare with
     * category ids such as the built-in "0000", "0001" and "0002".
     */
    MyListAdapter myadapter;
    ImageView img;
    Bitmap bitmap;
    public ProgressDialog initialpd;
    public JSONObject jsonobject;
    TextView textview2, textview3, textview5, textview6, fav_text, tv_text;
    EditText searchtext;
    ProgressBar progress;
    Button tv_Btn, searchbtn, vod_Btn, setting_Btn, logout_Btn;
    LinearLayout tv_layout, vod_layout, settings_layout, parent_layout, logout_layout;

    /**
     * Stores the categories the user has locked; checkLockedItem scans its list by category id.
     */
    LockedPreference lockedPreference;

    private GridLayoutManager lLayout;
    /**
     * Rebuilt after every load so the grid always shows the current GlobalVariables.channel_list.
     */
    TVGridViewAdapter rcAdapter;
    /**
     * Channel grid. Its selected position indexes GlobalVariables.channel_list when a channel is
     * played or added to favourites.
     */
    GridView rView;
    Intent intent;
    /**
     * Stores the favourite channels. The favourites branch replaces it with a new instance before
     * reading, and checkFavoriteItem reads through whichever instance is current.
     */
    SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livetv);

        lockedPreference = new LockedPreference();
        sharedPreference = new SharedPreference();

        // Marks live channels as the active mode. The PIN dialogs and the grid's play keys only
        // act while Channel_Selected is 1, and onResume sets it again on every return.
        GlobalVariables.Channel_Selected = 1;
        GlobalVariables.Movie_Selected = 0;
        GlobalVariables.Player_Selected = 0;
        GlobalVariables.MPlayer_Selected = 0;
        GlobalVariables.Fav_Selected = 0;

        // One font asset is loaded once and applied to all six labels below.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "lato_heavy.ttf");

        // Keeps a category chosen on an earlier visit, but only when the shared value is
        // non-empty.
        if (!GlobalVariables.CNAME.matches("")) {
            cname = GlobalVariables.CNAME;
        }
        // Preferences file named after the package. It holds the "password" PIN and the "player"
        // choice that the grid reads later.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences((getApplicationContext().getPackageName()), Context.MODE_PRIVATE);
        String pin = sharedPref.getString("password", "");
        // Seeds a fixed default PIN when none is stored. Because of this, the later "stored PIN is
        // empty" branches normally do not run.
        if (pin.matches("")) {
            sharedPref.edit().putString("password", "3611").apply();
        }
        // Empties the shared channel list left by a previous screen, so the grid does not show
        // stale channels before a load finishes.
        if (GlobalVariables.channel_list != null) {
            GlobalVariables.channel_list.clear();
        }
        searchtext = (EditText) findViewById(R.id.searchbar);
        fav_text = (TextView) findViewById(R.id.fav_text);
        textview5 = (TextView) findViewById(R.id.textView5);
        textview2 = (TextView) findViewById(R.id.textView2);
        textview3 = (TextView) findViewById(R.id.textView3);
        textview6 = (TextView) findViewById(R.id.textView6);
        tv_text = (TextView) findViewById(R.id.live_text);

        searchtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fav_text.setTypeface(custom_font);
        textview5.setTypeface(custom_font);
        textview2.setTypeface(custom_font);
        textview3.setTypeface(custom_font);
        textview6.setTypeface(custom_font);
        tv_text.setTypeface(custom_font);

        searchbtn = (Button) findViewById(R.id.searchbar_Btn);
        tv_Btn = (Button) findViewById(R.id.tv_Btn);
        vod_Btn = (Button) findViewById(R.id.vod_Btn);
        logout_Btn = (Button) findViewById(R.id.logout_Btn);
        setting_Btn = (Button) findViewById(R.id.settings_Btn);

        // Swaps the search button's image between on and off states. On a remote-driven screen
        // this image is the only cue that the button has focus.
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
        // Remote keys on the search button. DPAD_CENTER and ENTER both start a full search and
        // consume the key; any other key returns false so normal focus movement still works.
        searchbtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // An empty query starts no request. Get_All_Channels reads the text
                            // when it is constructed, so what the box holds at this moment is what
                            // gets searched.
                            if (!searchtext.getText().toString().matches("")) {
                                new Get_All_Channels().execute();
                            }
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            if (!searchtext.getText().toString().matches("")) {
                                new Get_All_Channels().execute();
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        // Touch or click route to the same search as the remote keys.
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchtext.getText().toString().matches("")) {
                    new Get_All_Channels().execute();
                }
            }
        });

        tv_layout = (LinearLayout) findViewById(R.id.tv_layout);
        vod_layout = (LinearLayout) findViewById(R.id.vod_layout);
        settings_layout = (LinearLayout) findViewById(R.id.settings_layout);
        parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
        logout_layout = (LinearLayout) findViewById(R.id.logout_layout);

        // Each of these four layouts changes the image of the button inside it. Focus sits on the
        // layout, not on the button.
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
        // Opens settings from the remote. DPAD_CENTER and ENTER run the same code, and both return
        // true so the key does not also reach the layout's click handling.
        settings_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // From API 22 the intent carries the clear-top and clear-task flags;
                            // older releases start settings with a plain intent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                startActivity(new Intent(LiveTV.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                Intent intent = new Intent(LiveTV.this, TVSettings.class);
                                startActivity(intent);
                            }
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                startActivity(new Intent(LiveTV.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                Intent intent = new Intent(LiveTV.this, TVSettings.class);
                                startActivity(intent);
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        settings_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    startActivity(new Intent(LiveTV.this, TVSettings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    Intent intent = new Intent(LiveTV.this, TVSettings.class);
                    startActivity(intent);
                }
            }
        });
        // Moves to video on demand. From API 22 this screen finishes first, so it leaves the back
        // stack; on older releases it stays below the new screen.
        vod_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    finish();
                    startActivity(new Intent(LiveTV.this, VideoOnDemand.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    startActivity(new Intent(LiveTV.this, VideoOnDemand.class));
                }
            }
        });
        vod_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                finish();
                                startActivity(new Intent(LiveTV.this, VideoOnDemand.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                startActivity(new Intent(LiveTV.this, VideoOnDemand.class));
                            }
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                finish();
                                startActivity(new Intent(LiveTV.this, VideoOnDemand.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                startActivity(new Intent(LiveTV.this, VideoOnDemand.class));
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        // Opens the logout confirm dialog from the remote. The DPAD_CENTER and ENTER cases each
        // build their own copy of the dialog and its listeners, so a change to one must be made to
        // the other.
        logout_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            // The dialog layout is inflated with no parent, then handed to the
                            // dialog builder as its content view.
                            final View infoView = inflater.inflate(R.layout.logout_layout, null);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveTV.this);
                            alertDialog.setView(infoView);
                            final AlertDialog alert = alertDialog.create();
                            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    alert.dismiss();
                                }
                            });

                            final Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                            final Button no_btn = (Button) infoView.findViewById(R.id.no_btn);

                            // Focuses Yes when the dialog is built, so one remote press confirms
                            // logout.
                            yes_btn.requestFocus();
                            yes_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        yes_btn.setBackgroundResource(R.drawable.focusbutton);
                                    } else {
                                        yes_btn.setBackgroundResource(R.drawable.image_bg);
                                    }
                                }
                            });
                            no_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        no_btn.setBackgroundResource(R.drawable.focusbutton);
                                    } else {
                                        no_btn.setBackgroundResource(R.drawable.image_bg);
                                    }
                                }
                            });
                            yes_btn.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                                // Confirming on API 22 and later closes every
                                                // activity in this task's affinity after dismissing
                                                // the dialog.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                    alert.dismiss();
                                                    finishAffinity();
                                                } else {
                                                    // Older releases instead set the shared logout flag,
                                                    // start the login screen with clear flags, send the
                                                    // task to the back and end the process. No code
                                                    // after System.exit runs.
                                                    alert.dismiss();
                                                    GlobalVariables.IsLogout = 1;
                                                    startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    moveTaskToBack(true);
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                    System.exit(1);
                                                    break;
                                                }
                                                break;
                                            case KeyEvent.KEYCODE_ENTER:
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                    alert.dismiss();
                                                    finishAffinity();
                                                } else {
                                                    alert.dismiss();
                                                    GlobalVariables.IsLogout = 1;
                                                    startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    moveTaskToBack(true);
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                    System.exit(1);
                                                    break;
                                                }
                                                break;
                                        }
                                    }
                                    return false;
                                }
                            });
                            yes_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        alert.dismiss();
                                        finishAffinity();
                                    } else {
                                        alert.dismiss();
                                        GlobalVariables.IsLogout = 1;
                                        startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                    }
                                }
                            });
                            // No, by key or by click, only dismisses the dialog and leaves the
                            // screen as it was.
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
                                                break;
                                        }
                                    }
                                    return false;
                                }
                            });
                            no_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                }
                            });
                            // The dialog is shown only after all its listeners are set; returning
                            // true keeps the key from also reaching the layout.
                            alert.show();
                            return true;
                        // Same dialog as the DPAD_CENTER case, with its own copies of the dialog,
                        // buttons and listeners.
                        case KeyEvent.KEYCODE_ENTER:
                            LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            final View infoView1 = inflater1.inflate(R.layout.logout_layout, null);
                            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(LiveTV.this);
                            alertDialog1.setView(infoView1);
                            final AlertDialog alert1 = alertDialog1.create();
                            alert1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    alert1.dismiss();
                                }
                            });

                            final Button yes_btn1 = (Button) infoView1.findViewById(R.id.yes_btn);
                            final Button no_btn1 = (Button) infoView1.findViewById(R.id.no_btn);

                            yes_btn1.requestFocus();
                            yes_btn1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        yes_btn1.setBackgroundResource(R.drawable.focusbutton);
                                    } else {
                                        yes_btn1.setBackgroundResource(R.drawable.image_bg);
                                    }
                                }
                            });
                            no_btn1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        no_btn1.setBackgroundResource(R.drawable.focusbutton);
                                    } else {
                                        no_btn1.setBackgroundResource(R.drawable.image_bg);
                                    }
                                }
                            });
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
                                                    startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    moveTaskToBack(true);
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                    System.exit(1);
                                                    break;
                                                }
                                                break;
                                            case KeyEvent.KEYCODE_ENTER:
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                    alert1.dismiss();
                                                    finishAffinity();
                                                } else {
                                                    alert1.dismiss();
                                                    GlobalVariables.IsLogout = 1;
                                                    startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                    moveTaskToBack(true);
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                    System.exit(1);
                                                    break;
                                                }
                                                break;
                                        }
                                    }
                                    return false;
                                }
                            });
                            yes_btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        alert1.dismiss();
                                        finishAffinity();
                                    } else {
                                        alert1.dismiss();
                                        GlobalVariables.IsLogout = 1;
                                        startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                    }
                                }
                            });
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
                                                break;
                                        }
                                    }
                                    return false;
                                }
                            });
                            no_btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
        // Touch path to the same logout dialog. It first moves focus to the logout layout so its
        // focused image matches what was tapped.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout_layout.requestFocus();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View infoView = inflater.inflate(R.layout.logout_layout, null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveTV.this);
                alertDialog.setView(infoView);
                final AlertDialog alert = alertDialog.create();
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        alert.dismiss();
                    }
                });

                final Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                final Button no_btn = (Button) infoView.findViewById(R.id.no_btn);

                yes_btn.requestFocus();
                yes_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            yes_btn.setBackgroundResource(R.drawable.focusbutton);
                        } else {
                            yes_btn.setBackgroundResource(R.drawable.image_bg);
                        }
                    }
                });
                no_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            no_btn.setBackgroundResource(R.drawable.focusbutton);
                        } else {
                            no_btn.setBackgroundResource(R.drawable.image_bg);
                        }
                    }
                });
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
                                        startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                        break;
                                    }
                                    break;
                                case KeyEvent.KEYCODE_ENTER:
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        alert.dismiss();
                                        finishAffinity();
                                    } else {
                                        alert.dismiss();
                                        GlobalVariables.IsLogout = 1;
                                        startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                        break;
                                    }
                                    break;
                            }
                        }
                        return false;
                    }
                });
                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            alert.dismiss();
                            finishAffinity();
                        } else {
                            alert.dismiss();
                            GlobalVariables.IsLogout = 1;
                            startActivity(new Intent(LiveTV.this, TV_Login.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    }
                });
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
                                    break;
                            }
                        }
                        return false;
                    }
                });
                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                alert.show();
            }
        });

        // Hidden until a loader's onPreExecute shows it; each onPostExecute hides it again.
        progress = (ProgressBar) findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        // Focus starts on the category list so remote keys reach the handler below. The tv_layout
        // request at the end of onCreate then moves focus away.
        listView1 = (ListView) findViewById(R.id.listView1);
        listView1.requestFocus();
        listView1.hasFocus();

        lLayout = new GridLayoutManager(LiveTV.this, 5);
        rView = (GridView) findViewById(R.id.recycler_view);

        // All category actions from the remote: key 2 toggles a lock, and DPAD_CENTER or ENTER
        // loads the selected category. Each path returns false, so the list still does its own key
        // handling.
        listView1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Lock toggle. Every lookup uses listView1.getSelectedItemPosition()
                        // against post_list, so it acts on whatever row the list has selected.
                        case KeyEvent.KEYCODE_2:
                            // The built-in POPULAR and FAVOURITES entries cannot be locked. FIFA
                            // is not in this test, so it can be locked.
                            if (!post_list.get(listView1.getSelectedItemPosition()).getName().matches("POPULAR") && !post_list.get(listView1.getSelectedItemPosition()).getName().matches("FAVOURITES")) {
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences((getApplicationContext().getPackageName()), Context.MODE_PRIVATE);
                                String pin = sharedPreferences.getString("password", "");
                                cname = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                // With no stored PIN the lock is toggled at once. The activity
                                // then starts a fresh copy of itself, whose onResume reloads the
                                // categories with the new lock flags.
                                if (pin.matches("")) {
                                    boolean condition = checkLockedItem(cname);
                                    if (condition == false) {
                                        lockedPreference.addLocked(LiveTV.this, post_list.get(listView1.getSelectedItemPosition()));
                                        Toast.makeText(LiveTV.this, "Category Locked", Toast.LENGTH_LONG).show();
                                    } else {
                                        lockedPreference.removeLocked(LiveTV.this, post_list.get(listView1.getSelectedItemPosition()));
                                        Toast.makeText(LiveTV.this, "Category Unlocked", Toast.LENGTH_LONG).show();
                                    }
                                    Toast.makeText(LiveTV.this, "Please Set Password from Settings for better use", Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(LiveTV.this, LiveTV.class));
                                } else {
                                    // The PIN dialog opens after a delay of 1500 ms instead of at
                                    // once.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                            final View infoView = inflater.inflate(R.layout.password_layout, null);
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveTV.this);
                                            alertDialog.setView(infoView);
                                            final AlertDialog alert = alertDialog.create();
                                            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialogInterface) {
                                                    alert.dismiss();
                                                }
                                            });

                                            Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                                            Button no_btn = (Button) infoView.findViewById(R.id.no_btn);
                                            // The PIN field of the password layout; its text is
                                            // compared as a string with the stored PIN.
                                            final EditText Pincode_txt = (EditText) infoView.findViewById(R.id.Password_txt);

                                            yes_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // An empty entry keeps the dialog open with a hint.
                                                    // Any other entry, right or wrong, reaches the
                                                    // dismiss below.
                                                    String password = Pincode_txt.getText().toString();
                                                    if (!password.matches("")) {
                                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences((getApplicationContext().getPackageName()), Context.MODE_PRIVATE);
                                                        String pass_word = sharedPreferences.getString("password", "");
                                                        // With no stored PIN, only the fixed default is
                                                        // accepted, and accepting it writes that default
                                                        // back as the stored PIN.
                                                        if (pass_word.matches("")) {
                                                            if (password.matches("3611")) {
                                                                // The shared selection takes the row's category id
                                                                // from post_list, and that id is what the lock store
                                                                // is checked against.
                                                                GlobalVariables.CNAME = post_list.get(listView1.getSelectedItemPosition()).getID();
                                                                boolean condition = checkLockedItem(GlobalVariables.CNAME);
                                                                // Toggles the lock: an unlocked category is added to
                                                                // the lock store, and a locked one is removed.
                                                                if (condition == false) {
                                                                    lockedPreference.addLocked(LiveTV.this, post_list.get(listView1.getSelectedItemPosition()));
                                                                    Toast.makeText(LiveTV.this, "Category " + post_list.get(listView1.getSelectedItemPosition()).getName() + " has been Locked", Toast.LENGTH_SHORT).show();
                                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                                        // Starts a new instance of this screen so its
                                                                        // onResume rebuilds the category list with the
                                                                        // changed lock marker.
                                                                        Intent myintent = new Intent(LiveTV.this, LiveTV.class);
                                                                        startActivity(myintent);
                                                                    }
                                                                } else {
                                                                    lockedPreference.removeLocked(LiveTV.this, post_list.get(listView1.getSelectedItemPosition()));
                                                                    Toast.makeText(LiveTV.this, "Category " + post_list.get(listView1.getSelectedItemPosition()).getName() + " has been UnLocked", Toast.LENGTH_SHORT).show();
                                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                                        Intent myintent = new Intent(LiveTV.this, LiveTV.class);
                                                                        startActivity(myintent);
                                                                    }
                                                                }
                                                                sharedPreferences.edit().putString("password", "3611").apply();
                                                            } else {
                                                                Toast.makeText(LiveTV.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            // The entry is used as a regular expression against
                                                            // the stored PIN. For plain digit PINs this is an
                                                            // exact whole-string match.
                                                            if (password.matches(pass_word)) {
                                                                GlobalVariables.CNAME = post_list.get(listView1.getSelectedItemPosition()).getID();
                                                                boolean condition = checkLockedItem(GlobalVariables.CNAME);
                                                                if (condition == false) {
                                                                    lockedPreference.addLocked(LiveTV.this, post_list.get(listView1.getSelectedItemPosition()));
                                                                    Toast.makeText(LiveTV.this, "Category " + post_list.get(listView1.getSelectedItemPosition()).getName() + " has been Locked", Toast.LENGTH_SHORT).show();
                                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                                        Intent myintent = new Intent(LiveTV.this, LiveTV.class);
                                                                        startActivity(myintent);
                                                                    }
                                                                } else {
                                                                    lockedPreference.removeLocked(LiveTV.this, post_list.get(listView1.getSelectedItemPosition()));
                                                                    Toast.makeText(LiveTV.this, "Category " + post_list.get(listView1.getSelectedItemPosition()).getName() + " has been UnLocked", Toast.LENGTH_SHORT).show();
                                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                                        Intent myintent = new Intent(LiveTV.this, LiveTV.class);
                                                                        startActivity(myintent);
                                                                    }
                                                                }
                                                            } else {
                                                                Toast.makeText(LiveTV.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                        // Runs after any non-empty entry, so a wrong PIN
                                                        // closes the dialog after its toast.
                                                        alert.dismiss();
                                                    } else {
                                                        Toast.makeText(LiveTV.this, "Enter Password First", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                            no_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alert.dismiss();
                                                }
                                            });
                                            alert.show();
                                        }
                                    }, 1500);
                                }
                            } else {
                                // Shown for POPULAR and FAVOURITES, the rows the guard above
                                // excludes.
                                Toast.makeText(LiveTV.this, "You Cannot Lock this Category", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Opens the selected category. Rows that LiveStreamCategory marked with
                        // lock 1 ask for the PIN first; the rest load straight away.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // Lock 1 is set only for categories that were in the lock store when
                            // the list was built.
                            if (post_list.get(listView1.getSelectedItemPosition()).getLock() == 1) {
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View infoView = inflater.inflate(R.layout.password_layout, null);

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                                alertDialog.setView(infoView);
                                final AlertDialog alert = alertDialog.create();
                                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        alert.dismiss();
                                    }
                                });

                                Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                                Button no_btn = (Button) infoView.findViewById(R.id.no_btn);
                                final EditText Pincode_txt = (EditText) infoView.findViewById(R.id.Password_txt);

                                yes_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String password = Pincode_txt.getText().toString();
                                        if (!password.matches("")) {
                                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences((getApplicationContext().getPackageName()), Context.MODE_PRIVATE);
                                            String pass_word = sharedPreferences.getString("password", "");
                                            if (pass_word.matches("")) {
                                                if (password.matches("3611")) {
                                                    // After a correct PIN the row's id becomes the
                                                    // shared selection and Get_Channels loads it.
                                                    // Built-in ids are never locked, so this path only
                                                    // reaches server categories.
                                                    GlobalVariables.CNAME = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                        new Get_Channels().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(LiveTV.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (password.matches(pass_word)) {
                                                    GlobalVariables.CNAME = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                        new Get_Channels().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(LiveTV.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            // Closes the dialog after any non-empty entry; a wrong
                                            // PIN shows its toast first.
                                            alert.dismiss();
                                        } else {
                                            Toast.makeText(LiveTV.this, "Enter Password First", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                no_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                    }
                                });
                                alert.show();
                            } else {
                                // Unlocked row: re-selecting the category that is already current
                                // does nothing. For example, after startup CNAME is FIFA's "0002",
                                // so pressing on FIFA does not fetch it again.
                                cname = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                if (!cname.matches(GlobalVariables.CNAME)) {
                                    GlobalVariables.CNAME = cname;
                                    // Checked again against the lock store, because a lock added
                                    // since the list was built is not yet in the row's lock flag.
                                    boolean isLocked = checkLockedItem(cname);
                                    if (isLocked == false) {
                                        // Built-in ids are dispatched to their own loaders: "0000"
                                        // is POPULAR, "0002" is FIFA and "0001" is FAVOURITES; all
                                        // other ids go to Get_Channels.
                                        if (cname.matches("0000")) {
                                            new Get_Popular().execute();
                                        } else if (cname.matches("0002")) {
                                            new Get_Fifa().execute();
                                        } else if (cname.matches("0001")) {
                                            try {
                                                sharedPreference = new SharedPreference();
                                                GlobalVariables.channel_list = sharedPreference.getFavorites(LiveTV.this);
                                                // With no stored favourites the grid is bound to an
                                                // empty list and a toast tells the user.
                                                if (GlobalVariables.channel_list == null) {
                                                    Toast.makeText(LiveTV.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                                    GlobalVariables.channel_list = new ArrayList<Channels>();
                                                    rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                                                    rView.setAdapter(rcAdapter);
                                                    rView.requestFocus();
                                                } else {
                                                    // An empty stored list is swapped for a new empty
                                                    // list. The block after it still runs, so the grid
                                                    // is bound again and made visible.
                                                    if (GlobalVariables.channel_list.size() == 0) {
                                                        Toast.makeText(LiveTV.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                                        GlobalVariables.channel_list = new ArrayList<Channels>();
                                                        rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                                                        rView.setAdapter(rcAdapter);
                                                        rView.requestFocus();
                                                    }
                                                    // Shows the favourites in the grid and moves focus
                                                    // to it so the remote can pick a channel.
                                                    if (GlobalVariables.channel_list != null) {
                                                        rView.setVisibility(View.VISIBLE);
                                                        rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                                                        rView.setAdapter(rcAdapter);
                                                        rView.requestFocus();
                                                    }
                                                }
                                            } catch (Exception e) {

                                            }
                                        } else {
                                            // Any server category loads through the
                                            // category-filtered request.
                                            new Get_Channels().execute();
                                        }
                                    } else {
                                        // Shown when the id is in the lock store but the row was
                                        // not flagged, such as a lock added after the list was
                                        // built.
                                        Toast.makeText(LiveTV.this, "Category Locked", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            break;
                        // ENTER repeats the DPAD_CENTER logic above; a change to one case must
                        // also be made to the other.
                        case KeyEvent.KEYCODE_ENTER:
                            if (post_list.get(listView1.getSelectedItemPosition()).getLock() == 1) {
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View infoView = inflater.inflate(R.layout.password_layout, null);

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                                alertDialog.setView(infoView);
                                final AlertDialog alert = alertDialog.create();
                                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        alert.dismiss();
                                    }
                                });

                                Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                                Button no_btn = (Button) infoView.findViewById(R.id.no_btn);
                                final EditText Pincode_txt = (EditText) infoView.findViewById(R.id.Password_txt);

                                yes_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String password = Pincode_txt.getText().toString();
                                        if (!password.matches("")) {
                                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences((getApplicationContext().getPackageName()), Context.MODE_PRIVATE);
                                            String pass_word = sharedPreferences.getString("password", "");
                                            if (pass_word.matches("")) {
                                                if (password.matches("3611")) {
                                                    GlobalVariables.CNAME = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                        new Get_Channels().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(LiveTV.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (password.matches(pass_word)) {
                                                    GlobalVariables.CNAME = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                        new Get_Channels().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(LiveTV.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            alert.dismiss();
                                        } else {
                                            Toast.makeText(LiveTV.this, "Enter Password First", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                no_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                    }
                                });
                                alert.show();
                            } else {
                                cname = myadapter.getItem(listView1.getSelectedItemPosition()).toString();
                                if (!cname.matches(GlobalVariables.CNAME)) {
                                    GlobalVariables.CNAME = cname;
                                    boolean isLocked = checkLockedItem(cname);
                                    if (isLocked == false) {
                                        if (cname.matches("0000")) {
                                            new Get_Popular().execute();
                                        } else if (cname.matches("0002")) {
                                            new Get_Fifa().execute();
                                        } else if (cname.matches("0001")) {
                                            try {
                                                sharedPreference = new SharedPreference();
                                                GlobalVariables.channel_list = sharedPreference.getFavorites(LiveTV.this);
                                                if (GlobalVariables.channel_list == null) {
                                                    Toast.makeText(LiveTV.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                                    GlobalVariables.channel_list = new ArrayList<Channels>();
                                                    rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                                                    rView.setAdapter(rcAdapter);
                                                    rView.requestFocus();
                                                } else {
                                                    if (GlobalVariables.channel_list.size() == 0) {
                                                        Toast.makeText(LiveTV.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                                        GlobalVariables.channel_list = new ArrayList<Channels>();
                                                        rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                                                        rView.setAdapter(rcAdapter);
                                                        rView.requestFocus();
                                                    }
                                                    if (GlobalVariables.channel_list != null) {
                                                        rView.setVisibility(View.VISIBLE);
                                                        rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                                                        rView.setAdapter(rcAdapter);
                                                        rView.requestFocus();
                                                    }
                                                }
                                            } catch (Exception e) {

                                            }
                                        } else {
                                            new Get_Channels().execute();
                                        }
                                    } else {
                                        Toast.makeText(LiveTV.this, "Category Locked", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            break;
                    }
                }
                return false;
            }
        });
        // Grid keys: 1 toggles the selected channel as a favourite, and DPAD_CENTER or ENTER plays
        // it with the player stored under "player".
        rView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Starts tracking on each event so the key can be seen as a long press later. It
                // does not change what this handler does.
                event.startTracking();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    event.startTracking();
                    // Key 1 is the only path here that returns true; the play keys fall through to
                    // return false.
                    if (keyCode == KeyEvent.KEYCODE_1) {
                        try {
                            // The selected grid position indexes the shared channel list. An
                            // out-of-range position lands in the catch below.
                            boolean condition = checkFavoriteItem(GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID());
                            if (condition == false) {
                                GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID();
                                // The whole channel object is stored, but removal and the check
                                // above both go by the channel id.
                                sharedPreference.addFavorite(LiveTV.this, GlobalVariables.channel_list.get(rView.getSelectedItemPosition()));
                                Toast.makeText(LiveTV.this, "Item Added to Favourites", Toast.LENGTH_SHORT).show();
                            } else {
                                sharedPreference.removeFavorite(LiveTV.this, GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID());
                                Toast.makeText(LiveTV.this, "Item Removed to Favourites", Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        } catch (IndexOutOfBoundsException exception) {
                            rView.requestFocus();
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // Play only acts while live channels are the active mode.
                        if (GlobalVariables.Channel_Selected == 1) {
                            // The stored player choice picks the branch below; a missing value
                            // reads as empty and uses the in-app fullscreen player.
                            String theplayer = getApplicationContext().getSharedPreferences((getApplicationContext().getPackageName()), Context.MODE_PRIVATE).getString("player", "");
                            // The default player gets only the grid position, under the key
                            // "Position" with a capital P; it has to find the channel itself.
                            if (theplayer.matches("default")) {
                                intent = new Intent(LiveTV.this, DefaultPlayer.class);
                                intent.putExtra("Position", rView.getSelectedItemPosition());
                                startActivity(intent);
                            } else if (theplayer.matches("vlc") || theplayer.matches("")) {
                                intent = new Intent(LiveTV.this, FullscreenVlcPlayer.class);
                                intent.putExtra("position", rView.getSelectedItemPosition());
                                // Stream address is LINK3 + "/live/" + user + "/" + password + "/"
                                // + stream id + ".ts"; for stream id 123 it ends in "/123.ts".
                                String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/";
                                intent.putExtra("url", videourl + GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID() + ".ts");
                                intent.putExtra("name", GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getName());
                                startActivity(intent);
                            } else if (theplayer.matches("good")) {
                                String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/" + GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID() + ".ts";
                                try {
                                    Intent j = new Intent(Intent.ACTION_VIEW);
                                    j.setPackage("com.hustmobile.goodplayer");
                                    // The stream is sent as an HLS MIME type even though the
                                    // address ends in ".ts".
                                    j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                    startActivity(j);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.hustmobile.goodplayer")));
                                    } catch (android.content.ActivityNotFoundException anfe2) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.hustmobile.goodplayer&hl=en")));
                                    }
                                } catch (android.net.ParseException pe) {
                                    Toast.makeText(LiveTV.this, "Please Install GoodPlayer For Android First", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Toast.makeText(LiveTV.this, "Please Install GoodPlayer For Android First", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/" + GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID() + ".ts";
                                try {
                                    Intent j = new Intent(Intent.ACTION_VIEW);
                                    j.setPackage("com.mxtech.videoplayer.ad");
                                    j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                    startActivity(j);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        Intent j = new Intent(Intent.ACTION_VIEW);
                                        j.setPackage("com.mxtech.videoplayer.pro");
                                        j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                        startActivity(j);
                                    } catch (android.content.ActivityNotFoundException anfe2) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                                        } catch (android.content.ActivityNotFoundException anfe3) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                                        }
                                    }
                                } catch (android.net.ParseException pe) {
                                    Toast.makeText(LiveTV.this, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Toast.makeText(LiveTV.this, "Please Install Mx Player For Android First", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (GlobalVariables.Channel_Selected == 1) {
                            String theplayer = getApplicationContext().getSharedPreferences((getApplicationContext().getPackageName()), Context.MODE_PRIVATE).getString("player", "");
                            if (theplayer.matches("default")) {
                                intent = new Intent(LiveTV.this, DefaultPlayer.class);
                                intent.putExtra("Position", rView.getSelectedItemPosition());
                                startActivity(intent);
                            } else if (theplayer.matches("vlc") || theplayer.matches("")) {
                                intent = new Intent(LiveTV.this, FullscreenVlcPlayer.class);
                                intent.putExtra("position", rView.getSelectedItemPosition());
                                String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/";
                                intent.putExtra("url", videourl + GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID() + ".ts");
                                intent.putExtra("name", GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getName());
                                startActivity(intent);
                            } else if (theplayer.matches("good")) {
                                String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/" + GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID() + ".ts";
                                try {
                                    Intent j = new Intent(Intent.ACTION_VIEW);
                                    j.setPackage("com.hustmobile.goodplayer");
                                    j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                    startActivity(j);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.hustmobile.goodplayer")));
                                    } catch (android.content.ActivityNotFoundException anfe2) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.hustmobile.goodplayer&hl=en")));
                                    }
                                } catch (android.net.ParseException pe) {
                                    Toast.makeText(LiveTV.this, "Please Install GoodPlayer For Android First", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Toast.makeText(LiveTV.this, "Please Install GoodPlayer For Android First", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/" + GlobalVariables.channel_list.get(rView.getSelectedItemPosition()).getID() + ".ts";
                                try {
                                    Intent j = new Intent(Intent.ACTION_VIEW);
                                    j.setPackage("com.mxtech.videoplayer.ad");
                                    j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                    startActivity(j);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        Intent j = new Intent(Intent.ACTION_VIEW);
                                        j.setPackage("com.mxtech.videoplayer.pro");
                                        j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                        startActivity(j);
                                    } catch (android.content.ActivityNotFoundException anfe3) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                                        } catch (android.content.ActivityNotFoundException anfe2) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                                        }
                                    }
                                } catch (android.net.ParseException pe) {
                                    Toast.makeText(LiveTV.this, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Toast.makeText(LiveTV.this, "Please Install Mx Player For Android First", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });

        // Ends setup with focus on the live TV menu item.
        tv_layout.requestFocus();
    }

    /**
     * Linear scan of the stored favourites by channel id. No stored list, or no match, returns
     * false.
     */
    public boolean checkFavoriteItem(String channelId) {
        boolean check = false;
        List<Channels> favorites = sharedPreference.getFavorites(this);
        if (favorites != null) {
            for (Channels channel : favorites) {
                if (channel.getID().equals(channelId)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Same dispatch as the list's key handler, taking the row position as a parameter. Locked rows
     * get only a toast here, with no PIN dialog.
     */
    public void ListClick(final int pos) {
        cname = myadapter.getItem(pos).toString();
        // Re-choosing the current category is a no-op, because CNAME already holds its id.
        if (!cname.matches(GlobalVariables.CNAME)) {
            GlobalVariables.CNAME = cname;
            boolean isLocked = checkLockedItem(cname);
            if (!isLocked) {
                // Favourites load from local storage. Only this path hides the progress bar, since
                // a previous load may have left it visible.
                if (cname.matches("0001")) {
                    try {
                        sharedPreference = new SharedPreference();
                        GlobalVariables.channel_list = sharedPreference.getFavorites(this);
                        if (GlobalVariables.channel_list == null) {
                            Toast.makeText(this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                            GlobalVariables.channel_list = new ArrayList<Channels>();
                        } else {
                            if (GlobalVariables.channel_list.size() == 0) {
                                Toast.makeText(this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                GlobalVariables.channel_list = new ArrayList<Channels>();
                            }
                            // This runs even after the empty case above, so an empty grid is bound
                            // and shown.
                            if (GlobalVariables.channel_list != null) {
                                progress.setVisibility(View.GONE);
                                rView.setVisibility(View.VISIBLE);
                                rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, this);
                                rView.setAdapter(rcAdapter);
                                rView.requestFocus();
                            }
                        }
                    } catch (Exception e) {

                    }
                } else if (cname.matches("0000")) {
                    new Get_Popular().execute();
                } else if (cname.matches("0002")) {
                    new Get_Fifa().execute();
                } else {
                    new Get_Channels().execute();
                }
            } else {
                Toast.makeText(this, "Category Locked", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true while the active network is connected or still connecting. A device with no
     * active network returns false.
     */
    public static boolean internet_notifier(Context c) {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (connected) {
            WifiManager wifiMgr = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (wifiMgr != null) {
                wifiInfo = wifiMgr.getConnectionInfo();
            }
            if (wifiInfo != null) {
                wifiInfo.getSSID();
            }
        }

        return connected;
    }

    /**
     * Linear scan of the lock store by category id. No stored list, or no match, returns false.
     */
    public boolean checkLockedItem(String lockedCategory) {
        boolean check = false;
        List<JSON_Category> categories = lockedPreference.getLocked(this);
        if (categories != null) {
            for (JSON_Category category : categories) {
                if (category.getID().equals(lockedCategory)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Back does not leave the screen; it moves focus to logout, so leaving goes through the
     * confirm dialog.
     */
    @Override
    public void onBackPressed() {
        logout_layout.requestFocus();
    }

    /**
     * Runs on first start and after every return from settings, a player or a restarted copy, so
     * the categories and the first category's channels reload each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GlobalVariables.Channel_Selected = 1;
        new LiveStreamCategory().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Searches every live stream the account can see for names containing the query, leaving out
     * streams in locked categories.
     */
    class Get_All_Channels extends AsyncTask<Void, Void, Void> {
        /**
         * The query is captured and uppercased when the task is constructed on the UI thread, so
         * later edits do not change a search that is running.
         */
        String SearchText = searchtext.getText().toString().toUpperCase();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);
            GlobalVariables.channel_list = new ArrayList<Channels>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The endpoint is LINK1 with "panel_api" replaced by "player_api", plus "?". For
            // example, a base ending in panel_api.php becomes player_api.php?.
            String PlayerAPI = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = PlayerAPI + "?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                // The parameters are written as a URL-encoded form body, not as a query string.
                // Writing the body happens before the response is read.
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") +
                        "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") +
                        "&" + URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_streams", "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();
                // Lines are joined with no separator, which is harmless for JSON.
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
                    // A missing field in any element throws and ends the loop, so streams after
                    // that element are not added.
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels channel = new Channels();
                        String cat_id = jsonObject.getString("category_id");
                        // Streams in locked categories are left out of search results, so a search
                        // cannot reach a locked channel.
                        boolean isLocked = checkLockedItem(cat_id);
                        if (isLocked == false) {
                            String id = jsonObject.getString("stream_id");
                            jsonObject.getString("stream_type");
                            String channel_name = jsonObject.getString("name");
                            String icon = jsonObject.getString("stream_icon");
                            String parentid = jsonObject.getString("category_id");
                            // Names with any of a fixed set of decorative symbols, separators or
                            // the word TURKISH are dropped. The search test is case-insensitive:
                            // "news" becomes "NEWS" and matches "Sky News HD" once uppercased.
                            if (!channel_name.contains("\u2764") && !channel_name.contains("**") && !channel_name.contains("* *") && !channel_name.contains("==") && !channel_name.contains("##") && !channel_name.contains("\u2749") && !channel_name.contains("\u00ab") && !channel_name.contains("\u2742") && !channel_name.contains("\uc6c3") && !channel_name.contains("\u273a") && !channel_name.contains("\u25a3") && !channel_name.contains("\u25a6") && !channel_name.contains("\u2605") && !channel_name.contains("TURKISH") && channel_name.toUpperCase().contains(SearchText)) {
                                channel.setName(channel_name.toUpperCase());
                                channel.setPhoto(icon);
                                channel.setID(id);
                                channel.setParentID(parentid);
                                channel.setLock(0);
                                // The duplicate check relies on Channels.equals.
                                if (!GlobalVariables.channel_list.contains(channel)) {
                                    GlobalVariables.channel_list.add(channel);
                                }
                            }
                        }
                    }
                } catch (final JSONException e) {
                } catch (Exception e) {
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.setVisibility(View.GONE);
            if (GlobalVariables.channel_list.size() == 0) {
                listView1.requestFocus();
            } else {
                rView.setVisibility(View.VISIBLE);
                rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                rView.setAdapter(rcAdapter);
                rView.requestFocus();
            }
        }
    }

    /**
     * Loads the built-in FIFA category from a fixed endpoint. It is also the first load after the
     * category list is built.
     */
    public class Get_Fifa extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
            GlobalVariables.channel_list = new ArrayList<Channels>();
            mylist = new ArrayList<Channels>();
            rView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fixed endpoint, not the account's server, and no credentials are sent.
            String request_url = "http://api.streamhost.example/fifa-channels.php";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                // The response is read directly; no request body is written.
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
                        Channels channel = new Channels();
                        jsonObject.getString("category_id");
                        String channel_name = jsonObject.getString("name");
                        // Same name filter as the other loaders. There is no lock check and no
                        // type here, so these channels keep the default values of those fields.
                        if (!channel_name.contains("\u2764") && !channel_name.contains("**") && !channel_name.contains("* *") && !channel_name.contains("==") && !channel_name.contains("##") && !channel_name.contains("\u2749") && !channel_name.contains("\u00ab") && !channel_name.contains("\u2742") && !channel_name.contains("\uc6c3") && !channel_name.contains("\u273a") && !channel_name.contains("\u25a3") && !channel_name.contains("\u25a6") && !channel_name.contains("\u2605") && !channel_name.contains("TURKISH")) {
                            String id = jsonObject.getString("stream_id");
                            jsonObject.getString("stream_type");
                            String icon = jsonObject.getString("stream_icon");
                            String parentid = jsonObject.getString("category_id");

                            channel.setName(channel_name.toUpperCase());
                            channel.setPhoto(icon);
                            channel.setID(id);
                            channel.setParentID(parentid);
                            // The duplicate check relies on Channels.equals.
                            if (!GlobalVariables.channel_list.contains(channel)) {
                                GlobalVariables.channel_list.add(channel);
                            }
                        }
                    }
                } catch (final JSONException e) {
                } catch (RuntimeException e) {
                } catch (Exception e) {
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.setVisibility(View.GONE);
            if (GlobalVariables.channel_list.size() == 0) {
                listView1.requestFocus();
            } else {
                rView.setVisibility(View.VISIBLE);
                rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                rView.setAdapter(rcAdapter);
                rView.requestFocus();
            }
        }
    }

    /**
     * Loads the built-in POPULAR category from a fixed endpoint, parsed the same way as Get_Fifa.
     */
    public class Get_Popular extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
            GlobalVariables.channel_list = new ArrayList<Channels>();
            mylist = new ArrayList<Channels>();
            rView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Fixed endpoint with no credentials; the response must be a JSON array of stream
            // objects.
            String request_url = "http://api.streamhost.example/popular-channels.php";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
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
                        Channels channel = new Channels();
                        jsonObject.getString("category_id");
                        String channel_name = jsonObject.getString("name");
                        if (!channel_name.contains("\u2764") && !channel_name.contains("**") && !channel_name.contains("* *") && !channel_name.contains("==") && !channel_name.contains("##") && !channel_name.contains("\u2749") && !channel_name.contains("\u00ab") && !channel_name.contains("\u2742") && !channel_name.contains("\uc6c3") && !channel_name.contains("\u273a") && !channel_name.contains("\u25a3") && !channel_name.contains("\u25a6") && !channel_name.contains("\u2605") && !channel_name.contains("TURKISH")) {
                            String id = jsonObject.getString("stream_id");
                            jsonObject.getString("stream_type");
                            String icon = jsonObject.getString("stream_icon");
                            String parentid = jsonObject.getString("category_id");

                            channel.setName(channel_name.toUpperCase());
                            channel.setPhoto(icon);
                            channel.setID(id);
                            channel.setParentID(parentid);
                            if (!GlobalVariables.channel_list.contains(channel)) {
                                GlobalVariables.channel_list.add(channel);
                            }
                        }
                    }
                } catch (final JSONException e) {
                } catch (RuntimeException e) {
                } catch (Exception e) {
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.setVisibility(View.GONE);
            // An empty or failed load leaves the grid hidden and focus on the list.
            if (GlobalVariables.channel_list.size() == 0) {
                listView1.requestFocus();
            } else {
                rView.setVisibility(View.VISIBLE);
                rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                rView.setAdapter(rcAdapter);
                rView.requestFocus();
            }
        }
    }

    /**
     * Loads one server category's live streams for the id in GlobalVariables.CNAME.
     */
    class Get_Channels extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            GlobalVariables.channel_list = new ArrayList<Channels>();
            progress.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);
            // cname follows CNAME so the response filter below uses the same id that is sent in
            // the request.
            if (!GlobalVariables.CNAME.matches("")) {
                cname = GlobalVariables.CNAME;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            String PlayerAPI = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = PlayerAPI + "?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // The category_id parameter asks the server for one category, and the loop below
                // also keeps only streams whose category_id matches cname.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") +
                        "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") +
                        "&" + URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_streams", "UTF-8") +
                        "&" + URLEncoder.encode("category_id", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.CNAME, "UTF-8");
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
                        Channels channel = new Channels();
                        String cat_id = jsonObject.getString("category_id");
                        // cname is used as a regular expression; numeric ids match their exact
                        // string.
                        if (cat_id.matches(cname)) {
                            String channel_name = jsonObject.getString("name");
                            if (!channel_name.contains("\u2764") && !channel_name.contains("**") && !channel_name.contains("* *") && !channel_name.contains("==") && !channel_name.contains("##") && !channel_name.contains("\u2749") && !channel_name.contains("\u00ab") && !channel_name.contains("\u2742") && !channel_name.contains("\uc6c3") && !channel_name.contains("\u273a") && !channel_name.contains("\u25a3") && !channel_name.contains("\u25a6") && !channel_name.contains("\u2605") && !channel_name.contains("TURKISH")) {
                                String id = jsonObject.getString("stream_id");
                                String type = jsonObject.getString("stream_type");
                                String parentid = jsonObject.getString("category_id");
                                String icon = jsonObject.getString("stream_icon");

                                // Only this loader records the stream type, and it marks each
                                // channel unlocked.
                                channel.setType(type);
                                channel.setID(id);
                                channel.setName(channel_name.toUpperCase());
                                channel.setPhoto(icon);
                                channel.setParentID(parentid);
                                channel.setLock(0);
                                if (!GlobalVariables.channel_list.contains(channel)) {
                                    GlobalVariables.channel_list.add(channel);
                                }
                            }
                        }
                    }
                } catch (final JSONException e) {
                } catch (Exception e) {
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.setVisibility(View.GONE);
            // An empty result, from filtering or from a failed request, shows the subscribers-only
            // toast and returns focus to the list.
            if (GlobalVariables.channel_list.size() == 0) {
                listView1.requestFocus();
                Toast.makeText(LiveTV.this, "Sorry! This Category is For Subscribers Only", Toast.LENGTH_LONG).show();
            } else {
                rView.setVisibility(View.VISIBLE);
                rcAdapter = new TVGridViewAdapter(GlobalVariables.channel_list, LiveTV.this);
                rView.setAdapter(rcAdapter);
                rView.requestFocus();
            }
        }
    }

    /**
     * Builds the category list: three built-in entries first, then the server's live categories,
     * with locked ones flagged and some adult-named ones left out.
     */
    class LiveStreamCategory extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A blocking spinner stays up until onPostExecute dismisses it.
            pd = ProgressDialog.show(LiveTV.this, "", "Loading Categories...", true);
            post_list = new ArrayList<JSON_Category>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The list is rebuilt in the background thread; nothing reads it until onPostExecute
            // binds the adapter.
            post_list = new ArrayList<>();
            // Built-in entries come first in the order FIFA "0002", POPULAR "0000", FAVOURITES
            // "0001", so index 0 is FIFA and post_list is never empty, even if the request fails.
            JSON_Category category = new JSON_Category();
            category.setName("FIFA");
            category.setID("0002");
            category.setParentID("0002");
            category.setLock(0);
            post_list.add(category);

            category = new JSON_Category();
            category.setName("POPULAR");
            category.setID("0000");
            category.setParentID("0000");
            category.setLock(0);
            post_list.add(category);

            category = new JSON_Category();
            category.setName("FAVOURITES");
            category.setID("0001");
            category.setParentID("0001");
            category.setLock(0);
            post_list.add(category);
            String PlayerAPI = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = PlayerAPI + "?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Same form-body request as the stream loaders, but with the categories action.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") +
                        "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") +
                        "&" + URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_categories", "UTF-8");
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
                        category = new JSON_Category();
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        String cat_name = jsonObject.getString("category_name");
                        String cat_id = jsonObject.getString("category_id");
                        String parent_id = jsonObject.getString("parent_id");
                        category.setName(cat_name);
                        category.setID(cat_id);
                        category.setParentID(parent_id);
                        // Categories in the lock store are kept but flagged with lock 1, which
                        // makes selection ask for the PIN.
                        boolean isLocked = checkLockedItem(cat_id);
                        if (isLocked == false) {
                            // Unlocked categories whose names contain one of three adult markers
                            // are left out. A locked category with such a name is still listed,
                            // flagged.
                            if (!cat_name.contains("FOR ADULTS") && !cat_name.contains("adults") && !cat_name.contains("Adults")) {
                                category.setLock(0);
                                if (!post_list.contains(category)) {
                                    post_list.add(category);
                                }
                            }
                        } else {
                            // Locked categories skip the name filter.
                            category.setLock(1);
                            if (!post_list.contains(category)) {
                                post_list.add(category);
                            }
                        }
                    }
                } catch (final JSONException e) {
                } catch (Exception e) {
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The spinner is dismissed before binding, so the list appears as soon as the adapter
            // is set.
            pd.dismiss();
            myadapter = new MyListAdapter(post_list, LiveTV.this);
            listView1.setAdapter(myadapter);
            // Marks FIFA, at index 0, as current, so the ListClick and key paths ignore a repeat
            // selection of it until another category is chosen.
            GlobalVariables.CNAME = post_list.get(0).getID();
            listView1.setSelection(0);
            // Loads FIFA only when a network is active; otherwise a toast is shown and the grid
            // stays as it was.
            if (internet_notifier(LiveTV.this)) {
                new Get_Fifa().execute();
            } else {
                Toast.makeText(LiveTV.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
