/*
 * Tests the phone screens for a signed-in demo user: the home MainActivity with its rows, slider,
 * drawer and back dialog; FavoriteActivity, which lists categories beside a channel grid with
 * search and PIN locks; and ChannelInfo, which plays a channel with LibVLC. Stores are seeded
 * through SharedPreference, RecentPreference and LockedPreference before an activity is built, and
 * results are read back from views, started intents, toasts and the stores. Loads run as
 * AsyncTasks on real threads, so helpers await adapter counts, and lists are measured and laid out
 * by hand so their rows exist before they are read or clicked.
 */
package uth.iptv.slider.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.LibVLC;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone home, Live TV, the category lock and the channel page. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLiveTest extends AppTest {

    /**
     * The Robolectric application, giving every test the same context for the preference stores.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts signed in, since the screens build stream and panel addresses from
        // these globals.
        signedIn();
    }

    /**
     * A channel with parent "1" and a fixed picture; tests override fields where needed, e.g. an
     * empty photo.
     */
    private static Channels channel(String id, String name, String type) {
        Channels c = new Channels();
        c.setID(id);
        c.setName(name);
        c.setParentID("1");
        c.setPhoto("http://media.example/news.png");
        c.setType(type);
        return c;
    }

    private static void awaitCount(final RecyclerView view, final int count) throws Exception {
        // Both conditions are needed: the adapter may still be null, or not yet hold the loaded
        // items, while the load runs.
        await(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == count);
    }

    private static View tile(RecyclerView view, int position) {
        // A 4000-pixel exact width gives a row wide enough to lay out every tested position;
        // findViewHolderForAdapterPosition finds only laid-out positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 4000, view.getMeasuredHeight());
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView view, int position) {
        return ((TextView) tile(view, position).findViewById(R.id.channeltext)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> screen, String categoryid) {
        // Consumes the next started intent and checks its screen and categoryid extra; a null
        // categoryid means the extra is absent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(categoryid, intent.getStringExtra("categoryid"));
        return intent;
    }

    @Test
    public void homeFillsItsRowsAndOpensTheSlidesTilesAndViewAllLinks() throws Exception {
        SharedPreference favourites = new SharedPreference();
        // Seeds one live and one movie favourite, then two recent channels, CARTOON TIME added
        // before id 131.
        favourites.addFavorite(app, channel("101", "WORLD NEWS 24", "Live"));
        favourites.addFavorite(app, channel("501", "GAME OF THRONES S06E01", "Movie"));
        new RecentPreference().addRecent(app, channel("111", "CARTOON TIME", "Live"));
        new RecentPreference().addRecent(app, channel("131", "BEIN SPORTS 1 HD", "Live"));

        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The live row shows 5 channels and the movie row 3 from the backend; the favourites split
        // by type into one tile each.
        awaitCount(home.recyclerView, 5);
        awaitCount(home.recyclerView2, 3);
        assertEquals("WORLD NEWS 24", rowText(home.recyclerView, 0));
        assertEquals(1, home.recyclerView3.getAdapter().getItemCount());
        assertEquals(1, home.recyclerView4.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.favourite_header.getVisibility());
        // The recent row lists newest first, so the last one added sits at position 0.
        assertEquals("BEIN SPORTS 1 HD", rowText(home.recyclerView5, 0));
        assertEquals("CARTOON TIME", rowText(home.recyclerView5, 1));
        tile(home.recyclerView2, 0).performClick();
        // A movie tile passes its id extra to the next screen.
        assertEquals("501", shadowOf(home).getNextStartedActivity().getStringExtra("id"));

        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        // Walks the four slides in whatever order they have; each slide's "extra" title decides
        // which screen and category it opens.
        for (int i = 0; i < 4; i++) {
            slider.setCurrentPosition(i, false);
            String title = slider.getCurrentSlider().getBundle().getString("extra");
            home.onSliderClick(slider.getCurrentSlider());
            if (title.startsWith("Watch FIFA")) next(home, FavoriteActivity.class, "3");
            else if (title.startsWith("Watch Latest")) next(home, VOD_Activity.class, null);
            else if (title.startsWith("Watch Game")) next(home, VOD_Activity.class, "86");
            else next(home, FavoriteActivity.class, "1");
        }

        // Each view-all link opens its screen with a categoryid: "1" for channels and movies, "2"
        // for the two favourite rows.
        home.channel_viewall.performClick();
        next(home, FavoriteActivity.class, "1");
        home.video_viewall.performClick();
        next(home, VOD_Activity.class, "1");
        home.favourite_viewall.performClick();
        next(home, FavoriteActivity.class, "2");
        home.mfavourite_viewall.performClick();
        next(home, VOD_Activity.class, "2");
    }

    @Test
    public void homeBackAsksToMinimiseAndTheDrawerAndTransformerListWork() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to minimize the application?", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Yes starts the launcher home, sending the app to the background.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.CATEGORY_HOME, shadowOf(home).getNextStartedActivity().getCategories().iterator().next());

        // The drawer entries open the same screens and categories as the home links.
        Menu nav = ((NavigationView) home.findViewById(R.id.nvView)).getMenu();
        nav.performIdentifierAction(R.id.nav_first_fragment, 0);
        next(home, FavoriteActivity.class, "1");
        nav.performIdentifierAction(R.id.nav_second_fragment, 0);
        next(home, FavoriteActivity.class, "2");
        nav.performIdentifierAction(R.id.nav_third_fragment, 0);
        next(home, VOD_Activity.class, null);
        nav.performIdentifierAction(R.id.nav_settings, 0);
        next(home, Settings.class, null);
        nav.performIdentifierAction(R.id.contact, 0);
        next(home, ContactUs.class, null);

        ListView transformers = (ListView) home.findViewById(R.id.transformers);
        // The row is built through the adapter and clicked at position 2; the toast must show the
        // transformer at that enum position, so list and enum agree.
        View row = transformers.getAdapter().getView(2, null, transformers);
        transformers.performItemClick(row, 2, 2);
        assertEquals(SliderLayout.Transformer.values()[2].toString(), ShadowToast.getTextOfLatestToast());
        // The sixth drawer entry finishes the home.
        nav.performIdentifierAction(R.id.nav_sixth_fragment, 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void recentRowKeepsTheNewest15AndDropsOlderFromTheStoreAndEmptyRowsHide() throws Exception {
        // With empty stores the favourite and recent sections are hidden.
        MainActivity empty = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, empty.favourite_header.getVisibility());
        assertEquals(View.GONE, empty.mfavourite_frame.getVisibility());
        assertEquals(View.GONE, empty.recent_header.getVisibility());

        RecentPreference recent = new RecentPreference();
        // Adds 20 recent channels, ids 200 to 219, oldest first.
        for (int i = 0; i < 20; i++) {
            recent.addRecent(app, channel(String.valueOf(200 + i), "CHANNEL " + i, "Live"));
        }
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Only the newest 15 are shown, newest first: CHANNEL 19 at 0 down to CHANNEL 5 at 14.
        // Building the home also trims the store to those 15, kept oldest first, so its first
        // entry is id 205.
        assertEquals(15, home.recyclerView5.getAdapter().getItemCount());
        assertEquals("CHANNEL 19", rowText(home.recyclerView5, 0));
        assertEquals("CHANNEL 5", rowText(home.recyclerView5, 14));
        List<Channels> stored = recent.getRecent(app);
        assertEquals(15, stored.size());
        assertEquals("205", stored.get(0).getID());
    }

    @Test
    public void aTileWithoutAPictureShowsItsNameAndOpensItsChannel() throws Exception {
        Channels bare = channel("111", "CARTOON TIME", "Live");
        // With an empty photo the tile must still show the name and open the channel.
        bare.setPhoto("");
        new RecentPreference().addRecent(app, bare);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals("CARTOON TIME", rowText(home.recyclerView5, 0));
        tile(home.recyclerView5, 0).performClick();
        assertEquals("111", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
    }

    private static FavoriteActivity liveTv(String categoryid, final int grid) throws Exception {
        // categoryid may be null, which sends no extra; the screen then opens POPULAR, as a later
        // test asserts.
        final FavoriteActivity live = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class).putExtra("categoryid", categoryid)).setup().get();
        // Waits for all seven categories, then for the grid to reach the expected count and be
        // visible.
        await(() -> live.listview1.getAdapter() != null && live.listview1.getAdapter().getCount() == 7);
        awaitGrid(live.gridview, grid);
        return live;
    }

    private static void awaitGrid(final GridView grid, final int count) throws Exception {
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count && grid.getVisibility() == View.VISIBLE);
    }

    private static View row(AdapterView<?> list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        // getChildAt counts only visible children, so the first visible position is subtracted;
        // the 4000-pixel height keeps every tested row visible.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void search(Activity activity, String query) {
        // The SearchView sits in the toolbar menu; setQuery with submit true runs the search as
        // pressing enter would.
        Toolbar bar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.search_menu).getActionView()).setQuery(query, true);
    }

    @Test
    public void liveTvListsCategoriesShowsTheChosenGridOpensAChannelAndSearchesAnyCase() throws Exception {
        final FavoriteActivity live = liveTv("1", 5);
        // Category "1" opens POPULAR with 5 channels.
        assertEquals("POPULAR", live.fav_text.getText().toString());
        String[] names = {"FIFA", "POPULAR", "FAVOURITES", "NEWS", "KIDS", "CRICKET", "BEINSPORT HD"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(live.listview1, i).findViewById(R.id.itemname)).getText().toString());
        }
        row(live.listview1, 3).performClick();
        awaitGrid(live.gridview, 3);
        assertEquals("NEWS", live.fav_text.getText().toString());
        assertEquals("BUSINESS NEWS", ((TextView) row(live.gridview, 2).findViewById(R.id.country_name)).getText().toString());
        // Added after the screen opened, so opening the favourites row must read the store again
        // and show id 112 alone; getItem returns the channel id.
        new SharedPreference().addFavorite(app, channel("112", "JUNIOR TV", "Live"));
        row(live.listview1, 2).performClick();
        awaitGrid(live.gridview, 1);
        assertEquals("112", live.gridview.getAdapter().getItem(0));
        row(live.listview1, 0).performClick();
        awaitGrid(live.gridview, 3);
        assertEquals("133", live.gridview.getAdapter().getItem(2));

        // Tapping grid position 1 opens ChannelInfo with that channel's position, name, id, parent
        // id and photo; "12" is the first category's id.
        row(live.gridview, 1).performClick();
        Intent open = shadowOf(live).getNextStartedActivity();
        assertEquals(ChannelInfo.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
        assertEquals("BEIN SPORTS 2 HD", open.getStringExtra("name"));
        assertEquals("132", open.getStringExtra("id"));
        assertEquals("12", open.getStringExtra("parentid"));
        assertEquals("http://media.example/sport.png", open.getStringExtra("photo"));

        // Search ignores case: "news" finds two channels and sets the title to "Searched
        // Channels".
        search(live, "news");
        awaitGrid(live.gridview, 2);
        assertEquals("Searched Channels", live.fav_text.getText().toString());
        search(live, "Music");
        awaitGrid(live.gridview, 1);
        assertEquals("BOLLYWOOD MUSIC", ((TextView) row(live.gridview, 0).findViewById(R.id.country_name)).getText().toString());
    }

    @Test
    public void aCategoryChosenWhileAnotherLoadsShowsOnlyItsOwnChannels() throws Exception {
        FavoriteActivity live = liveTv("1", 5);
        // both loads wait for the network until both categories are chosen
        List<Runnable> network = new ArrayList<>();
        // Captured so both loads queue before either runs; run in click order, the later choice,
        // NEWS, must be what stays on screen even though the POPULAR load also completes.
        ShadowPausedAsyncTask.overrideExecutor(network::add);
        row(live.listview1, 1).performClick();
        row(live.listview1, 3).performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable load : network) load.run();
        awaitGrid(live.gridview, 3);
        assertEquals("NEWS", live.fav_text.getText().toString());
        assertEquals("BUSINESS NEWS", ((TextView) row(live.gridview, 2).findViewById(R.id.country_name)).getText().toString());
    }

    private static void pin(ListView list, int position, boolean longPress, String pin) {
        View row = row(list, position);
        // A long press asks the PIN to lock or unlock; a tap on a locked row asks it before
        // opening. Either way the PIN is entered and Yes pressed.
        if (longPress) hold(row); else row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Password_txt)).setText(pin);
        dialog.findViewById(R.id.yes_btn).performClick();
    }

    private String locked() {
        List<JSON_Category> locked = new LockedPreference().getLocked(app);
        String ids = "";
        // Ids in store order, space separated, "" when the store is empty or null.
        if (locked != null) for (JSON_Category c : locked) ids += c.getID() + " ";
        return ids.trim();
    }

    @Test
    public void longPressLocksAndUnlocksWithThePinAndALockedCategoryAsksForIt() throws Exception {
        FavoriteActivity live = liveTv("1", 5);
        String shown = GlobalVariables.CNAME;
        // POPULAR cannot be locked.
        hold(row(live.listview1, 1));
        assertEquals("You Cannot Lock this Category", ShadowToast.getTextOfLatestToast());
        pin(live.listview1, 3, true, "1234");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        // A wrong PIN leaves the shown category, kept in the CNAME global, unchanged.
        assertEquals(shown, GlobalVariables.CNAME);
        assertEquals("", locked());
        pin(live.listview1, 3, true, "3611");
        assertEquals("Category NEWS has been Locked", ShadowToast.getTextOfLatestToast());
        assertEquals("1", locked());
        // A successful lock restarts FavoriteActivity.
        assertEquals(FavoriteActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        final FavoriteActivity again = liveTv(null, 5);
        assertEquals("POPULAR", again.fav_text.getText().toString());
        assertEquals(View.VISIBLE, row(again.listview1, 3).findViewById(R.id.lock).getVisibility());
        // A search while NEWS is locked leaves the title on POPULAR once its dialog has closed.
        search(again, "news");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("POPULAR", again.fav_text.getText().toString());
        pin(again.listview1, 3, false, "0000");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals("POPULAR", again.fav_text.getText().toString());
        pin(again.listview1, 3, false, "3611");
        awaitGrid(again.gridview, 3);
        assertEquals("NEWS", again.fav_text.getText().toString());
        pin(again.listview1, 3, true, "3611");
        assertEquals("Category NEWS has been UnLocked", ShadowToast.getTextOfLatestToast());
        assertEquals("", locked());

        // Saving "password" in the app's preferences sets the PIN: the earlier 3611 is now wrong
        // and 2468 locks KIDS, id 2.
        prefs().edit().putString("password", "2468").commit();
        pin(again.listview1, 4, true, "3611");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        pin(again.listview1, 4, true, "2468");
        assertEquals("2", locked());
    }

    private static LibVLC vlc(ChannelInfo page) {
        // The page's LibVLC, read from its private field to check what is loaded and playing.
        return ReflectionHelpers.getField(page, "mLibVLC");
    }

    private static String stream(String id) {
        return "http://stream.example:2500/live/demo/demo123/" + id + ".ts";
    }

    private static String title(Activity page) {
        return ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void channelPageKeepsOnePlayerAtATimeAndLetsItGoWhenClosed() throws Exception {
        ActivityController<ChannelInfo> controller = Robolectric.buildActivity(ChannelInfo.class,
                new Intent(app, ChannelInfo.class).putExtra("position", 0).putExtra("name", "CARTOON TIME")
                        .putExtra("id", "111").putExtra("parentid", "2").putExtra("photo", "")).setup();
        ChannelInfo page = controller.get();
        awaitGrid(page.gridview, 2);
        // Stepping, then a pause and resume, before playing: registered counts the page's handler
        // in the shared EventHandler list, so 1 means no duplicate registration and 0 after
        // destroy means it was removed.
        page.next.performClick();
        controller.pause().resume();
        page.watch_btn.performClick();
        assertTrue(vlc(page).isPlaying());
        assertEquals(1, registered(page));
        controller.pause().stop().destroy();
        assertEquals(0, registered(page));
    }

    @Test
    public void channelPagePlaysPausesStepsPlaysTilesInPlaceStarsAndGoesFullScreenAndReopensFromRecent() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        awaitCount(home.recyclerView, 5);
        // Tile 2 of the live row is CARTOON TIME, id 111; the page it opens starts playing at
        // once.
        tile(home.recyclerView, 2).performClick();
        ActivityController<ChannelInfo> controller =
                Robolectric.buildActivity(ChannelInfo.class, shadowOf(home).getNextStartedActivity()).setup();
        ChannelInfo page = controller.get();
        assertEquals(stream("111"), vlc(page).getMrl());
        assertTrue(vlc(page).isPlaying());
        awaitGrid(page.gridview, 2);

        // The watch button toggles pause and shows pause_text while paused.
        page.watch_btn.performClick();
        assertFalse(vlc(page).isPlaying());
        assertEquals(View.VISIBLE, page.pause_text.getVisibility());
        page.watch_btn.performClick();
        assertTrue(vlc(page).isPlaying());
        assertEquals(View.GONE, page.pause_text.getVisibility());

        // next and previous step through the category's channels: 111 to 112 and back to 111.
        page.next.performClick();
        assertEquals(stream("112"), vlc(page).getMrl());
        assertEquals("JUNIOR TV", title(page));
        page.previous.performClick();
        assertEquals(stream("111"), vlc(page).getMrl());

        // A grid tap plays the channel in place, starting no activity, and records it as the
        // newest recent, at the end of the stored list.
        row(page.gridview, 1).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(stream("112"), vlc(page).getMrl());
        assertEquals("JUNIOR TV", title(page));
        List<Channels> recent = new RecentPreference().getRecent(app);
        assertEquals("112", recent.get(recent.size() - 1).getID());

        // The star menu item toggles the favourite; the saved entry keeps the page's parent id
        // "2".
        shadowOf(page).clickMenuItem(R.id.fav_icon);
        assertEquals("Channel Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("2", new SharedPreference().getFavorites(app).get(0).getParentID());
        shadowOf(page).clickMenuItem(R.id.fav_icon);
        assertEquals(0, new SharedPreference().getFavorites(app).size());

        // Full screen hands the current name and stream address to VideoActivity.
        page.fullscreen.performClick();
        Intent full = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("JUNIOR TV", full.getCharSequenceExtra("name").toString());
        assertEquals(stream("112"), full.getStringExtra("url"));
        controller.pause();

        // A new home shows 112 first in recent; reopening it loads 112, and one watch tap pausing
        // it proves it was playing.
        MainActivity back = Robolectric.setupActivity(MainActivity.class);
        tile(back.recyclerView5, 0).performClick();
        ChannelInfo reopened = Robolectric.buildActivity(ChannelInfo.class, shadowOf(back).getNextStartedActivity()).setup().get();
        assertEquals(stream("112"), vlc(reopened).getMrl());
        awaitGrid(reopened.gridview, 2);
        reopened.watch_btn.performClick();
        assertFalse(vlc(reopened).isPlaying());
    }
}
