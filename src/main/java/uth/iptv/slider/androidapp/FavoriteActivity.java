/*
 * Shows live TV channels in a grid, with a side drawer that lists channel categories. onResume
 * checks connectivity and starts LiveStreamCategory, which rebuilds post_List from three fixed
 * entries plus the server's categories. Its onPostExecute then uses the "categoryid" intent extra
 * to choose a channel loader. Each loader fetches a JSON array off the main thread, filters the
 * channel names into its own list, and on the main thread swaps a new GridViewAdapter into
 * gridview. Favourites are read synchronously from stored preferences instead. Several pieces of
 * state are shared across activities through GlobalVariables: the section flags, CNAME, the
 * credentials, LINK1 and all_channels.
 */
package uth.iptv.slider.androidapp;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteActivity extends AppCompatActivity {

    Menu menu;
    ImageView ivHeaderPhoto;
    /**
     * handlerOverlay and runnableOverlay hide lock_layout once, five seconds after onCreate posts
     * the runnable.
     */
    private DrawerLayout mDrawer;private Toolbar toolbar;private Handler handlerOverlay;private Runnable runnableOverlay;

    private ActionBarDrawerToggle drawerToggle;
    ImageView menu_btn;LinearLayout lock_layout;
    /**
     * Replaced by every loader that finds at least one channel, so the grid shows whichever load
     * finished last with a non-empty result.
     */
    GridViewAdapter channelAdapter;
    /**
     * Activity-level list used only by GetFavourites; each AsyncTask below declares its own mylist
     * field, which hides this one inside that task.
     */
    List<Channels> mylist = new ArrayList<Channels>();
    List<Channels> searchList = new ArrayList<Channels>();

    /**
     * myadapter is created only in LiveStreamCategory.onPostExecute, and the category click
     * listener reads it. The drawer list has no rows to click until that has run.
     */
    SharedPreference favourite_list;ListView listview1;List_Adapter myadapter;
    ProgressBar progressbar;GridView gridview;
    /**
     * Category rows for the drawer list. LiveStreamCategory refills it with FIFA, POPULAR and
     * FAVOURITES at indexes 0, 1 and 2, followed by server categories, so index 1 is always the
     * fixed POPULAR entry after a completed refill.
     */
    List<JSON_Category> post_List = new ArrayList<JSON_Category>();
    private NavigationView nvDrawer;TextView cat_text,fav_text,sort_text;
    public  String category_id = "";
    public String popularjson  = "";
    /**
     * Holds the stored locked categories, which checkLockedItem scans by id.
     */
    LockedPreference lockedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("LIVE TV CHANNELS");
        setSupportActionBar(toolbar);
        lockedPreference = new LockedPreference();
        // Marks the channel section as the selected one in the shared flags and clears the others;
        // selectDrawerItem writes the same flags before it switches screens.
        GlobalVariables.Channel_Selected = 1;GlobalVariables.Player_Selected = 0;GlobalVariables.MPlayer_Selected = 0;
        GlobalVariables.Fav_Selected = 0;GlobalVariables.Movie_Selected = 0;
        fav_text = (TextView)findViewById(R.id.fav_text);sort_text=(TextView)findViewById(R.id.sort_text);
        lock_layout = (LinearLayout)findViewById(R.id.lock_layout);
        handlerOverlay = new Handler();
        runnableOverlay = new Runnable() {
            @Override
            public void run() {
                lock_layout.setVisibility(View.GONE);
            }
        };
        // 5000 ms after creation the lock overlay disappears, whatever the user is doing.
        handlerOverlay.postDelayed(runnableOverlay, 5000);


        progressbar = (ProgressBar)findViewById(R.id.progressbar);
        ProgressBar spinner = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        spinner.getIndeterminateDrawable().setColorFilter(0xDE06407B, PorterDuff.Mode.MULTIPLY);

        // The font must exist in assets under this exact file name; both header texts use it.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "lato_heavy.ttf");
        fav_text.setTypeface(custom_font);
        sort_text.setTypeface(custom_font);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        gridview = (GridView) findViewById(R.id.grid_view);
        // Column count is the screen width in pixels divided by 100 dp in pixels, truncated. For
        // example, density 2.0 and width 1080 give scaledensity 200, and 1080 / 200 = 5.4 gives 5
        // columns.
        float mDensity = getResources().getDisplayMetrics().density;
        float scaledensity = 100 * mDensity;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int columns = (int)(width/scaledensity);
        gridview.setNumColumns(columns);
        gridview.setVerticalScrollBarEnabled(false);
        gridview.setHorizontalScrollBarEnabled(false);
        menu_btn = (ImageView)findViewById(R.id.menu_btn);
        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        listview1 = (ListView)findViewById(R.id.listView1);
        // Pre-checks the second navigation item; getItem throws if the menu has fewer than two
        // items.
        nvDrawer.getMenu().getItem(1).setChecked(true);
        setupDrawerContent(nvDrawer);
        setupCatContent(listview1);
        // drawerToggle must be assigned here, because onPostCreate and onConfigurationChanged call
        // it without a null check.
        drawerToggle = setupDrawerToggle();
        mDrawer.addDrawerListener(drawerToggle);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nvView);
        View headerLayout = navigationView.getHeaderView(0);
        // The menu button opens the drawer anchored at END, while the action bar home item opens
        // the one at START.
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mDrawer.openDrawer(GravityCompat.END);
                menu_btn.setImageResource(R.drawable.ic_menubtn);
            }

        });


    }

    /**
     * Reads the whole popular_channels.json asset into a UTF-8 string. The buffer is sized from
     * available() and filled with one read, and the method returns null if opening or reading
     * fails.
     */
    public String PopularChannels() {
        String json = null;
        try {
            InputStream is = getAssets().open("popular_channels.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Links the drawer to the toolbar's navigation icon and uses the two string resources as
     * accessibility descriptions for the open and closed states.
     */
    private ActionBarDrawerToggle setupDrawerToggle(){
        return new ActionBarDrawerToggle(this, mDrawer,toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    /**
     * Sends every navigation selection to selectDrawerItem; returning true lets the item display
     * as selected.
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
     * A tap on a category row only shows the row item's toString text as a toast; it does not
     * start any channel loader.
     */
    private void setupCatContent(ListView listview1) {
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                final String cname = myadapter.getItem(position).toString();

                Toast.makeText(FavoriteActivity.this,cname,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chooses a loader from the category title. String.matches treats the title as a regex that
     * must match the whole string, so only exactly "FIFA", "POPULAR" or "FAVOURITES" take the
     * special branches. Any other title, such as "SPORTS", runs Get_Channels, which fetches
     * whatever category GlobalVariables.CNAME currently holds; this method does not set CNAME.
     */
    public void CloseDrawer(String title){
        mDrawer.closeDrawer(GravityCompat.END);
        fav_text.setText(title);
        menu_btn.setImageResource(R.drawable.ic_menubtn);
        if(title.matches("FIFA")) {
            new Get_Fifa().execute();
        }else if(title.matches("POPULAR")){
            new Get_Popular().execute();
        }else if (title.matches("FAVOURITES")){GetFavourites();}else
        {new Get_Channels().execute();}
    }

    /**
     * Reloads the category list. When it finishes, its onPostExecute runs the channel loader
     * chosen by the intent extra again, so the grid is refreshed too.
     */
    public void RefreshCategories(){
        mDrawer.closeDrawer(GravityCompat.END);
        menu_btn.setImageResource(R.drawable.ic_opendrawer);
        new LiveStreamCategory().execute();
    }

    /**
     * The result depends only on the active network: true if one exists and is connected or
     * connecting, false if getActiveNetworkInfo returns null or the network is down.
     */
    public static boolean internet_notifier(Context context) {
        boolean haveConnectedWifi = false;boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) haveConnectedWifi = true;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX) haveConnectedWifi = true;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) haveConnectedMobile = true;
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (wifiMgr != null) {
                wifiInfo = wifiMgr.getConnectionInfo();
            }
            if (wifiInfo != null) {
                String name = wifiInfo.getSSID();
            }
        }
        return isConnected;
    }

    /**
     * Each case switches screen or closes the app. The first two channel items start this activity
     * again with categoryid "1" (popular) or "2" (favourites), which
     * LiveStreamCategory.onPostExecute reads. The lines after the switch run for every item,
     * including the default case.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch(menuItem.getItemId()) {

            case R.id.home_fragment: {

                startActivity(new Intent(this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            break;
            case R.id.nav_first_fragment:
                GlobalVariables.Channel_Selected = 1;GlobalVariables.Fav_Selected = 0;GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;
                // Started without flags, so another FavoriteActivity is added on top of this one.
                Intent myintent = new Intent(this, FavoriteActivity.class);
                myintent.putExtra("categoryid", "1");
                startActivity(myintent); break;
            case R.id.nav_second_fragment: {
                GlobalVariables.Channel_Selected = 1;GlobalVariables.Fav_Selected = 0;GlobalVariables.Player_Selected = 0;
                GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 0;
                Intent newintent = new Intent(this, FavoriteActivity.class);
                newintent.putExtra("categoryid", "2");
                startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }break;
            case R.id.nav_third_fragment:{
                GlobalVariables.Channel_Selected = 0;GlobalVariables.Fav_Selected = 0;GlobalVariables.Player_Selected = 0;GlobalVariables.MPlayer_Selected = 0;
                GlobalVariables.Movie_Selected = 1;
                startActivity(new Intent(this,VOD_Activity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }break;
            case R.id.nav_settings:{
                startActivity(new Intent(this,Settings.class));
            }break;
            case R.id.contact:{
                startActivity(new Intent(this,ContactUs.class));
            }break;
            case R.id.nav_sixth_fragment:{

                // Finishes this activity and every activity beneath it in the task that shares its
                // affinity.
                finishAffinity();
            }break;
            default:

        }
        // Runs after any case, so the drawer closes and the toolbar title becomes the item's title
        // even after another activity has been started.
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mDrawer.closeDrawers();menu_btn.setImageResource(R.drawable.ic_opendrawer);
    }

    /**
     * Linear scan of the stored locked categories that returns true on the first equal id. A null
     * stored list gives false. For example, with locked ids "5" and "9", cat_id "9" returns true
     * and "7" returns false. LiveStreamCategory and Get_All_Channels call this once per server
     * item from their background threads.
     */
    public boolean checkLockedItem(String cat_id){
        boolean check = false;
        List<JSON_Category> favorites = lockedPreference.getLocked(FavoriteActivity.this);
        if(favorites != null){
            for (JSON_Category cat : favorites) {
                if (cat.getID().equals(cat_id)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Only the menu id 123 has its own action, a toast; every item is then checked, set as the
     * title, and the drawers are closed.
     */
    public void selectCatItem(MenuItem menuItem) {
        switch(menuItem.getItemId())
        {
            case 123: {
                Toast.makeText(this,"INDIAN",Toast.LENGTH_SHORT).show();
            }break;
            default:
        }
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mDrawer.closeDrawers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_menu, menu);
        // Catches NullPointerException and ClassCastException so the menu is still created if the
        // search item or its action view is missing or is not a framework SearchView.
        try
        {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) menu.findItem(R.id.search_menu).getActionView();

            TextView view1;
            view1 = (TextView) searchView.findViewById(R.id.search_src_text);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A submitted query starts a fresh server search. Returning false lets the
                    // SearchView also do its default submit handling through the searchable info
                    // set above.
                    new Get_All_Channels().execute(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
        }catch ( NullPointerException | ClassCastException e){}
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * super is not called, so Back never simply finishes this screen. It always starts
     * MainActivity with the clear flags, and both SDK branches do the same thing.
     */
    @Override
    public void onBackPressed() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(new Intent(this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }else {
            startActivity(new Intent(this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar home item opens the START drawer, whereas menu_btn opens END.
                mDrawer.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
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
        // Passes the new configuration to the toggle so its icon state stays in step with the
        // drawer.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Runs on the main thread with no AsyncTask. A null or empty stored list hides the spinner,
     * shows "No Favourites Yet" and blanks the header. Otherwise only entries whose getType() is
     * exactly "Live" are kept. For example, favourites typed "Live", "Movie" and "Live" show two
     * tiles. Any exception thrown here is caught and ignored, so the grid simply stays as it was.
     */
    public void GetFavourites(){
        try {
            mylist = new ArrayList<Channels>();
            favourite_list = new SharedPreference();
            mylist = favourite_list.getFavorites(FavoriteActivity.this);
            if (mylist == null) {
                progressbar.setVisibility(View.GONE);
                mylist = new ArrayList<Channels>();
                Toast.makeText(FavoriteActivity.this, "No Favourites Yet", Toast.LENGTH_SHORT).show();
                fav_text.setText("");
            }else {
                if (mylist.size() == 0) {
                    progressbar.setVisibility(View.GONE);
                    mylist = new ArrayList<Channels>();
                    Toast.makeText(FavoriteActivity.this, "No Favourites Yet", Toast.LENGTH_SHORT).show();
                    fav_text.setText("");
                }
                // This block also runs for an empty stored list. In that case channel_fav stays
                // empty and the else branch shows the toast a second time.
                if (mylist != null) {
                    progressbar.setVisibility(View.GONE);
                    List<Channels> channel_fav = new ArrayList<Channels>();

                    for (int k = 0; k < mylist.size(); k++) {

                        if (mylist.get(k).getType().matches("Live")) {

                            channel_fav.add(mylist.get(k));
                        }
                    }


                    mylist = new ArrayList<Channels>();
                    mylist = channel_fav;
                    if (mylist.size() > 0) {
                        // Index 2 of the navigation menu is checked only when at least one live
                        // favourite is shown.
                        nvDrawer.getMenu().getItem(2).setChecked(true);
                        channelAdapter = new GridViewAdapter(mylist, FavoriteActivity.this);
                        gridview.setAdapter(channelAdapter);
                        gridview.smoothScrollToPosition(0);
                        gridview.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(FavoriteActivity.this, "No Favourites Yet", Toast.LENGTH_SHORT).show();
                        fav_text.setText("");
                    }
                }
            }
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(internet_notifier(this)){
            new LiveStreamCategory().execute();
        }else {
            Toast.makeText(this,"Please Check your Internet Connection",Toast.LENGTH_SHORT).show();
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
     * Searches the in-memory GlobalVariables.all_channels without any network call; it is not
     * started anywhere in this activity.
     */
    class Search extends AsyncTask< String, Void, Void > {
        List<Channels> mylist; // this load's own list, apart from a load started meanwhile

        @Override
        protected void onPreExecute() {

            progressbar.setVisibility(View.VISIBLE);
            mylist = new ArrayList<Channels>();
            // The grid is hidden before the search runs and is shown again only if the search
            // finds something.
            gridview.setVisibility(View.GONE);

        }
        @Override
        protected Void doInBackground(String... params) {

            // Only the query is upper-cased; stored names are compared as they are. For example, a
            // query of "news" matches a stored "BBC NEWS" but not a stored "bbc news".
            String search_text = params[0].toUpperCase();
            try {
                int searchlist_length = GlobalVariables.all_channels.size();
                for (int i = 0; i < searchlist_length; i++) {
                    if (GlobalVariables.all_channels.get(i).getName().contains(search_text)) {
                        Channels channel = new Channels();
                        channel.setName(GlobalVariables.all_channels.get(i).getName());
                        channel.setParentID(GlobalVariables.all_channels.get(i).getParentID());
                        channel.setPhoto(GlobalVariables.all_channels.get(i).getPhoto());
                        // Copies the matching channel's fields into a new object with lock forced
                        // to 0, so later changes to these results do not touch the shared list's
                        // entries.
                        channel.setLock(0);
                        channel.setType(GlobalVariables.all_channels.get(i).getType());
                        channel.setID(GlobalVariables.all_channels.get(i).getID());
                        mylist.add(channel);
                    }
                }
            }catch (Exception e){Toast.makeText(FavoriteActivity.this,"Not Found",Toast.LENGTH_SHORT).show();}

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            progressbar.setVisibility(View.GONE);
            // When nothing matches, the grid stays hidden from onPreExecute and the header text is
            // left unchanged.
            if(mylist.size() != 0) {
                fav_text.setText("Searched Channels");
                channelAdapter = new GridViewAdapter(mylist, FavoriteActivity.this);
                gridview.setAdapter(channelAdapter);
                gridview.smoothScrollToPosition(0);
                gridview.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Server-wide live channel search started from the search view. Unlike the other loaders it
     * shows a modal progress dialog and does not hide the grid, so an empty result leaves the
     * current grid visible.
     */
    class Get_All_Channels extends AsyncTask< String, Void, Void > {
        List<Channels> mylist; // this load's own list, apart from a load started meanwhile

        ProgressDialog pd;
        @Override
        protected void onPreExecute() {

            mylist = new ArrayList<Channels>();
            pd = ProgressDialog.show(FavoriteActivity.this, "", "Searching Your Channel...", true);
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            pd.setCancelable(false);
        }
        @Override
        protected Void doInBackground(String... params) {

            String search_text = params[0].toUpperCase();
            String LINK = "http://203.0.113.10:2500/panel_api.php";
            // Changes the script name from panel_api to player_api and ends the URL with "?"; all
            // parameters go in the request body.
            String playerapi = LINK.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Form-encoded body with the stored credentials and the get_live_streams action;
                // because no category_id is sent, the whole live catalogue comes back and the
                // filtering happens on the device.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&"
                        + URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_streams", "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();
                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline;
                // readLine drops the line breaks, which does not change how the JSON parses.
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
                        // An entry is kept only if its upper-cased name contains the upper-cased
                        // query and its category is not locked. For example, the query "sport"
                        // becomes "SPORT", and "Sport 1" becomes "SPORT 1", which passes.
                        if (channel_name.toUpperCase().contains(search_text) && !checkLockedItem(cat_id)) {

                            // Names that contain any of the listed marker strings or "TURKISH" are
                            // dropped; the check is case-sensitive.
                            if(!channel_name.contains("❤")&&!channel_name.contains("**")&&!channel_name.contains("* *")&&!channel_name.contains("==")
                                    &&!channel_name.contains("##")&&!channel_name.contains("\u2749")&&!channel_name.contains("«")&&!channel_name.contains("❂")&&!
                                    channel_name.contains("웃")&&!channel_name.contains("✺")&&!channel_name.contains("▣")&&!channel_name.contains("▦")&&
                                    !channel_name.contains("★")&&!channel_name.contains("TURKISH")) {

                                String id = jsonObject.getString("stream_id");
                                String type = jsonObject.getString("stream_type");
                                String icon = jsonObject.getString("stream_icon");

                                String parentid = jsonObject.getString("category_id");

                                channel.setName(channel_name.toUpperCase());
                                channel.setPhoto(icon);
                                channel.setID(id);
                                channel.setParentID(parentid);
                                channel.setLock(0);
                                // The duplicate check uses Channels.equals. No type is set on
                                // these search results, unlike those from Search.
                                if (!mylist.contains(channel)) mylist.add(channel);

                            }
                        }
                    }

                } catch (final JSONException e) {
                } catch (final Exception e) {
                }

            } catch (MalformedURLException e) {

            } catch (IOException e1) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // The dialog is dismissed first, whatever the result.
            pd.dismiss();
            progressbar.setVisibility(View.GONE);
            if(mylist.size() != 0) {

                fav_text.setText("Searched Channels");
                channelAdapter = new GridViewAdapter(mylist, FavoriteActivity.this);
                gridview.setAdapter(channelAdapter);
                gridview.smoothScrollToPosition(0);
                gridview.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Loads the fixed FIFA channel list from its own endpoint. CloseDrawer("FIFA") and categoryid
     * "3" start it.
     */
    public class Get_Fifa extends AsyncTask< Void, Void, Void >
    {
        List<Channels> mylist; // this load's own list, apart from a load started meanwhile
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressbar.setVisibility(View.VISIBLE);
            mylist = new ArrayList<Channels>();
            gridview.setVisibility(View.GONE);

        }
        protected Void doInBackground(Void... arg0) {
            String request_url = "http://api.streamhub.example/fifa-channels.php";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // No request body is written here, so the JSON array comes back from the URL
                // alone.
                con.setRequestMethod("GET");con.setDoOutput(true);con.setDoInput(true);
                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline;
                while((newline=bufferedReader.readLine())!=null){
                    response+=newline;
                }
                bufferedReader.close();IS.close();con.disconnect();

             try {
                        JSONArray jsonarray = new JSONArray(response);
                        for (int i = 0; i < jsonarray.length(); i++) {

                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                            Channels channel = new Channels();
                            String cat_id = jsonObject.getString("category_id");
                            String channel_name = jsonObject.getString("name");

                            // Uses the same case-sensitive marker and "TURKISH" name filter as the
                            // search task.
                            if (!channel_name.contains("❤")&&!channel_name.contains("**")&&!channel_name.contains("* *")&&!channel_name.contains("==")
                                    &&!channel_name.contains("##")&&!channel_name.contains("\u2749")&&!channel_name.contains("«")&&!channel_name.contains("❂")&&!
                                    channel_name.contains("웃")&&!channel_name.contains("✺")&&!channel_name.contains("▣")&&!channel_name.contains("▦")&&
                                    !channel_name.contains("★")&&!channel_name.contains("TURKISH")){

                                String id = jsonObject.getString("stream_id");
                                String type = jsonObject.getString("stream_type");
                                String icon = jsonObject.getString("stream_icon");

                                String parentid = jsonObject.getString("category_id");

                                // Names are stored upper-cased and lock is left at the Channels
                                // default.
                                channel.setName(channel_name.toUpperCase());
                                channel.setPhoto(icon);
                                channel.setID(id);
                                channel.setParentID(parentid);

                                if (!mylist.contains(channel)) mylist.add(channel);
                            }
                        }
                    }catch (JSONException | RuntimeException e) {}catch (Exception e){}
            } catch (MalformedURLException e) {

            }
            catch (IOException e1) {
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            progressbar.setVisibility(View.GONE);
            // An empty result leaves the grid hidden from onPreExecute and shows no message.
            if(mylist.size() != 0) {

                channelAdapter = new GridViewAdapter(mylist, FavoriteActivity.this);
                gridview.setAdapter(channelAdapter);
                gridview.smoothScrollToPosition(0);
                gridview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the popular channel list from its own endpoint. It is the default loader that
     * LiveStreamCategory chooses, and it also runs for categoryid "1" and the "POPULAR" title.
     */
    public class Get_Popular extends AsyncTask< Void, Void, Void > {
        List<Channels> mylist; // this load's own list, apart from a load started meanwhile
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressbar.setVisibility(View.VISIBLE);
            mylist = new ArrayList<Channels>();
            gridview.setVisibility(View.GONE);

        }

        protected Void doInBackground(Void... arg0) {

            String request_url = "http://api.streamhub.example/popular-channels.php";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");con.setDoOutput(true);
                con.setDoInput(true);InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline;
                while((newline=bufferedReader.readLine())!=null){
                    response+=newline;
                }
                bufferedReader.close();IS.close();
                con.disconnect();

                try {

                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels channel = new Channels();
                        String cat_id = jsonObject.getString("category_id");
                        String channel_name = jsonObject.getString("name");
                        // The name filter is the same as in Get_Fifa.
                        if(!channel_name.contains("❤")
                                &&!channel_name.contains("**")&&!channel_name.contains("* *")&&!channel_name.contains("==")
                                &&!channel_name.contains("##")&&!channel_name.contains("\u2749")&&!channel_name.contains("«")&&
                                !channel_name.contains("❂")&&!channel_name.contains("웃")&&!channel_name.contains("✺")&&
                                !channel_name.contains("▣")&&!channel_name.contains("▦")&&!channel_name.contains("★")
                                &&!channel_name.contains("TURKISH"))
                        {
                            String id = jsonObject.getString("stream_id");
                            String type = jsonObject.getString("stream_type");
                            String icon = jsonObject.getString("stream_icon");

                            String parentid = jsonObject.getString("category_id");

                            channel.setName(channel_name.toUpperCase());
                            channel.setPhoto(icon);
                            channel.setID(id);
                            channel.setParentID(parentid);

                            if (!mylist.contains(channel)) mylist.add(channel);
                        }
                    }

                } catch (JSONException | RuntimeException e) {
                } catch (Exception e)  {
                }
            } catch (MalformedURLException e) {}
            catch (IOException e1) {}

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressbar.setVisibility(View.GONE);
            // An empty or failed load leaves the grid hidden with no message.
            if(mylist.size() != 0) {
                channelAdapter = new GridViewAdapter(mylist, FavoriteActivity.this);
                gridview.setAdapter(channelAdapter);
                gridview.smoothScrollToPosition(0);gridview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the live channels of the category in GlobalVariables.CNAME from the LINK1 server.
     * Callers set CNAME beforehand; LiveStreamCategory sets it for categoryid "12".
     */
    class Get_Channels extends AsyncTask< Void, Void, Void > {
        List<Channels> mylist; // this load's own list, apart from a load started meanwhile

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressbar.setVisibility(View.VISIBLE);
            mylist = new ArrayList<Channels>();
            gridview.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Uses the same panel_api to player_api rewrite as the category fetch, on the shared
            // LINK1 address rather than a fixed one.
            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            try {
                URL url = new URL(request_url);HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");con.setDoOutput(true);con.setDoInput(true);
                OutputStream OS = con.getOutputStream() ;
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Same form body as the search, with category_id = CNAME added so the server
                // returns only that category.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" + URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_streams", "UTF-8")+ "&" + URLEncoder.encode("category_id", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.CNAME, "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();bufferedWriter.close();
                OS.close();
                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline;
                while((newline=bufferedReader.readLine())!=null){
                    response+=newline;
                }
                bufferedReader.close();IS.close();con.disconnect();

                try {

                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Channels channel = new Channels();
                        String cat_id = jsonObject.getString("category_id");

                        String channel_name = jsonObject.getString("name");

                        // The name filter matches the other loaders; the category lock is not
                        // checked here.
                        if(!channel_name.contains("❤")
                                &&!channel_name.contains("**")&&!channel_name.contains("* *")&&!channel_name.contains("==")
                                &&!channel_name.contains("##")&&!channel_name.contains("\u2749")&&!channel_name.contains("«")&&
                                !channel_name.contains("❂")&&!channel_name.contains("웃")&&!channel_name.contains("✺")&&
                                !channel_name.contains("▣")&&!channel_name.contains("▦")&&!channel_name.contains("★")
                                &&!channel_name.contains("TURKISH")) {



                            String id = jsonObject.getString("stream_id");
                            String type = jsonObject.getString("stream_type");
                            String icon = jsonObject.getString("stream_icon");

                            String parentid = jsonObject.getString("category_id");

                            channel.setName(channel_name.toUpperCase());
                            channel.setPhoto(icon);
                            channel.setID(id);
                            channel.setParentID(parentid);

                            if (!mylist.contains(channel)) mylist.add(channel);

                        }
                    }

                } catch (final JSONException e) {}
                  catch (final Exception e) {}

            } catch (MalformedURLException | FileNotFoundException e) {}
            catch (IOException e1) {}

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progressbar.setVisibility(View.GONE);
            // An empty list, whether the category really has no channels or the load failed, shows
            // the subscriber toast and keeps the grid hidden.
            if(mylist.size() == 0) {
                Toast.makeText(FavoriteActivity.this,"Sorry! This Category is For Subscribers Only",Toast.LENGTH_LONG).show();
            }else {
                channelAdapter = new GridViewAdapter(mylist, FavoriteActivity.this);
                gridview.setAdapter(channelAdapter);
                gridview.smoothScrollToPosition(0);
                gridview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the category list and then decides which channels to show. onResume and
     * RefreshCategories start it, so each return to this activity reloads both.
     */
    class LiveStreamCategory extends AsyncTask<Void, Void, Void >
    {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // post_List is replaced on the main thread here and again in doInBackground, and both
            // fill and read happen on the same field.
            post_List = new ArrayList<JSON_Category>();
        }
        protected Void doInBackground(Void... arg0) {
            post_List = new ArrayList<JSON_Category>();

            // Three fixed entries come first, in a fixed order: FIFA ("0002"), POPULAR ("0000")
            // and FAVOURITES ("0001"). The default branch of onPostExecute relies on POPULAR
            // sitting at index 1.
            JSON_Category fifa = new JSON_Category();
            fifa.setName("FIFA");
            fifa.setID("0002");
            fifa.setParentID("0002");
            fifa.setLock(0);
            post_List.add(fifa);

            JSON_Category popular = new JSON_Category();
            popular.setName("POPULAR");
            popular.setID("0000");
            popular.setParentID("0000");
            popular.setLock(0);
            post_List.add(popular);

            JSON_Category favourites = new JSON_Category();
            favourites.setName("FAVOURITES");
            favourites.setID("0001");
            favourites.setParentID("0001");
            favourites.setLock(0);
            post_List.add(favourites);
            String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
            String request_url = playerapi + "?";
            try {
                URL url = new URL(request_url);HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Form body with the stored credentials and the get_live_categories action.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" + URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_categories", "UTF-8");
                bufferedWriter.write(data);bufferedWriter.flush();bufferedWriter.close();OS.close();
                InputStream IS = con.getInputStream();BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String response = "";
                String newline;

                while((newline=bufferedReader.readLine())!=null){
                    response += newline;
                }

                bufferedReader.close();IS.close();con.disconnect();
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
                        // A locked category is always kept, with lock 1, whatever its name. An
                        // unlocked one is dropped if its name contains "FOR ADULTS", "adults" or
                        // "Adults". For example, an unlocked "Adults Only" is dropped while an
                        // unlocked "ADULTS TV" is kept. The contains check uses
                        // JSON_Category.equals to skip duplicates.
                        if(!checkLockedItem(cat_id)) {

                            if(!cat_name.contains("FOR ADULTS")&&!cat_name.contains("adults")&&!cat_name.contains("Adults")) {
                                category.setLock(0);if (!post_List.contains(category)) post_List.add(category);}

                        }else{category.setLock(1);if (!post_List.contains(category)) post_List.add(category);}

                    }

                } catch (final JSONException e) {}
                catch (final Exception e) {}
            }
            catch (MalformedURLException e) {}
            catch (IOException e1) {}

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Reads the extra from the intent that started this activity, so a screen started by
            // selectDrawerItem keeps choosing the same loader on every resume.
            String categoryid = getIntent().getStringExtra("categoryid");

            myadapter = new List_Adapter(post_List, FavoriteActivity.this);
            // String.matches compares the whole string, so "12" does not fall into the "1" branch.
            if(categoryid!=null&&categoryid.matches("1")) {
                listview1.setAdapter(myadapter);
                fav_text.setText("POPULAR");
                new Get_Popular().execute();
            }else if(categoryid!=null&&categoryid.matches("2")){

                MenuItem item = nvDrawer.getMenu().getItem(2);
                item.setChecked(true);
                listview1.setAdapter(myadapter);
                fav_text.setText("FAVOURITES");
                GetFavourites();
            }else if(categoryid!=null&&categoryid.matches("12")){
                MenuItem item = nvDrawer.getMenu().getItem(2);
                item.setChecked(true);
                // Fixes the category to "12" before Get_Channels reads CNAME in its background
                // thread.
                listview1.setAdapter(myadapter);GlobalVariables.CNAME = "12";fav_text.setText("BEINSPORT HD");
                new Get_Channels().execute();
            }else if(categoryid!=null&&categoryid.matches("3")){

                listview1.setAdapter(myadapter);
                fav_text.setText("FIFA 2018 CHANNELS");
                new Get_Fifa().execute();
            }else{
                try {
                    // With no usable extra, an empty category list sends the user to LoginScreen.
                    // Otherwise the popular list loads when online, and the header and CNAME take
                    // the POPULAR entry at index 1, which sets CNAME to "0000".
                    if(post_List.size() > 0) {
                        listview1.setAdapter(myadapter);
                        if(internet_notifier(FavoriteActivity.this)) {
                            new Get_Popular().execute();
                        }else {
                            Toast.makeText(FavoriteActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        GlobalVariables.CNAME = post_List.get(1).getID();
                        fav_text.setText(post_List.get(1).getName());
                    }else {
                        finish();startActivity(new Intent(FavoriteActivity.this,LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                } catch (IndexOutOfBoundsException e) {
                    listview1.setAdapter(myadapter);
                } catch (Exception e) {}
            }
        }
    }

}
