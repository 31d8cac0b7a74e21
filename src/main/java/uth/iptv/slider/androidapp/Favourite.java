/*
 * Shows the favourites screen: onCreate only calls the superclass and inflates activity_favourite.
 * Of the declared fields, only the three lists get values, and those come from their initializers
 * as empty ArrayLists.
 */
package uth.iptv.slider.androidapp;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Favourite extends AppCompatActivity {
    TextView cat_text;
    TextView sort_text;
    TextView fav_text;
    ImageView menu_btn;
    ListView listview1;
    List_Adapter myadapter;
    /**
     * Each new Favourite instance starts with its own empty lists, separate from the static lists
     * kept in GlobalVariables.
     */
    List<Channels> mylist = new ArrayList<Channels>();
    List<Channels> searchList = new ArrayList<Channels>();
    List<JSON_Category> post_List = new ArrayList<JSON_Category>();
    ProgressBar progressbar;
    private DrawerLayout mDrawer;
    private Toolbar toolbar;
    ImageView ivHeaderPhoto;
    public String category_id="";
    private ActionBarDrawerToggle drawerToggle;
    Menu menu;
    private NavigationView nvDrawer;
    public String popularjson="";
    GridViewAdapter channelAdapter;
    GridView gridview;
    LockedPreference lockedPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

    }


}
