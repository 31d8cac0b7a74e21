/*
 * Plays a live TV stream fullscreen through LibVLC on a SurfaceView, with a category list
 * (listView2) and a channel list (listView1) laid over the video. Get_Details loads categories
 * from player_api and adds three fixed entries. Picking a category fills
 * GlobalVariables.channel_list through Get_Channels, Get_Popular, Get_Fifa or saved favourites,
 * then rebinds listView1. Picking a channel, or pressing left or right on the video, rebuilds
 * videourl, releases the old player and calls playMovie, which calls createPlayer. LibVLC events
 * reach MyHandler, which resizes the surface or restarts playback until IsBack is set.
 */
package uth.iptv.slider.androidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * Implements IVideoPlayer. createPlayer passes this activity to attachSurface, so LibVLC reports
 * frame sizes to setSurfaceLayout and calls configureSurface and eventHardwareAccelerationError
 * here.
 */
public class FullscreenVlcPlayer extends Activity implements IVideoPlayer {
    private static final String TAG = FullscreenVlcPlayer.class.getSimpleName();
    /**
     * setupControls assigns handlerOverlay and runnableOverlay and posts the runnable, which hides
     * the channel banner and refocuses the surface after three seconds.
     */
    private Handler handlerOverlay, handlerProgress, handlerOverlay2;
    private Runnable runnableOverlay, runnableProgress, runnableOverlay2;


    /**
     * Frame size last reported by setSurfaceLayout or passed to setSize. releasePlayer sets both
     * to zero, and onConfigurationChanged passes them back into setSize.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * setSurfaceLayout stores the visible size and the sample aspect ratio, but setSize scales the
     * surface from the full width and height only.
     */
    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    private int mSarNum;
    private int mSarDen;

    private SurfaceView mSurfaceView;
    private FrameLayout mSurfaceFrame;
    private SurfaceHolder mSurfaceHolder;
    /**
     * createPlayer takes this surface from mSurfaceHolder and gives it to LibVLC through
     * attachSurface.
     */
    private Surface mSurface = null;

    /**
     * MyHandler treats a Message.what of this value as a resize. It passes arg1 as the width and
     * arg2 as the height to setSize.
     */
    private static final int VideoSizeChanged = -1;
    /**
     * onCreate, createPlayer, ChannelLeft and ChannelRight each replace this with a new instance.
     * releasePlayer stops and destroys it but leaves the field pointing at the destroyed object.
     */
    private LibVLC mLibVLC = null;

    /**
     * Static, so every instance shares it. onCreate sets it to 0 and onBackPressed sets it to 1.
     * While it is not 0, MyHandler drops every message, so player events raised during exit cannot
     * restart playback.
     */
    public static int IsBack = 0;
    private String mMediaUrl;

    /**
     * listView1 shows GlobalVariables.channel_list through adapter, and listView2 shows post_list
     * through myadapter.
     */
    private ListView listView1, listView2;
    private ChannelListAdapter adapter;


    // content view
    String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/";
    /**
     * Category rows for listView2, rebuilt by Get_Details. The category key listener reads it at
     * listView2's selected position, so its order must match the list bound to myadapter.
     */
    List<JSON_Category> post_list = new ArrayList<JSON_Category>();
    /**
     * Null until Get_Details finishes, so picking a category only works after that task has bound
     * this adapter.
     */
    MyListAdapter2 myadapter;
    public JSONObject jsonobject;
    /**
     * Overlay state flipped by a tap or DPAD_DOWN on the video: at 0 the next toggle shows both
     * lists and sets 1, at 1 it hides them and sets 0. Other paths that show or hide the lists
     * leave it unchanged.
     */
    public int flag = 0;
    /**
     * Index of the current channel in GlobalVariables.channel_list. ChannelLeft and ChannelRight
     * move it by one and build the stream URL from the entry it then points to.
     */
    public int position = 0;


    /**
     * Category value picked in listView2. It is compared with the fixed IDs 0000, 0001 and 0002,
     * and Get_Channels uses it to filter streams by category_id.
     */
    public String cname = "";
    SharedPreference sharedPreference;
    /**
     * createPlayer registers this with LibVLC's EventHandler and releasePlayer removes it.
     * MyHandler holds the activity only through a WeakReference.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Reads the saved list of locked categories for checkLockedItem.
     */
    LockedPreference lockedPreference;
    TextView channelname, statustext;
    /**
     * url comes from the launching intent and is passed to createPlayer. name is the banner text
     * shown at start.
     */
    String url = "";
    String name = "";

    /**
     * Reads url, name and position from the intent, builds the first stream URL, wires the key and
     * click handlers of the three views, starts Get_Details and finally starts playback.
     * GlobalVariables.channel_list must already hold an entry at position, because get(position)
     * runs before this screen loads any list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlcplayer);


        // Marks live channels as the active section. The PIN dialog starts Get_Channels only while
        // Channel_Selected is 1.
        GlobalVariables.Channel_Selected = 1;
        GlobalVariables.Movie_Selected = 0;
        GlobalVariables.Player_Selected = 0;
        GlobalVariables.MPlayer_Selected = 0;
        GlobalVariables.Fav_Selected = 0;

        // Clears the shared movie list but keeps channel_list, which supplies the starting channel
        // below.
        GlobalVariables.movies_list = new ArrayList<Channels>();


        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");


        // Defaults to 0 when the intent has no position. Example: position 2 pointing at a channel
        // with ID 105 gives LINK3 + /live/ + user + / + pass + /105.ts.
        position = getIntent().getIntExtra("position", 0);
        videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/"
                + GlobalVariables.channel_list.get(position).getID() + ".ts";


        // createPlayer first draws into the holder fetched here. releasePlayer sets the holder to
        // null, so playMovie fetches it again before each new player.
        mSurfaceView = (SurfaceView) findViewById(R.id.player_surface);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceFrame = (FrameLayout) findViewById(R.id.player_surface_frame);

        IsBack = 0;
        lockedPreference = new LockedPreference();
        listView1 = (ListView) findViewById(R.id.listView1);

        // Binds listView1 to the channel list that the launching screen left in GlobalVariables.
        adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
        listView1.setAdapter(adapter);

        // Loaded from the app's assets. Only the heavy face is applied in this class, to the
        // channel banner.
        Typeface heavyfont = Typeface.createFromAsset(getAssets(), "lato_heavy.ttf");
        Typeface lightfont = Typeface.createFromAsset(getAssets(), "lato_light.ttf");
        Typeface mediumfont = Typeface.createFromAsset(getAssets(), "lato_medium.ttf");


        listView2 = (ListView) findViewById(R.id.listView2);
        channelname = (TextView) findViewById(R.id.channelname);
        channelname.setTypeface(heavyfont);
        // The banner starts with the name from the intent, not one looked up by position.
        channelname.setText(name);


        // Loads categories in the background. myadapter, which the listView2 handler needs, is
        // bound only when this task finishes.
        new Get_Details().execute();

        // Gives the key handlers and onBackPressed an instance to call stop on before createPlayer
        // runs. createPlayer then replaces it.
        mLibVLC = new LibVLC();

        // Category list. DPAD_CENTER and ENTER run the same code, and both read listView2's
        // selected row, so a row must be selected and myadapter bound. The listener returns false
        // for every key, so the ListView's own key handling also runs.
        listView2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            // A lock value of 1 comes from Get_Details for categories in the saved
                            // locked list. Such a category asks for a PIN before its channels
                            // load.
                            if (post_list.get(listView2.getSelectedItemPosition()).getLock() == 1) {

                                // cname and GlobalVariables.CNAME are set before the dialog opens.
                                // A wrong PIN leaves them at the locked category without loading
                                // it.
                                cname = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
                                GlobalVariables.CNAME = cname;


                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View infoView = inflater.inflate(R.layout.password_layout, null);
                                final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                builder.setView(infoView);
                                final AlertDialog alert = builder.create();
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
                                        // An empty entry only shows a hint and keeps the dialog
                                        // open. Any other entry closes the dialog after the check
                                        // below.
                                        String password = Pincode_txt.getText().toString();
                                        if (!password.matches("")) {
                                            SharedPreferences settings = getApplicationContext()
                                                    .getSharedPreferences(
                                                            getApplicationContext().getPackageName(), 0);
                                            // With no saved password, the entry is compared with a
                                            // fixed default code written in the code; otherwise it
                                            // is compared with the saved value.
                                            String pass_word = settings.getString("password", "");
                                            if (pass_word.matches("")) {
                                                if (password.equals("3611")) {
                                                    GlobalVariables.CNAME = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
                                                    // onCreate sets Channel_Selected to 1, so a correct
                                                    // PIN normally starts Get_Channels for the selected
                                                    // category.
                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                        new Get_Channels().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(FullscreenVlcPlayer.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (password.equals(pass_word)) {
                                                    GlobalVariables.CNAME = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                        new Get_Channels().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(FullscreenVlcPlayer.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            alert.dismiss();
                                        } else {
                                            Toast.makeText(FullscreenVlcPlayer.this, "Enter Password First", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                no_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                    }
                                });
                                // The dialog is created per key press, so each press of a locked
                                // row opens a new one.
                                alert.show();
                            } else {
                                cname = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
                                GlobalVariables.CNAME = cname;
                                // Routes the fixed IDs added in Get_Details: 0001 loads saved
                                // favourites locally, 0000 and 0002 fetch fixed lists, and every
                                // other value goes to Get_Channels. matches takes a regex, but
                                // these patterns have no special characters, so each acts as an
                                // exact comparison.
                                if (cname.matches("0001")) {

                                    // A null or empty favourites result becomes a new empty list,
                                    // so the adapter and the later loops over channel_list never
                                    // meet null.
                                    sharedPreference = new SharedPreference();
                                    GlobalVariables.channel_list = sharedPreference.getFavorites(FullscreenVlcPlayer.this);

                                    if (GlobalVariables.channel_list == null) {
                                        Toast.makeText(FullscreenVlcPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                        GlobalVariables.channel_list = new ArrayList<Channels>();
                                        adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                                        listView1.setAdapter(adapter);
                                        listView1.requestFocus();
                                    } else {
                                        if (GlobalVariables.channel_list.size() == 0) {
                                            Toast.makeText(FullscreenVlcPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                            GlobalVariables.channel_list = new ArrayList<Channels>();
                                            adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                                            listView1.setAdapter(adapter);
                                            listView1.requestFocus();
                                        }

                                        // Always true at this point, so listView1 is rebound and
                                        // focused again, even right after the empty case above.
                                        if (GlobalVariables.channel_list != null) {
                                            adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                                            listView1.setAdapter(adapter);
                                            listView1.requestFocus();
                                        }
                                    }
                                } else if (cname.matches("0000")) {
                                    // The selection and its PIN check are not repeated for these
                                    // fixed entries, because Get_Details sets their lock to 0.
                                    new Get_Popular().execute();
                                } else if (cname.matches("0002")) {
                                    new Get_Fifa().execute();
                                } else {
                                    new Get_Channels().execute();
                                }
                            }
                            break;
                        // Same steps as the DPAD_CENTER branch above, for devices that send ENTER.
                        case KeyEvent.KEYCODE_ENTER:
                            if (post_list.get(listView2.getSelectedItemPosition()).getLock() == 1) {

                                cname = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
                                GlobalVariables.CNAME = cname;


                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View infoView = inflater.inflate(R.layout.password_layout, null);
                                final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                builder.setView(infoView);
                                final AlertDialog alert = builder.create();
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
                                            SharedPreferences settings = getApplicationContext()
                                                    .getSharedPreferences(
                                                            getApplicationContext().getPackageName(), 0);
                                            String pass_word = settings.getString("password", "");
                                            if (pass_word.matches("")) {
                                                if (password.equals("3611")) {
                                                    GlobalVariables.CNAME = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                        new Get_Channels().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(FullscreenVlcPlayer.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (password.equals(pass_word)) {
                                                    GlobalVariables.CNAME = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
                                                    if (GlobalVariables.Channel_Selected == 1) {
                                                        new Get_Channels().execute();
                                                    }
                                                } else {
                                                    Toast.makeText(FullscreenVlcPlayer.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            alert.dismiss();
                                        } else {
                                            Toast.makeText(FullscreenVlcPlayer.this, "Enter Password First", Toast.LENGTH_SHORT).show();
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
                                cname = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
                                GlobalVariables.CNAME = cname;
                                if (cname.matches("0001")) {

                                    sharedPreference = new SharedPreference();
                                    GlobalVariables.channel_list = sharedPreference.getFavorites(FullscreenVlcPlayer.this);

                                    if (GlobalVariables.channel_list == null) {
                                        Toast.makeText(FullscreenVlcPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                        GlobalVariables.channel_list = new ArrayList<Channels>();
                                        adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                                        listView1.setAdapter(adapter);
                                        listView1.requestFocus();
                                    } else {
                                        if (GlobalVariables.channel_list.size() == 0) {
                                            Toast.makeText(FullscreenVlcPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                                            GlobalVariables.channel_list = new ArrayList<Channels>();
                                            adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                                            listView1.setAdapter(adapter);
                                            listView1.requestFocus();
                                        }

                                        if (GlobalVariables.channel_list != null) {
                                            adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                                            listView1.setAdapter(adapter);
                                            listView1.requestFocus();
                                        }
                                    }
                                } else if (cname.matches("0000")) {
                                    new Get_Popular().execute();
                                } else if (cname.matches("0002")) {
                                    new Get_Fifa().execute();
                                } else {
                                    new Get_Channels().execute();
                                }
                            }
                            break;
                    }


                }
                // Returning false lets the ListView handle the same key after this code has run.
                return false;
            }
        });

        // Channel list. DPAD_CENTER and ENTER play the selected channel and consume the key;
        // DPAD_RIGHT hides both lists and gives focus back to the video.
        listView1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            // The string form of the adapter item is used directly as the stream
                            // ID in the URL. position becomes the row index, which ChannelLeft and
                            // ChannelRight then use as an index into channel_list.
                            String item = adapter.getItem(listView1.getSelectedItemPosition()).toString();
                            position = listView1.getSelectedItemPosition();
                            String channel = listView1.getSelectedItem().toString();
                            // Finds the display name by ID. If several entries share the ID, the
                            // last one wins.
                            for (int i = 0; i < GlobalVariables.channel_list.size(); i++) {
                                if (GlobalVariables.channel_list.get(i).getID().matches(channel)) {
                                    channelname.setText(GlobalVariables.channel_list.get(i).getName());
                                }
                            }
                            try {
                                // Stops and releases the current stream before videourl is rebuilt
                                // for the chosen channel.
                                releasePlayer();

                                videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/"
                                        + item + ".ts";
                                listView1.setVisibility(View.GONE);
                                listView2.setVisibility(View.GONE);
                                channelname.setVisibility(View.VISIBLE);


                                // Shows the channel name for 6000 ms after the switch.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        channelname.setVisibility(View.GONE);
                                    }
                                }, 6000);


                                // The video must hold focus for its key listener to receive left,
                                // right and the overlay keys.
                                mSurfaceView.requestFocus();

                                playMovie();
                            } catch (Exception e) {
                                // Any failure during the switch only shows a toast. The lists stay
                                // as they were set before the failure.
                                Toast.makeText(FullscreenVlcPlayer.this, "Error", Toast.LENGTH_LONG).show();
                            }
                            return true;
                        case KeyEvent.KEYCODE_ENTER:

                            String item2 = adapter.getItem(listView1.getSelectedItemPosition()).toString();
                            position = listView1.getSelectedItemPosition();
                            String channel2 = listView1.getSelectedItem().toString();
                            for (int i = 0; i < GlobalVariables.channel_list.size(); i++) {
                                if (GlobalVariables.channel_list.get(i).getID().matches(channel2)) {
                                    channelname.setText(GlobalVariables.channel_list.get(i).getName());
                                }
                            }
                            try {
                                releasePlayer();

                                videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/"
                                        + item2 + ".ts";
                                listView1.setVisibility(View.GONE);
                                listView2.setVisibility(View.GONE);
                                channelname.setVisibility(View.VISIBLE);


                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        channelname.setVisibility(View.GONE);
                                    }
                                }, 6000);


                                mSurfaceView.requestFocus();

                                playMovie();
                            } catch (Exception e) {
                                Toast.makeText(FullscreenVlcPlayer.this, "Error", Toast.LENGTH_LONG).show();
                            }
                            return true;
                        // Hides the overlay without changing flag.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            listView1.setVisibility(View.GONE);
                            listView2.setVisibility(View.GONE);
                            channelname.setVisibility(View.GONE);
                            mSurfaceView.requestFocus();


                            return true;

                    }


                }
                return false;
            }
        });


        // A tap flips both lists using flag. Hiding them also moves focus back to the surface, so
        // its key listener gets the remote keys again.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag == 0) {
                    listView1.setVisibility(View.VISIBLE);
                    listView2.setVisibility(View.VISIBLE);
                    channelname.setVisibility(View.GONE);

                    flag = 1;
                } else {
                    listView1.setVisibility(View.GONE);
                    listView2.setVisibility(View.GONE);
                    mSurfaceView.requestFocus();
                    channelname.setVisibility(View.GONE);

                    flag = 0;
                }
            }
        });
        // Keys on the video: left and right change channel, DPAD_DOWN flips the lists like a tap,
        // and DPAD_CENTER or ENTER open the lists with focus on the channel list.
        mSurfaceView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            ChannelLeft();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            ChannelRight();
                            return true;
                        // Ends in break rather than return, so the method returns false and the
                        // key is not consumed after the toggle.
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (flag == 0) {
                                listView1.setVisibility(View.VISIBLE);
                                listView2.setVisibility(View.VISIBLE);
                                channelname.setVisibility(View.GONE);
                                flag = 1;
                            } else {
                                listView1.setVisibility(View.GONE);
                                listView2.setVisibility(View.GONE);
                                mSurfaceView.requestFocus();
                                channelname.setVisibility(View.GONE);
                                flag = 0;
                            }

                            break;
                        // Shows both lists without touching flag.
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            listView2.setVisibility(View.VISIBLE);
                            listView1.setVisibility(View.VISIBLE);

                            listView1.requestFocus();
                            channelname.setVisibility(View.GONE);


                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            listView2.setVisibility(View.VISIBLE);
                            listView1.setVisibility(View.VISIBLE);

                            listView1.requestFocus();
                            channelname.setVisibility(View.GONE);


                            return true;
                    }


                }
                return false;
            }
        });


        // Starts the first stream. onResume, which follows onCreate, calls playMovie again.
        playMovie();

    }


    /**
     * Enters fullscreen and schedules the banner to hide. It builds a new player only when there
     * is none or the current one reports it is not playing, so calls during playback only repeat
     * the overlay setup. All exceptions are swallowed, so a failure leaves no playback and no
     * message.
     */
    public void playMovie() {

        try {

            setupControls();

            if (mLibVLC == null || !mLibVLC.isPlaying()) {
                releasePlayer();
                // releasePlayer sets mSurfaceHolder to null, so the holder is fetched again before
                // createPlayer uses it.
                mSurfaceHolder = mSurfaceView.getHolder();
                // createPlayer plays whatever videourl holds at this moment, so callers set
                // videourl before calling playMovie.
                createPlayer(url);

            }

        } catch (RuntimeException ex) {
        } catch (Exception e) {
        }
    }

    /**
     * Runs on every playMovie call, and each call posts another delayed runnable. After 3000 ms
     * the runnable hides the banner, looks up the surface again and focuses it.
     */
    private void setupControls() {
        final long timeOut = 3000;

        toggleFullscreen(true);
        handlerOverlay = new Handler();
        runnableOverlay = new Runnable() {
            public void run() {
                channelname.setVisibility(View.GONE);

                mSurfaceView = (SurfaceView) findViewById(R.id.player_surface);
                mSurfaceHolder = mSurfaceView.getHolder();

                mSurfaceView.requestFocus();

            }
        };
        handlerOverlay.postDelayed(runnableOverlay, timeOut);

    }

    /**
     * Re-fits the surface to the new window size using the stored frame size. setSize returns
     * early while that size is zero, as it is after releasePlayer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize(mVideoWidth, mVideoHeight);
    }

    /**
     * Picks a category by row index. It follows the unlocked path of the listView2 key handler and
     * skips the lock check and the PIN dialog.
     */
    public void ListClick(int pos) {

        cname = myadapter.getItem(pos).toString();
        GlobalVariables.CNAME = cname;

        if (cname.matches("0001")) {

            sharedPreference = new SharedPreference();
            GlobalVariables.channel_list = sharedPreference.getFavorites(FullscreenVlcPlayer.this);

            // For null favourites, channel_list becomes empty, but listView1 keeps the adapter it
            // already had.
            if (GlobalVariables.channel_list == null) {
                Toast.makeText(FullscreenVlcPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                GlobalVariables.channel_list = new ArrayList<Channels>();
            } else {
                // For empty favourites, the list is replaced with an empty one and listView2 takes
                // focus. The block below then still binds that empty list to listView1 and moves
                // focus there.
                if (GlobalVariables.channel_list.size() == 0) {
                    Toast.makeText(FullscreenVlcPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
                    GlobalVariables.channel_list = new ArrayList<Channels>();
                    listView2.requestFocus();
                }

                if (GlobalVariables.channel_list != null) {
                    adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                    listView1.setAdapter(adapter);
                    listView1.requestFocus();
                }
            }
        } else if (cname.matches("0000")) {
            new Get_Popular().execute();
        } else if (cname.matches("0002")) {
            new Get_Fifa().execute();
        } else {
            new Get_Channels().execute();
        }
    }


    /**
     * Plays the channel at row pos of listView1, using the same steps as the listView1 key
     * handler. It sets position, finds the name, releases the player, rebuilds videourl, hides the
     * lists, shows the banner for 6000 ms and calls playMovie.
     */
    public void ChannelClick(int pos) {

        String item = adapter.getItem(pos).toString();
        position = pos;
        // The string form of the row object is compared with channel IDs to find the banner name.
        String channel = listView1.getItemAtPosition(pos).toString();
        for (int i = 0; i < GlobalVariables.channel_list.size(); i++) {
            if (GlobalVariables.channel_list.get(i).getID().matches(channel)) {
                channelname.setText(GlobalVariables.channel_list.get(i).getName());
            }
        }
        try {
            releasePlayer();

            videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/"
                    + item + ".ts";

            listView1.setVisibility(View.GONE);
            listView2.setVisibility(View.GONE);
            channelname.setVisibility(View.VISIBLE);


            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    channelname.setVisibility(View.GONE);
                }
            }, 6000);
            mSurfaceView.requestFocus();

            playMovie();
        } catch (Exception e) {
            Toast.makeText(FullscreenVlcPlayer.this, "Error", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Moves to the previous entry of channel_list and does nothing at index 0. Example: position 3
     * plays the entry at index 2 and leaves position at 2.
     */
    public void ChannelLeft() {
        if (position - 1 >= 0) {
            try {
                if (position - 1 >= 0) {

                    // Stops and releases the current stream, then puts a new LibVLC object in
                    // place before the index moves.
                    mLibVLC.stop();

                    releasePlayer();
                    mLibVLC = new LibVLC();

                    position = position - 1;
                    videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/"
                            + GlobalVariables.Pass_Word + "/"
                            + GlobalVariables.channel_list.get(position).getID() + ".ts";


                    // Compares each ID with the one at the new position, so the banner takes the
                    // name of the last entry with that ID; the matches include the entry at
                    // position itself.
                    for (int i = 0; i < GlobalVariables.channel_list.size(); i++) {
                        if (GlobalVariables.channel_list.get(i).getID().matches(GlobalVariables.channel_list.get(position).getID())) {
                            channelname.setText(GlobalVariables.channel_list.get(i).getName());
                        }
                    }


                    channelname.setVisibility(View.VISIBLE);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            channelname.setVisibility(View.GONE);
                        }
                    }, 6000);

                    // Unlike ChannelRight, this path does not request focus for the surface before
                    // playing.
                    playMovie();
                }

            } catch (Exception e) {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Moves to the next entry and does nothing at the last index. Example: with 5 channels,
     * position 3 moves to 4, and position 4 stays where it is.
     */
    public void ChannelRight() {
        if (position + 1 < GlobalVariables.channel_list.size()) {
            try {
                mLibVLC.stop();

                releasePlayer();
                mLibVLC = new LibVLC();

                position = position + 1;
                videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/"
                        + GlobalVariables.Pass_Word + "/"
                        + GlobalVariables.channel_list.get(position).getID() + ".ts";

                for (int i = 0; i < GlobalVariables.channel_list.size(); i++) {
                    if (GlobalVariables.channel_list.get(i).getID().matches(GlobalVariables.channel_list.get(position).getID())) {
                        channelname.setText(GlobalVariables.channel_list.get(i).getName());
                    }
                }


                channelname.setVisibility(View.VISIBLE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        channelname.setVisibility(View.GONE);
                    }
                }, 6000);
                mSurfaceView.requestFocus();

                playMovie();
            } catch (Exception e) {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Searches the saved locked categories linearly by ID. Returns false when none are saved or
     * none has this ID. Get_Details calls it on its background thread once for each category
     * received.
     */
    public boolean checkLockedItem(String lockedCategory) {
        boolean check = false;
        List<JSON_Category> categories = lockedPreference.getLocked(this);
        if (categories != null) {
            for (JSON_Category lock : categories) {
                if (lock.getID().equals(lockedCategory)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * When either list has focus, back only hides both lists and refocuses the video. Otherwise it
     * stops playback and returns to LiveTV.
     */
    @Override
    public void onBackPressed(){
        // Both SDK branches run the same steps. IsBack is set first so MyHandler ignores events
        // raised while the player stops, and channel_list is emptied before LiveTV starts with
        // CLEAR_TOP and CLEAR_TASK.
        if(!(listView1.isFocused() || listView2.isFocused())) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    IsBack = 1;
                    mLibVLC.stop();
                    mLibVLC.destroy();
                    finish();
                    releasePlayer();
                    GlobalVariables.channel_list = new ArrayList<Channels>();
                    startActivity(new Intent(FullscreenVlcPlayer.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    IsBack = 1;
                    mLibVLC.stop();
                    mLibVLC.destroy();
                    finish();
                    releasePlayer();
                    GlobalVariables.channel_list = new ArrayList<Channels>();
                    startActivity(new Intent(FullscreenVlcPlayer.this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
            } catch (RuntimeException ex) {
                // On any exception the player is stopped, destroyed and released again and the
                // method returns. finish and the LiveTV start happen only if the try block reached
                // them.
                mLibVLC.stop();
                mLibVLC.destroy();
                releasePlayer();
                return;
            } catch (Exception e) {
                mLibVLC.stop();
                mLibVLC.destroy();
                releasePlayer();
                return;
            }
        }else {
            listView1.setVisibility(View.GONE);
            listView2.setVisibility(View.GONE);
            mSurfaceView.requestFocus();
        }
    }

    /**
     * Restarts playback when the screen returns, paired with the release in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        playMovie();
    }

    /**
     * Releases the player each time the activity leaves the foreground. onResume builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    /**
     * Releases once more and empties the shared channel list, so screens started later do not see
     * this screen's channels.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        GlobalVariables.channel_list = new ArrayList<Channels>();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    /**
     * true adds FLAG_FULLSCREEN and sets layout-stable, hide-navigation and sticky immersive flags
     * on the surface frame. false clears only FLAG_FULLSCREEN and leaves the system UI flags as
     * they were. setupControls, its only caller here, passes true.
     */
    private void toggleFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mSurfaceFrame.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    /**
     * LibVLC reports the frame and visible sizes here. A zero width or height is ignored. The
     * values are only stored; setSize applies a size when MyHandler or onConfigurationChanged
     * calls it.
     */
    @Override
    public void setSurfaceLayout(int width, int height, int visible_width, int visible_height,
                                 int sar_num, int sar_den) {
        if (width * height == 0)
            return;

        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;
    }

    /**
     * Returns -1 and does nothing with the given surface.
     */
    @Override
    public int configureSurface(Surface surface, int width, int height, int hal) {
        return -1;
    }

    /**
     * Hardware decoding errors reported by LibVLC get no handling here.
     */
    @Override
    public void eventHardwareAccelerationError() {
    }

    /**
     * Fits the video into the window without changing its aspect ratio, and sizes the surface
     * buffer to the frame. The size is stored even when its product is 0 or 1, but then the layout
     * is left alone.
     */
    private void setSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        if (mVideoWidth * mVideoHeight <= 1)
            return;

        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();

        // getWindow().getDecorView() doesn't always take orientation into
        // account, we have to correct the values
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Swaps w and h when the decor size disagrees with the current orientation. Example:
        // 1280x720 while in portrait becomes 720x1280.
        if (w > h && isPortrait || w < h && !isPortrait) {
            int i = w;
            w = h;
            h = i;
        }

        // Example: a 1280x720 screen (1.78) and a 640x480 video (1.33). screenAR is larger, so w =
        // 720 * 1.33 = 960 and h stays 720, leaving bars at the sides. A 1024x768 screen with a
        // 1920x1080 video keeps w at 1024 and gives h of about 576.
        float videoAR = (float) mVideoWidth / (float) mVideoHeight;
        float screenAR = (float) w / (float) h;

        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else
            w = (int) (h * videoAR);

        // force surface buffer size
        if (mSurfaceHolder != null)
            mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

        // set display size
        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        // The view is laid out at the scaled w and h, while the buffer stays at the frame size.
        // After releasePlayer, mSurfaceHolder is null and the buffer step is skipped.
        lp.width = w;
        lp.height = h;
        mSurfaceView.setLayoutParams(lp);

        mSurfaceView.invalidate();
    }

    /**
     * Builds and configures a LibVLC instance, registers mHandler for its events, binds it to the
     * current surface and plays the stream in videourl. Every exception is swallowed, so a failure
     * leaves a blank surface and no message.
     */
    private void createPlayer(String media) {
        try {
            mLibVLC = new LibVLC();
            // LibVLC calls this listener after a native crash, and the listener releases the
            // player.
            LibVLC.setOnNativeCrashListener(new LibVLC.OnNativeCrashListener() {
                @Override
                public void onNativeCrash() {
                    releasePlayer();
                }
            });

            // Output modules, hardware acceleration, chroma and logging are set before init, which
            // applies them to this instance.
            mLibVLC.setAout(0);
            mLibVLC.setVout(0);
            mLibVLC.setHardwareAcceleration(2);
            mLibVLC.setSubtitlesEncoding("");
            mLibVLC.setTimeStretching(true);
            mLibVLC.setChroma("RV32");
            mLibVLC.setVerboseMode(true);
            // mHandler is added before init so that events from this instance reach MyHandler.
            // releasePlayer removes it.
            EventHandler.getInstance().addHandler(mHandler);
            mLibVLC.init(getApplicationContext());
            // Sets a 32-bit RGB format on the surface before handing it to LibVLC, alongside the
            // RV32 chroma chosen above.
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
            mSurfaceHolder.setKeepScreenOn(true);
            mSurface = mSurfaceHolder.getSurface();
            // Passing this lets LibVLC call setSurfaceLayout and the other IVideoPlayer methods of
            // this activity.
            mLibVLC.attachSurface(mSurface, this);

            mLibVLC.playMRL(videourl);
        } catch (RuntimeException ex) {
        } catch (LibVlcException ex) {
        } catch (Exception e) {
        }
    }

    /**
     * A static class holding a WeakReference, so queued LibVLC messages do not keep a finished
     * activity in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<FullscreenVlcPlayer> mOwner;

        public MyHandler(FullscreenVlcPlayer owner) {
            mOwner = new WeakReference<FullscreenVlcPlayer>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops every message once IsBack is nonzero, which happens when back is pressed.
            if (IsBack == 0) {
                FullscreenVlcPlayer player = mOwner.get();

                // Resize messages carry the width in arg1 and the height in arg2. All other
                // messages carry an event code under the key event in their data bundle.
                if (msg.what == VideoSizeChanged) {
                    player.setSize(msg.arg1, msg.arg2);
                } else {
                    Bundle b = msg.getData();
                    switch (b.getInt("event")) {
                        case 265:
                            // restart playback on this player event
                            try {
                                // Calls playMovie, which builds a new player only when none exists
                                // or the current one reports it is not playing.
                                player.playMovie();

                            } catch (RuntimeException ex) {
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Stops, detaches and destroys the player, unregisters mHandler, and clears the holder and the
     * frame size. Does nothing when mLibVLC is null. If any step throws, the remaining steps are
     * skipped without a message.
     */
    private void releasePlayer() {
        try {
            if (mLibVLC != null) {
                mLibVLC.stop();
                mLibVLC.detachSurface();
                mLibVLC.destroy();
                EventHandler.getInstance().removeHandler(mHandler);
                mSurfaceHolder = null;
                mVideoHeight = 0;
                mVideoWidth = 0;
            }
        } catch (RuntimeException ex) {

        } catch (Exception e) {

        }
    }

    /**
     * Loads the streams of the selected category from player_api into GlobalVariables.channel_list
     * and rebinds listView1. The progress dialog cannot be cancelled, so it blocks input until
     * onPostExecute.
     */
    class Get_Channels extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts from an empty list on the UI thread, which doInBackground then fills.
            GlobalVariables.channel_list = new ArrayList<Channels>();
            pd = ProgressDialog.show(FullscreenVlcPlayer.this, null, "Please Wait ....", true, false);
            pd.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Derives the player endpoint from LINK1 by replacing panel_api with player_api.
            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con;
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Form-encoded body with the credentials, the get_live_streams action and
                // category_id taken from GlobalVariables.CNAME. Each key and value is URL-encoded
                // as UTF-8.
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
                String response = "";
                String newline = "";
                // Joins the lines without their line breaks, then parses the result as one JSON
                // array.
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
                        // Keeps only streams of the chosen category. matches must match the whole
                        // string, so a cname of 12 keeps category 12 but not 120.
                        if (cat_id.matches(cname)) {

                            String id = jsonObject.getString("stream_id");
                            String type = jsonObject.getString("stream_type");

                            String channel_name = jsonObject.getString("name");
                            channel_name.replace("*", "");
                            channel_name.replace("=", "");
                            channel_name.replace("/", "");
                            channel_name.replace("$", "");
                            channel_name.replace("#", "");

                            String icon = jsonObject.getString("stream_icon");
                            String parentid = jsonObject.getString("category_id");// parent id

                            channel.setType(type);
                            channel.setID(id);
                            // Names are stored in upper case. Entries whose names contain ===== or
                            // ****** are then dropped.
                            channel.setName(channel_name.toUpperCase());
                            channel.setPhoto(icon);
                            channel.setParentID(parentid);
                            channel.setLock(0);

                            // contains uses Channels.equals to skip an entry that was already
                            // added.
                            if (!GlobalVariables.channel_list.contains(channel)) {
                                if (!channel.getName().contains("=====") && !channel.getName().contains("******")) {
                                    GlobalVariables.channel_list.add(channel);
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A parse or read failure ends the task with the channels added so far.
                    // onPostExecute still runs and binds them.
                    return null;
                } catch (Exception e) {
                    return null;
                }

            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pd.dismiss();
            // An empty result, whether from the server or a failed request, shows the subscribers
            // message. listView1 is rebound in both branches.
            if (GlobalVariables.channel_list.size() == 0) {
                Toast.makeText(FullscreenVlcPlayer.this, "Sorry! This Category is For Subscribers Only", Toast.LENGTH_LONG).show();

                adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                listView1.setAdapter(adapter);
            } else {
                adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                listView1.setAdapter(adapter);
            }

        }
    }

    /**
     * Builds the category list and binds it to listView2 through myadapter: three fixed entries
     * first, then the server's live categories.
     */
    class Get_Details extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces post_list with a new list before doInBackground fills it.
            post_list = new ArrayList<JSON_Category>();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The fixed entries come first, in the order FIFA (0002), POPULAR (0000), FAVOURITES
            // (0001). The category handlers route on these IDs.
            JSON_Category fifa = new JSON_Category();
            fifa.setName("FIFA");
            fifa.setID("0002");
            fifa.setParentID("0002");
            fifa.setLock(0);
            post_list.add(fifa);

            JSON_Category popular = new JSON_Category();
            popular.setName("POPULAR");
            popular.setID("0000");
            popular.setParentID("0000");
            popular.setLock(0);
            post_list.add(popular);


            JSON_Category favourites = new JSON_Category();
            favourites.setName("FAVOURITES");
            favourites.setID("0001");
            favourites.setParentID("0001");
            favourites.setLock(0);
            post_list.add(favourites);

            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con;
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Same request as in Get_Channels, but with the get_live_categories action and no
                // category_id.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") +
                        "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") +
                        "&" + URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_categories", "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();
                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline = "";
                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();

                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {


                        JSON_Category category = new JSON_Category();
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        String cat_name = jsonObject.getString("category_name");
                        String cat_id = jsonObject.getString("category_id");
                        String parent_id = jsonObject.getString("parent_id");

                        category.setName(cat_name);
                        category.setID(cat_id);
                        category.setParentID(parent_id);
                        // Categories saved as locked are added with lock 1, so choosing one asks
                        // for a PIN. The name test is case-sensitive: FOR ADULTS, adults and
                        // Adults match, but an unlocked name containing only ADULTS is kept.
                        if (!checkLockedItem(cat_id)) {
                            // adult categories are hidden unless locked
                            if (cat_name.contains("FOR ADULTS") || cat_name.contains("adults") || cat_name.contains("Adults")) {
                                continue;
                            } else {
                                category.setLock(0);
                                // contains uses JSON_Category.equals to skip an entry that is
                                // already present.
                                if (!post_list.contains(category)) {
                                    post_list.add(category);
                                }
                            }
                        } else {
                            category.setLock(1);
                            if (!post_list.contains(category)) {
                                post_list.add(category);
                            }
                        }

                    }
                } catch (JSONException e) {
                    // On failure the list keeps the fixed entries and any categories parsed before
                    // the error.
                    return null;
                } catch (Exception e) {
                    return null;
                }

            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Binds myadapter, which the listView2 handler and ListClick need before any category
            // can be picked.
            myadapter = new MyListAdapter2(post_list, FullscreenVlcPlayer.this);
            listView2.setAdapter(myadapter);
        }
    }

    /*FIFA*/
    public class Get_Fifa extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // Empties channel_list and blocks input with a progress dialog until onPostExecute, as
            // Get_Channels does.
            super.onPreExecute();
            GlobalVariables.channel_list = new ArrayList<Channels>();
            pd = ProgressDialog.show(FullscreenVlcPlayer.this, null, "Please Wait ....", true, false);
            pd.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Fixed endpoint. The request carries no credentials or category, and the result is
            // not filtered by category.
            String request_url = "http://api.streamhost.example/fifa-channels.php";
            String response;
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);

                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                response = "";
                String newline = "";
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


                        String channel_name = jsonObject.getString("name");
                        // Skips entries whose names contain any of these markers, or TURKISH in
                        // capitals. The test runs on the name as received, so Turkish Sports is
                        // kept.
                        if (channel_name.contains("❤") || channel_name.contains("**") || channel_name.contains("* *")
                                || channel_name.contains("==") || channel_name.contains("##")) {
                            continue;
                        }
                        if (channel_name.contains("❉") || channel_name.contains("«")) {
                            continue;
                        }
                        if (channel_name.contains("❂") || channel_name.contains("웃")) {
                            continue;
                        }
                        if (channel_name.contains("✺") || channel_name.contains("▣")) {
                            continue;
                        }
                        if (channel_name.contains("▦") || channel_name.contains("★")) {
                            continue;
                        }
                        if (channel_name.contains("TURKISH")) {
                            continue;
                        }
                        String id = jsonObject.getString("stream_id");
                        String type = jsonObject.getString("stream_type");

                        String icon = jsonObject.getString("stream_icon");
                        String parentid = jsonObject.getString("category_id");// parent id
                        // Sets only the name, icon, ID and parent ID; type and lock are not set on
                        // these entries.
                        channel.setName(channel_name.toUpperCase());
                        channel.setPhoto(icon);
                        channel.setID(id);
                        channel.setParentID(parentid);
                        if (!GlobalVariables.channel_list.contains(channel)) {
                            GlobalVariables.channel_list.add(channel);
                        }

                    }
                } catch (JSONException e) {
                    // Any failure ends the task with the channels added before it.
                    return null;
                } catch (RuntimeException e) {
                    return null;
                } catch (Exception e) {
                    return null;
                }


            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pd.dismiss();
            // An empty result keeps the adapter listView1 already had and only moves focus to it.
            if (GlobalVariables.channel_list.size() == 0) {
                listView1.requestFocus();
            } else {
                adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                listView1.setAdapter(adapter);
            }

        }
    }

    /*PSL*/
    public class Get_PSL extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // Follows the same steps and name filter as Get_Fifa, against its own fixed endpoint.
            super.onPreExecute();
            GlobalVariables.channel_list = new ArrayList<Channels>();
            pd = ProgressDialog.show(FullscreenVlcPlayer.this, null, "Please Wait ....", true, false);
            pd.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String request_url = "http://api.streamhost.example/psl-channels.php";
            String response;
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);

                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                response = "";
                String newline = "";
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


                        String channel_name = jsonObject.getString("name");
                        if (channel_name.contains("❤") || channel_name.contains("**") || channel_name.contains("* *")
                                || channel_name.contains("==") || channel_name.contains("##")) {
                            continue;
                        }
                        if (channel_name.contains("❉") || channel_name.contains("«")) {
                            continue;
                        }
                        if (channel_name.contains("❂") || channel_name.contains("웃")) {
                            continue;
                        }
                        if (channel_name.contains("✺") || channel_name.contains("▣")) {
                            continue;
                        }
                        if (channel_name.contains("▦") || channel_name.contains("★")) {
                            continue;
                        }
                        if (channel_name.contains("TURKISH")) {
                            continue;
                        }
                        String id = jsonObject.getString("stream_id");
                        String type = jsonObject.getString("stream_type");

                        String icon = jsonObject.getString("stream_icon");
                        String parentid = jsonObject.getString("category_id");// parent id
                        channel.setName(channel_name.toUpperCase());
                        channel.setPhoto(icon);
                        channel.setID(id);
                        channel.setParentID(parentid);
                        if (!GlobalVariables.channel_list.contains(channel)) {
                            GlobalVariables.channel_list.add(channel);
                        }

                    }
                } catch (JSONException e) {
                    return null;
                } catch (RuntimeException e) {
                    return null;
                } catch (Exception e) {
                    return null;
                }


            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pd.dismiss();
            // An empty result only moves focus to listView1. Otherwise listView1 is rebound to the
            // new list.
            if (GlobalVariables.channel_list.size() == 0) {
                listView1.requestFocus();
            } else {
                if (GlobalVariables.channel_list.size() == 0) {
                    listView1.requestFocus();
                } else {
                    adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                    listView1.setAdapter(adapter);
                }
            }

        }
    }

    /*POPULAR*/
    public class Get_Popular extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // Runs for category 0000, with the same steps and name filter as Get_Fifa, against the
            // popular-list endpoint.
            super.onPreExecute();
            GlobalVariables.channel_list = new ArrayList<Channels>();
            pd = ProgressDialog.show(FullscreenVlcPlayer.this, null, "Please Wait ....", true, false);
            pd.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String request_url = "http://api.streamhost.example/popular-channels.php";
            String response;
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);

                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                response = "";
                String newline = "";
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


                        String channel_name = jsonObject.getString("name");
                        if (channel_name.contains("❤") || channel_name.contains("**") || channel_name.contains("* *")
                                || channel_name.contains("==") || channel_name.contains("##")) {
                            continue;
                        }
                        if (channel_name.contains("❉") || channel_name.contains("«")) {
                            continue;
                        }
                        if (channel_name.contains("❂") || channel_name.contains("웃")) {
                            continue;
                        }
                        if (channel_name.contains("✺") || channel_name.contains("▣")) {
                            continue;
                        }
                        if (channel_name.contains("▦") || channel_name.contains("★")) {
                            continue;
                        }
                        if (channel_name.contains("TURKISH")) {
                            continue;
                        }
                        String id = jsonObject.getString("stream_id");
                        String type = jsonObject.getString("stream_type");

                        String icon = jsonObject.getString("stream_icon");
                        String parentid = jsonObject.getString("category_id");// parent id
                        channel.setName(channel_name.toUpperCase());
                        channel.setPhoto(icon);
                        channel.setID(id);
                        channel.setParentID(parentid);
                        if (!GlobalVariables.channel_list.contains(channel)) {
                            GlobalVariables.channel_list.add(channel);
                        }

                    }
                } catch (JSONException e) {
                    return null;
                } catch (RuntimeException e) {
                    return null;
                } catch (Exception e) {
                    return null;
                }


            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pd.dismiss();
            // Rebinds listView1 only when channels were found, as in Get_Fifa.
            if (GlobalVariables.channel_list.size() == 0) {
                listView1.requestFocus();
            } else {
                adapter = new ChannelListAdapter(GlobalVariables.channel_list, FullscreenVlcPlayer.this);
                listView1.setAdapter(adapter);
            }

        }
    }
}
