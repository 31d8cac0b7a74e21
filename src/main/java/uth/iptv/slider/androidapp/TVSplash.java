/*
 * Shows the activity_tvsplash layout; it sets up no timer, navigation or state.
 */
package uth.iptv.slider.androidapp;

import android.app.Activity;
import android.os.Bundle;

public class TVSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvsplash);
    }
}
