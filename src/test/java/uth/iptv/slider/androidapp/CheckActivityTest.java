/*
 * Tests the first screens. CheckActivity asks whether the device is a phone or a TV box, saves the
 * answer under "ismobile" in the app's preferences and opens Splash with it; Splash opens the
 * matching sign-in after three seconds. Each test drives the real activity under Robolectric and
 * reads the intent it started from the activity's shadow.
 */
package uth.iptv.slider.androidapp;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device choice and the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest extends AppTest {


    /**
     * Checks both the intent extra and the saved preference, because the choice is passed on and
     * also kept for later launches; "1" is the phone and "0" the tablet or TV.
     */
    private void assertSplash(CheckActivity activity, String ismobile) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertEquals(ismobile, next.getStringExtra("ismobile"));
        assertEquals(ismobile, prefs().getString("ismobile", ""));
    }

    @Test
    public void mobileByClickAndTabletByClick() {
        CheckActivity activity = Robolectric.setupActivity(CheckActivity.class);
        // With no saved choice, nothing starts until a button is pressed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.mobile).performClick();
        assertSplash(activity, "1");
        // The same activity is clicked again; getNextStartedActivity consumes each intent, so this
        // assert sees only the tablet click.
        activity.findViewById(R.id.tablet).performClick();
        assertSplash(activity, "0");
    }

    @Test
    public void mobileByDpadCentreAndTabletByEnter() {
        CheckActivity activity = Robolectric.setupActivity(CheckActivity.class);
        Button mobile = (Button) activity.findViewById(R.id.mobile);
        // The phone button must hold focus on opening, so a remote's centre key chooses it without
        // any D-pad move.
        assertTrue(mobile.isFocused());
        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertSplash(activity, "1");
        activity.findViewById(R.id.tablet).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertSplash(activity, "0");
    }

    @Test
    public void savedChoiceGoesStraightOn() {
        // commit writes synchronously, so the value is stored before the activity reads it during
        // setup and skips the question.
        prefs().edit().putString("ismobile", "0").commit();
        CheckActivity activity = Robolectric.setupActivity(CheckActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("ismobile"));
    }

    @Test
    public void backAsksBeforeExit() {
        CheckActivity activity = Robolectric.setupActivity(CheckActivity.class);
        // Back does not leave at once; it must show a confirmation dialog.
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private Intent splashOpens(String ismobile) {
        ActivityController<Splash> c = Robolectric.buildActivity(Splash.class,
                new Intent(RuntimeEnvironment.getApplication(), Splash.class).putExtra("ismobile", ismobile)).setup();
        // Advances the main looper's clock by three seconds, so the delayed switch runs without
        // real waiting.
        shadowOf(c.get().getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(c.get().isFinishing());
        return shadowOf(c.get()).getNextStartedActivity();
    }

    @Test
    public void splashOpensPhoneOrTvSignInAfterThreeSeconds() {
        // "1" leads to the phone sign-in and "0" to the TV sign-in.
        assertEquals(LoginScreen.class.getName(), splashOpens("1").getComponent().getClassName());
        assertEquals(TV_Login.class.getName(), splashOpens("0").getComponent().getClassName());
    }
}
