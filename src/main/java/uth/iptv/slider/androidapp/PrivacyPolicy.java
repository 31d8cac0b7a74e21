package uth.iptv.slider.androidapp;

/**
 * Shows the privacy policy in the terms of use screen.
 */
public class PrivacyPolicy extends TermsOfUse {

    @Override
    protected int title() {
        return R.string.privacy_policy;
    }

    @Override
    protected int text() {
        return R.string.privacy_policy_text;
    }
}
