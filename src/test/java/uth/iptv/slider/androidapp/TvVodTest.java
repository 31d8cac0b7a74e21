/*
 * Robolectric tests for the TV video-on-demand screens. VideoCategories shows POPULAR and
 * FAVOURITES tiles ahead of the categories the panel sends, and a tile starts VideoOnDemand with
 * category_id and parent_id extras. VideoOnDemand loads the category's movies into the static
 * GlobalVariables.movies_list and the rView grid, and lists categories in listView1. Tests wait
 * for its progress bar to go before reading either. The movie list also drives search, locking a
 * category with key 2 behind the stored PIN, and handing a movie to an outside player by intent or
 * to the store page. A last test checks that three other screens show their layout.
 */
package uth.iptv.slider.androidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TV VOD (VideoCategories, VideoOnDemand) and the screens that only show a layout. */
@RunWith(RobolectricTestRunner.class)
public class TvVodTest extends AppTest {

    /**
     * The Robolectric application, used to build intents, store favourites and locks and reach the
     * package manager shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        signedIn();
        // GlobalVariables fields are static, so MNAME is reset before each test.
        GlobalVariables.MNAME = "";
    }

    /**
     * Sends both the down and the up event, so a handler acting on either action is reached.
     */
    private static void press(View view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Reads the text view with this id from each laid-out child in order; off-screen rows are not
     * included.
     */
    private static List<String> texts(GridView grid, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Opens VideoOnDemand as a tile does and waits for the movie grid. */
    private VideoOnDemand open(String categoryId) throws Exception {
        Intent intent = new Intent(app, VideoOnDemand.class).putExtra("category_id", categoryId).putExtra("parent_id", "0");
        final VideoOnDemand activity = Robolectric.buildActivity(VideoOnDemand.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.listView1.getAdapter() != null && activity.progress.getVisibility() == View.GONE;
            }
        });
        return activity;
    }

    /**
     * Ids of the loaded movies, in list order.
     */
    private static List<String> movies() {
        List<String> ids = new ArrayList<>();
        for (Channels c : GlobalVariables.movies_list) ids.add(c.getID());
        return ids;
    }

    /**
     * The VOD PIN is read from the same "password" preference the settings PIN dialog writes.
     */
    private void setPin(String pin) {
        prefs().edit().putString("password", pin).commit();
    }

    /**
     * Reads the latest dialog as the PIN prompt, types the PIN and presses yes.
     */
    private static void enterPin(String pin) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Password_txt)).setText(pin);
        dialog.findViewById(R.id.yes_btn).performClick();
    }

    /**
     * Focus comes before the selection so the key reaches the selected row; the wait lets the
     * chosen category load.
     */
    private void choose(VideoOnDemand activity, int row, int keyCode) throws Exception {
        activity.listView1.requestFocus();
        activity.listView1.setSelection(row);
        press(activity.listView1, keyCode);
        settle(activity);
    }

    /**
     * Ends once the progress bar is GONE; unlike the inherited settle(), it watches this activity.
     */
    private static void settle(final VideoOnDemand activity) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.progress.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void tilesShowPopularFavouritesAndServerCategoriesAndOpenVideoOnDemand() throws Exception {
        final VideoCategories activity = Robolectric.setupActivity(VideoCategories.class);
        final GridView tiles = (GridView) activity.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Five tiles: the two fixed ones plus three server categories.
                return tiles.getChildCount() == 5;
            }
        });
        assertEquals("[POPULAR, FAVOURITES, GAME OF THRONES SEASON 6, ACTION, COMEDY]", texts(tiles, R.id.country_name).toString());
        // RIGHT moves to the second tile, FAVOURITES, which opens with category_id and parent_id
        // both "0001".
        press(tiles, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(tiles, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoOnDemand.class.getName(), next.getComponent().getClassName());
        assertEquals("0001", next.getStringExtra("category_id"));
        assertEquals("0001", next.getStringExtra("parent_id"));
        // One key press starts exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Tile 3 is ACTION, a server category with id 87 and parent "0".
        tiles.getChildAt(3).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("87", next.getStringExtra("category_id"));
        assertEquals("0", next.getStringExtra("parent_id"));
    }

    @Test
    public void tilesShowCategoryNamesSentAsUtf8() throws Exception {
        // a panel that sends its names as UTF-8 bytes, unescaped (127.0.0.1 is reached past the proxy)
        HttpServer panel = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        panel.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // The length sent is the byte length; "Ç" takes two bytes in UTF-8, so the
                // string's char count would be one short.
                byte[] reply = "[{\"category_id\":\"90\",\"category_name\":\"FILMS FRAN\u00c7AIS\",\"parent_id\":\"0\"}]".getBytes("UTF-8");
                ex.sendResponseHeaders(200, reply.length);
                ex.getResponseBody().write(reply);
                ex.close();
            }
        });
        panel.start();
        try {
            // Port 0 let the system pick a free port, which is read back here.
            GlobalVariables.LINK1 = "http://127.0.0.1:" + panel.getAddress().getPort() + "/panel_api.php";
            final GridView tiles = (GridView) Robolectric.setupActivity(VideoCategories.class).findViewById(R.id.recycler_view);
            await(new Callable<Boolean>() {
                public Boolean call() {
                    // Three tiles: the two fixed ones plus the one category sent.
                    return tiles.getChildCount() == 3;
                }
            });
            assertEquals("[POPULAR, FAVOURITES, FILMS FRAN\u00c7AIS]", texts(tiles, R.id.country_name).toString());
        } finally {
            // In finally, so the server stops even when an assert fails.
            panel.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void aTileOpensItsCategoryOncePerTapOrRemotePress() throws Exception {
        final VideoCategories activity = Robolectric.setupActivity(VideoCategories.class);
        final GridView tiles = (GridView) activity.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tiles.getChildCount() == 5;
            }
        });
        // from the fourth tile up to the top bar and down onto the first tile: two taps, then OK and ENTER
        LiveTVTest.remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two taps on the first tile, POPULAR, plus OK and ENTER from the remote.
        tiles.getChildAt(0).performClick();
        tiles.getChildAt(0).performClick();
        LiveTVTest.remote(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER);
        // Each of the four actions started POPULAR ("0000") once, and nothing more was started.
        for (int i = 0; i < 4; i++) {
            assertEquals("0000", shadowOf(activity).getNextStartedActivity().getStringExtra("category_id"));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTileShowsItsOwnCategoryPopularAndFavourites() throws Exception {
        VideoOnDemand activity = open("87");
        // The category list holds five rows: POPULAR, FAVOURITES and the three server categories.
        assertEquals(5, activity.listView1.getAdapter().getCount());
        // Category 87 holds movies 511 and 512.
        assertEquals("[511, 512]", movies().toString());
        assertEquals("[NIGHT PURSUIT, STEEL HORIZON]", texts(activity.rView, R.id.country_name).toString());

        open("0000");
        // POPULAR ("0000") gives 501, 511 and 521.
        assertEquals("[501, 511, 521]", movies().toString());

        // One movie and one live channel are stored as favourites; FAVOURITES ("0001") then lists
        // only the movie, 522.
        SharedPreference store = new SharedPreference();
        Channels movie = new Channels();
        movie.setID("522");
        movie.setName("OFFICE PARTY");
        movie.setExtension("mp4");
        movie.setType("Movie");
        store.addFavorite(app, movie);
        Channels channel = new Channels();
        channel.setID("101");
        channel.setName("NEWS ONE");
        channel.setType("Live");
        store.addFavorite(app, channel);
        activity = open("0001");
        assertEquals("[522]", movies().toString());
        assertEquals("[OFFICE PARTY]", texts(activity.rView, R.id.country_name).toString());

        // from the list: ENTER on COMEDY, a tap on GAME OF THRONES
        choose(activity, 4, KeyEvent.KEYCODE_ENTER);
        // Row 4, COMEDY, gives 522 and 521; row 2, GAME OF THRONES, gives 501 to 503.
        assertEquals("[522, 521]", movies().toString());
        activity.listView1.getChildAt(2).performClick();
        settle(activity);
        assertEquals("[501, 502, 503]", movies().toString());
    }

    @Test
    public void aMovieGoesToMxPlayerOnceOrToTheStorePage() throws Exception {
        VideoOnDemand activity = open("87");
        activity.rView.requestFocus();
        // CENTER on the focused grid sends the first movie, 511, to the outside player package as
        // a VIEW intent on its movie URL with the file extension.
        LiveTVTest.remote(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("com.mxtech.videoplayer.ad", play.getPackage());
        assertEquals("http://stream.example:2500/movie/demo/demo123/511.mp4", play.getDataString());
        // One press starts one activity only.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.rView.getChildAt(1).performClick();
        assertEquals("http://stream.example:2500/movie/demo/demo123/512.mp4", shadowOf(activity).getNextStartedActivity().getDataString());

        // Only the store page is registered, so the outside player no longer resolves and ENTER
        // falls back to the store page with the install toast.
        shadowOf(app).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);
        press(activity.rView, KeyEvent.KEYCODE_ENTER);
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals("Please Install MX Player For Android First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsMoviesByName() throws Exception {
        VideoOnDemand activity = open("0000");
        // A lower-case query finds NIGHT PURSUIT, movie 511.
        activity.searchtext.setText("pursuit");
        activity.searchbtn.performClick();
        settle(activity);
        assertEquals("[511]", movies().toString());
    }

    @Test
    public void keyTwoLocksACategoryAfterThePinAndALockedCategoryAsksThePin() throws Exception {
        // The PIN is stored before the screen opens so the lock dialog checks against 1234.
        setPin("1234");
        VideoOnDemand activity = open("0000");
        activity.listView1.requestFocus();
        // Row 3 is ACTION, id 87; key 2 on it asks for the PIN.
        activity.listView1.setSelection(3);
        press(activity.listView1, KeyEvent.KEYCODE_2);
        // The main looper is moved 1500 ms on before the PIN dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        enterPin("9999");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        // A wrong PIN leaves nothing locked.
        assertNull(new LockedPreference().getLocked(app));
        press(activity.listView1, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        enterPin("1234");
        assertEquals("87", new LockedPreference().getLocked(app).get(0).getID());
        // With the right PIN, 87 is stored as locked and VideoOnDemand is started again.
        assertEquals(VideoOnDemand.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the list: a wrong PIN keeps the shown movies playable, the right one loads the category
        activity = open("0000");
        // The locked row now asks the PIN when chosen.
        choose(activity, 3, KeyEvent.KEYCODE_DPAD_CENTER);
        enterPin("0000");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        activity.rView.requestFocus();
        press(activity.rView, KeyEvent.KEYCODE_DPAD_CENTER);
        // The movie came from the shown POPULAR list: 501, with its .mkv extension.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("/501.mkv"));
        choose(activity, 3, KeyEvent.KEYCODE_DPAD_CENTER);
        enterPin("1234");
        settle(activity);
        assertEquals("[511, 512]", movies().toString());

        // a tile of a locked category asks the PIN too
        activity = open("87");
        // Opening the locked category's tile shows the PIN dialog at once, with no movies loaded
        // until it is answered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[]", movies().toString());
        enterPin("1234");
        settle(activity);
        assertEquals("[511, 512]", movies().toString());
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void theRemoteReachesTheCategoryListAndTheSearchBox() throws Exception {
        setPin("1234");
        VideoOnDemand activity = open("0000");
        // LEFT and two DOWNs move from the grid down the category list to row 3, where key 2 locks
        // 87 after the PIN.
        LiveTVTest.remote(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        enterPin("1234");
        assertEquals("87", new LockedPreference().getLocked(app).get(0).getID());
        // RIGHT and UP reach the search box; RIGHT and CENTER then press the search button.
        LiveTVTest.remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
        activity.searchtext.setText("pursuit");
        LiveTVTest.remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        settle(activity);
        assertEquals("[511]", movies().toString());
    }

    @Test
    public void topBarAndLogout() throws Exception {
        VideoOnDemand activity = open("0000");
        activity.tv_layout.performClick();
        assertEquals(LiveTV.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.vod_layout.requestFocus();
        press(activity.vod_layout, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(VideoCategories.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.settings_layout.requestFocus();
        press(activity.settings_layout, KeyEvent.KEYCODE_ENTER);
        assertEquals(TVSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // BACK moves focus to logout rather than leaving; confirming with yes finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.logout_layout.isFocused());
        press(activity.logout_layout, KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteTvSplashAndTvVideoDetailShowTheirLayouts() {
        // Each of the three screens shows a single visible root view.
        for (Class<? extends Activity> screen : Arrays.asList(Favourite.class, TVSplash.class, TVVideo_Detail.class)) {
            ViewGroup content = (ViewGroup) Robolectric.setupActivity(screen).findViewById(android.R.id.content);
            assertEquals(1, content.getChildCount());
            assertTrue(content.getChildAt(0).isShown());
        }
    }
}
