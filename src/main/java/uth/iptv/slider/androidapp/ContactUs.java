/*
 * Builds a help screen of contact targets (phone, email, website, a social page, a chat app,
 * privacy policy and terms of use) that work with touch and with a remote or keyboard. onCreate
 * wires each target view the same way. A focus listener shows the image_focus drawable while the
 * view is focused and a transparent background otherwise. A click listener fires an Intent. A key
 * listener fires the same Intent on the ACTION_DOWN of DPAD_CENTER or ENTER. The static helpers
 * build chat and social-page Intents for a given Context, and startWebView loads a page into
 * webView behind a loading dialog.
 */
package uth.iptv.slider.androidapp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactUs extends AppCompatActivity {
    ImageView fb_btn;
    LinearLayout call_layout;
    LinearLayout email_layout;
    LinearLayout website;
    ImageView skype;
    LinearLayout privacypolicy;
    LinearLayout termsofuse;
    TextView call_text;
    TextView cont_text;
    TextView email_text;
    TextView contact_text;
    public Toolbar toolbar;
    /**
     * startWebView dereferences this view without a check, so it must be assigned before that
     * method is called.
     */
    WebView webView;
    Cursor cursor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before every findViewById below, because those lookups search
        // the inflated contactus_layout and would return null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fb_btn=findViewById(R.id.fb_btn);
        call_layout=findViewById(R.id.call_layout);
        email_layout=findViewById(R.id.email_layout);
        skype=findViewById(R.id.skype);
        // D-pad users get no hover feedback, so the focused target is marked by swapping its
        // background. The same focus pattern is repeated for every target below.
        skype.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    skype.setBackgroundResource(R.drawable.image_focus);
                }
                else{
                    skype.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        skype.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fixed username and this activity as Context go to the static skype
                        // helper, which handles the case where the app is missing.
                        skype("example.user",ContactUs.this);
                }
            });
        // Only ACTION_DOWN is acted on, so one press of the key fires once and not again on its
        // ACTION_UP. Returning true consumes the key. The same key pattern is repeated for every
        // target below.
        skype.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                                        skype("example.user",ContactUs.this);
                                        return true;
                                    }
                                    case KeyEvent.KEYCODE_ENTER: {
                                        skype("example.user",ContactUs.this);
                                        return true;
                                    }
                                    default:
                                        break;
                                }
                            }
                            // Returning false for every other key or action lets the framework
                            // handle it, so arrow keys still move focus away from this view.
                            return false;
                        }
                    }
                });

        // The three rows below are looked up first and get their listeners afterwards. Each lookup
        // must stay ahead of the listener calls that use its field.
        termsofuse=findViewById(R.id.termsofuse);

        privacypolicy=findViewById(R.id.privacypolicy);

        website=findViewById(R.id.website);

        termsofuse.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An explicit Intent naming TermsOfUse opens that activity inside this app
                        // and needs no resolution against other apps.
                        startActivity(new Intent(ContactUs.this,
                                TermsOfUse.class));
                }
            });



        termsofuse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    termsofuse.setBackgroundResource(R.drawable.image_focus);
                }
                else{
                    termsofuse.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        termsofuse.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                                        // Both DPAD_CENTER and ENTER start the same activity as a
                                        // tap does, so remote and keyboard users reach the same
                                        // screen.
                                        startActivity(new Intent(ContactUs.this,
                                                TermsOfUse.class));
                                        return true;
                                    }
                                    case KeyEvent.KEYCODE_ENTER: {
                                        startActivity(new Intent(ContactUs.this,
                                                TermsOfUse.class));
                                        return true;
                                    }
                                    default:
                                        break;
                                }
                            }
                            return false;
                        }
                    }
                });

        privacypolicy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    privacypolicy.setBackgroundResource(R.drawable.image_focus);
                }
                else{
                    privacypolicy.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        privacypolicy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This explicit Intent opens the PrivacyPolicy activity of this app.
                        startActivity(new Intent(ContactUs.this,
                                PrivacyPolicy.class));
                }
            });

        privacypolicy.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                                        // The key path repeats the tap path, so a remote press
                                        // opens the same policy screen.
                                        startActivity(new Intent(ContactUs.this,
                                                PrivacyPolicy.class));

                                        return true;
                                    }
                                    case KeyEvent.KEYCODE_ENTER: {
                                        startActivity(new Intent(ContactUs.this,
                                                PrivacyPolicy.class));
                                        return true;
                                    }
                                    default:
                                        break;
                                }
                            }
                            return false;
                        }
                    }
                });

        website.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    website.setBackgroundResource(R.drawable.image_focus);
                }
                else{
                    website.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        website.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_VIEW on an https URI is resolved by whatever app handles web
                        // links, which is usually the default browser.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example"));
                        startActivity(browserIntent);
                }
            });

        website.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                                        // DPAD_CENTER and ENTER build the same ACTION_VIEW Intent
                                        // as the tap.
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example"));
                                        startActivity(browserIntent);

                                        return true;
                                    }
                                    case KeyEvent.KEYCODE_ENTER: {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example"));
                                        startActivity(browserIntent);
                                        return true;
                                    }
                                    default:
                                        break;
                                }
                            }
                            return false;
                        }
                    }
                });
        email_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    email_layout.setBackgroundResource(R.drawable.image_focus);
                }
                else{
                    email_layout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        // Initial focus goes to the email row, so a remote user lands on it when the screen opens
        // instead of on whatever view the framework would pick first.
        email_layout.requestFocus();
        email_layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_SEND with EXTRA_EMAIL (a String array), EXTRA_SUBJECT and
                        // EXTRA_TEXT pre-fills a message. The text/html type limits the offered
                        // apps to those that accept that type.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/html");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@company.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject related to query");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "What do you want to write?");
                        // createChooser shows the "Send Email" picker every time, even when the
                        // user has set a default app for ACTION_SEND.
                        ContactUs.this.startActivity(Intent.createChooser(emailIntent, "Send Email"));

                }
            });
        email_layout.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                                        // The key path builds the same send Intent field by field
                                        // as the tap does, so all three paths show the same
                                        // chooser.
                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                        emailIntent.setType("text/html");
                                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@company.example"});
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject related to query");
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, "What do you want to write?");
                                        ContactUs.this.startActivity(Intent.createChooser(emailIntent, "Send Email"));

                                        return true;
                                    }
                                    case KeyEvent.KEYCODE_ENTER: {
                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                        emailIntent.setType("text/html");
                                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@company.example"});
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject related to query");
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, "What do you want to write?");
                                        ContactUs.this.startActivity(Intent.createChooser(emailIntent, "Send Email"));

                                        return true;
                                    }
                                    default:
                                        break;
                                }
                            }
                            return false;
                        }
                    }
                });
        // The call row is wired like the other targets, but both of its launch paths catch
        // ActivityNotFoundException.
        call_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    call_layout.setBackgroundResource(R.drawable.image_focus);
                }
                else{
                    call_layout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        call_layout.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and never places the call, so no call permission is
                                        // involved; with no dialer (a TV box) the key does nothing.
                                        Intent callIntent = new Intent(
                                                Intent.ACTION_DIAL,
                                                Uri.parse("tel:15550100000"));
                                        try { startActivity(callIntent); } catch (ActivityNotFoundException ignored){}
                                        return true;
                                    }
                                    case KeyEvent.KEYCODE_ENTER: {
                                        Intent callIntent = new Intent(
                                                Intent.ACTION_DIAL,
                                                Uri.parse("tel:15550100000"));
                                        try { startActivity(callIntent); } catch (ActivityNotFoundException ignored){}

                                        return true;
                                    }
                                    default:
                                        break;
                                }
                            }
                            return false;
                        }
                    }
                });
        call_layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a device with no dialer (a TV box) startActivity throws
                        // ActivityNotFoundException; it is swallowed, and the click then does nothing.
                        try {
                            Intent callIntent = new Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:15550100000"));
                            startActivity(callIntent);
                        }
                        catch (ActivityNotFoundException ignored){}
                }
            });
        // The social-page icon uses the same focus highlight as the text rows.
        fb_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    fb_btn.setBackgroundResource(R.drawable.image_focus);
                }
                else{
                    fb_btn.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        fb_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page opens through a plain ACTION_VIEW web URI, so it goes to a
                        // browser or to any app that has claimed that link.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/n/?ExampleCompany"));
                        startActivity(browserIntent);


                }
            });

        fb_btn.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        {
                            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                                        // The key path repeats the tap path with the same URI.
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/n/?ExampleCompany"));
                                        startActivity(browserIntent);

                                        return true;
                                    }
                                    case KeyEvent.KEYCODE_ENTER: {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/n/?ExampleCompany"));
                                        startActivity(browserIntent);
                                        return true;
                                    }
                                    default:
                                        break;
                                }
                            }
                            return false;
                        }
                    }
                });
        call_text=(TextView)findViewById(R.id.call_text);
        cont_text=(TextView)findViewById(R.id.cont_text);
        email_text=(TextView)findViewById(R.id.email_text);
        // One Typeface is created from the bundled asset and shared by the three labels, so the
        // font file is read once per onCreate.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "lato_heavy.ttf");
        call_text.setTypeface(custom_font);
        cont_text.setTypeface(custom_font);
        email_text.setTypeface(custom_font);
        // The toolbar gets the title HELP and is then installed as this activity's support action
        // bar.
        toolbar.setTitle("HELP");
        setSupportActionBar(toolbar);
    }
    /**
     * Loads url into webView with JavaScript turned on. The client set here keeps link navigation
     * inside the view and shows a ProgressDialog while each page loads.
     */
    private void startWebView(String url) {

        //Create new webview Client to show progress dialog
        //When opening a url or click on link

        webView.setWebViewClient(new WebViewClient() {
            // A null value means no dialog is showing. onLoadResource creates it, and
            // onPageFinished dismisses it and resets it to null, so the next load shows a new one.
            ProgressDialog progressDialog;
            //Keeps clicked links inside this webview instead of an external browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the request's URL into the same view and returning true keeps followed
                // links out of an external browser.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            //Show loader on url load
            @Override
            public void onLoadResource(WebView view, String url) {
                // A page fires onLoadResource once for each resource it loads, and the null check
                // limits that to a single dialog per load.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(ContactUs.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // If a page finishes before any resource load has created the dialog,
                // progressDialog is still null and isShowing throws. The catch only prints the
                // stack trace and leaves the field as it was.
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);
        //Load url in webview
        webView.loadUrl(url);
    }
    /**
     * Opens a chat with username by sending ACTION_VIEW to the component named below, with data
     * skype:<username>?chat (for example skype:example.user?chat). The explicit component sends
     * the Intent only to that activity, so if it is not installed startActivity throws
     * ActivityNotFoundException. That exception is logged and nothing opens.
     */
    public static void skype(String username, Context ctx) {
        Intent sky;
        try {

            sky = new Intent(Intent.ACTION_VIEW);
            sky.setComponent(new ComponentName("com.skype.raider","com.skype.raider.Main"));
            sky.setData(Uri.parse("skype:"+username+"?chat"));
            ctx.startActivity(sky);

        } catch(ActivityNotFoundException e){
            Log.e("SKYPE CALL", "Skype failed",e);
        }
    }
    /**
     * Returns a page Intent without starting it. getPackageInfo throws NameNotFoundException when
     * com.facebook.katana is not installed, and then the catch falls back to the web URL. With the
     * package present, the Intent uses the app's own URI scheme.
     */
    public static Intent getOpenFacebookIntent(Context context) {
        Intent intent;
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/EXAMPLE_PAGE_ID"));

        } catch (Exception e) {

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fb.com/examplecompany"));
        }
        return intent;
    }

    //method to get the right URL to use in the intent
    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            // A package that is installed but disabled by the user keeps the plain url, because a
            // disabled app cannot handle the Intent.
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

}
