package uth.iptv.slider.androidapp;

/**
 * TV sign-in: the phone sign-in's form in a landscape layout, opening the TV home (LiveTV).
 */
public class TV_Login extends LoginScreen {

    @Override
    protected int layout() {
        return R.layout.activity_tv_login;
    }

    @Override
    protected Class<?> home() {
        return LiveTV.class;
    }
}
