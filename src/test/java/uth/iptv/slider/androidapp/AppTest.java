package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.EventHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java.util.concurrent.Callable;

import uth.iptv.slider.backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests that reach the backend: starts the stand-in and waits for the app's background work. */
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Signs in as the demo user, as LoginScreen does, for tests that start behind the sign-in. */
    static void signedIn() {
        GlobalVariables.User_Name = "demo";
        GlobalVariables.Pass_Word = "demo123";
        GlobalVariables.LINK1 = "http://203.0.113.10:2500/panel_api.php";
        GlobalVariables.LINK3 = "http://stream.example:2500";
    }

    /** The app's own settings: ismobile, password (the PIN), player. */
    static SharedPreferences prefs() {
        Context c = RuntimeEnvironment.getApplication();
        return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The texts shown in the rows of a list or grid. */
    static List<String> shown(ViewGroup view, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            out.add(((TextView) view.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** A finger held on a view for a second (a long press), then lifted. */
    static void hold(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many times a player page's handler is registered for player events. */
    static int registered(android.app.Activity page) {
        List<Handler> handlers = ReflectionHelpers.getField(EventHandler.getInstance(), "handlers");
        return Collections.frequency(handlers, ReflectionHelpers.getField(page, "mHandler"));
    }

    /** Runs the main looper until the condition holds: AsyncTasks work on real threads and post back to it. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
