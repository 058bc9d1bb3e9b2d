/*
 * Splash placement that, on creation, replaces the host activity's content with its own layout.
 * Otherwise it leans on the base class: show defers to it, key events pass through, and destroy
 * drops the listener.
 */
package com.dalvafen.modulelogin.ad.placement.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.R;

public class AdMobAllSplashAD extends BaseSplashAD {

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    public AdMobAllSplashAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        ((Activity) context).setContentView(R.layout.activity_admob2);
    }

    @Override
    public void load() {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed, so the activity handles it normally.
        return false;
    }



    @Override
    public void destroy() {
        // Releases the base-class listener; callers elsewhere check it for null before notifying.
        mListener = null;
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
