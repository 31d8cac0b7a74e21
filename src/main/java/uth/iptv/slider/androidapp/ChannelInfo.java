/*
 * Plays one live channel through LibVLC on a SurfaceView and lists the other channels of its
 * category in a grid that is loaded in the background. onCreate reads the channel from the
 * launching intent, records it in the recent history, builds the stream address from the global
 * user name, password and stream id, starts playback and then runs Get_Channels. The loaded list
 * lives in GlobalVariables.mylist, which the grid adapter uses and which ChannelLeft and
 * ChannelRight index through position. Playback state is the mLibVLC instance plus the static
 * iswatch flag; a channel switch releases the player before playMovie builds a new one. Video size
 * reports from LibVLC are posted to MyHandler, which resizes the surface on the main thread.
 */
package uth.iptv.slider.androidapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class ChannelInfo extends AppCompatActivity implements IVideoPlayer {
    /**
     * Message what-code that setSurfaceLayout uses to mark size reports; handleMessage checks it
     * before reading any event bundle.
     */
    private static final int VideoSizeChanged = -1;
    Button watch_btn, fav_btn, next, previous, play;
    public JSONObject jsonobject;
    public ProgressBar progress, progressbar;
    private String mMediaUrl;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    private int mSarNum;
    private int mSarDen;
    public MenuItem myitem;
    TextView fav_name;
    public int IsBack = 0;
    ImageView channel_image;
    ImageView ivHeaderPhoto;
    /**
     * 1 while the stream plays and 0 while paused; the watch button, onPause, fullscreen and
     * channel switches flip it. Being static, one value is shared by every instance of this
     * activity.
     */
    public static int iswatch = 1;
    public static int isfavorite = 0;
    private static final String TAG = ChannelInfo.class.getSimpleName();
    private DrawerLayout mDrawer;
    public String _id;
    public String _name;
    public String _photo;
    public String _parentid;
    public int orientation;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView nvDrawer;
    SharedPreference sharedPreference;
    RecentPreference recentPreference;
    /**
     * Address that createPlayer hands to LibVLC; it must be set before each playMovie call,
     * because the player reads this field.
     */
    String videourl = "";
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private Surface mSurface = null;
    private LibVLC mLibVLC;
    private Toolbar toolbar;
    TextView channelname, pause_text;
    /**
     * Index of the current channel in GlobalVariables.mylist. Get_Channels recomputes it once the
     * list arrives, and ChannelLeft and ChannelRight bound it against that list.
     */
    public int position = 0;
    GridView gridview;
    TextView fullscreen;
    private FrameLayout mSurfaceFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channelinfo);
        // Keeps the display awake for as long as this window is shown, so a long stream does not
        // blank the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // Falls back to 1 when the caller sends no position; onPostExecute overwrites it once the
        // list is loaded.
        position = intent.getIntExtra("position", 1);
        _photo = intent.getStringExtra("photo");
        _id = intent.getStringExtra("id");
        _name = intent.getStringExtra("name");
        _parentid = intent.getStringExtra("parentid");
        // Get_Channels sends CNAME as the category_id field, so it must hold the parent id before
        // that task runs at the end of onCreate.
        GlobalVariables.CNAME = _parentid;

        recentPreference = new RecentPreference();
        // The recent check also replaces recentPreference with a fresh instance, and the add and
        // remove calls below use that instance.
        boolean recent = checkRecentItem(_id);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        Channels channel = new Channels();
        channel.setName(_name);
        channel.setID(_id);
        channel.setParentID(_parentid);
        // An empty pattern matches only the empty string, so only a blank photo is swapped for the
        // default logo.
        if(_photo.matches(""))
            _photo = "http://media.example/logo.png";
        channel.setPhoto(_photo);
        channel.setExtension(".ts");
        channel.setType("Live");
        channel.setWatchTime(formattedDate);
        // An id already in the history is removed and then added again, so it keeps a single entry
        // that carries the new watch time.
        if(!recent) {
            recentPreference.addRecent(this, channel);
        }else {
            recentPreference.removeRecent(this, _id);
            recentPreference.addRecent(this, channel);
        }
        String title;
        // Shortens long titles so they fit the toolbar; a 30-character name keeps its first 21
        // characters plus "...", giving 24.
        if(_name.length()>21) {
            title =  _name.substring(0, 21) + "...";
        }
        else {
            title = _name;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        sharedPreference = new SharedPreference();
        orientation = getResources().getConfiguration().orientation;
        next = (Button) findViewById(R.id.next);
        previous = (Button) findViewById(R.id.previous);
        pause_text = (TextView) findViewById(R.id.pause_text);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelRight();
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               ChannelLeft();
            }
        });
        fullscreen = (TextView) findViewById(R.id.fullscreen);
        mSurfaceView = (SurfaceView) findViewById(R.id.player_surface);
        mSurfaceHolder = mSurfaceView.getHolder();
        progress = (ProgressBar) findViewById(R.id.progress);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        mSurfaceFrame = (FrameLayout) findViewById(R.id.player_surface_frame);
        channelname = (TextView) findViewById(R.id.channel_name);
        channel_image = (ImageView) findViewById(R.id.imageView2);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        gridview = (GridView) findViewById(R.id.grid_view);
        // Gives each grid column 100 density-independent pixels. For example, a 1080 px wide
        // screen at density 3 has a scale factor of 300, and 1080 / 300 = 3.6 truncates to 3
        // columns.
        float scalefactor = getResources().getDisplayMetrics().density * 100;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int columns = (int) (width / scalefactor);
        gridview.setNumColumns(columns);
        fav_name = (TextView) findViewById(R.id.fav_name);
        fullscreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops local playback and shows the paused state before handing the same stream
                // address to VideoActivity. When the user comes back, the watch button resumes
                // playback.
                releasePlayer();
                watch_btn.setBackgroundResource(R.drawable.ic_play);
                iswatch = 0;
                pause_text.setVisibility(View.VISIBLE);
                Intent newintent = new Intent(ChannelInfo.this, VideoActivity.class);
                newintent.putExtra("position", position);
                // Passes the toolbar title, which may be the shortened form with "...".
                newintent.putExtra("name", toolbar.getTitle());
                newintent.putExtra("url","http://stream.example:2500/live/"+GlobalVariables.User_Name+"/"+
                        GlobalVariables.Pass_Word+"/"+ _id +".ts");

                ChannelInfo.this.startActivity(newintent);
            }
        });
        play = (Button) findViewById(R.id.play);
        watch_btn = (Button) findViewById(R.id.button);
        fav_btn = (Button) findViewById(R.id.fav_button);
        watch_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Toggles playback. Pausing destroys the player outright, so resuming goes through
                // playMovie, which builds a new one from videourl.
                if (iswatch == 1) {

                    watch_btn.setBackgroundResource(R.drawable.ic_play);
                    releasePlayer();
                    pause_text.setVisibility(View.VISIBLE);
                    iswatch = 0;
                } else {

                    watch_btn.setBackgroundResource(R.drawable.ic_pause);
                    playMovie();
                    pause_text.setVisibility(View.GONE);
                    iswatch = 1;
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The play button only hides itself and does not touch the player.
                play.setVisibility(View.GONE);
            }
        });

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "lato_heavy.ttf");
        channelname.setTypeface(custom_font);
        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        setupDrawerContent(nvDrawer);
        drawerToggle = setupDrawerToggle();
        mDrawer.addDrawerListener(drawerToggle);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nvView);
        navigationView.getHeaderView(0);
        ivHeaderPhoto = (ImageView) findViewById(R.id.imageView);
        // Set_Channel_Info runs only when both name and id are non-empty. It already sets videourl
        // and starts playback, and the lines after it repeat the address so playback also starts
        // when it is skipped.
        if (!_name.matches("") && !_id.matches("")) {
            Set_Channel_Info(_name, _photo, _id, _parentid,position);
        }
        videourl="http://stream.example:2500/live/"+GlobalVariables.User_Name+"/"+
                GlobalVariables.Pass_Word+"/"+ _id +".ts";
        // Resets the static flag, which may still be 0 from a pause in an earlier instance.
        iswatch = 1;
        playMovie();
        // Loads the category's channels for the grid and for next and previous stepping.
        new Get_Channels().execute();
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }

    public void selectDrawerItem(MenuItem menuItem) {
        // Each case sets the GlobalVariables section flags so the target screen knows which
        // section is active, then starts that screen. The check, title and drawer close after the
        // switch run for every item, including unknown ones.
        switch (menuItem.getItemId()) {
            case R.id.nav_first_fragment:
                releasePlayer();
                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;
                Intent myintent = new Intent(this, FavoriteActivity.class);
                myintent.putExtra("categoryid", "1");
                startActivity(myintent);
                break;
            case R.id.nav_second_fragment:
                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;
                Intent newintent = new Intent(this, FavoriteActivity.class);
                newintent.putExtra("categoryid", "2");
                startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.nav_third_fragment:
                releasePlayer();
                GlobalVariables.Channel_Selected = 0;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 1;
                startActivity(new Intent(this, VOD_Activity.class));
                break;
            case R.id.nav_settings:
                releasePlayer();
                startActivity(new Intent(this, Settings.class));
                break;

            case R.id.nav_sixth_fragment:
                releasePlayer();
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, which leaves the app.
                finishAffinity();
                break;
            case R.id.contact:
                startActivity(new Intent(this, ContactUs.class));
                break;
            case R.id.home_fragment:
                // CLEAR_TASK together with NEW_TASK would empty the task; with CLEAR_TOP alone,
                // the launch returns to an existing MainActivity if one is on the stack.
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            default:

        }
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mDrawer.closeDrawers();
    }

    public void playMovie() {
        // Rebuilds only when there is no player or it is not playing. A player that is still
        // running keeps its old stream even if videourl has changed, which is why callers release
        // the player before switching channels.
        if (mLibVLC == null || !mLibVLC.isPlaying()) {
            releasePlayer();
            // releasePlayer sets the holder to null, so it is fetched again before createPlayer
            // uses it.
            mSurfaceHolder = mSurfaceView.getHolder();
            createPlayer(videourl);
        }
    }

    public void ChannelLeft() {
        // Stops at the first channel. For example, at position 0 the check 0 - 1 >= 0 fails and
        // nothing happens.
        if (position - 1 >= 0) {
            try {
                if (position - 1 >= 0) {
                    // Any exception in the switch, including a null player or an index outside the
                    // list, ends in the catch and its "Error" toast, leaving the fields as far as
                    // they got.
                    mLibVLC.stop();
                    watch_btn.setBackgroundResource(R.drawable.ic_pause);
                    iswatch = 1;
                    releasePlayer();
                    // The position moves before the list is read, so all the following reads
                    // describe the new channel.
                    position--;
                    // The favourite state only picks the menu icon; myitem stays null until the
                    // options menu has been built.
                    boolean favourite = checkFavoriteItem(GlobalVariables.mylist
                            .get(position).getID());

                    _id = GlobalVariables.mylist.get(position).getID();
                    _name = GlobalVariables.mylist.get(position).getName();
                    _photo = GlobalVariables.mylist.get(position).getPhoto();
                    _parentid = GlobalVariables.mylist.get(position).getParentID();

                    if (!favourite) {
                        if (myitem != null) {
                            myitem.setIcon(R.drawable.ic_fav);
                        }
                    } else {
                        if (myitem != null) {
                            myitem.setIcon(R.drawable.ic_fav_full);
                        }
                    }

                    videourl = "http://stream.example:2500/live/"+GlobalVariables.User_Name+"/"+
                            GlobalVariables.Pass_Word+"/"+ GlobalVariables.mylist
                            .get(position).getID() +".ts";

                    // Sets the toolbar to the name of each entry whose id matches the new channel.
                    // matches reads the id as a regular expression, so an id without pattern
                    // characters compares as plain equality.
                    for (int i = 0; i < GlobalVariables.mylist.size(); i++) {
                        if (GlobalVariables.mylist.get(i).getID()
                                .matches(GlobalVariables.mylist.get(position).getID())) {
                            toolbar.setTitle(GlobalVariables.mylist.get(i).getName());
                            checkFavoriteItem(GlobalVariables.mylist.get(i).getID());
                        }
                    }
                    pause_text.setVisibility(View.GONE);
                    playMovie();

                    // Refreshes the recent history in the same way as onCreate, so the channel's
                    // entry gets the current time.
                    boolean recent = checkRecentItem(_id);
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDate = df.format(c.getTime());
                    Channels channel = new Channels();
                    channel.setName(_name);
                    channel.setID(_id);
                    channel.setParentID(_parentid);
                    if(_photo.matches(""))
                        _photo = "http://media.example/logo.png";
                    channel.setPhoto(_photo);
                    channel.setExtension(".ts");
                    channel.setType("Live");
                    channel.setWatchTime(formattedDate);
                    if(!recent) {
                        recentPreference.addRecent(this, channel);
                    }else {
                        recentPreference.removeRecent(this, _id);
                        recentPreference.addRecent(this, channel);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG)
                        .show();
            }

        }

    }

    public void ChannelRight() {

        // Stops at the last channel. For example, with 5 entries and position 4, 4 + 1 < 5 fails;
        // with an empty list nothing ever moves.
        if (position + 1 < GlobalVariables.mylist.size()) {
            try {

                mLibVLC.stop();
                watch_btn.setBackgroundResource(R.drawable.ic_pause);
                iswatch = 1;
                releasePlayer();
                position++;
                boolean favourite = checkFavoriteItem(GlobalVariables.mylist
                        .get(position).getID());
                _id = GlobalVariables.mylist.get(position).getID();
                _name = GlobalVariables.mylist.get(position).getName();
                _photo = GlobalVariables.mylist.get(position).getPhoto();
                _parentid = GlobalVariables.mylist.get(position).getParentID();
                if (!favourite) {
                    if (myitem != null) {
                        myitem.setIcon(R.drawable.ic_fav);
                    }
                } else {
                    if (myitem != null) {
                        myitem.setIcon(R.drawable.ic_fav_full);
                    }
                }

                videourl="http://stream.example:2500/live/"+GlobalVariables.User_Name+"/"+
                        GlobalVariables.Pass_Word+"/"+ GlobalVariables.mylist
                        .get(position).getID() +".ts";
                for (int i = 0; i < GlobalVariables.mylist.size(); i++) {
                    if (GlobalVariables.mylist.get(i).getID()
                            .matches(GlobalVariables.mylist.get(position).getID())) {
                        toolbar.setTitle(GlobalVariables.mylist.get(i).getName());
                        checkFavoriteItem(GlobalVariables.mylist.get(i).getID());
                    }
                }
                // Gives focus back to the video surface after the switch.
                mSurfaceView.requestFocus();
                pause_text.setVisibility(View.GONE);
                playMovie();

                boolean recent = checkRecentItem(_id);
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                Channels channel = new Channels();
                channel.setName(_name);
                channel.setID(_id);
                channel.setParentID(_parentid);
                if(_photo.matches(""))
                    _photo = "http://media.example/logo.png";
                channel.setPhoto(_photo);
                channel.setExtension(".ts");
                channel.setType("Live");
                channel.setWatchTime(formattedDate);
                if(!recent) {
                    recentPreference.addRecent(this, channel);
                }else {
                    recentPreference.removeRecent(this, _id);
                    recentPreference.addRecent(this, channel);
                }
            } catch (Exception e) {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches do the same thing: they stop playback, mark the channels section and open
        // FavoriteActivity with category "1" in a cleared task, rather than returning to whichever
        // screen came before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IsBack = 1;
            mLibVLC.stop();
            releasePlayer();
            GlobalVariables.Channel_Selected = 1;
            GlobalVariables.Fav_Selected = 0;
            GlobalVariables.Player_Selected = 0;
            GlobalVariables.MPlayer_Selected = 0;
            GlobalVariables.Movie_Selected = 0;
            Intent myintent = new Intent(this, FavoriteActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myintent.putExtra("categoryid", "1");
            startActivity(myintent);

        } else {
            IsBack = 1;
            mLibVLC.stop();
            releasePlayer();
            GlobalVariables.Channel_Selected = 1;
            GlobalVariables.Fav_Selected = 0;
            GlobalVariables.Player_Selected = 0;
            GlobalVariables.MPlayer_Selected = 0;
            GlobalVariables.Movie_Selected = 0;
            Intent myintent = new Intent(this, FavoriteActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myintent.putExtra("categoryid", "1");
            startActivity(myintent);
        }

    }

    class Get_Channels extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is replaced before the request starts, so while it loads ChannelRight sees
            // size 0 and does nothing. A failed request also leaves it empty.
            GlobalVariables.mylist = new ArrayList<>();
            progressbar.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The request goes to the player_api endpoint derived from the panel_api address in
            // LINK1.
            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                // On Android, setDoOutput(true) makes HttpURLConnection send a POST, so the form
                // fields written below travel in the request body even though GET is set above.
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // The body is form-encoded: username, password, action get_live_streams, and
                // category_id taken from CNAME.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&"
                        + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&"
                        + URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_streams", "UTF-8") + "&"
                        + URLEncoder.encode("category_id", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.CNAME, "UTF-8");

                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();
                int statusCode = con.getResponseCode();
                InputStream IS;
                // A 2xx or 3xx status reads the normal body and anything else reads the error
                // stream. An error body that is not a JSON array then fails to parse, and the list
                // stays empty.
                if (statusCode >= 200 && statusCode < 400) {
                    // Create an InputStream in order to extract the response object
                    IS = con.getInputStream();
                }
                else {
                    IS = con.getErrorStream();
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline;
                // readLine drops line breaks, so the JSON text is joined into one string before
                // parsing.
                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        Channels channel = new Channels();
                        // A key missing from any entry throws JSONException, which ends the whole
                        // loop. Channels added before that entry stay in the list.
                        channel.setParentID(jsonobject.getString("category_id"));
                        String name = jsonobject.getString("name");
                        // skip separator and decorated entries
                        if (!name.contains("❤") && !name.contains("**") && !name.contains("* *") &&
                                !name.contains("==") && !name.contains("##") && !name.contains("❉") &&
                                !name.contains("«") && !name.contains("❂") && !name.contains("웃") &&
                                !name.contains("✺") && !name.contains("▣") && !name.contains("▦") &&
                                !name.contains("★") && !name.contains("TURKISH")) {
                            String id = jsonobject.getString("stream_id");
                            jsonobject.getString("stream_type");
                            String photo = jsonobject.getString("stream_icon");
                            // Names that are kept are stored in upper case, so the grid and later
                            // titles show them that way.
                            channel.setName(name.toUpperCase());
                            channel.setPhoto(photo);
                            channel.setID(id);
                            channel.setType("Live");
                            // Skips an entry equal, by Channels.equals, to one already added.
                            if(!GlobalVariables.mylist.contains(channel)){
                                GlobalVariables.mylist.add(channel);
                            }
                        }
                    }
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }catch (MalformedURLException | NullPointerException e){
            }catch (FileNotFoundException ex){
            }catch (IOException e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressbar.setVisibility(View.GONE);
            Channels current = new Channels();
            current.setID(_id);
            // Finds the current channel by an object that carries only its id; indexOf gives -1
            // when no entry equals it. From -1, ChannelRight moves to index 0, since 0 is below
            // any non-zero size, and ChannelLeft is blocked.
            position = GlobalVariables.mylist.indexOf(current);
            // The grid becomes visible only when at least one channel arrived; otherwise it stays
            // hidden and the progress bar is gone.
            if (GlobalVariables.mylist.size() != 0) {
                GridViewAdapter channelAdapter = new GridViewAdapter(GlobalVariables.mylist, ChannelInfo.this);
                gridview.setAdapter(channelAdapter);
                gridview.smoothScrollToPosition(0);
                gridview.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Makes the given channel current by updating the fields, title, button and address,
     * restarting the player and recording it as recent. The two branches below differ only in the
     * favourite icon.
     */
    public void Set_Channel_Info(final String channel_name,final String channel_icon,final String streamid, final String parentid, int pos) {
        boolean favourite = checkFavoriteItem(streamid);
        _id = streamid;
        _name = channel_name;
        _photo = channel_icon;
        _parentid = parentid;
        watch_btn.setBackgroundResource(R.drawable.ic_pause);
        iswatch = 1;
        pause_text.setVisibility(View.GONE);
        if (!favourite) {
            if (myitem != null) {
                myitem.setIcon(R.drawable.ic_fav);
            }
            toolbar.setTitle(channel_name);
            position = pos;
            videourl="http://stream.example:2500/live/"+GlobalVariables.User_Name+"/"+
                    GlobalVariables.Pass_Word+"/"+ streamid +".ts";
            // Releasing first makes playMovie build a new player; without it, a player that is
            // still playing would keep the previous stream.
            releasePlayer();
            playMovie();

        } else {
            if(myitem != null) {
                myitem.setIcon(R.drawable.ic_fav_full);
            }
            toolbar.setTitle(channel_name);
            position = pos;
            videourl="http://stream.example:2500/live/"+GlobalVariables.User_Name+"/"+
                    GlobalVariables.Pass_Word+"/"+ streamid +".ts";
            releasePlayer();
            playMovie();
        }

        boolean recent = checkRecentItem(_id);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        Channels channel = new Channels();
        channel.setName(_name);
        channel.setID(_id);
        channel.setParentID(_parentid);
        // A blank icon is replaced before the recent entry is stored, and _photo keeps the
        // replacement.
        if(_photo.matches(""))
            _photo = "http://media.example/logo.png";
        channel.setPhoto(_photo);
        channel.setExtension(".ts");
        channel.setType("Live");
        channel.setWatchTime(formattedDate);
        if(!recent) {
            recentPreference.addRecent(this, channel);
        }else {
            recentPreference.removeRecent(this, _id);
            recentPreference.addRecent(this, channel);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favourite_view, menu);
        // myitem is kept so that later channel switches can change the favourite icon without
        // rebuilding the menu.
        boolean favourite = checkFavoriteItem(_id);
        if (!favourite) {
            myitem = menu.findItem(R.id.fav_icon);
            myitem.setIcon(R.drawable.ic_fav);
        } else {
            myitem = menu.findItem(R.id.fav_icon);
            myitem.setIcon(R.drawable.ic_fav_full);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button opens the navigation drawer from the start edge.
                mDrawer.openDrawer(GravityCompat.START);
                return true;

            case R.id.fav_icon:
                sharedPreference = new SharedPreference();
                // Toggles the favourite state: a missing channel is added with the default logo in
                // place of a blank photo, and an existing one is removed by id. The icon changes
                // to match either way.
                boolean favourite = checkFavoriteItem(_id);
                if (!favourite) {
                    Channels channel = new Channels();
                    channel.setName(_name);
                    channel.setID(_id);
                    channel.setParentID(_parentid);
                    if(_photo.matches(""))
                        _photo = "http://media.example/logo.png";
                    channel.setPhoto(_photo);
                    channel.setExtension(".ts");
                    channel.setType("Live");
                    sharedPreference.addFavorite(this, channel);
                    item.setIcon(R.drawable.ic_fav_full);
                    Toast.makeText(this, "Channel Added to Favourites", Toast.LENGTH_SHORT).show();
                } else {
                    sharedPreference.removeFavorite(this, _id);
                    item.setIcon(R.drawable.ic_fav);
                    Toast.makeText(this, "Channel Removed to Favourites", Toast.LENGTH_SHORT).show();
                }
                // After the break, the item is still passed to the superclass, and its result is
                // returned.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans the stored favourites for the id and returns false when the stored list is null or has
     * no match. It also replaces the sharedPreference field with a fresh instance.
     */
    public boolean checkFavoriteItem(String channel_id) {
        boolean check = false;
        sharedPreference = new SharedPreference();
        List<Channels> favorites = sharedPreference.getFavorites(this);
        if (favorites != null) {
            for (Channels channel : favorites) {
                if (channel.getID().equals(channel_id)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Same scan over the recent history. Callers read its result to choose between add and
     * remove-then-add.
     */
    public boolean checkRecentItem(String channel_id) {
        boolean check = false;
        recentPreference = new RecentPreference();
        List<Channels> recents = recentPreference.getRecent(this);
        if (recents != null) {
            for (Channels channel : recents) {
                if (channel.getID().equals(channel_id)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the drawer toggle can update its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen destroys the player and shows the paused state. onResume does not
        // restart it, so playback comes back only through the watch button or a channel change.
        releasePlayer();
        watch_btn.setBackgroundResource(R.drawable.ic_play);
        iswatch = 0;
        pause_text.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Static nested class that holds the activity only through a weak reference, so queued
     * messages do not keep a finished activity alive. Messages that arrive after it has been
     * collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ChannelInfo> mOwner;

        public MyHandler(ChannelInfo owner) {
            mOwner = new WeakReference<ChannelInfo>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ChannelInfo player = mOwner.get();
            if (player == null) return;

            // Size reports carry the width and height in arg1 and arg2; any other message is read
            // as a LibVLC event whose code is in the "event" key of its bundle.
            if(msg.what == VideoSizeChanged) {
                player.setSize(msg.arg1, msg.arg2);
                return;
            }
            Bundle b = msg.getData();
            switch (b.getInt("event")) {
                // restart playback on this player event
                case 265:
                    player.playMovie();
                    break;
            }
        }
    }

    private void setSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Skips sizes that are not yet known, for example 0 by 0 or 1 by 1.
        if (mVideoWidth * mVideoHeight <= 1)
            return;
        // get screen size
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Swaps the decor sizes when they do not match the current orientation, so w and h always
        // describe the screen as it is now held.
        if(w > h && isPortrait || w < h && !isPortrait) {
            int i = w;
            w = h;
            h = i;
        }
        // Fits the video inside the screen while keeping its aspect ratio. For example, a
        // 1920x1080 video on a 1080x1920 portrait screen gives a video ratio of about 1.78 against
        // a screen ratio of 0.5625, so h = 1080 / 1.78 ≈ 607 and the view becomes 1080x607.
        float videoAR = (float) mVideoWidth / (float) mVideoHeight;
        float screenAR = (float) w / (float) h;
        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else
            w = (int) (h * videoAR);
        // force surface buffer size
        if (mSurfaceHolder != null) {
            // The surface buffer keeps the video's own resolution, while the layout below scales
            // the view to the fitted size.
            mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        }
        // set display size
        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        lp.width = w;
        lp.height = h;
        mSurfaceView.setLayoutParams(lp);
        mSurfaceView.invalidate();
    }

    @Override
    public void setSurfaceLayout(int width, int height, int visible_width,
                                 int visible_height, int sar_num, int sar_den) {
        // A zero width or height means no usable size yet.
        if (width * height == 0)
            return;
        // store video size
        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;
        // The message goes through mHandler, which was created on the main thread, so setSize runs
        // there, where views may be changed. setSize uses only the width and height; the visible
        // sizes and aspect values are only stored.
        Message msg = mHandler.obtainMessage(VideoSizeChanged, mVideoWidth, mVideoHeight);
        mHandler.sendMessage(msg);
    }

    private void createPlayer(String media) {
        try {
            // Create a new media player
            mLibVLC = new LibVLC();
            LibVLC.setOnNativeCrashListener(new LibVLC.OnNativeCrashListener() {
                @Override
                public void onNativeCrash() {

                }
            });
            mLibVLC.setAout(0);
            mLibVLC.setVout(0);

            mLibVLC.setHardwareAcceleration(2);
            mLibVLC.setSubtitlesEncoding("");
            mLibVLC.setTimeStretching(true);
            mLibVLC.setChroma("RV32");
            mLibVLC.setVerboseMode(true);
            EventHandler.getInstance().addHandler(mHandler);
            mLibVLC.init(getApplicationContext());
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
            mSurfaceHolder.setKeepScreenOn(true);
            mSurface = mSurfaceHolder.getSurface();
            mLibVLC.attachSurface(mSurface, this);
            mLibVLC.playMRL(videourl);
            // The loading spinner hides only after playMRL returns. Any exception, which the
            // catches below swallow, leaves it visible and leaves no stream playing.
            progress.setVisibility(View.GONE);

            mSurfaceView.requestFocus();

        } catch (LibVlcException e) {
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no player has been created. Otherwise it stops, detaches the surface,
     * unregisters the event handler and destroys the instance in that order. It then clears the
     * holder and video size, so the next playMovie fetches the holder again and setSize starts
     * fresh.
     */
    private void releasePlayer() {
        if (mLibVLC == null) {
            return;
        }
        mLibVLC.stop();
        mLibVLC.detachSurface();
        EventHandler.getInstance().removeHandler(mHandler);
        mLibVLC.destroy();
        mSurfaceHolder = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * Built when the activity object is constructed, on the main thread, so its messages are
     * handled on the main looper.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    public int configureSurface(Surface surface, int width, int height, int hal) {
        return -1;
    }

    @Override
    public void eventHardwareAccelerationError() {
    }
}
