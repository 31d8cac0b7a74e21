/*
 * Checks the phone VOD browser, the movie page and the video player against the catalogue loaded
 * while each test runs. The helpers build an activity and then block in await until the background
 * load shows on screen: loaded waits for the spinner and any dialog to go away, and detail waits
 * for the duration and the related-movies grid. movie chains these, opening the category 1 list
 * and tapping a tile to get the intent for VOD_Detail. Favourites and locks are read back through
 * SharedPreference and LockedPreference, so state written in one step is seen by activities built
 * later in the same test.
 */
package uth.iptv.slider.androidapp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone VOD screen, its category lock, and the movie page with its player. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVodTest extends AppTest {

    /**
     * Every test starts signed in, before any activity is built.
     */
    @Before
    public void setUp() {
        signedIn();
    }


    private VOD_Activity vod(Intent intent) throws Exception {
        final VOD_Activity a = Robolectric.buildActivity(VOD_Activity.class, intent).setup().get();
        loaded(a);
        return a;
    }

    /**
     * The screen counts as ready when progressbar is GONE and the latest dialog is either absent
     * or hidden. Idling the main looper afterwards runs anything still posted, so the child views
     * exist before tests read them.
     */
    private void loaded(final VOD_Activity a) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog pd = ShadowDialog.getLatestDialog();
                return a.progressbar.getVisibility() == View.GONE && (pd == null || !pd.isShowing());
            }
        });
        shadowOf(a.getMainLooper()).idle();
    }

    /**
     * getChildAt counts laid-out rows, so the position matches the list index only while every row
     * is on screen. The click goes to the inner channellayout, not to the row itself.
     */
    private View drawerRow(VOD_Activity a, int position) {
        return a.listview1.getChildAt(position).findViewById(R.id.channellayout);
    }

    /**
     * Fills the newest dialog's PIN field and confirms it. The caller must already have opened
     * that dialog.
     */
    private void pin(String pin) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.Password_txt)).setText(pin);
        d.findViewById(R.id.yes_btn).performClick();
    }

    /**
     * Builds a fresh category 1 list on each call. In that list positions 0, 1 and 2 are GAME OF
     * THRONES S06E01, NIGHT PURSUIT and THE LONG WEEKEND.
     */
    private Intent movie(String position) throws Exception {
        VOD_Activity a = vod(new Intent().putExtra("categoryid", "1"));
        a.gridview.getChildAt(Integer.parseInt(position)).findViewById(R.id.myBackground).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private VOD_Detail detail(Intent intent) throws Exception {
        final VOD_Detail d = Robolectric.buildActivity(VOD_Detail.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are needed, because the movie's own details and the
                // related-movies grid fill separately.
                return d.duration.getText().length() > 0 && d.gridview.getChildCount() > 0;
            }
        });
        return d;
    }

    /**
     * Returns the drawable resource the star was created from, so tests can compare it with
     * ic_star_fill or ic_star_empty.
     */
    private int star(ImageView star) {
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void popularFromHomeListsCategoriesAndOpensAMovie() throws Exception {
        VOD_Activity a = vod(new Intent().putExtra("categoryid", "1"));
        // The drawer order puts POPULAR at 0 and ACTION at 3, and the other tests rely on these
        // positions.
        assertEquals(Arrays.asList("POPULAR", "FAVOURITES", "GAME OF THRONES SEASON 6", "ACTION", "COMEDY"),
                shown(a.listview1, R.id.itemname));
        assertEquals("POPULAR", a.fav_text.getText().toString());
        assertEquals(Arrays.asList("GAME OF THRONES S06E01", "NIGHT PURSUIT", "THE LONG WEEKEND"),
                shown(a.gridview, R.id.country_name));
        a.gridview.getChildAt(1).findViewById(R.id.myBackground).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VOD_Detail.class.getName(), next.getComponent().getClassName());
        assertEquals("NIGHT PURSUIT", next.getStringExtra("name"));
        assertEquals("http://media.example/action.png", next.getStringExtra("photo"));
        assertEquals("511", next.getStringExtra("id"));
        // The parentid 87 is the id of the ACTION category, matching the id the lock test stores.
        assertEquals("87", next.getStringExtra("parentid"));
        assertEquals("mp4", next.getStringExtra("extension"));
    }

    @Test
    public void categoryPickedInTheDrawerLoadsOnceAndStaysWhenTheScreenComesBack() throws Exception {
        ActivityController<VOD_Activity> c = Robolectric.buildActivity(VOD_Activity.class,
                new Intent().putExtra("categoryid", "1")).setup();
        VOD_Activity a = c.get();
        loaded(a);
        // One dialog is shown here. The same count after the drawer pick and a full restart shows
        // that neither one opened another dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        drawerRow(a, 3).performClick();
        loaded(a);
        assertEquals("ACTION", a.fav_text.getText().toString());
        assertEquals(Arrays.asList("NIGHT PURSUIT", "STEEL HORIZON"), shown(a.gridview, R.id.country_name));
        // The restart goes through the lifecycle on the same instance, so a still refers to the
        // live activity.
        c.pause().stop().restart().start().resume();
        loaded(a);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("ACTION", a.fav_text.getText().toString());
        assertEquals(Arrays.asList("NIGHT PURSUIT", "STEEL HORIZON"), shown(a.gridview, R.id.country_name));
    }

    @Test
    public void aTileTappedAgainAfterComingBackOpensItsMovieAgain() throws Exception {
        ActivityController<VOD_Activity> c = Robolectric.buildActivity(VOD_Activity.class,
                new Intent().putExtra("categoryid", "1")).setup();
        VOD_Activity a = c.get();
        loaded(a);
        a.gridview.getChildAt(1).findViewById(R.id.myBackground).performClick();
        assertEquals("NIGHT PURSUIT", shadowOf(a).getNextStartedActivity().getStringExtra("name"));
        c.pause().stop().restart().start().resume();
        // The first intent was already consumed, so this read sees only the intent from the tap
        // after coming back.
        a.gridview.getChildAt(1).findViewById(R.id.myBackground).performClick();
        assertEquals("NIGHT PURSUIT", shadowOf(a).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void extrasFromHomeOpenTheirCategoryAndTheMovieFavourites() throws Exception {
        // Category 86 is GAME OF THRONES SEASON 6 and 2 is FAVOURITES.
        VOD_Activity a = vod(new Intent().putExtra("categoryid", "86"));
        assertEquals("GAME OF THRONES SEASON 6", a.fav_text.getText().toString());
        assertEquals(3, a.gridview.getChildCount());
        assertEquals("GAME OF THRONES S06E03", shown(a.gridview, R.id.country_name).get(2));

        a = vod(new Intent().putExtra("categoryid", "2"));
        assertEquals("No Favourites Yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.gridview.getChildCount());

        // A Live channel is stored alongside the movie. The favourites grid then shows only THE
        // LONG WEEKEND, which shows that the movie list leaves out the live entry. The drawer
        // still has five rows.
        Channels live = new Channels();
        live.setID("101");
        live.setName("WORLD NEWS 24");
        live.setType("Live");
        new SharedPreference().addFavorite(RuntimeEnvironment.getApplication(), live);
        detail(movie("2")).fav_layout.performClick();
        a = vod(new Intent().putExtra("categoryid", "2"));
        assertEquals("FAVOURITES", a.fav_text.getText().toString());
        assertEquals(Arrays.asList("THE LONG WEEKEND"), shown(a.gridview, R.id.country_name));
        assertEquals(5, a.listview1.getChildCount());
    }

    @Test
    public void longPressLocksACategoryWhichThenAsksThePin() throws Exception {
        VOD_Activity a = vod(new Intent().putExtra("categoryid", "1"));
        // Position 0 is POPULAR, which refuses locking.
        drawerRow(a, 0).performLongClick();
        assertEquals("You Cannot Lock this Category", ShadowToast.getTextOfLatestToast());
        drawerRow(a, 3).performLongClick();
        pin("1234");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        // After a wrong PIN nothing has been stored, so getLocked returns null rather than an
        // empty list.
        assertNull(new LockedPreference().getLocked(a));
        drawerRow(a, 3).performLongClick();
        pin("3611");
        assertEquals("Category ACTION has been Locked", ShadowToast.getTextOfLatestToast());
        assertEquals("87", new LockedPreference().getLocked(a).get(0).getID());

        // A successful lock starts VOD_Activity again, and that intent is loaded so the lock icons
        // can be read.
        a = vod(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.listview1.getChildAt(3).findViewById(R.id.lock).getVisibility());
        assertEquals(View.INVISIBLE, a.listview1.getChildAt(4).findViewById(R.id.lock).getVisibility());
        drawerRow(a, 3).performClick();
        // A wrong PIN on a locked row leaves the previous category, POPULAR, in place.
        pin("0000");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals("POPULAR", a.fav_text.getText().toString());
        drawerRow(a, 3).performClick();
        pin("3611");
        loaded(a);
        assertEquals(Arrays.asList("NIGHT PURSUIT", "STEEL HORIZON"), shown(a.gridview, R.id.country_name));

        // A second long press with the correct PIN unlocks ACTION and leaves an empty list rather
        // than null.
        drawerRow(a, 3).performLongClick();
        pin("3611");
        assertEquals("Category ACTION has been UnLocked", ShadowToast.getTextOfLatestToast());
        assertTrue(new LockedPreference().getLocked(a).isEmpty());
    }

    @Test
    public void moviePageShowsItsInfoMoreMoviesInPlaceAndPlays() throws Exception {
        VOD_Detail d = detail(movie("1"));
        assertEquals("José Ortega", d.director_text.getText().toString());
        assertEquals("Lena Park, Omar Reyes", d.cast_text.getText().toString());
        assertEquals("A courier is chased across the city in one night.", d.description.getText().toString());
        assertEquals("2017", d.year.getText().toString());
        assertEquals("Action", d.pg.getText().toString());
        assertEquals("105min", d.duration.getText().toString());
        // NIGHT PURSUIT fills stars up to the third, and the fourth stays empty.
        assertEquals(R.drawable.ic_star_fill, star(d.three_star));
        assertEquals(R.drawable.ic_star_empty, star(d.four_star));
        assertEquals(Arrays.asList("NIGHT PURSUIT", "STEEL HORIZON"), shown(d.gridview, R.id.country_name));

        // Tapping STEEL HORIZON in the related grid reloads the same page in place. The test waits
        // for its director because the reload runs in the background.
        d.gridview.getChildAt(1).findViewById(R.id.mainpanel).performClick();
        final VOD_Detail page = d;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return page.director_text.getText().toString().equals("Kate Miller");
            }
        });
        assertEquals("STEEL HORIZON", ((android.support.v7.widget.Toolbar) d.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("118min", d.duration.getText().toString());
        // STEEL HORIZON fills up to the second star only.
        assertEquals(R.drawable.ic_star_fill, star(d.two_star));
        assertEquals(R.drawable.ic_star_empty, star(d.three_star));

        d.play_btn.performClick();
        Intent play = shadowOf(d).getNextStartedActivity();
        assertEquals("STEEL HORIZON", play.getStringExtra("name"));
        // The play URL ends with the movie id 512 and its extension mp4.
        assertEquals("http://stream.example:2500/movie/demo/demo123/512.mp4", play.getStringExtra("url"));
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        assertEquals("STEEL HORIZON", ((TextView) v.findViewById(R.id.video_title)).getText().toString());
        assertEquals("http://stream.example:2500/movie/demo/demo123/512.mp4", shadowOf(v.videoView).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(v.videoView).getCurrentVideoState());

        // Back starts VOD_Activity again with the movie's parent category 87 rather than only
        // finishing the page.
        d.back.performClick();
        Intent back = shadowOf(d).getNextStartedActivity();
        assertEquals(VOD_Activity.class.getName(), back.getComponent().getClassName());
        assertEquals("87", back.getStringExtra("categoryid"));
    }

    @Test
    public void moviePageLoadsItsMoreMoviesRowOnceWhenItOpens() throws Exception {
        Intent intent = movie("1");
        final List<Runnable> queued = new ArrayList<>();
        // overrideExecutor stores each AsyncTask instead of running it. The loop then runs the
        // tasks one at a time and drains the looper after each. Because size is reread on every
        // pass, tasks queued by earlier ones also run. Each distinct adapter set on the grid is
        // recorded, so a count of one means the row was built once.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        VOD_Detail d = Robolectric.buildActivity(VOD_Detail.class, intent).setup().get();
        Set<Object> rows = new HashSet<>();
        for (int i = 0; i < queued.size(); i++) {
            queued.get(i).run();
            shadowOf(d.getMainLooper()).idle();
            if (d.gridview.getAdapter() != null) {
                rows.add(d.gridview.getAdapter());
            }
        }
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList("NIGHT PURSUIT", "STEEL HORIZON"), shown(d.gridview, R.id.country_name));
    }

    @Test
    public void favouriteToggleStoresAndRemovesTheMovie() throws Exception {
        // Position 0 is GAME OF THRONES S06E01, stored with id 501, parent 86 and extension mkv.
        VOD_Detail d = detail(movie("0"));
        d.fav_layout.performClick();
        assertEquals("Movie Added to Favourites", ShadowToast.getTextOfLatestToast());
        Channels stored = new SharedPreference().getFavorites(d).get(0);
        assertEquals("501", stored.getID());
        assertEquals("Movie", stored.getType());
        assertEquals("mkv", stored.getExtension());
        assertEquals("86", stored.getParentID());
        assertEquals(R.drawable.ic_favorite, shadowOf(d.fav_image.getDrawable()).getCreatedFromResId());
        // A second click toggles the movie back out of favourites and restores the empty-heart
        // icon.
        d.fav_layout.performClick();
        assertEquals("Movie Removed to Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(new SharedPreference().getFavorites(d).isEmpty());
        assertEquals(R.drawable.ic_nonfavorite, shadowOf(d.fav_image.getDrawable()).getCreatedFromResId());
    }
}
