/*
 * Robolectric tests that open LiveTV, pick a channel by D-pad or by touch, then build the player
 * activity from the intent LiveTV started and check which stream it plays. The "player" preference
 * picks the target: "default" and "vlc" lead to the in-app players, whose channel and category
 * lists, PIN prompts and BACK handling are driven here. "good" and "mx" lead to intents for
 * outside apps, which are checked against the package manager shadow. The last tests drive
 * TVSettings: the player radio buttons, the account fields, the PIN change dialog with its toasts,
 * the top bar and logout.
 */
package uth.iptv.slider.androidapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.LibVLC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uth.iptv.slider.androidapp.LiveTVTest.*;

/** A channel plays in the player the TV settings choose (grid by D-pad and touch); the TV settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class PlayerTest extends AppTest {

    /**
     * Prefix every stream URL is checked against, with the channel id and ".ts" appended; grid
     * channel 131 plays URL + "131.ts".
     */
    private static final String URL = "http://stream.example:2500/live/demo/demo123/";


    /**
     * The shadow VideoView records the URI DefaultPlayer handed it, so the assert sees the chosen
     * stream without real playback.
     */
    private static String playing(DefaultPlayer p) {
        return shadowOf(p.videoView).getVideoURIString();
    }

    /**
     * FullscreenVlcPlayer keeps its LibVLC in the private field mLibVLC, read by reflection; its
     * getMrl is compared with the expected stream URL.
     */
    private static String playing(FullscreenVlcPlayer p) {
        return ((LibVLC) ReflectionHelpers.getField(p, "mLibVLC")).getMrl();
    }

    /**
     * Stores the category as locked before the activity opens, so the player lists show it with a
     * lock and ask for the PIN when it is chosen.
     */
    private static void lock(String id, String name) {
        new LockedPreference().addLocked(RuntimeEnvironment.getApplication(), new JSON_Category(id, name, "0", 1));
    }

    /**
     * Clicks the row-th laid-out child, which counts from the first visible row rather than from
     * the adapter start; settle follows so the reloaded list is in place before asserting.
     */
    private static void tap(ListView list, int row) throws Exception {
        list.getChildAt(row).performClick();
        settle();
    }

    @Test
    public void defaultPlayerPlaysTheChannelNextPreviousPauseAndPlay() throws Exception {
        // Committed before LiveTV opens, so this launch goes to the in-app VideoView player.
        prefs().edit().putString("player", "default").commit();
        LiveTV a = open();
        channel(a, 0, KeyEvent.KEYCODE_DPAD_CENTER);
        // Under Robolectric the intent is only recorded, so the player is built from that same
        // intent to receive the extras LiveTV put on it.
        DefaultPlayer p = Robolectric.buildActivity(DefaultPlayer.class, shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        // Grid position 0 is channel 131.
        assertEquals(URL + "131.ts", playing(p));
        // Next, then DPAD_RIGHT each step one channel forward: 131 to 132 to 133.
        p.findViewById(R.id.next).performClick();
        assertEquals(URL + "132.ts", playing(p));
        key(p.videoView, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(URL + "133.ts", playing(p));
        // From 133, LEFT goes to 132 and the back button to 131, so both step one channel
        // backward.
        key(p.videoView, KeyEvent.KEYCODE_DPAD_LEFT);
        p.findViewById(R.id.back).performClick();
        assertEquals(URL + "131.ts", playing(p));

        // UP shows the button bar; Pause and Play are clicked only after it is visible.
        key(p.videoView, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, p.findViewById(R.id.ButtonLayout).getVisibility());
        p.findViewById(R.id.Pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(p.videoView).getCurrentVideoState());
        // Pausing also writes "Pause..." into the status text.
        assertEquals("Pause...", p.statustext.getText().toString());
        p.findViewById(R.id.Play).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(p.videoView).getCurrentVideoState());
    }

    @Test
    public void defaultPlayerFromTouchListsLockedCategoryAndFavourites() throws Exception {
        prefs().edit().putString("player", "default").commit();
        // KIDS (id 2) is locked so choosing it later must ask for the PIN.
        lock("2", "KIDS");
        LiveTV a = open();
        // A touch on the second tile plays 132, the same channel position 1 gives by remote in the
        // vlc test.
        a.rView.getChildAt(1).performClick();
        DefaultPlayer p = Robolectric.buildActivity(DefaultPlayer.class, shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(URL + "132.ts", playing(p));
        ListView categories = (ListView) p.findViewById(R.id.listView2), channels = (ListView) p.findViewById(R.id.listView1);
        // CENTER on the video opens the category and channel lists over it.
        key(p.videoView, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        // POPULAR and FAVOURITES come first, ahead of the categories in server order.
        assertEquals(list("POPULAR", "FAVOURITES", "NEWS", "KIDS", "CRICKET", "BEINSPORT HD"), shown(categories, R.id.itemname));
        ((BaseAdapter) categories.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) channels.getAdapter()).notifyDataSetChanged();
        settle();
        // Number labels are 1-based positions: six categories give 1 to 6, and the three laid-out
        // channel rows give 1 to 3.
        assertEquals(list("1", "2", "3", "4", "5", "6"), shown(categories, R.id.itemnum));
        assertEquals(list("1", "2", "3"), shown(channels, R.id.itemnum));
        // Row 2 is NEWS, row 0 is POPULAR; each tap replaces the channel list.
        tap(categories, 2);
        assertEquals(NEWS, shown(channels, R.id.itemname));
        tap(categories, 0);
        assertEquals(POPULAR, shown(channels, R.id.itemname));
        // The second POPULAR channel is 102.
        tap(channels, 1);
        assertEquals(URL + "102.ts", playing(p));
        // The favourite button, then CENTER on it, adds the playing channel 102 to the stored
        // favourites.
        p.findViewById(R.id.favlist).performClick();
        key(p.favlist, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(list("102"), favourites());

        key(p.videoView, KeyEvent.KEYCODE_DPAD_CENTER);
        // Row 3 is the locked KIDS; with no PIN stored, 3611 is entered and accepted, and its two
        // channels appear.
        tap(categories, 3);
        pin("3611");
        assertEquals(list("CARTOON TIME", "JUNIOR TV"), shown(channels, R.id.itemname));
        // Selection plus CENTER opens row 1 through the key path rather than a click.
        categories.setSelection(1);
        settle();
        key(categories, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(list("FRANCE 24 FRAN\u00c7AIS"), shown(channels, R.id.itemname));
    }

    @Test
    public void byRemoteDefaultPlayerListsPopularAndBackHidesEachPlayersListsBeforeLeaving() throws Exception {
        prefs().edit().putString("player", "default").commit();
        LiveTV a = open();
        channel(a, 0, KeyEvent.KEYCODE_DPAD_CENTER);
        DefaultPlayer p = Robolectric.buildActivity(DefaultPlayer.class, shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        ListView channels = (ListView) p.findViewById(R.id.listView1);
        // After CENTER opens the lists and DOWN and LEFT move within them, BACK only hides them:
        // the channel list is GONE and the activity stays open.
        remote(p, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, channels.getVisibility());
        assertFalse(p.isFinishing());
        // CENTER reopens the lists; LEFT, UP and CENTER choose the top category, POPULAR.
        remote(p, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(POPULAR, shown(channels, R.id.itemname));

        // Switching to "vlc" needs no new LiveTV; the next pick reads the changed preference.
        prefs().edit().putString("player", "vlc").commit();
        channel(a, 1, KeyEvent.KEYCODE_ENTER);
        FullscreenVlcPlayer v = Robolectric.buildActivity(FullscreenVlcPlayer.class, shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        channels = (ListView) v.findViewById(R.id.listView1);
        remote(v, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, channels.getVisibility());
        assertFalse(v.isFinishing());
        // With the lists already hidden, a second BACK finishes the player.
        remote(v, KeyEvent.KEYCODE_BACK);
        assertTrue(v.isFinishing());
    }

    @Test
    public void vlcPlayerHandsTheUrlToLibVlcAndAsksThePinForALockedCategory() throws Exception {
        // NEWS (id 1) is locked; no player preference is set here.
        lock("1", "NEWS");
        LiveTV a = open();
        channel(a, 1, KeyEvent.KEYCODE_ENTER);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The stream reaches the player as the "url" extra, checked before the activity is built.
        assertEquals(URL + "132.ts", next.getStringExtra("url"));
        FullscreenVlcPlayer p = Robolectric.buildActivity(FullscreenVlcPlayer.class, next).setup().get();
        settle();
        assertEquals(URL + "132.ts", playing(p));
        View surface = p.findViewById(R.id.player_surface);
        key(surface, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(URL + "133.ts", playing(p));
        assertEquals(1, registered(p));

        ListView categories = (ListView) p.findViewById(R.id.listView2), channels = (ListView) p.findViewById(R.id.listView1);
        key(surface, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        // NEWS is row 3 and only its lock icon is checked as visible.
        assertEquals("NEWS", shown(categories, R.id.itemname).get(3));
        assertEquals(View.VISIBLE, categories.getChildAt(3).findViewById(R.id.lock).getVisibility());
        tap(categories, 3);
        // A wrong PIN leaves the list showing FIFA, not NEWS; 3611 then opens NEWS.
        pin("1234");
        assertEquals(FIFA, shown(channels, R.id.itemname));
        tap(categories, 3);
        pin("3611");
        assertEquals(NEWS, shown(channels, R.id.itemname));
        // The first NEWS channel is 101.
        tap(channels, 0);
        assertEquals(URL + "101.ts", playing(p));
    }

    /**
     * Adds a resolve entry so the package manager answers this intent; with checkActivities(true)
     * only intents so registered can be started. Returns the intent for chaining.
     */
    private static Intent installed(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
        return intent;
    }

    /**
     * Intent expected for the "good" preference: VIEW on the stream URL with the HLS playlist MIME
     * type, bound to that package.
     */
    private static Intent good(String id) {
        Uri url = Uri.parse(URL + id + ".ts");
        return new Intent(Intent.ACTION_VIEW).setPackage("com.hustmobile.goodplayer").setDataAndType(url, "application/x-mpegURL");
    }

    @Test
    public void goodAndMxPlayersByIntentAndTheirStorePageWhenMissing() throws Exception {
        // From here a start of any intent with no resolve entry fails, so each start must match a
        // registered intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installed(good("131"));
        installed(good("133"));
        // Only the store page is registered for the "mx" choice, not the app itself, so that
        // choice must fall back to the store page.
        Intent store = installed(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
        prefs().edit().putString("player", "good").commit();
        signedIn();
        ActivityController<LiveTV> c = Robolectric.buildActivity(LiveTV.class).setup();
        LiveTV a = c.get();
        settle();
        channel(a, 0, KeyEvent.KEYCODE_DPAD_CENTER);
        // filterEquals compares action, data, type, package, component and categories, but not
        // extras.
        assertTrue(good("131").filterEquals(shadowOf(a).getNextStartedActivity()));
        a.rView.getChildAt(2).performClick();
        assertTrue(good("133").filterEquals(shadowOf(a).getNextStartedActivity()));

        // back from the outside player, the grid plays again
        prefs().edit().putString("player", "mx").commit();
        // The preference changes before pause and resume, so the resumed screen plays through
        // "mx".
        c.pause().resume();
        settle();
        channel(a, 0, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(store.filterEquals(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void aSmallScreenOpensTheChannelPageOnTouch() throws Exception {
        LiveTV a = open();
        a.rView.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("131", next.getStringExtra("id"));
    }

    /**
     * Fixes the expiry and ANDROID_ID so the account fields have known values; each call starts a
     * new TVSettings, which later asserts use to read saved state back.
     */
    private static TVSettings settings() {
        signedIn();
        GlobalVariables.Expiry = "01-01-2100";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        return Robolectric.setupActivity(TVSettings.class);
    }

    /**
     * Opens the PIN dialog, fills the old and new fields, presses yes and checks the toast that
     * follows.
     */
    private static void changePin(TVSettings s, String old, String pin, String toast) {
        s.change_text.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.OldPassword_txt)).setText(old);
        ((EditText) d.findViewById(R.id.NewPassword_txt)).setText(pin);
        d.findViewById(R.id.yes_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tvSettingsPlayerAccountPinUpdateTopBarAndBack() {
        TVSettings s = settings();
        // A fresh start shows the vlc button checked and the preference stored as "vlc".
        assertTrue(s.vlcplayer.isChecked());
        assertEquals("vlc", prefs().getString("player", ""));
        s.defaultplayer.performClick();
        assertEquals("default", prefs().getString("player", ""));
        s.goodplayer.performClick();
        assertEquals("good", prefs().getString("player", ""));
        s.mxplayer.performClick();
        assertEquals("mx", prefs().getString("player", ""));
        // A new TVSettings reads "mx" back and checks that button.
        assertTrue(settings().mxplayer.isChecked());

        assertEquals("demo", s.code_text.getText().toString());
        assertEquals("01-01-2100", s.expiry_text.getText().toString());
        assertEquals("a1b2c3d4", s.imei_text.getText().toString());
        // The stored PIN is shown masked as four asterisks.
        assertEquals("****", s.password_text.getText().toString());
        // With no password stored, 3611 is accepted as the old PIN; the new one is saved under
        // "password".
        changePin(s, "3611", "4321", "Your New Password Has Been Updated");
        assertEquals("4321", prefs().getString("password", ""));
        assertEquals("****", settings().password_text.getText().toString());

        s.update_button.performClick();
        // Update opens the store page for the app's own package.
        assertEquals("market://details?id=uth.iptv.slider.androidapp", shadowOf(s).getNextStartedActivity().getDataString());
        s.tv_layout.performClick();
        assertEquals(LiveTV.class.getName(), next(s));
        key(s.vod_layout, KeyEvent.KEYCODE_ENTER);
        assertEquals(VideoOnDemand.class.getName(), next(s));
        // BACK from settings opens LiveTV.
        s.onBackPressed();
        assertEquals(LiveTV.class.getName(), next(s));
        // Logout asks for confirmation; yes finishes the screen.
        key(s.logout_layout, KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void changePinRefusesAWrongOldPinAndAnEmptyNewOne() {
        TVSettings s = settings();
        // Refused with the message telling the user to use the PIN they were sent, since no
        // password is stored yet.
        changePin(s, "1234", "4321", "Please Enter the Old Password which has been provided on your Email earlier");
        changePin(s, "3611", "", "Please Enter New Password");
        // Neither refusal stored anything.
        assertEquals("", prefs().getString("password", ""));
        prefs().edit().putString("password", "4321").commit();
        // Once a password is stored, 3611 no longer counts as the old PIN and gets a different
        // message; only the stored 4321 is accepted.
        changePin(s, "3611", "5555", "Please Enter the Old Password Correctly");
        changePin(s, "4321", "5555", "Your New Password Has Been Updated");
        assertEquals("5555", prefs().getString("password", ""));
    }
}
