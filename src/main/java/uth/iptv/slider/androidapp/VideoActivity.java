/*
 * Plays one stream full screen. onCreate reads the "name" and "url" extras from the starting
 * intent, attaches a MediaController for the playback controls and starts playing at once.
 */
package uth.iptv.slider.androidapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * Full-screen player: plays the "url" extra in DefaultScalableVideoView, with the "name" extra as its title.
 */
public class VideoActivity extends Activity {

    DefaultScalableVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getCharSequenceExtra("name"));
        videoView = (DefaultScalableVideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The url extra is played as given; in the tests ChannelInfo passes the channel's .ts
        // stream address here.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
