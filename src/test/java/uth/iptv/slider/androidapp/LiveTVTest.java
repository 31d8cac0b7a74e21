/*
 * Tests the TV home, LiveTV, in a 1280x720 landscape configuration, with the backend answering its
 * category and channel requests. open() signs in, builds the activity and settles until its loads
 * have posted their results. The helpers then drive the category list (listView1) and the channel
 * grid (rView), either by sending key events straight to a focused view or, in remote(), through
 * the window as a remote control does. Favourites and locked categories are read back from their
 * preference stores to check what a key, a long press or a PIN entry saved.
 */
package uth.iptv.slider.androidapp;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TV home (LiveTV) by D-pad and touch: categories, channels, search, favourites, lock, top bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class LiveTVTest extends AppTest {

    /**
     * Names the grid shows, in backend order, for the first category (also the grid right after
     * opening), for NEWS and for POPULAR.
     */
    static final List<String> FIFA = list("BEIN SPORTS 1 HD", "BEIN SPORTS 2 HD", "WORLD CUP HD");
    static final List<String> NEWS = list("WORLD NEWS 24", "FRANCE 24 FRAN\u00c7AIS", "BUSINESS NEWS");
    static final List<String> POPULAR = list("WORLD NEWS 24", "FRANCE 24 FRAN\u00c7AIS", "CARTOON TIME", "PSL LIVE HD", "BEIN SPORTS 1 HD");

    static List<String> list(String... s) {
        return Arrays.asList(s);
    }

    /** Waits for every AsyncTask queued so far and those their onPostExecute starts. */
    static void settle() throws Exception {
        // Several rounds because an onPostExecute can queue a further task, which can queue one
        // more; each round covers what was queued before it.
        for (int round = 0; round < 3; round++) {
            final AtomicBoolean done = new AtomicBoolean();
            // SERIAL_EXECUTOR runs tasks one after another in order, so this marker runs only
            // after every task queued before it has finished its background work.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                public void run() {
                    done.set(true);
                }
            });
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return done.get();
                }
            });
            // Idling once more delivers the onPostExecute calls the finished tasks posted to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static LiveTV open() throws Exception {
        signedIn();
        LiveTV activity = Robolectric.setupActivity(LiveTV.class);
        settle();
        return activity;
    }

    /** A remote key on a view, which the D-pad has moved the focus to. */
    static void key(View view, int keyCode) {
        // A key dispatched straight to a view skips the window's focus search, so the focus is
        // moved there by hand first.
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Remote keys as a TV box sends them: to the focused window (out of touch mode), which moves the focus itself. */
    static void remote(android.app.Activity a, int... keyCodes) {
        ((ShadowViewRootImpl) Shadow.extract(a.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        // The window was just marked focused so injected keys reach it and leave touch mode; each
        // key goes down then up and the looper is idled, so each focus move finishes before the
        // next key.
        for (int keyCode : keyCodes) {
            a.getWindow().injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            a.getWindow().injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void category(LiveTV a, int index, int keyCode) throws Exception {
        // Selects the row and idles so the list lays out with it selected before the key acts on
        // the selected row.
        a.listView1.setSelection(index);
        shadowOf(Looper.getMainLooper()).idle();
        key(a.listView1, keyCode);
        // Waits for the channel load the chosen category starts.
        settle();
    }

    static void channel(LiveTV a, int index, int keyCode) {
        // Same for the grid; no settle, since a channel key acts in place or only starts an
        // activity.
        a.rView.setSelection(index);
        shadowOf(Looper.getMainLooper()).idle();
        key(a.rView, keyCode);
    }

    /** Enters a PIN in the latest PIN dialog and presses OK. */
    static void pin(String pin) throws Exception {
        // Uses the newest dialog, so it must follow directly after the action that opened the PIN
        // dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.Password_txt)).setText(pin);
        d.findViewById(R.id.yes_btn).performClick();
        settle();
    }

    static List<String> grid(LiveTV a) {
        // The visibility check comes first, so an empty search, which hides the grid, fails here
        // instead of returning old rows.
        assertEquals(View.VISIBLE, a.rView.getVisibility());
        return shown(a.rView, R.id.country_name);
    }

    static String next(android.app.Activity a) {
        // Returns the class of the oldest started intent not yet read and consumes it.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void search(LiveTV a, String text) throws Exception {
        a.searchtext.setText(text);
        key(a.searchbtn, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
    }

    @Test
    public void categoriesChannelsSearchAndTopBar() throws Exception {
        LiveTV a = open();
        // Categories in backend order, with the favourites entry at index 2.
        assertEquals(list("FIFA", "POPULAR", "FAVOURITES", "NEWS", "KIDS", "CRICKET", "BEINSPORT HD"), shown(a.listView1, R.id.itemname));
        assertEquals(FIFA, grid(a));
        // Index 3 is NEWS; both DPAD_CENTER and ENTER open a category.
        category(a, 3, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(NEWS, grid(a));
        category(a, 1, KeyEvent.KEYCODE_ENTER);
        assertEquals(POPULAR, grid(a));
        // A plain tap on row 4, KIDS, opens it just as the keys do.
        a.listView1.getChildAt(4).performClick();
        settle();
        assertEquals(list("CARTOON TIME", "JUNIOR TV"), grid(a));
        // Search matches regardless of case, and beyond the category shown, since "Lounge" finds a
        // channel in no category opened so far.
        search(a, "Lounge");
        assertEquals(list("VELVET LOUNGE"), grid(a));

        a.settings_layout.performClick();
        assertEquals(TVSettings.class.getName(), next(a));
        // Back from the home moves the focus to the logout item.
        a.onBackPressed();
        assertTrue(a.logout_layout.isFocused());
        a.logout_layout.performClick();
        // No keeps the screen open; later Yes finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || a.isFinishing());
        key(a.logout_layout, KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(a.isFinishing());
        // The finishing activity still handles the key in the test, and the VOD item opens
        // VideoOnDemand.
        key(a.vod_layout, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(VideoOnDemand.class.getName(), next(a));
    }

    static List<String> favourites() {
        List<String> out = new ArrayList<>();
        // The loop treats a null list from the store as empty.
        List<Channels> f = new SharedPreference().getFavorites(RuntimeEnvironment.getApplication());
        for (int i = 0; f != null && i < f.size(); i++) {
            out.add(f.get(i).getID());
        }
        return out;
    }

    @Test
    public void key1TogglesFavouritesAndFavouritesShowsThemAfterAnEmptySearch() throws Exception {
        LiveTV a = open();
        // Key 1 on grid position 1 (id 132) adds it; key 1 on the same channel inside the
        // favourites category removes it again.
        channel(a, 1, KeyEvent.KEYCODE_1);
        assertEquals("Item Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(list("132"), favourites());
        // "zzz" matches nothing, so the grid is hidden; opening a category afterwards must show it
        // again.
        search(a, "zzz");
        assertEquals(View.GONE, a.rView.getVisibility());
        category(a, 2, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(list("BEIN SPORTS 2 HD"), grid(a));
        channel(a, 0, KeyEvent.KEYCODE_1);
        assertEquals("Item Removed to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(list(), favourites());

        // Favourites a NEWS channel, then after another empty search a tap on the favourites row
        // (index 2) must bring the grid back with that channel alone.
        category(a, 3, KeyEvent.KEYCODE_DPAD_CENTER);
        channel(a, 0, KeyEvent.KEYCODE_1);
        search(a, "zzz");
        a.listView1.getChildAt(2).performClick();
        settle();
        assertEquals(list("WORLD NEWS 24"), grid(a));
    }

    @Test
    public void aHeldChannelBecomesAFavouriteOnlyAndATapStillPlaysIt() throws Exception {
        LiveTV a = open();
        // A long press on a tile only adds a favourite, opening nothing; a tap afterwards still
        // starts FullscreenVlcPlayer.
        hold(a.rView.getChildAt(0).findViewById(R.id.myBackground));
        assertEquals(list("131"), favourites());
        hold(a.rView.getChildAt(1).findViewById(R.id.myBackground));
        assertEquals(list("131", "132"), favourites());
        // Confirms that neither hold started an activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        a.rView.getChildAt(1).findViewById(R.id.myBackground).performClick();
        assertEquals(FullscreenVlcPlayer.class.getName(), next(a));

        // a held category row asks the PIN to lock it and does not open it
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Holding category row 3 opens exactly one new dialog, the PIN dialog, and leaves the grid
        // on the first category.
        hold(a.listView1.getChildAt(3));
        settle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(FIFA, grid(a));
    }

    private static List<String> locked() {
        List<String> out = new ArrayList<>();
        List<JSON_Category> l = new LockedPreference().getLocked(RuntimeEnvironment.getApplication());
        for (int i = 0; l != null && i < l.size(); i++) {
            out.add(l.get(i).getID());
        }
        return out;
    }

    /** Key "2" on a category, then the PIN dialog it opens after 1.5 s. */
    private static void lockKey(LiveTV a, int index, String pin) throws Exception {
        // Key 2 opens the PIN dialog after a delay, so the looper is advanced 1.5 s before the PIN
        // goes in.
        category(a, index, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        pin(pin);
    }

    @Test
    public void theRemoteReachesTheCategoryListAndTheGridAndCategoriesLoadOnce() throws Exception {
        signedIn();
        LiveTV a = Robolectric.setupActivity(LiveTV.class);
        // Exactly one dialog has been shown by the time setup returns, checked before any load has
        // been settled.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        settle();
        // From the grid, LEFT then two DOWNs must land on NEWS, as the toast below confirms, and
        // key 2 there starts the lock.
        remote(a, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        pin("3611");
        assertEquals("Category NEWS has been Locked", ShadowToast.getTextOfLatestToast());
        // RIGHT returns to the grid, where key 1 favourites the first tile, id 131.
        remote(a, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_1);
        assertEquals(list("131"), favourites());
    }

    @Test
    public void key2LocksAfterThePinAndALockedCategoryAsksItBeforeOpening() throws Exception {
        LiveTV a = open();
        // A wrong PIN gives a toast and stores nothing.
        lockKey(a, 3, "1234");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals(list(), locked());
        lockKey(a, 3, "3611");
        assertEquals("Category NEWS has been Locked", ShadowToast.getTextOfLatestToast());
        assertEquals(list("1"), locked());
        // A successful lock starts LiveTV again.
        assertEquals(LiveTV.class.getName(), next(a));
        // POPULAR, index 1, cannot be locked.
        category(a, 1, KeyEvent.KEYCODE_2);
        assertEquals("You Cannot Lock this Category", ShadowToast.getTextOfLatestToast());

        // an adult category is listed only once it is locked
        new LockedPreference().addLocked(RuntimeEnvironment.getApplication(), new JSON_Category("99", "FOR ADULTS", "0", 1));
        a = open();
        assertEquals("FOR ADULTS", shown(a.listView1, R.id.itemname).get(7));
        // Only the locked row, 3, shows its lock icon.
        assertEquals(View.VISIBLE, a.listView1.getChildAt(3).findViewById(R.id.lock).getVisibility());
        assertEquals(View.GONE, a.listView1.getChildAt(4).findViewById(R.id.lock).getVisibility());
        // Opening a locked category asks for the PIN; a wrong one keeps the previous grid.
        category(a, 3, KeyEvent.KEYCODE_DPAD_CENTER);
        pin("1234");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals(FIFA, grid(a));
        category(a, 3, KeyEvent.KEYCODE_ENTER);
        pin("3611");
        assertEquals(NEWS, grid(a));
        // KIDS is opened first; a tap on the locked NEWS row must also ask, and with the right PIN
        // switch to NEWS.
        category(a, 4, KeyEvent.KEYCODE_DPAD_CENTER);
        a.listView1.getChildAt(3).performClick();
        pin("3611");
        assertEquals(NEWS, grid(a));

        // Key 2 on a locked category unlocks it; only the directly stored "99" remains.
        lockKey(a, 3, "3611");
        assertEquals("Category NEWS has been UnLocked", ShadowToast.getTextOfLatestToast());
        assertEquals(list("99"), locked());
    }
}
