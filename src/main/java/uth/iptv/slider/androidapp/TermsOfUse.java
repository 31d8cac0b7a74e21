package uth.iptv.slider.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * Shows the terms of use. PrivacyPolicy is the same screen with its own title and text.
 */
public class TermsOfUse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title());
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.text)).setText(text());
    }

    protected int title() {
        return R.string.terms_of_use;
    }

    protected int text() {
        return R.string.terms_of_use_text;
    }
}
