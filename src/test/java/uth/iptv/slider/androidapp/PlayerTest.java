package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.LibVLC;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uth.iptv.slider.androidapp.LiveTVTest.channel;
import static uth.iptv.slider.androidapp.LiveTVTest.favourites;
import static uth.iptv.slider.androidapp.LiveTVTest.key;
import static uth.iptv.slider.androidapp.LiveTVTest.open;
import static uth.iptv.slider.androidapp.LiveTVTest.pin;
import static uth.iptv.slider.androidapp.LiveTVTest.settle;
import static uth.iptv.slider.androidapp.LiveTVTest.shown;

/** Job 14: a channel plays in the player chosen in the settings, from the LiveTV grid by D-pad and by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class PlayerTest extends AppTest {

    private static final String URL = "http://stream.example:2500/live/demo/demo123/";

    private static void player(String name) {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).edit().putString("player", name).commit();
    }

    private static String playing(DefaultPlayer p) {
        return shadowOf(p.videoView).getVideoURIString();
    }

    private static String playing(FullscreenVlcPlayer p) {
        return ((LibVLC) ReflectionHelpers.getField(p, "mLibVLC")).getMrl();
    }

    private static void lock(String id, String name) {
        new LockedPreference().addFavorite(RuntimeEnvironment.getApplication(), new JSON_Category(id, name, "0", 1));
    }

    private static void tap(ListView list, int row) throws Exception {
        list.getChildAt(row).performClick();
        settle();
    }

    @Test
    public void defaultPlayerPlaysTheChannelNextPreviousPauseAndPlay() throws Exception {
        player("default");
        LiveTV a = open();
        channel(a, 0, KeyEvent.KEYCODE_DPAD_CENTER);
        DefaultPlayer p = Robolectric.buildActivity(DefaultPlayer.class, shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(URL + "131.ts", playing(p));
        p.findViewById(R.id.next).performClick();
        assertEquals(URL + "132.ts", playing(p));
        key(p.videoView, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(URL + "133.ts", playing(p));
        key(p.videoView, KeyEvent.KEYCODE_DPAD_LEFT);
        p.findViewById(R.id.back).performClick();
        assertEquals(URL + "131.ts", playing(p));

        p.findViewById(R.id.Pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(p.videoView).getCurrentVideoState());
        assertEquals("Pause...", p.statustext.getText().toString());
        p.findViewById(R.id.Play).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(p.videoView).getCurrentVideoState());
        assertEquals("Playing...", p.statustext.getText().toString());
    }

    @Test
    public void defaultPlayerFromTouchListsLockedCategoryAndFavourites() throws Exception {
        player("default");
        lock("2", "KIDS");
        LiveTV a = open();
        a.rView.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("Position", -1));
        DefaultPlayer p = Robolectric.buildActivity(DefaultPlayer.class, next).setup().get();
        settle();
        assertEquals(URL + "132.ts", playing(p));
        ListView categories = (ListView) p.findViewById(R.id.listView2), channels = (ListView) p.findViewById(R.id.listView1);
        key(p.videoView, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Arrays.asList("POPULAR", "FAVOURITES", "NEWS", "KIDS", "CRICKET", "BEINSPORT HD"), shown(categories, R.id.itemname));

        tap(categories, 2);
        assertEquals(Arrays.asList("WORLD NEWS 24", "FRANCE 24 FRAN\u00c7AIS", "BUSINESS NEWS"), shown(channels, R.id.itemname));
        tap(channels, 1);
        assertEquals(URL + "102.ts", playing(p));
        p.findViewById(R.id.favlist).performClick();
        key(p.favlist, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList("102"), favourites());
        key(p.videoView, KeyEvent.KEYCODE_DPAD_CENTER);

        tap(categories, 3);
        pin("3611");
        assertEquals(Arrays.asList("CARTOON TIME", "JUNIOR TV"), shown(channels, R.id.itemname));
        categories.setSelection(1);
        settle();
        key(categories, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Arrays.asList("FRANCE 24 FRAN\u00c7AIS"), shown(channels, R.id.itemname));
    }
    @Test
    public void vlcPlayerHandsTheUrlToLibVlcAndAsksThePinForALockedCategory() throws Exception {
        lock("1", "NEWS");
        LiveTV a = open();
        channel(a, 1, KeyEvent.KEYCODE_ENTER);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(URL + "132.ts", next.getStringExtra("url"));
        FullscreenVlcPlayer p = Robolectric.buildActivity(FullscreenVlcPlayer.class, next).setup().get();
        settle();
        assertEquals(URL + "132.ts", playing(p));
        View surface = p.findViewById(R.id.player_surface);
        key(surface, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(URL + "133.ts", playing(p));

        ListView categories = (ListView) p.findViewById(R.id.listView2), channels = (ListView) p.findViewById(R.id.listView1);
        key(surface, KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Arrays.asList("FIFA", "POPULAR", "FAVOURITES", "NEWS", "KIDS", "CRICKET", "BEINSPORT HD"), shown(categories, R.id.itemname));
        assertEquals(View.VISIBLE, categories.getChildAt(3).findViewById(R.id.lock).getVisibility());
        tap(categories, 3);
        pin("1234");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("BEIN SPORTS 1 HD", "BEIN SPORTS 2 HD", "WORLD CUP HD"), shown(channels, R.id.itemname));
        tap(categories, 3);
        pin("3611");
        assertEquals(Arrays.asList("WORLD NEWS 24", "FRANCE 24 FRAN\u00c7AIS", "BUSINESS NEWS"), shown(channels, R.id.itemname));
        tap(channels, 0);
        assertEquals(URL + "101.ts", playing(p));
    }

    private static void installed(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.or.player";
        info.activityInfo.name = "store.or.player.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Intent outside(String app, String id) {
        return new Intent(Intent.ACTION_VIEW).setPackage(app).setDataAndType(Uri.parse(URL + id + ".ts"), "application/x-mpegURL");
    }

    @Test
    public void goodAndMxPlayersByIntentAndTheirStorePageWhenMissing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installed(outside("com.hustmobile.goodplayer", "131"));
        installed(outside("com.hustmobile.goodplayer", "133"));
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
        player("good");
        signedIn();
        ActivityController<LiveTV> c = Robolectric.buildActivity(LiveTV.class).setup();
        LiveTV a = c.get();
        settle();
        channel(a, 0, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(outside("com.hustmobile.goodplayer", "131").filterEquals(shadowOf(a).getNextStartedActivity()));
        a.rView.getChildAt(2).performClick();
        assertTrue(outside("com.hustmobile.goodplayer", "133").filterEquals(shadowOf(a).getNextStartedActivity()));

        // back from the outside player, the grid plays again
        player("mx");
        c.pause().resume();
        settle();
        channel(a, 0, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", shadowOf(a).getNextStartedActivity().getDataString());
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
}
