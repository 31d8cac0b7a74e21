/*
 * Builds the home screen: a navigation drawer, an auto-cycling image slider and five horizontal
 * rows of channels and movies. Two background tasks fetch popular channels and popular movies as
 * JSON arrays over HTTP, drop entries whose names carry certain markers, turn each remaining entry
 * into a Channels object and hand the list to a recycler adapter on the main thread. Favourite
 * channels, favourite movies and recently watched channels are read synchronously from stored
 * preferences during onCreate, and each of those rows hides its title and frame when it has
 * nothing to show. The drawer, the slider and the view-all links navigate with startActivity, on
 * many paths after first setting the static GlobalVariables selection flags. Back is intercepted
 * so it offers to send the app to the home screen instead of closing this activity.
 */
package uth.iptv.slider.androidapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {


    /**
     * Popular channels from Get_Channels. onPreExecute replaces it with a fresh list, the worker
     * thread fills it, and onPostExecute binds it to recyclerView.
     */
    List<Channels> mylist = new ArrayList<Channels>();
    /**
     * Popular movies from Get_VOD, with the same replace, fill and bind sequence, bound to
     * recyclerView2.
     */
    List<Channels> vodlist = new ArrayList<Channels>();
    /**
     * Every stored favourite, whatever its type. GetFavourites shows only the "Live" entries, and
     * it replaces a null result with an empty list so the field is not left null.
     */
    List<Channels> favlist = new ArrayList<Channels>();
    /**
     * A second, separate read of the same favourites store, made by GetMFavourites, which shows
     * only the "Movie" entries.
     */
    List<Channels> mfavlist = new ArrayList<Channels>();
    /**
     * Recently watched entries from RecentPreference. GetRecentView also deletes stored live
     * entries beyond the first fifteen it keeps.
     */
    List<Channels> reclist = new ArrayList<Channels>();

    /**
     * Replaced with a new instance on each GetFavourites or GetMFavourites call. Reads take the
     * activity as their context.
     */
    SharedPreference favourite_list;
    RecentPreference recent_list;


    /**
     * Row mapping: recyclerView holds popular channels, recyclerView2 popular movies,
     * recyclerView3 favourite channels, recyclerView4 favourite movies and recyclerView5 recent
     * channels.
     */
    RecyclerView recyclerView;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    RecyclerView recyclerView4;
    RecyclerView recyclerView5;


    TextView popular;
    TextView channels;
    TextView video;
    TextView ondemand;

    TextView favourite;
    TextView favourite_channels;
    TextView favourite_viewall;


    TextView mfavourite;
    TextView mfavourite_movies;
    TextView mfavourite_viewall;

    TextView recent_channels;
    TextView recent;


    TextView channel_viewall;
    TextView video_viewall;


    /**
     * Each section's header and frame are toggled together, so a hidden row leaves no orphaned
     * title above it.
     */
    FrameLayout favourite_frame;
    LinearLayout favourite_header;

    FrameLayout mfavourite_frame;
    LinearLayout mfavourite_header;


    FrameLayout recent_frame;
    LinearLayout recent_header;

    /**
     * progress and vprogress are shown while the two network fetches run. progress3, progress4 and
     * recentprogress are only ever set to GONE here, on every path of their loaders.
     */
    ProgressBar progress;
    ProgressBar vprogress;
    ProgressBar progress3;
    ProgressBar progress4;
    ProgressBar recentprogress;


    private DrawerLayout mDrawer;
    private Toolbar toolbar;
    private NavigationView nvDrawer;


    private ActionBarDrawerToggle drawerToggle;

    ScrollView  myscroll;

    /**
     * Each RecyclerView gets its own LayoutManager because the support library refuses to attach
     * one manager instance to two RecyclerViews at once.
     */
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView.LayoutManager mLayoutManager2;
    protected RecyclerView.LayoutManager mLayoutManager3;
    protected RecyclerView.LayoutManager mLayoutManager4;
    protected RecyclerView.LayoutManager mLayoutManager5;

    private SliderLayout mDemoSlider;

    public String popularjson ="";
    public String popularmovies="";


    ImageView ivHeaderPhoto;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_main);



        toolbar = (Toolbar) findViewById(R.id.toolbar);

        myscroll = (ScrollView) findViewById(R.id.myscroll);
        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);


        // Resets the static selection flags to the same values the first drawer item sets, each
        // time this activity is created.
        GlobalVariables.Channel_Selected = 1;
        GlobalVariables.Fav_Selected = 0;
        GlobalVariables.Player_Selected = 0;
        GlobalVariables.MPlayer_Selected = 0;
        GlobalVariables.Movie_Selected = 0;



        myscroll.setVerticalScrollBarEnabled(false);
        myscroll.setHorizontalScrollBarEnabled(false);


        channel_viewall = (TextView) findViewById(R.id.channel_viewall);
        video_viewall = (TextView) findViewById(R.id.video_viewall);
        favourite_viewall = (TextView) findViewById(R.id.favourite_viewall);
        mfavourite_viewall = (TextView) findViewById(R.id.mfavourite_viewall);

        favourite_frame = (FrameLayout) findViewById(R.id.favourite_frame);
        favourite_header = (LinearLayout) findViewById(R.id.favorite_header);

        mfavourite_frame = (FrameLayout) findViewById(R.id.mfavourite_frame);
        mfavourite_header = (LinearLayout) findViewById(R.id.mfavorite_header);

        recent_frame = (FrameLayout) findViewById(R.id.recent_frame);
        recent_header = (LinearLayout) findViewById(R.id.recent_header);

        recent = (TextView) findViewById(R.id.recent);
        recent_channels = (TextView) findViewById(R.id.recentchannels);


        // Opens FavoriteActivity with categoryid "1", the same extra that the first drawer item
        // and the last slide send. The selection flags are left as they are.
        channel_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newintent = new Intent(MainActivity.this, FavoriteActivity.class);
                newintent.putExtra("categoryid", "1");
                MainActivity.this.startActivity(newintent);

            }
        });

        // Switches the flags to the movie state before opening VOD_Activity with categoryid "1".
        // The intent carries CLEAR_TOP and CLEAR_TASK.
        video_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalVariables.Channel_Selected = 0;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 1;

                Intent newintent = new Intent(MainActivity.this, VOD_Activity.class);
                newintent.putExtra("categoryid", "1");
                MainActivity.this.startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });

        // Sends categoryid "2" to FavoriteActivity, like the second drawer item, but without
        // changing flags or adding intent flags.
        favourite_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newintent = new Intent(MainActivity.this, FavoriteActivity.class);
                newintent.putExtra("categoryid", "2");
                MainActivity.this.startActivity(newintent);

            }
        });

        // Same movie-state flags and intent flags as video_viewall, but with categoryid "2".
        mfavourite_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVariables.Channel_Selected = 0;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 1;

                Intent newintent = new Intent(MainActivity.this, VOD_Activity.class);
                newintent.putExtra("categoryid", "2");
                MainActivity.this.startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));


            }
        });



        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);




        progress = (ProgressBar) findViewById(R.id.progress);
        vprogress = (ProgressBar) findViewById(R.id.vprogress);
        progress3 = (ProgressBar) findViewById(R.id.progress3);
        progress4 = (ProgressBar) findViewById(R.id.progress4);
        recentprogress = (ProgressBar) findViewById(R.id.recentprogress);


        ProgressBar spinner = new ProgressBar(this,null,android.R.attr.progressBarStyle);
        //Sets the progressbar color
        spinner.getIndeterminateDrawable().setColorFilter(0xDE06407B,
                android.graphics.PorterDuff.Mode.MULTIPLY);

        nvDrawer = (NavigationView) findViewById(R.id.nvView);

        //MENU SELECTED
        nvDrawer.getMenu().getItem(0).setChecked(true);

        setupDrawerContent(nvDrawer);

        // The toggle must exist before it is registered as a drawer listener. Registering it lets
        // the toolbar icon follow the drawer's slide, and syncState in onPostCreate sets the
        // icon's first state.
        drawerToggle = setupDrawerToggle();


        mDrawer.addDrawerListener(drawerToggle);




        //header image
        ivHeaderPhoto = (ImageView)
                ((NavigationView) findViewById(R.id.nvView)).getHeaderView(0).findViewById(R.id.imageView);




        mDemoSlider = (SliderLayout) findViewById(R.id.slider);



        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);

        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        recyclerView2.setVerticalScrollBarEnabled(false);
        recyclerView2.setHorizontalScrollBarEnabled(false);

        recyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);
        recyclerView3.setVerticalScrollBarEnabled(false);
        recyclerView3.setHorizontalScrollBarEnabled(false);

        recyclerView4 = (RecyclerView) findViewById(R.id.recyclerView4);
        recyclerView4.setVerticalScrollBarEnabled(false);
        recyclerView4.setHorizontalScrollBarEnabled(false);


        recyclerView5 = (RecyclerView) findViewById(R.id.recyclerView5);
        recyclerView5.setVerticalScrollBarEnabled(false);
        recyclerView5.setHorizontalScrollBarEnabled(false);





        popular = (TextView) findViewById(R.id.popular);
        channels = (TextView) findViewById(R.id.channels);
        video = (TextView) findViewById(R.id.video);
        ondemand = (TextView) findViewById(R.id.ondemand);
        favourite = (TextView) findViewById(R.id.favourite);
        favourite_channels  = (TextView) findViewById(R.id.favourite_channels);
        mfavourite = (TextView) findViewById(R.id.mfavourite);
        mfavourite_movies = (TextView) findViewById(R.id.mfavourite_movies);


        // Loads one typeface from the assets and shares it across all ten section titles.
        // createFromAsset throws a RuntimeException if the asset cannot be loaded, which would
        // abort onCreate.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "lato_heavy.ttf");
        popular.setTypeface(custom_font);
        channels.setTypeface(custom_font);
        video.setTypeface(custom_font);
        ondemand.setTypeface(custom_font);
        favourite.setTypeface(custom_font);
        favourite_channels.setTypeface(custom_font);
        mfavourite.setTypeface(custom_font);
        mfavourite_movies.setTypeface(custom_font);
        recent.setTypeface(custom_font);
        recent_channels.setTypeface(custom_font);


        // Each row scrolls horizontally with reverseLayout false, so item 0 sits at the left edge.
        mLayoutManager  = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager2 = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager3 = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager4 = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager5 = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);


        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView2.setLayoutManager(mLayoutManager2);


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setItemAnimator(new DefaultItemAnimator());


        recyclerView3.setLayoutManager(mLayoutManager3);
        recyclerView3.setItemAnimator(new DefaultItemAnimator());

        recyclerView4.setLayoutManager(mLayoutManager4);
        recyclerView4.setItemAnimator(new DefaultItemAnimator());

        recyclerView5.setLayoutManager(mLayoutManager5);
        recyclerView5.setItemAnimator(new DefaultItemAnimator());



        // Both tasks return at once. On platform versions with a serial default executor, the
        // movie request runs only after the channel request finishes.
        new Get_Channels().execute();
        new Get_VOD().execute();

        // These three reads run synchronously on the main thread, so the stored rows are settled
        // before either network row is filled.
        GetFavourites();
        GetMFavourites();
        GetRecentView();


        // The caption is both the slide text and the key onSliderClick matches on. HashMap
        // iteration order is unspecified, so slides need not appear in the order they are put
        // here.
        HashMap<String,String> url_maps = new HashMap<String, String>();
        url_maps.put("Watch FIFA World Cup Live in HD Quality", "http://api.streamhub.example/android/2a.jpg");
        url_maps.put("Watch Game Of Thrones Season 6", "http://api.streamhub.example/android/1a.jpg");
        url_maps.put("5000 + Live Channels Worldwide", "http://api.streamhub.example/android/3a.jpg");
        url_maps.put("Watch Latest Movies on VOD", "http://api.streamhub.example/android/4a.jpg");


        // Drawables keyed by the same captions. The loop below iterates only url_maps, so the
        // slides take their images from those URLs.
        HashMap<String,Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put("Watch FIFA World Cup Live in HD Quality", R.drawable.slider2);
        file_maps.put("Watch Game Of Thrones Season 6", R.drawable.game_of_thrones);
        file_maps.put("5000 + Live Channels Worldwide", R.drawable.osnchannels);
        file_maps.put("Watch Latest Movies on VOD", R.drawable.johnwick);


        for(String name : url_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            // set up the slide
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Stores the caption under "extra". onSliderClick reads it back to pick a destination,
            // so any change to a caption must be made in both places.
            textSliderView.getBundle()
                    .putString("extra",name);


            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 4000 ms before auto-advancing.
        mDemoSlider.setDuration(4000);
        // Routes the page events to this activity's onPageScrolled, onPageSelected and
        // onPageScrollStateChanged.
        mDemoSlider.addOnPageChangeListener(this);
        ListView transformers = (ListView)findViewById(R.id.transformers);
        transformers.setAdapter(new TransformerAdapter(this));
        transformers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Casts the clicked row to TextView and passes its text as the transformer name,
                // so the adapter's row views must be TextViews or a ClassCastException follows.
                mDemoSlider.setPresetTransformer(((TextView)view).getText().toString());
                Toast.makeText(MainActivity.this,((TextView)view).getText().toString(),Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Reads the bundled popular_channels.json asset into memory and decodes it as UTF-8. It
     * returns null instead of throwing when the asset cannot be opened or read.
     */
    public String PopularChannels() {
        String json = null;
        try {


            final InputStream is = getAssets().open("popular_channels.json");
            final int size = is.available();
            final byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (final IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Same as PopularChannels, but for the popular_movies.json asset.
     */
    public String PopularMovies() {
        String json = null;
        try {


            final InputStream is = getAssets().open("popular_movies.json");
            final int size = is.available();
            final byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (final IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Loads every stored favourite and keeps those of type "Live" for recyclerView3. With none,
     * the spinner, header and frame are hidden. With some, a fresh Channel_Recycler_Adapter
     * replaces any earlier one.
     */
    public void GetFavourites() {

        try {


            //get content from shared preferences
            favourite_list = new SharedPreference();

            favlist = favourite_list.getFavorites(this);


            // A null store result and an empty one end the same way: the row is hidden and favlist
            // becomes an empty list.
            if (favlist==null){
                progress3.setVisibility(View.GONE);
                favourite_header.setVisibility(View.GONE);
                favourite_frame.setVisibility(View.GONE);

                favlist = new ArrayList<>();

            }
            else {
                if (favlist.size()==0){
                    progress3.setVisibility(View.GONE);
                    favourite_header.setVisibility(View.GONE);
                    favourite_frame.setVisibility(View.GONE);

                    favlist = new ArrayList<>();

                }
                if (favlist!=null){

                    List<Channels> channel_fav = new ArrayList<Channels>();

                    for (int i = 0; i<favlist.size(); i++) {

                        // matches needs the whole type to fit the regex. "Live" has no
                        // metacharacters, so this is exact equality: "live" or "Live TV" are
                        // excluded. A null type throws here, and the catch at the end swallows it,
                        // leaving the row's views in whatever state they had reached.
                        if (favlist.get(i).getType().matches("Live"))
                            channel_fav.add(favlist.get(i));
                    }



                    // Example: stored types Live, Movie, Live give two entries, so the header and
                    // frame become visible with those two channels in stored order.
                    if (channel_fav.size()>0){
                        progress3.setVisibility(View.GONE);
                        favourite_header.setVisibility(View.VISIBLE);
                        favourite_frame.setVisibility(View.VISIBLE);
                        Channel_Recycler_Adapter channelAdapter;
                        channelAdapter = new Channel_Recycler_Adapter(MainActivity.this, channel_fav);

                        recyclerView3.setAdapter(channelAdapter);
                        // Scrolls back to the first item so a rebuilt row starts at its left edge.
                        recyclerView3.smoothScrollToPosition(0);
                        recyclerView3.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        progress3.setVisibility(View.GONE);
                        favourite_header.setVisibility(View.GONE);
                        favourite_frame.setVisibility(View.GONE);
                    }


                }
            }

        }catch (Exception e){}


    }

    /**
     * Reads the favourites store again and keeps entries of type "Movie" for recyclerView4 through
     * a VOD_Recycler_Adapter. Visibility follows the same rules as the channel favourites.
     */
    public void GetMFavourites() {

        try {


            //get content from shared preferences
            favourite_list = new SharedPreference();

            mfavlist = favourite_list.getFavorites(this);


            if (mfavlist==null){
                progress4.setVisibility(View.GONE);
                mfavourite_header.setVisibility(View.GONE);
                mfavourite_frame.setVisibility(View.GONE);

                mfavlist = new ArrayList<>();

            }
            else {
                if (mfavlist.size()==0){
                    progress4.setVisibility(View.GONE);
                    mfavourite_header.setVisibility(View.GONE);
                    mfavourite_frame.setVisibility(View.GONE);

                    mfavlist = new ArrayList<>();

                }
                if (favlist!=null){

                    List<Channels> movie_fav = new ArrayList<Channels>();

                    for (int i = 0; i<mfavlist.size(); i++) {

                        // Exact match on "Movie" for the same reason as the "Live" test. An
                        // exception here is swallowed by the final catch.
                        if (mfavlist.get(i).getType().matches("Movie"))
                            movie_fav.add(mfavlist.get(i));
                    }




                    if (movie_fav.size()>0){
                        progress4.setVisibility(View.GONE);
                        mfavourite_header.setVisibility(View.VISIBLE);
                        mfavourite_frame.setVisibility(View.VISIBLE);
                        VOD_Recycler_Adapter videoAdapter;
                        videoAdapter = new VOD_Recycler_Adapter(MainActivity.this, movie_fav);
                        recyclerView4.setAdapter(videoAdapter);
                        recyclerView4.smoothScrollToPosition(0);
                        recyclerView4.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        progress4.setVisibility(View.GONE);
                        mfavourite_header.setVisibility(View.GONE);
                        mfavourite_frame.setVisibility(View.GONE);
                    }


                }
            }

        }catch (Exception e){}


    }



    /**
     * Shows up to fifteen recent live channels, newest first. Stored live entries past that count
     * are also deleted from RecentPreference, so the store shrinks each time this runs.
     */
    public void GetRecentView() {

        try {


            //get content from shared preferences
            recent_list = new RecentPreference();

            reclist = recent_list.getRecent(this);


            if (reclist==null){
                recentprogress.setVisibility(View.GONE);
                recent_header.setVisibility(View.GONE);
                recent_frame.setVisibility(View.GONE);

                reclist = new ArrayList<>();

            }
            else if (reclist.size()==0){
                recentprogress.setVisibility(View.GONE);
                recent_header.setVisibility(View.GONE);
                recent_frame.setVisibility(View.GONE);

                reclist = new ArrayList<>();

            }
            else if (reclist!=null){

                List<Channels> channel_fav = new ArrayList<Channels>();

                // newest entries first
                for (int i = reclist.size(); i>0; i--) {

                    // The loop counter runs from size down to 1, hence the i-1 index. For size 3
                    // it reads indexes 2, 1 and 0.
                    if (reclist.get(i-1).getType().matches("Live"))
                        channel_fav.add(reclist.get(i-1));
                }




                if (channel_fav.size()>0){
                    recentprogress.setVisibility(View.GONE);
                    recent_header.setVisibility(View.VISIBLE);
                    recent_frame.setVisibility(View.VISIBLE);

                    List<Channels> channel_recent = new ArrayList<Channels>();

                    // keep the first 15, drop the rest from the stored recents
                    for (int j = 0; j < channel_fav.size(); j++){

                        // Example: 18 live recents give j = 15, 16 and 17, which are removed from
                        // the store by ID, while j = 0 to 14 are kept. channel_fav is a separate
                        // list, so removing from the store does not disturb this loop.
                        if(j>14) {
                            recent_list.removeRecent(MainActivity.this, channel_fav.get(j).getID());
                        }
                        else {
                            channel_recent.add(channel_fav.get(j));
                        }

                    }

                    channel_fav = channel_recent;

                    // After the trim the list holds at most 15 entries, so this block runs only
                    // with exactly 15 and copies the same 15 in the same order.
                    if (channel_fav.size()>14){
                        List<Channels> new_channel_fav = new ArrayList<Channels>();
                        for (int i = 0; i<15; i++) {
                            new_channel_fav.add(channel_fav.get(i));
                        }

                        channel_fav = new_channel_fav;


                    }


                    Channel_Recycler_Adapter recentAdapter;
                    recentAdapter = new Channel_Recycler_Adapter(MainActivity.this, channel_fav);
                    recyclerView5.setAdapter(recentAdapter);
                    recyclerView5.smoothScrollToPosition(0);
                    recyclerView5.setVisibility(View.VISIBLE);
                }
                else
                {
                    recentprogress.setVisibility(View.GONE);
                    recent_header.setVisibility(View.GONE);
                    recent_frame.setVisibility(View.GONE);
                }


            }

        }catch (Exception e){}


    }

    /**
     * Passing the toolbar lets the toggle install its icon and click handling there. The two
     * string resources are the accessibility descriptions for the open and closed states.
     */
    private ActionBarDrawerToggle setupDrawerToggle() { return new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open,  R.string.drawer_close);
    }



    /**
     * Returning true tells NavigationView the item counts as selected. All routing happens in
     * selectDrawerItem.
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
     * Routes a drawer pick to an activity. After the switch, every item, including the exit item,
     * is checked, copied into the title and followed by closing the drawer.
     */
    public void selectDrawerItem(MenuItem menuItem) {

        Intent newintent;


        switch(menuItem.getItemId()) {

            // Sets the channel-state flags and opens FavoriteActivity with categoryid "1" without
            // intent flags, so this activity stays beneath it.
            case R.id.nav_first_fragment:

                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;


                Intent myintent = new Intent(this, FavoriteActivity.class);
                myintent.putExtra("categoryid", "1");
                startActivity(myintent);

                break;

            // Same flags as the first item, but with categoryid "2" and CLEAR_TOP | CLEAR_TASK on
            // the intent.
            case R.id.nav_second_fragment:
                GlobalVariables.Channel_Selected = 1;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;

                newintent = new Intent(this, FavoriteActivity.class);
                newintent.putExtra("categoryid", "2");
                startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                break;

            // Movie-state flags, and VOD_Activity gets no categoryid extra on this path.
            case R.id.nav_third_fragment:
                GlobalVariables.Channel_Selected = 0;
                GlobalVariables.Fav_Selected = 0;
                GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 1;
                newintent = new Intent(this, VOD_Activity.class);
                startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                break;

            // Settings and contact leave the selection flags untouched.
            case R.id.nav_settings:
                newintent = new Intent(MainActivity.this, Settings.class);
                startActivity(newintent);
                break;

            case R.id.contact:
                newintent = new Intent(MainActivity.this, ContactUs.class);
                startActivity(newintent);
                break;

            case R.id.nav_sixth_fragment:
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity.
                finishAffinity();
                break;
            default:
                break;

        }



        // Highlight the selected item
        menuItem.setChecked(true);
        // Set action bar title
        setTitle(menuItem.getTitle());
        // Close the navigation drawer
        mDrawer.closeDrawers();
    }


    /**
     * Inner class tied to this activity. It fills mylist and drives recyclerView and progress
     * directly.
     */
    class Get_Channels extends AsyncTask <Void,Void,Void>


    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread. A fresh list here means a second run does not append to the
            // results of the first.
            mylist = new ArrayList<Channels>();
            recyclerView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String request_url = "http://api.streamhub.example/popular-channels.php";


            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");

                con.setDoOutput(true);
                con.setDoInput(true);

                // HttpURLConnection throws an IOException from getInputStream for error status
                // codes. The outer catch takes it and mylist stays empty, so onPostExecute shows
                // the no-channel toast.
                InputStream IS = con.getInputStream();
                // The bytes are decoded as UTF-8. readLine strips line breaks, so the joined
                // response has none, which JSON accepts outside string values.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));

                String response = "";
                String newline;

                while((newline = bufferedReader.readLine()) != null){
                    response +=newline;
                }

                bufferedReader.close();
                IS.close();
                con.disconnect();

                try {
                    // The body must be a top-level JSON array. An object or empty body throws
                    // JSONException, which leaves mylist empty.
                    JSONArray jsonarray = new JSONArray(response);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels channel = new Channels();

                        // The value is discarded. The call only matters because it throws when the
                        // key is missing, which ends parsing with the entries added so far.
                        jsonObject.getString("category_id");

                        String channel_name = jsonObject.getString("name");


                        // skip entries with decorative markers or Turkish channels
                        if (channel_name.contains("❤") ||
                                channel_name.contains("**") ||
                                channel_name.contains("* *") ||
                                channel_name.contains("==") ||
                                channel_name.contains("##") ||
                                channel_name.contains("❉") ||
                                channel_name.contains("«") ||
                                channel_name.contains("❂") ||
                                channel_name.contains("웃") ||
                                channel_name.contains("✺") ||
                                channel_name.contains("▣") ||
                                channel_name.contains("▦") ||
                                channel_name.contains("★") ||
                                channel_name.contains("TURKISH")) {
                            continue;
                        }


                        // stream_id, stream_type and stream_icon are required in the same way. Any
                        // missing key stops the loop at that element, and earlier entries are
                        // kept.
                        String id = jsonObject.getString("stream_id");
                        jsonObject.getString("stream_type");
                        String icon = jsonObject.getString("stream_icon");
                        String parentid = jsonObject.getString("category_id");



                        // The name is uppercased only after the filter, and contains is
                        // case-sensitive. So "Turkish News" passes the "TURKISH" test and is
                        // stored as "TURKISH NEWS".
                        channel.setName(channel_name.toUpperCase());
                        channel.setPhoto(icon);
                        channel.setID(id);
                        channel.setParentID(parentid);



                        // contains compares with Channels.equals, so which entries count as
                        // duplicates depends on how Channels defines equality.
                        if (mylist.contains(channel)) {
                        }
                        else {

                            mylist.add(channel);

                        }


                    }

                } catch (JSONException e) {
                } catch (RuntimeException e){} catch (Exception e){}

            } catch (MalformedURLException e) {
            } catch (IOException e){
            }




            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground. The spinner is hidden either way, and
            // an empty list leaves recyclerView at the GONE state set in onPreExecute.
            progress.setVisibility(View.GONE);

            if (mylist.size()==0)
            {
                Toast.makeText(MainActivity.this,"No Channel Found",Toast.LENGTH_SHORT).show();
            }
            else
            {

                Channel_Recycler_Adapter channelAdapter;
                channelAdapter = new Channel_Recycler_Adapter(MainActivity.this, mylist);

                recyclerView.setAdapter(channelAdapter);
                recyclerView.smoothScrollToPosition(0);


                recyclerView.setVisibility(View.VISIBLE);
            }



        }
    }


    /**
     * Same fetch, filter and bind sequence as Get_Channels, for movies. Each entry also takes a
     * type, a container extension and a lock value of 0, and the list ends up in recyclerView2.
     */
    class Get_VOD extends AsyncTask <Void,Void,Void>


    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A fresh list on the main thread, so repeated runs do not accumulate entries.
            vodlist = new ArrayList<Channels>();
            recyclerView2.setVisibility(View.GONE);
            vprogress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The response is read line by line and parsed exactly as in Get_Channels.
            String request_url = "http://api.streamhub.example/popular-movies.php";


            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");

                con.setDoOutput(true);
                con.setDoInput(true);

                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));

                String response = "";
                String newline;

                while((newline = bufferedReader.readLine()) != null){
                    response +=newline;
                }

                bufferedReader.close();
                IS.close();
                con.disconnect();

                try {
                    JSONArray jsonarray = new JSONArray(response);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels movie = new Channels();

                        jsonObject.getString("category_id");

                        String channel_name = jsonObject.getString("name");


                        // skip entries with decorative markers or Turkish channels
                        if (channel_name.contains("❤") ||
                                channel_name.contains("**") ||
                                channel_name.contains("* *") ||
                                channel_name.contains("==") ||
                                channel_name.contains("##") ||
                                channel_name.contains("❉") ||
                                channel_name.contains("«") ||
                                channel_name.contains("❂") ||
                                channel_name.contains("웃") ||
                                channel_name.contains("✺") ||
                                channel_name.contains("▣") ||
                                channel_name.contains("▦") ||
                                channel_name.contains("★") ||
                                channel_name.contains("TURKISH")) {
                            continue;
                        }


                        String id = jsonObject.getString("stream_id");
                        // Unlike the channel task, the stream type is stored on the object here.
                        String type = jsonObject.getString("stream_type");
                        String icon = jsonObject.getString("stream_icon");
                        String parentid = jsonObject.getString("category_id");
                        // container_extension is required too. An entry without it throws, and the
                        // rest of the array is skipped.
                        String exten = jsonObject.getString("container_extension");



                        movie.setName(channel_name.toUpperCase());
                        movie.setPhoto(icon);
                        movie.setID(id);
                        movie.setExtension(exten);
                        movie.setParentID(parentid);
                        movie.setLock(0);
                        movie.setType(type);



                        if (vodlist.contains(movie)) {
                        }
                        else {

                            vodlist.add(movie);

                        }


                    }

                } catch (JSONException e) {
                } catch (Exception e){}

            } catch (MalformedURLException e) {
            } catch (IOException e){
            }




            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The spinner is always hidden. An empty list shows a toast and keeps recyclerView2
            // hidden.
            vprogress.setVisibility(View.GONE);

            if (vodlist.size()==0)
            {
                Toast.makeText(MainActivity.this,"No Videos Found",Toast.LENGTH_SHORT).show();
            }
            else
            {

                VOD_Recycler_Adapter videoAdapter;
                videoAdapter = new VOD_Recycler_Adapter(MainActivity.this, vodlist);

                recyclerView2.setAdapter(videoAdapter);
                recyclerView2.smoothScrollToPosition(0);


                recyclerView2.setVisibility(View.VISIBLE);
            }



        }
    }


    /**
     * Orders Channels ascending by watch time, using compareTo on the first argument's value. It
     * suits Collections.sort or List.sort, and a null watch time on o1 throws
     * NullPointerException.
     */
    public class CustomComparator implements Comparator<Channels> {
        @Override
        public int compare(Channels o1, Channels o2) {
            return o1.getWatchTime().compareTo(o2.getWatchTime());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action opens the drawer.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Open the navigation drawer
                mDrawer.openDrawer(GravityCompat.START);

                return true;
        }

        // Any item other than home goes to the framework's default handling.
        return super.onOptionsItemSelected(item);

    }





    /**
     * super.onBackPressed is never called, so Back does not finish this activity. It only opens
     * the confirmation dialog.
     */
    @Override
    public void onBackPressed() {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle("Do you want to minimize the application?");
        // setCancelable(false) stops Back and outside touches from dismissing the dialog, so one
        // of the two buttons must be pressed.
        alertDialogBuilder
                .setMessage("Click yes to minimize!")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        // Sends the app to the launcher while this activity stays alive in its
                        // task.
                        minimizeApp();

                    }
                })

                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        // Closes the dialog and leaves the home screen as it was.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets the toggle icon from the drawer's actual open or closed state once the activity's
        // state has been restored.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the toggle so it can refresh its resources when the
        // activity handles a change itself.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        // Stops the slider's timer while the screen is not visible. onRestart starts it again.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    /**
     * Starts the slider's timer again when the screen comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Picks a destination from the caption stored under "extra". The first three captions
        // contain no regex metacharacters, so matches acts as equality for them, while the fourth
        // uses equals because matches would read its '+' as a quantifier.
        if (slider.getBundle().get("extra").toString().matches("Watch FIFA World Cup Live in HD Quality")){

            GlobalVariables.Channel_Selected = 1;
            GlobalVariables.Fav_Selected = 0;
            GlobalVariables.Player_Selected = 0;
            GlobalVariables.MPlayer_Selected = 0;
            GlobalVariables.Movie_Selected = 0;

            Intent myintent = new Intent(MainActivity.this, FavoriteActivity.class);
            // Channel-state flags and categoryid "3" for FavoriteActivity.
            myintent.putExtra("categoryid", "3");
            MainActivity.this.startActivity(myintent);

        }

        else if (slider.getBundle().get("extra").toString().matches("Watch Latest Movies on VOD")){


            GlobalVariables.Channel_Selected = 0;
            GlobalVariables.Fav_Selected = 0;
            GlobalVariables.Player_Selected = 0;
            GlobalVariables.MPlayer_Selected = 0;
            GlobalVariables.Movie_Selected = 1;

            // Movie-state flags and VOD_Activity with no categoryid extra.
            Intent myintent = new Intent(MainActivity.this, VOD_Activity.class);
            MainActivity.this.startActivity(myintent);
        }

        else if (slider.getBundle().get("extra").toString().matches("Watch Game Of Thrones Season 6")){


            GlobalVariables.Channel_Selected = 0;
            GlobalVariables.Fav_Selected = 0;
            GlobalVariables.Player_Selected = 0;
            GlobalVariables.MPlayer_Selected = 0;
            GlobalVariables.Movie_Selected = 1;

            Intent newintent = new Intent(MainActivity.this, VOD_Activity.class);
            // Movie-state flags and categoryid "86" for VOD_Activity.
            newintent.putExtra("categoryid", "86");
            MainActivity.this.startActivity(newintent);
        }

        else if (slider.getBundle().get("extra").toString().equals("5000 + Live Channels Worldwide")){


            // This branch sends categoryid "1" to FavoriteActivity but sets no flags, so they keep
            // whatever values they had before.
            Intent newintent = new Intent(MainActivity.this, FavoriteActivity.class);
            newintent.putExtra("categoryid", "1");
            MainActivity.this.startActivity(newintent);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Logs the zero-based index of each newly selected slide.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * An ACTION_MAIN intent in CATEGORY_HOME resolves to the launcher, and NEW_TASK starts it in
     * its own task. This task moves to the background without being finished.
     */
    public void minimizeApp() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

}
