/*
 * Activity that only inflates the activity_tvvideo_detail layout when created and adds no
 * behaviour of its own.
 */
package uth.iptv.slider.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TVVideo_Detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvvideo_detail);
    }
}
