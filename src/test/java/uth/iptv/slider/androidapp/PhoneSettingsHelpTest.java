/*
 * Drives the phone Settings, ContactUs, TermsOfUse and PrivacyPolicy activities under Robolectric
 * and checks what each one shows or starts. Settings tests read labels through text and change the
 * PIN through change, which leaves its result in the latest toast and in prefs. Help tests send
 * every contact entry through helpOpens, which triggers all seven entries in order and then pops
 * the started intents newest first. signedIn and prefs are inherited from AppTest.
 */
package uth.iptv.slider.androidapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone settings with the parental PIN, and the help screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingsHelpTest extends AppTest {

    /**
     * Casts the view found by id to TextView and returns its current text, so it fails if the id
     * names some other kind of widget.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    /**
     * Each call clicks change_text again to open a fresh dialog, and getLatestDialog picks that
     * newest dialog rather than one left over from an earlier call.
     */
    private static void change(Settings s, String old, String pin) {
        s.change_text.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.OldPassword_txt)).setText(old);
        ((EditText) d.findViewById(R.id.NewPassword_txt)).setText(pin);
        d.findViewById(R.id.yes_btn).performClick();
    }

    @Test
    public void settingsShowTheAccountAndUpdateOpensTheStorePage() {
        signedIn();
        GlobalVariables.Expiry = "01-01-2100";
        // The permission is granted and the device id is set before setupActivity, so both are in
        // place when the screen fills imei_text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        Settings s = Robolectric.setupActivity(Settings.class);
        assertEquals("demo", text(s, R.id.code_text));
        assertEquals("01-01-2100", text(s, R.id.expiry_text));
        // The PIN label stays masked as four stars whether or not a PIN is stored, as the second
        // activity created after 2468 is written confirms.
        assertEquals("****", text(s, R.id.password_text));
        assertEquals("356938035643809", text(s, R.id.imei_text));
        s.update_button.performClick();
        Intent store = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=uth.iptv.slider.androidapp", store.getDataString());
        prefs().edit().putString("password", "2468").commit();
        assertEquals("****", text(Robolectric.setupActivity(Settings.class), R.id.password_text));
    }

    @Test
    public void changePinNeedsTheOldPinAndANewOne() {
        Settings s = Robolectric.setupActivity(Settings.class);
        // With no stored PIN, 1111 is rejected as the old PIN, 3611 with an empty new PIN is
        // rejected for the missing new PIN, and 3611 with 4321 succeeds.
        change(s, "1111", "4321");
        assertEquals("Please Enter the Old Password which has been provided on your Email earlier", ShadowToast.getTextOfLatestToast());
        change(s, "3611", "");
        assertEquals("Please Enter New Password", ShadowToast.getTextOfLatestToast());
        // A rejected change must not write a password key to prefs.
        assertFalse(prefs().contains("password"));
        change(s, "3611", "4321");
        assertEquals("Your New Password Has Been Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("4321", prefs().getString("password", ""));
        // Once 4321 is stored, 3611 is no longer accepted as the old PIN, and the message switches
        // to the "correctly" wording.
        change(s, "3611", "5555");
        assertEquals("Please Enter the Old Password Correctly", ShadowToast.getTextOfLatestToast());
        change(s, "4321", "");
        assertEquals("Please Enter New Password", ShadowToast.getTextOfLatestToast());
        change(s, "4321", "5555");
        assertEquals("5555", prefs().getString("password", ""));
    }

    /**
     * Fires all seven contact views in order, by click or by key. In dpad mode each view must
     * first accept focus. The keys alternate by index: even indices send DPAD_CENTER and odd ones
     * send ENTER, so email at 0 uses centre and call at 1 uses enter.
     */
    private static void helpOpens(ContactUs c, boolean dpad) {
        int[] ids = {R.id.email_layout, R.id.call_layout, R.id.website, R.id.fb_btn, R.id.skype, R.id.termsofuse, R.id.privacypolicy};
        for (int i = 0; i < ids.length; i++) {
            View v = c.findViewById(ids[i]);
            if (dpad) {
                assertTrue(v.requestFocus());
                assertTrue(c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, i % 2 == 0 ? KeyEvent.KEYCODE_DPAD_CENTER : KeyEvent.KEYCODE_ENTER)));
            } else {
                v.performClick();
            }
        }
        // the latest started comes first
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TermsOfUse.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        // The skype intent must carry the chat URI and name the Skype package as its target
        // component.
        Intent skype = shadowOf(c).getNextStartedActivity();
        assertEquals("skype:example.user?chat", skype.getDataString());
        assertEquals("com.skype.raider", skype.getComponent().getPackageName());
        assertEquals("https://www.facebook.com/n/?ExampleCompany", shadowOf(c).getNextStartedActivity().getDataString());
        assertEquals("https://company.example", shadowOf(c).getNextStartedActivity().getDataString());
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:15550100000", call.getDataString());
        // Email is wrapped in a chooser. The inner SEND intent holds the recipient in EXTRA_EMAIL.
        Intent email = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        Intent send = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"contact@company.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void helpHandsEachContactToTheSystemByTouchAndByDpad() {
        ContactUs c = Robolectric.setupActivity(ContactUs.class);
        helpOpens(c, false);
        // Touch mode is turned off before the second activity is built, so requestFocus can
        // succeed on views that are focusable only outside touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        c = Robolectric.setupActivity(ContactUs.class);
        helpOpens(c, true);
    }

    @Test
    public void callWithoutADialerLeavesHelpOpenByTouchAndByDpad() {
        // checkActivities makes starting an unresolvable intent throw. The call entry therefore
        // finds no dialer, and every path must survive that while keeping the activity open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ContactUs c = Robolectric.setupActivity(ContactUs.class);
        View call = c.findViewById(R.id.call_layout);
        call.performClick();
        assertTrue(call.requestFocus());
        assertTrue(c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertTrue(c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(c.isFinishing());
    }

    @Test
    public void termsAndPrivacyShowTheirText() {
        TermsOfUse t = Robolectric.setupActivity(TermsOfUse.class);
        assertEquals("Terms of Use", t.getSupportActionBar().getTitle().toString());
        assertTrue(text(t, R.id.text).startsWith("By using this app"));
        // PrivacyPolicy can be assigned to a TermsOfUse variable because it is a subclass, so it
        // shares the text view and the action bar setup.
        TermsOfUse p = Robolectric.setupActivity(PrivacyPolicy.class);
        assertEquals("Privacy Policy", p.getSupportActionBar().getTitle().toString());
        assertTrue(text(p, R.id.text).startsWith("The app keeps your favourites"));
    }
}
