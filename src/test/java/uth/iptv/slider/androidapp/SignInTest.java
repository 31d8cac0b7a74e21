/*
 * Robolectric tests that sign in through the phone LoginScreen and the TV_Login screen with a
 * typed user name and password. A success is seen as the screen finishing and starting its next
 * activity, MainActivity or LiveTV, with the account and address fields written into
 * GlobalVariables. A refusal is seen as the login button being enabled again, with a toast and no
 * next activity.
 */
package uth.iptv.slider.androidapp;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The phone and TV sign-in against the stand-in panel. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    /**
     * Builds a fresh screen, fills both fields and clicks login, then returns at once; each caller
     * waits on its own condition.
     */
    private LoginScreen submit(Class<? extends LoginScreen> screen, String user, String pass) {
        LoginScreen activity = Robolectric.setupActivity(screen);
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(pass);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    /**
     * Waits until the screen is finishing, then reads the intent it started.
     */
    private Intent opened(final LoginScreen activity) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until the login button is enabled again as the end of a refused attempt, then checks
     * the toast and that nothing was started.
     */
    private void refused(String user, String pass, String message) throws Exception {
        final LoginScreen activity = submit(LoginScreen.class, user, pass);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.login.isEnabled();
            }
        });
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneSignInOpensHomeWithTheGlobalsSet() throws Exception {
        // A phone sign-in opens MainActivity and leaves the user, password, panel and stream base
        // addresses and expiry in GlobalVariables.
        Intent next = opened(submit(LoginScreen.class, "demo", "demo123"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo", GlobalVariables.User_Name);
        assertEquals("demo123", GlobalVariables.Pass_Word);
        assertEquals("http://203.0.113.10:2500/panel_api.php", GlobalVariables.LINK1);
        assertEquals("http://stream.example:2500", GlobalVariables.LINK3);
        assertEquals("01-01-2100", GlobalVariables.Expiry);
    }

    @Test
    public void tvSignInOpensLiveTv() throws Exception {
        Intent next = opened(submit(TV_Login.class, "demo", "demo123"));
        assertEquals(LiveTV.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordExpiredAccountAndEmptyFieldAreRefused() throws Exception {
        // The wrong password, the expired account and the empty password each give their own
        // toast.
        refused("demo", "wrong", "Invalid username or password");
        refused("old", "old123", "Your account is Expired");
        refused("demo", "", "Please enter username and password");
    }
}
