/*
 * Shows a splash image whose orientation and artwork depend on the "ismobile" intent extra,
 * animates the layout in, and after SPLASH_DISPLAY_LENGTH milliseconds opens a login screen and
 * finishes itself. The same extra picks both the look in onCreate and the target in the delayed
 * Runnable: "1" leads to a portrait phone login, anything else to a landscape TV login. isTablet
 * separately estimates the screen diagonal in inches.
 */
package uth.iptv.slider.androidapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Splash extends Activity {

    /**
     * Delay in milliseconds before the login screen replaces the splash, so it stays up for three
     * seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    TelephonyManager tm;
    public String txtImei = "";
    public String m_deviceId = "";
    String ismobile = "";
    ImageView image;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_splash);
        // The extra must be present, because it is read with matches below. String.matches needs
        // the whole string to fit the pattern, so only exactly "1" counts as mobile.
        ismobile = getIntent().getStringExtra("ismobile");
        image = (ImageView) findViewById(R.id.image);
        if(ismobile.matches("1")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            image.setBackgroundResource(R.drawable.uth_splash);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            image.setBackgroundResource(R.mipmap.splashscreen);
        }


        LinearLayout mainFrame = (LinearLayout) findViewById(R.id.linearlayout);
        Animation transition = AnimationUtils.loadAnimation(this, R.anim.mytransition);
        mainFrame.startAnimation(transition);

        // Show the splash screen for a fixed time, then open the login screen
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (ismobile.matches("1")) {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent mainIntent = new Intent(Splash.this, LoginScreen.class);
                    startActivity(mainIntent);

                    // close this activity
                    finish();
                } else {
                    Intent mainIntent = new Intent(Splash.this, TV_Login.class);
                    startActivity(mainIntent);

                    // close this activity
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    /**
     * Estimates the diagonal in inches by dividing pixel counts by the physical dots per inch on
     * each axis. At 1200 by 1920 pixels and 240 dpi that is 5 by 8 inches, about 9.43 diagonally,
     * so true. Any error while reading the metrics returns false.
     */
    public boolean isTablet() {
        try {
            // Compute screen size
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float screenHeight = dm.heightPixels / dm.ydpi;
            float screenWidth = dm.widthPixels / dm.xdpi;
            double size = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);

            if (size >= 6.5) {    // Device is a 7" tablet
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }
}
