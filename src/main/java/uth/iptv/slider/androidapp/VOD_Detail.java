/*
 * Shows one video-on-demand movie: its poster, details fetched from a player API, a five-star
 * rating, a favourite toggle, a play button and a horizontal strip of other movies from the same
 * category. The launching intent supplies id, name, photo, category and extension, which are
 * copied into fields that the favourite toggle, the playback URL and the refetch on resume all
 * read. onCreate starts two background tasks: Get_VideoInfo fills the detail views and stars, and
 * Get_Channels loads the category strip using the category stored in GlobalVariables.CNAME.
 * setVideoInfo swaps the shown movie in place by rewriting the same fields and refetching the
 * details.
 */
package uth.iptv.slider.androidapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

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
 * The activity keeps the current movie's identity in mutable fields rather than re-reading the
 * intent, so setVideoInfo can switch movies without restarting the screen.
 */
public class VOD_Detail extends AppCompatActivity {
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout mDrawer;
    private NavigationView nvDrawer;
    ImageView fav_image;
    LinearLayout fav_layout;
    Button favourite;
    /**
     * Persists favourites; created in onCreate before checkFavoriteItem first reads through it.
     */
    SharedPreference sharedPreference;
    /**
     * Filled by Get_Channels on a worker thread and handed to the adapter only after the task
     * completes; each run replaces it with a fresh list in onPreExecute.
     */
    List<Channels> mylist = new ArrayList<Channels>();
    public int isfavorite = 0;
    /**
     * Category of the current movie; sent back as "categoryid" when returning to VOD_Activity and
     * mirrored into GlobalVariables.CNAME for the category strip request.
     */
    public String parentid = "";
    /**
     * Stream id of the current movie; it keys the favourite lookup, the detail request and the
     * last path segment of the playback URL.
     */
    public String Stream_ID = "";
    /**
     * Container extension appended after a dot to the playback URL, e.g. id "123" with extension
     * "mkv" ends the URL in "123.mkv".
     */
    public String Extension = "";
    public String Movie_Name = "";
    public String Movie_Photo = "";
    public String Parent_ID = "";

    RecyclerView gridview;
    protected RecyclerView.LayoutManager mLayoutManager;
    ImageView ivHeaderPhoto;
    ImageView ivHeaderPhoto2;
    TextView more_movies_text;
    TextView cast_text;
    TextView description;
    TextView duration;
    TextView year;
    TextView director_text;
    TextView genre_heading;
    TextView cast_heading;
    TextView director_heading;
    TextView pg;
    ImageView player_surface;
    ImageView one_star;
    ImageView two_star;
    ImageView three_star;
    ImageView four_star;
    ImageView five_star;
    ImageView play_btn;
    Button back;
    ScrollView myscroll;
    /**
     * Kept so onResume can start a new strip load only once the previous one has finished, which
     * avoids two loads writing mylist at the same time.
     */
    AsyncTask<Void, Void, Void> more_movies_task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_detail);
        sharedPreference = new SharedPreference();
        Intent intent = getIntent();
        // Every intent extra read here can be null if the caller omits it; name and photo are
        // dereferenced below without a check.
        String photo = intent.getStringExtra("photo");
        String id = intent.getStringExtra("id");
        Stream_ID = id;
        myscroll = (ScrollView) findViewById(R.id.scroll);
        myscroll.setVerticalScrollBarEnabled(false);
        myscroll.setHorizontalScrollBarEnabled(false);
        String name = intent.getStringExtra("name");
        Movie_Name = name;
        parentid = intent.getStringExtra("parentid");
        Parent_ID = parentid;
        Extension = intent.getStringExtra("extension");

        Movie_Photo = photo;
        // Must be set before Get_Channels runs, because that task reads GlobalVariables.CNAME as
        // its category_id parameter.
        GlobalVariables.CNAME = parentid;
        String title = name;
        // Titles longer than 21 characters are cut to 21 plus an ellipsis; a 30-character name
        // becomes its first 21 characters followed by "...", 24 in total.
        if (name.length() > 21) {
            title = name.substring(0, 21) + "...";

        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        player_surface = (ImageView) findViewById(R.id.player_surface);

        // An empty photo string, or one containing that marker text, is replaced by the fixed logo
        // image; any other value is loaded as the poster URL.
        if (Movie_Photo.matches("") || Movie_Photo.contains("clientportalpro")) {
            Picasso.with(VOD_Detail.this).load("http://media.example/assets/images/logo.png").into(player_surface);

        } else {
            Picasso.with(VOD_Detail.this).load(Movie_Photo).into(player_surface);
        }

        fav_layout = (LinearLayout) findViewById(R.id.fav_layout);
        favourite = (Button) findViewById(R.id.favorite);
        fav_image = (ImageView) findViewById(R.id.fav_image);
        // The initial icon reflects whether this id is already stored as a favourite.
        boolean isFavourite = checkFavoriteItem(id);

        if (!isFavourite) {
            fav_image.setImageResource(R.drawable.ic_nonfavorite);
        } else {
            fav_image.setImageResource(R.drawable.ic_favorite);
        }

        fav_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-checks against storage on each tap using the current Stream_ID, so the toggle
                // stays correct after setVideoInfo has switched movies.
                boolean isFavourite = checkFavoriteItem(Stream_ID);
                if (!isFavourite) {
                    // The stored entry copies the current movie fields, with lock 0 and type
                    // "Movie", so the favourites list can rebuild the item without refetching it.
                    Channels aData = new Channels();
                    aData.setName(Movie_Name);
                    aData.setID(Stream_ID);
                    aData.setLock(0);
                    aData.setExtension(Extension);
                    aData.setParentID(Parent_ID);
                    aData.setPhoto(Movie_Photo);
                    aData.setType("Movie");
                    sharedPreference.addFavorite(VOD_Detail.this, aData);
                    fav_image.setImageResource(R.drawable.ic_favorite);
                    Toast.makeText(VOD_Detail.this, "Movie Added to Favourites", Toast.LENGTH_SHORT).show();
                } else {
                    // Removal is by id alone, so any stored favourite with this Stream_ID is
                    // targeted regardless of its other fields.
                    sharedPreference.removeFavorite(VOD_Detail.this, Stream_ID);
                    fav_image.setImageResource(R.drawable.ic_nonfavorite);
                    Toast.makeText(VOD_Detail.this, "Movie Removed to Favourites", Toast.LENGTH_SHORT).show();
                }

            }
        });


        year = (TextView) findViewById(R.id.year);
        pg = (TextView) findViewById(R.id.pg);
        duration = (TextView) findViewById(R.id.duration);
        play_btn = (ImageView) findViewById(R.id.playbtn);
        one_star = (ImageView) findViewById(R.id.one_star);
        two_star = (ImageView) findViewById(R.id.two_star);
        three_star = (ImageView) findViewById(R.id.three_star);
        four_star = (ImageView) findViewById(R.id.four_star);
        five_star = (ImageView) findViewById(R.id.five_star);
        description = (TextView) findViewById(R.id.description);
        director_text = (TextView) findViewById(R.id.director_text);
        cast_text = (TextView) findViewById(R.id.cast_text);
        genre_heading = (TextView) findViewById(R.id.genre_heading);
        cast_heading = (TextView) findViewById(R.id.cast_heading);
        director_heading = (TextView) findViewById(R.id.director_heading);
        back = (Button) findViewById(R.id.back);
        // Returns to the category list for this movie's category, clearing activities above it
        // instead of simply finishing this one.
        back.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            Intent newintent = new Intent(VOD_Detail.this, VOD_Activity.class);
                                            newintent.putExtra("categoryid", parentid);
                                            startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));


                                        } else {
                                            Intent newintent = new Intent(VOD_Detail.this, VOD_Activity.class);
                                            newintent.putExtra("categoryid", parentid);
                                            startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                        }

                                    }
                                }
        );


        more_movies_text = (TextView) findViewById(R.id.more_movies_text);
        gridview = (RecyclerView) findViewById(R.id.grid_view);


        // Horizontal list so the related movies scroll sideways beneath the details.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gridview.setLayoutManager(mLayoutManager);

        // Fonts are loaded from the asset folder each time the activity is created; the heavy face
        // goes on headings and the medium face on body text.
        Typeface heavy_font = Typeface.createFromAsset(getAssets(), "lato_heavy.ttf");
        Typeface.createFromAsset(getAssets(), "lato_light.ttf");
        Typeface medium_font = Typeface.createFromAsset(getAssets(), "lato_medium.ttf");
        year.setTypeface(medium_font);
        duration.setTypeface(medium_font);
        description.setTypeface(medium_font);
        director_heading.setTypeface(heavy_font);
        cast_heading.setTypeface(heavy_font);
        genre_heading.setTypeface(heavy_font);
        director_text.setTypeface(medium_font);
        cast_text.setTypeface(medium_font);
        pg.setTypeface(medium_font);
        more_movies_text.setTypeface(heavy_font);

        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        setupDrawerContent(nvDrawer);
        drawerToggle = setupDrawerToggle();
        mDrawer.addDrawerListener(drawerToggle);
        // The navigation drawer's first header view holds the two images adjusted below.
        View headerLayout = nvDrawer.getHeaderView(0); // 0-index header
        ivHeaderPhoto = (ImageView) headerLayout.findViewById(R.id.imageView);
        ivHeaderPhoto2 = (ImageView) headerLayout.findViewById(R.id.imageView2);
        ivHeaderPhoto.setImageResource(R.mipmap.movielist);
        // Padding is given in pixels, so its on-screen size depends on the device density.
        ivHeaderPhoto2.setPadding(45, 45, 45, 45);
        // The details fetch and the strip fetch run as separate tasks and can finish in either
        // order; each one updates only its own views.
        new Get_VideoInfo().execute(id);
        more_movies_task = new Get_Channels().execute();
        play_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The playback URL is built when the button is tapped,
                                            // from the base link, the stored credentials, the
                                            // current stream id and the extension, so it follows
                                            // any movie switched in by setVideoInfo.
                                            Intent newintent = new Intent(VOD_Detail.this, VideoActivity.class);
                                            newintent.putExtra("name", Movie_Name);
                                            newintent.putExtra("url", GlobalVariables.LINK3 + "/movie/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/" + Stream_ID + "." + Extension);
                                            startActivity(newintent);

                                        }
                                    }

        );



    }

    /**
     * Linear scan of the stored favourites, stopping at the first matching id; returns false when
     * storage yields null or no entry matches. An entry whose id is null would throw at equals.
     */
    public boolean checkFavoriteItem(String movieId) {
        boolean check = false;
        List<Channels> favorites = sharedPreference.getFavorites(VOD_Detail.this);
        if (favorites != null) {
            for (Channels favorite : favorites) {
                if (favorite.getID().equals(movieId)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Ties the drawer to the toolbar's navigation button; its state is synced in onPostCreate and
     * updated in onConfigurationChanged.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open, R.string.drawer_close);
    }


    /**
     * Every drawer item is routed to selectDrawerItem and reported as handled.
     */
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

    /**
     * Each branch sets the shared GlobalVariables selection flags where the target screen needs
     * them and then starts that screen; the exit item closes every activity in the task.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.home_fragment:
                Intent homeIntent = new Intent(VOD_Detail.this, MainActivity.class);
                startActivity(homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            // Both favourite entries set the same flags and differ only in the categoryid extra
            // ("1" or "2") and in whether the back stack is cleared.
            case R.id.nav_first_fragment:
                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;
                Intent liveIntent = new Intent(VOD_Detail.this, FavoriteActivity.class);
                liveIntent.putExtra("categoryid", "1");
                startActivity(liveIntent);
                break;

            case R.id.nav_second_fragment:
                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;
                Intent favouritesIntent = new Intent(VOD_Detail.this, FavoriteActivity.class);
                favouritesIntent.putExtra("categoryid", "2");
                startActivity(favouritesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            case R.id.nav_third_fragment:
                GlobalVariables.Channel_Selected = 0;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 1;
                Intent vodIntent = new Intent(VOD_Detail.this, VOD_Activity.class);
                startActivity(vodIntent);
                break;

            case R.id.nav_settings:
                Intent settingsIntent = new Intent(VOD_Detail.this, Settings.class);
                startActivity(settingsIntent);
                break;

            case R.id.contact:
                Intent contactIntent = new Intent(VOD_Detail.this, ContactUs.class);
                startActivity(contactIntent);
                break;

            case R.id.nav_sixth_fragment:
                finishAffinity();
                break;
            default:
                break;
        }
        // Runs for every item, exit included: the item is marked checked, its title becomes the
        // activity title and the drawer closes.
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mDrawer.closeDrawers();


    }


    /**
     * Back follows the same route as the on-screen back button: it reopens the category list for
     * this movie rather than popping this activity.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Intent newintent = new Intent(VOD_Detail.this, VOD_Activity.class);
            newintent.putExtra("categoryid", parentid);
            startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        } else {
            Intent newintent = new Intent(VOD_Detail.this, VOD_Activity.class);
            newintent.putExtra("categoryid", parentid);
            startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        }
    }

    /**
     * Replaces the shown movie without restarting the activity: it rewrites the identity fields
     * and CNAME, updates the title, poster and favourite icon, then refetches details. The
     * category strip is not reloaded here; the next onResume reload uses the new CNAME.
     */
    public void setVideoInfo(String id, String parent_id, String photo, String name, String extension) {
        parentid = parent_id;
        Parent_ID = parentid;
        Movie_Photo = photo;
        GlobalVariables.CNAME = parent_id;
        // Unlike onCreate, the title here is not shortened, so long names appear in full.
        toolbar.setTitle(name);
        Movie_Name = name;
        if (Movie_Photo.matches("") || Movie_Photo.contains("clientportalpro")) {
            Picasso.with(VOD_Detail.this).load("http://media.example/assets/images/logo.png").into(player_surface);

        } else {
            Picasso.with(VOD_Detail.this).load(Movie_Photo).into(player_surface);
        }
        Stream_ID = id;
        Extension = extension;
        boolean isFavourite = checkFavoriteItem(id);

        if (!isFavourite) {
            fav_image.setImageResource(R.drawable.ic_nonfavorite);
        } else {
            fav_image.setImageResource(R.drawable.ic_favorite);
        }

        // Uses Stream_ID after it is reassigned above, so the request is for the new movie.
        new Get_VideoInfo().execute(Stream_ID);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button opens the drawer from the start edge.
            case android.R.id.home:
                mDrawer.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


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
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Loads the movies of the current category from the player API into mylist and shows them in
     * the horizontal strip.
     */
    class Get_Channels extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list on each run means results from an earlier run are never mixed in, and
            // the strip stays hidden until new data arrives.
            mylist = new ArrayList<Channels>();
            gridview.setVisibility(View.GONE);


        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The host points at the panel script; swapping its name to the player script
                // gives the endpoint actually called.
                String LINK = "http://203.0.113.7:2500/panel_api.php";
                String playerapi = LINK.replace("panel_api", "player_api");
                String request_url = playerapi + "?";
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                // With output enabled, the form-encoded credentials, action and category are
                // written in the request body, not added after the "?" of the URL.
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Each key and value is URL-encoded separately and joined with "=" and "&"; a null
                // user name, password or CNAME makes encode throw a NullPointerException, which
                // the outer catch absorbs so the task ends with an empty list.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
                        URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
                        URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_vod_streams", "UTF-8") + "&" +
                        URLEncoder.encode("category_id", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.CNAME, "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();

                InputStream IS = con.getInputStream();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline;
                // readLine drops line breaks, so the body is joined into one string before
                // parsing; the JSON parse does not need them.
                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();
                try {
                    // The response must be a JSON array of stream objects; any other shape, or a
                    // missing key in any element, leaves mylist with whatever was added before the
                    // failure.
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        // parsing json object
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels movie = new Channels();
                        jsonObject.getString("category_id");
                        String channel_name = jsonObject.getString("name");
                        // skip entries whose names carry decorative markers or the TURKISH tag
                        if (channel_name.contains("\u2764") || channel_name.contains("**") || channel_name.contains("* *") || channel_name.contains("==") || channel_name.contains("##") || channel_name.contains("\u2749") || channel_name.contains("\u00ab") || channel_name.contains("\u2742") || channel_name.contains("\uc6c3") || channel_name.contains("\u273a") || channel_name.contains("\u25a3") || channel_name.contains("\u25a6") || channel_name.contains("\u2605") || channel_name.contains("TURKISH")) {

                        } else {
                            String id = jsonObject.getString("stream_id");
                            jsonObject.getString("stream_type");
                            String icon = jsonObject.getString("stream_icon");
                            String parentid = jsonObject.getString("category_id");
                            String extension = jsonObject.getString("container_extension");

                            // Names are stored in upper case, so the strip shows them that way
                            // whatever case the server used.
                            movie.setName(channel_name.toUpperCase());
                            movie.setPhoto(icon);
                            movie.setID(id);
                            movie.setParentID(parentid);
                            movie.setExtension(extension);


                            // Duplicate filtering relies on Channels' equals; with identity
                            // equality each parsed object counts as new.
                            if (!mylist.contains(movie)) {
                                mylist.add(movie);
                            }

                        }
                    }
                } catch (JSONException e) {

                } catch (Exception e) {
                }
            } catch (NullPointerException n) {

            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            // Every failure path ends here too, so onPostExecute cannot tell a failed request from
            // an empty category.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // An empty result keeps the strip hidden from onPreExecute; otherwise a new adapter is
            // attached and the strip is scrolled back to its first item.
            if (mylist.size() != 0) {
                VOD_Recycler_Adapter videoAdapter = new VOD_Recycler_Adapter(VOD_Detail.this, mylist);
                gridview.setAdapter(videoAdapter);
                gridview.smoothScrollToPosition(0);
                gridview.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Refreshes the details each time the activity comes to the front; on the first start this
     * runs just after the fetch issued in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Stream_ID != null && !Stream_ID.matches("")) {
            new Get_VideoInfo().execute(Stream_ID);
        }
        // A strip load still pending or running is left alone; only a finished one is replaced by
        // a new task.
        if (more_movies_task.getStatus() == AsyncTask.Status.FINISHED) {
            more_movies_task = new Get_Channels().execute();
        }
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
     * Fetches one movie's info from the player API by vod_id and writes it into the detail views
     * and rating stars.
     */
    class Get_VideoInfo extends AsyncTask<String, Void, Void> {

        /**
         * All values start empty, so any failed request or missing key clears the matching views
         * instead of keeping the previous movie's text.
         */
        String director = "";
        String plot = "";
        String cast = "";
        String rating = "";
        String releasedate = "";
        String genre = "";
        String movie_image = "";
        String duration_secs = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(String... id) {
            // Only the first argument is used as the movie id.
            String VOD_ID = id[0];
            try {
                String LINK = "http://203.0.113.7:2500/panel_api.php";
                String playerapi = LINK.replace("panel_api", "player_api");
                String request_url = playerapi + "?";
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
                        URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
                        URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_vod_info", "UTF-8") + "&" +
                        URLEncoder.encode("vod_id", "UTF-8") + "=" + URLEncoder.encode(VOD_ID, "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();

                InputStream IS = con.getInputStream();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline;
                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();


                try {
                    // Expects an object with an "info" object inside; keys are read in order, so a
                    // missing key stops the assignments there and the later values stay empty.
                    JSONObject jsonobject = new JSONObject(response);
                    JSONObject info = jsonobject.getJSONObject("info");
                    director = info.getString("director");
                    plot = info.getString("plot");
                    cast = info.getString("cast");
                    rating = info.getString("rating");
                    releasedate = info.getString("releasedate");
                    genre = info.getString("genre");
                    movie_image = info.getString("movie_image");
                    duration_secs = info.getString("duration_secs");


                } catch (JSONException e) {

                } catch (Exception e) {
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so the views can be set directly.
            director_text.setText(director);
            cast_text.setText(cast);
            description.setText(plot);
            year.setText(releasedate);
            pg.setText(genre);
            try {
                // Seconds are turned into whole minutes by integer division: "5400" becomes 90 and
                // shows "90min", "5399" becomes 89. An empty or non-numeric value shows nothing.
                int dur = Integer.parseInt(duration_secs);
                dur = dur / 60;
                duration.setText(dur + "min");
            } catch (NumberFormatException n) {
                duration.setText("");
            }
            // An empty rating string shows five empty stars.
            boolean noRating = rating.matches("");
            try {

                if (!noRating) {
                    // The rating is treated as a score out of 10 and scaled to five stars: "7.4"
                    // gives 0.74 times 5 = 3.7, which meets the r >= 3 test and fills three stars.
                    Double rate = Double.parseDouble(rating);
                    Double division = rate / 10;
                    double r = division * 5;
                    // Only an exact 5, a rating of 10, fills all five stars; 9.8 gives 4.9 and
                    // fills four.
                    if (r == 5) {
                        one_star.setImageResource(R.drawable.ic_star_fill);
                        two_star.setImageResource(R.drawable.ic_star_fill);
                        three_star.setImageResource(R.drawable.ic_star_fill);
                        four_star.setImageResource(R.drawable.ic_star_fill);
                        five_star.setImageResource(R.drawable.ic_star_fill);
                    } else if (r >= 4) {
                        one_star.setImageResource(R.drawable.ic_star_fill);
                        two_star.setImageResource(R.drawable.ic_star_fill);
                        three_star.setImageResource(R.drawable.ic_star_fill);
                        four_star.setImageResource(R.drawable.ic_star_fill);
                        five_star.setImageResource(R.drawable.ic_star_empty);

                    } else if (r >= 3) {
                        one_star.setImageResource(R.drawable.ic_star_fill);
                        two_star.setImageResource(R.drawable.ic_star_fill);
                        three_star.setImageResource(R.drawable.ic_star_fill);
                        four_star.setImageResource(R.drawable.ic_star_empty);
                        five_star.setImageResource(R.drawable.ic_star_empty);
                    } else if (r >= 2) {
                        one_star.setImageResource(R.drawable.ic_star_fill);
                        two_star.setImageResource(R.drawable.ic_star_fill);
                        three_star.setImageResource(R.drawable.ic_star_empty);
                        four_star.setImageResource(R.drawable.ic_star_empty);
                        five_star.setImageResource(R.drawable.ic_star_empty);
                    } else {
                        one_star.setImageResource(R.drawable.ic_star_fill);
                        two_star.setImageResource(R.drawable.ic_star_empty);
                        three_star.setImageResource(R.drawable.ic_star_empty);
                        four_star.setImageResource(R.drawable.ic_star_empty);
                        five_star.setImageResource(R.drawable.ic_star_empty);
                    }

                } else {
                    one_star.setImageResource(R.drawable.ic_star_empty);
                    two_star.setImageResource(R.drawable.ic_star_empty);
                    three_star.setImageResource(R.drawable.ic_star_empty);
                    four_star.setImageResource(R.drawable.ic_star_empty);
                    five_star.setImageResource(R.drawable.ic_star_empty);
                }

            } catch (NumberFormatException n) {

            } catch (Exception e) {

            }

        }

    }

}
