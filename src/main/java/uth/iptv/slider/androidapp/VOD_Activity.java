/*
 * Shows a grid of on-demand movies with a side drawer of categories, fetched over HTTP. onCreate
 * sets the global section flags and the category from the launching intent, lays out the grid and
 * drawers, then starts Get_Details. Get_Details builds the category list, made of two fixed
 * entries plus the server's categories, and on completion starts the matching loader: Get_Popular,
 * Get_Channels or GetFavourites. Each loader clears the shared mylist on the UI thread, fills it
 * in the background and binds it to the grid through a fresh VOD_Gridview_Adapter. CloseDrawer
 * makes the same choice for a given category name.
 */
package uth.iptv.slider.androidapp;

import android.app.ProgressDialog;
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

public class VOD_Activity extends AppCompatActivity{
    GridView gridview;
    TextView fav_text, cat_text,sort_text;
    /**
     * Recreated on each GetFavourites call and used only to read the saved favourites.
     */
    SharedPreference favourite_list;
    Menu menu;
    ListView listview1;
    /**
     * Source of the categories the user has locked; checkLockedItem reads it once for each server
     * category in Get_Details.
     */
    LockedPreference lockedPreference;
    ImageView ivHeaderPhoto;
    ProgressBar progressbar;
    /**
     * Built on the background thread in Get_Details.doInBackground and attached to listview1 in
     * onPostExecute; the click listener from setupCatContent reads items from it.
     */
    List_Adapter myadapter;
    ImageView menu_btn;
    public String popularjson="";
    private Toolbar toolbar;
    private DrawerLayout mDrawer;
    private NavigationView nvDrawer;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Shared by all three loaders and GetFavourites: each replaces it before filling, and the
     * binding step puts whatever it holds into the grid, so a new load discards the previous
     * results.
     */
    List<Channels> mylist = new ArrayList<Channels>();
    public String category_id= "";
    /**
     * Category entries for the drawer list, rebuilt by each Get_Details run: the fixed POPULAR and
     * FAVOURITES entries first, then server categories in response order.
     */
    List<JSON_Category> post_List = new ArrayList<JSON_Category>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Video On Demand");
        setSupportActionBar(toolbar);

        // These static flags record which section is active; this screen marks Movie as selected
        // and clears the others.
        GlobalVariables.Movie_Selected=1;
        GlobalVariables.Channel_Selected=0;
        GlobalVariables.Player_Selected=0;
        GlobalVariables.MPlayer_Selected=0;
        GlobalVariables.Fav_Selected=0;
        lockedPreference = new  LockedPreference();


        // GlobalVariables.CNAME takes the categoryid extra, or "1" when the extra is missing or
        // empty; Get_Channels later sends CNAME as its category_id parameter.
        String categoryid=getIntent().getStringExtra("categoryid");
        // matches("") is true only for the empty string, so this condition is a non-null,
        // non-empty check.
        if(categoryid!=null && !categoryid.matches("")) {
            GlobalVariables.CNAME = categoryid;
        }
        else {
            GlobalVariables.CNAME = "1";
        }
        // Get_Details derives its request URL from this value by swapping panel_api for
        // player_api.
        GlobalVariables.LINK1="http://203.0.113.10:2500/panel_api.php";
        fav_text=(TextView)findViewById(R.id.fav_text);
        sort_text=(TextView)findViewById(R.id.sort_text);
        progressbar=(ProgressBar)findViewById(R.id.progressbar);
        ProgressBar spinner = new ProgressBar(this,null,android.R.attr.progressBarStyle);
        spinner.getIndeterminateDrawable().setColorFilter(0xDE06407B, android.graphics.PorterDuff.Mode.MULTIPLY);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "lato_heavy.ttf");
        fav_text.setTypeface(custom_font);
        sort_text.setTypeface(custom_font);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        gridview = (GridView)findViewById(R.id.grid_view);
        // One column per 100 dp of screen width, rounded down: a 1080-pixel-wide screen at density
        // 3.0 gives a 300-pixel scale factor and 1080 / 300 = 3 columns.
        float scalefactor = getResources().getDisplayMetrics().density * 100;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int columns = (int) (width / scalefactor);
        gridview.setNumColumns(columns);
        gridview.setVerticalScrollBarEnabled(false);
        gridview.setHorizontalScrollBarEnabled(false);
        menu_btn=(ImageView)findViewById(R.id.menu_btn);

        nvDrawer = (NavigationView) findViewById(R.id.nvView);
        listview1 =(ListView)findViewById(R.id.listView1);

        // Item 3 is picked by position, not by ID, so reordering the navigation menu changes which
        // item is highlighted for this section.
        nvDrawer.getMenu().getItem(3).setChecked(true);
        setupDrawerContent(nvDrawer);
        // Taps on listview1 only show a toast with the tapped item's text.
        setupCatContent(listview1);

        // The toggle must exist before onPostCreate calls syncState on it and before
        // onConfigurationChanged forwards to it.
        drawerToggle = setupDrawerToggle();

        mDrawer.addDrawerListener(drawerToggle);

        // Header view 0 is the drawer's header layout; its image is set to the movie list artwork.
        View headerLayout =nvDrawer.getHeaderView(0);
        ivHeaderPhoto =(ImageView) headerLayout.findViewById(R.id.imageView);
        ivHeaderPhoto.setImageResource(R.mipmap.movielist);
        // This button opens the drawer from the end edge, while the toolbar home button in
        // onOptionsItemSelected opens it from the start edge.
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(GravityCompat.END);
                menu_btn.setImageResource(R.drawable.ic_menubtn);
            }
        });

        // Nothing fills the grid until this task's onPostExecute starts one of the loaders.
        new Get_Details().execute();

    }

    /**
     * Reads the bundled popular_movies.json asset in a single read into a buffer sized by
     * available(). Returns null if opening or reading throws IOException.
     */
    public  String  PopularMovies() {
        String json = null;
        try {
            InputStream is = getAssets().open("popular_movies.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded as UTF-8, so the asset must be UTF-8 encoded to read
            // correctly.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();

        }
        return json;

    }


    /**
     * Returns true when lockedCategory equals the ID of any category the user has stored as
     * locked; a null stored list or no match gives false. The comparison is String.equals, so "12"
     * and "012" count as different IDs.
     */
    public boolean checkLockedItem(String lockedCategory)
    {

        boolean check = false;
        List<JSON_Category> categories =lockedPreference.getLocked(VOD_Activity.this);
        if(categories!=null) {
            for(JSON_Category category: categories){
                if(category.getID().equals(lockedCategory)){
                    check=true;
                    break;

                }
            }
        }

        return check;
    }
    /**
     * Ties the drawer to the toolbar's navigation icon and uses the drawer_open and drawer_close
     * strings for accessibility announcements.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mDrawer,toolbar,R.string.drawer_open,  R.string.drawer_close);
    }
    /**
     * Sends every navigation item tap to selectDrawerItem; returning true shows the tapped item as
     * selected.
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


    private void setupCatContent(ListView listView) {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item text comes from myadapter, which Get_Details sets.
                String cname = myadapter.getItem(position).toString();
                Toast.makeText(VOD_Activity.this, cname, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Closes the end drawer, shows the chosen name as the header label and loads matching content.
     * POPULAR starts Get_Popular, FAVOURITES runs GetFavourites on the UI thread, and any other
     * name starts Get_Channels, which requests whatever category GlobalVariables.CNAME holds at
     * that moment. String.matches tests the whole name as a regular expression, so a name such as
     * "POPULAR MOVIES" falls through to the last branch.
     */
    public void CloseDrawer(String name) {
        mDrawer.closeDrawer(GravityCompat.END);
        fav_text.setText(name);
        menu_btn.setImageResource(R.drawable.ic_menubtn);
        if(name.matches("POPULAR")) {
            new Get_Popular().execute();
        }
        else if(name.matches("FAVOURITES"))
        {

            GetFavourites();
        }
        else {
            new Get_Channels().execute();
        }


    }

    /**
     * The two channel entries set Channel_Selected and clear the other flags, then open
     * FavoriteActivity with categoryid "1" or "2"; the second also sets CLEAR_TOP and CLEAR_TASK.
     * After the switch, every tap, including unknown IDs, checks the item, retitles the screen,
     * closes the drawers and resets the menu icon.
     */
    public void selectDrawerItem(MenuItem menuItem) {

        switch(menuItem.getItemId()) {
            case R.id.home_fragment:
                startActivity(new Intent(VOD_Activity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.nav_first_fragment:
                GlobalVariables.Channel_Selected=1;
                GlobalVariables.Fav_Selected=0;
                GlobalVariables.Player_Selected=0;
                GlobalVariables.MPlayer_Selected=0;
                GlobalVariables.Movie_Selected=0;
                Intent myintent = new Intent(VOD_Activity.this,FavoriteActivity.class);
                myintent.putExtra("categoryid","1");
                startActivity(myintent);
                break;

            case R.id.nav_second_fragment:
                GlobalVariables.Channel_Selected=1;
                GlobalVariables.Fav_Selected=0;
                GlobalVariables.Player_Selected=0;
                GlobalVariables.MPlayer_Selected=0;
                GlobalVariables.Movie_Selected=0;
                Intent newintent = new Intent(VOD_Activity.this,FavoriteActivity.class);
                newintent.putExtra("categoryid","2");
                startActivity(newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            case R.id.nav_third_fragment:
                GlobalVariables.Channel_Selected=0;
                GlobalVariables.Fav_Selected=0;
                GlobalVariables.Player_Selected=0;
                GlobalVariables.MPlayer_Selected=0;
                GlobalVariables.Movie_Selected=1;
                // A new instance of this screen runs onCreate again with no categoryid extra, so
                // it reloads the categories and opens on the popular list.
                startActivity(new Intent(VOD_Activity.this, VOD_Activity.class));
                break;

            case R.id.nav_settings:
                startActivity(new Intent(VOD_Activity.this, Settings.class));
                break;
            case R.id.contact:
                startActivity(new Intent(VOD_Activity.this, ContactUs.class));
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
        // Puts back the open-drawer icon; CloseDrawer and the button's own click listener set
        // ic_menubtn instead.
        menu_btn.setImageResource(R.drawable.ic_opendrawer);
    }
    /**
     * Only the menu item with ID 123 has an action of its own, a toast. Every item is then
     * checked, used as the screen title, and the drawers are closed.
     */
    public void selectCatItem(MenuItem menuItem) {

        switch(menuItem.getItemId()) {
            case 123:
                Toast.makeText(this,"INDIAN",Toast.LENGTH_SHORT).show();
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
     * Back does not finish this activity; it starts MainActivity with CLEAR_TOP and CLEAR_TASK
     * set.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(new Intent(VOD_Activity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        else{
            startActivity(new Intent(VOD_Activity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
    /**
     * The toolbar home button opens the drawer anchored at the start edge; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawer.openDrawer(GravityCompat.START);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * syncState runs after the activity restores its state, so the toggle icon matches whether the
     * drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Forwarded so the toggle can refresh its icon for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Shows only the saved favourites whose type is exactly "Movie". A null or empty store gives a
     * "No Favourites Yet" toast and a blank header label. When movies remain, navigation item 2 is
     * checked and the grid is rebound to them. An exception thrown inside is caught without
     * further action, leaving the grid as it was.
     */
    public void GetFavourites() {
        try{
            mylist = new ArrayList<Channels>();
            favourite_list = new SharedPreference();
            // getFavorites may return null, which the first branch replaces with an empty list.
            mylist = favourite_list.getFavorites(VOD_Activity.this);
            if(mylist==null)
            {
                progressbar.setVisibility(View.GONE);
                mylist = new ArrayList<Channels>();
                Toast.makeText(this,"No Favourites Yet",Toast.LENGTH_SHORT).show();
                fav_text.setText("");
            }
            else
            {
                if(mylist.size()==0)
                {
                    progressbar.setVisibility(View.GONE);
                    mylist = new ArrayList<Channels>();
                    Toast.makeText(this,"No Favourites Yet",Toast.LENGTH_SHORT).show();
                    fav_text.setText("");
                }

                if (mylist != null) {
                    progressbar.setVisibility(View.GONE);
                    List<Channels> movie_fav = new ArrayList<Channels>();
                    for (int i = 0; i < mylist.size(); i++) {



                        // matches is a whole-string regex test, so a type such as "Movies" or
                        // "movie" is not kept.
                        if (mylist.get(i).getType().matches("Movie")) {
                            movie_fav.add(mylist.get(i));
                        }



                    }
                    mylist = new ArrayList<Channels>();
                    mylist = movie_fav;
                    if(mylist.size()>0) {
                        nvDrawer.getMenu().getItem(2).setChecked(true);
                        // A new adapter is built on each call rather than updating the existing
                        // one.
                        VOD_Gridview_Adapter videoAdapter = new VOD_Gridview_Adapter(mylist, VOD_Activity.this);
                        gridview.setAdapter(videoAdapter);
                        gridview.smoothScrollToPosition(0);
                        gridview.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        Toast.makeText(this,"No Favourites Yet",Toast.LENGTH_SHORT).show();
                        fav_text.setText("");
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }

    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Connectivity is checked on every resume, including the first one after onCreate; being
        // offline only shows a toast and does not stop the loaders.
        if(!internet_notifier(this))
        {
            Toast.makeText(this,"Please Check your Internet Connection",Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Returns true when the active network is connected or still connecting, and false when there
     * is no active network. getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission.
     */
    public static boolean internet_notifier(Context c) {
        boolean connected = false;

        ConnectivityManager connec = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        connected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();

        if (connected) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                ;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX)
                ;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                ;
            WifiManager wifiMgr = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (null != wifiMgr) {
                wifiInfo = wifiMgr.getConnectionInfo();
            }
            if (null != wifiInfo) {
                String SSID = wifiInfo.getSSID();
            }

        } else

        {
            // not connected to the internet
        }

        return connected;

    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


    }

    /**
     * Fetches the VOD category list for the drawer, then chooses the first content to show. A
     * non-cancelable ProgressDialog covers the screen from onPreExecute until onPostExecute
     * dismisses it.
     */
    class Get_Details extends AsyncTask<Void,Void,Void>
    {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(VOD_Activity.this, null, "Loading ....", true, false);
            // post_List is rebuilt from scratch on each run. It starts with two unlocked entries
            // whose names CloseDrawer recognises: POPULAR with ID 0001 and FAVOURITES with ID
            // 0002.
            post_List = new ArrayList<JSON_Category>();
            JSON_Category popular = new JSON_Category();
            popular.setName("POPULAR");
            popular.setID("0001");
            popular.setParentID("1");
            popular.setLock(0);
            post_List.add(popular);
            JSON_Category favourites = new JSON_Category();
            favourites.setName("FAVOURITES");
            favourites.setID("0002");
            favourites.setParentID("0002");
            favourites.setLock(0);
            post_List.add(favourites);


        }
        @Override
        protected Void doInBackground(Void... arg0) {


            // The credentials and the get_vod_categories action are written as a URL-encoded form
            // in the request body, not in the query string, so the URL ends with a bare "?".
            String playerapi=GlobalVariables.LINK1.replace("panel_api","player_api");
            String request_url = playerapi+"?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // Each key and value is encoded separately, so an & or = inside the username or
                // password cannot split the form. A null User_Name or Pass_Word makes
                // URLEncoder.encode throw NullPointerException.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
                        URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
                        URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_vod_categories", "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();
                //Reading Response
                InputStream IS = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                String newline;
                String response = "";
                // Lines are joined without separators; the JSON parser does not need them.
                while ((newline = bufferedReader.readLine()) != null) {
                    response += newline;
                }
                bufferedReader.close();
                IS.close();
                con.disconnect();

                try {

                    // The response must be a JSON array of objects with category_name, category_id
                    // and parent_id. A parse failure or a missing key ends the loop, keeping the
                    // categories added so far, and skips the adapter assignment, so myadapter
                    // keeps its earlier value, which is null on the first run.
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSON_Category category = new JSON_Category();
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                            String cat_name = jsonObject.getString("category_name");
                            String cat_id = jsonObject.getString("category_id");
                            String parentid = jsonObject.getString("parent_id");
                        
                            // A category already in the user's locked list stays in the drawer
                            // with lock 1 and its server parent ID; other categories are filtered
                            // by name below.
                            if(!checkLockedItem(cat_id)) {
                                // adult categories are marked locked but not listed
                                if (cat_name.contains("ADULT") || cat_name.contains("Adult") || cat_name.contains("Adult Movies")) {
                                    category.setLock(1);
                                    category.setName(cat_name);
                                    category.setID(cat_id);
                                    category.setParentID("1111");
                                }
                            else
                                if(!cat_name.matches("ENGLISH MOVIES"))
                                {


                                    // Every remaining category is added unlocked with its server
                                    // parent ID, except one whose whole name is exactly ENGLISH
                                    // MOVIES.
                                    category.setLock(0);
                                    category.setName(cat_name);
                                    category.setID(cat_id);
                                    category.setParentID(parentid);
                                    post_List.add(category);
                                }

                            }
                        else
                        {
                            category.setLock(1);
                            category.setName(cat_name);
                            category.setID(cat_id);
                            category.setParentID(parentid);
                            post_List.add(category);
                        }

                      
                    }

                    // The adapter is created off the UI thread and attached to listview1 only in
                    // onPostExecute, after this method returns.
                    myadapter = new List_Adapter(post_List, VOD_Activity.this);
                } catch (Exception ex) {

                }

            }catch(MalformedURLException e){
            }
            catch (IOException e) {
            }

            return  null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed before anything else, so it also closes when the request
            // failed.
            pd.dismiss();

            // The intent extra, not GlobalVariables.CNAME, decides what loads. "1", a missing
            // value or an unmatched value loads POPULAR, and "2" loads FAVOURITES. "86" loads that
            // category through Get_Channels, which depends on onCreate having copied "86" into
            // CNAME. Every branch first attaches the same category adapter.
            String categoryid=getIntent().getStringExtra("categoryid");
            if(categoryid!=null && categoryid.matches("1")) {
                listview1.setAdapter(myadapter);
                fav_text.setText("POPULAR");
                new Get_Popular().execute();
            }
            else
                if(categoryid!=null && categoryid.matches("86")) {
                    listview1.setAdapter(myadapter);
                    fav_text.setText("GAME OF THRONES SEASON 6");
                    new Get_Channels().execute();
                }
                else
                    if(categoryid!=null && categoryid.matches("2")) {
                        listview1.setAdapter(myadapter);
                        fav_text.setText("FAVOURITES");
                        GetFavourites();
                    }
                    else{
                        listview1.setAdapter(myadapter);
                        fav_text.setText("POPULAR");
                        new Get_Popular().execute();
                    }

        }

    }

    /**
     * Loads the popular movie list from a fixed URL with no credentials and shows it in the grid.
     * Results go into the shared mylist, so they replace whatever another loader left there.
     */
    public class Get_Popular extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid is hidden and mylist replaced before the background work starts, so
            // onPostExecute binds only entries from this run.
            progressbar.setVisibility(View.VISIBLE);
            mylist = new ArrayList<Channels>();
            gridview.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String popular_url = "http://api.streamhost.example/popular-movies.php";
            try {
                URL url = new URL(popular_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                //Reading Response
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

                //parse into json array
                try {


                    // Expects a JSON array of stream objects; an entry whose name contains any of
                    // a fixed set of marker symbols or the word TURKISH is skipped. A missing key
                    // in any object ends parsing at that entry, keeping the movies already added.
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);

                        Channels movie = new Channels();
                        String parentid= jsonObject.getString("category_id");
                        String channel_name=jsonObject.getString("name");
                        if (!channel_name.contains("❤") &&
                                !channel_name.contains("**") &&
                                !channel_name.contains("* *") &&
                                !channel_name.contains("==") &&
                                !channel_name.contains("##") &&
                                !channel_name.contains("❉") &&
                                !channel_name.contains("«") &&
                                !channel_name.contains("❂") &&
                                !channel_name.contains("웃") &&
                                !channel_name.contains("✺") &&
                                !channel_name.contains("▣") &&
                                !channel_name.contains("▦") &&
                                !channel_name.contains("★") &&
                                !channel_name.contains("TURKISH"))
                        {
                            // Every kept entry needs stream_id, stream_type, stream_icon and
                            // container_extension. The name is upper-cased only after the filter,
                            // so the TURKISH check above is case-sensitive and a lower-case
                            // spelling passes it.
                            String id=jsonObject.getString("stream_id");
                            String type =jsonObject.getString("stream_type");
                            String icon = jsonObject.getString("stream_icon");
                            parentid= jsonObject.getString("category_id");
                            String extension=jsonObject.getString("container_extension");
                            movie.setName(channel_name.toUpperCase());
                            movie.setPhoto(icon);
                            movie.setID(id);
                            movie.setParentID(parentid);
                            movie.setExtension(extension);
                            movie.setLock(0);
                            // List.contains compares with Channels.equals, so whether duplicates
                            // are dropped depends on how Channels defines equality.
                            if (mylist.contains(movie))
                            {

                            }
                            else
                            {

                                mylist.add(movie);
                            }
                        }





                    }

                } catch (JSONException je) {

                }
                catch (Exception ex) {

                }

            }catch(MalformedURLException e){

            }
            catch (IOException e) {

            }

            return  null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // The spinner is always hidden; the grid reappears only when at least one movie passed
            // the filter, so an empty or failed load leaves it hidden.
            progressbar.setVisibility(View.GONE);
            if(mylist.size()!=0) {

                VOD_Gridview_Adapter videoAdapter = new VOD_Gridview_Adapter(mylist, VOD_Activity.this);
                gridview.setAdapter(videoAdapter);
                gridview.smoothScrollToPosition(0);
                gridview.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Loads the movies of the category in GlobalVariables.CNAME with the get_vod_streams action
     * and the stored credentials. Filtering, de-duplication and grid binding follow the same rules
     * as Get_Popular.
     */
    class Get_Channels extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
            mylist = new ArrayList<Channels>();
            gridview.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // This task builds its player_api URL from its own constant, not from
            // GlobalVariables.LINK1.
            String LINK= "http://203.0.113.10:2500/panel_api.php";

            String playerapi=LINK.replace("panel_api","player_api");
            String request_url = playerapi+"?";
            try {
                URL url = new URL(request_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setDoInput(true);
                OutputStream OS = con.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                // category_id is read from CNAME when doInBackground runs, so it carries the
                // latest value, such as "86" copied from the launching intent.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
                        URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
                        URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_vod_streams", "UTF-8")+ "&" +
                        URLEncoder.encode("category_id", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.CNAME, "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                OS.close();
                //Reading Response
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

                //parse into json array
                try {


                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);

                        Channels movie = new Channels();
                        String parentid= jsonObject.getString("category_id");
                        String channel_name=jsonObject.getString("name");
                        if (!channel_name.contains("❤") &&
                                !channel_name.contains("**") &&
                                !channel_name.contains("* *") &&
                                !channel_name.contains("==") &&
                                !channel_name.contains("##") &&
                                !channel_name.contains("❉") &&
                                !channel_name.contains("«") &&
                                !channel_name.contains("❂") &&
                                !channel_name.contains("웃") &&
                                !channel_name.contains("✺") &&
                                !channel_name.contains("▣") &&
                                !channel_name.contains("▦") &&
                                !channel_name.contains("★") &&
                                !channel_name.contains("TURKISH")
                                )


                        {
                            String id=jsonObject.getString("stream_id");
                            String type =jsonObject.getString("stream_type");
                            String icon = jsonObject.getString("stream_icon");
                            parentid= jsonObject.getString("category_id");
                            String extension=jsonObject.getString("container_extension");
                            // The upper-casing happens after the name filter, as in Get_Popular.
                            movie.setName(channel_name.toUpperCase());
                            movie.setPhoto(icon);
                            movie.setID(id);

                            movie.setParentID(parentid);
                            movie.setExtension(extension);
                            if (mylist.contains(movie))
                            {

                            }
                            else
                            {


                                mylist.add(movie);
                            }
                        }





                    }

                } catch (JSONException je) {

                }
                catch (Exception ex) {

                }

            }catch(MalformedURLException e){

            }
            catch (IOException e) {

            }

            return  null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // As in Get_Popular, the grid reappears only when the category gave at least one
            // movie; otherwise it stays hidden after the spinner goes away.
            progressbar.setVisibility(View.GONE);
            if(mylist.size()!=0) {

                VOD_Gridview_Adapter videoAdapter = new VOD_Gridview_Adapter(mylist, VOD_Activity.this);
                gridview.setAdapter(videoAdapter);
                gridview.smoothScrollToPosition(0);
                gridview.setVisibility(View.VISIBLE);
            }


        }

    }



}
