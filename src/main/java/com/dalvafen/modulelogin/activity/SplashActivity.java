/*
 * Builds the splash placement for the current ad platform. It then passes every lifecycle, key,
 * result and permission callback on to that placement, which decides when to go on.
 */
package com.dalvafen.modulelogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalvafen.bussiness.ad.ADPlatform;
import com.dalvafen.modulelogin.ad.factory.ADFactory;
import com.dalvafen.modulelogin.ad.placement.splash.BaseSplashAD;

/**
 * The launcher (route com.dalvafen.modulelogin.activity.MySplashActivity): runs the splash
 * placement of the app's ad platform, which goes on to the home screen when it is done.
 */
public class SplashActivity extends Activity {
    private BaseSplashAD mSplashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A platform name the factory does not know throws here, so the launcher fails in
        // onCreate.
        mSplashAD = ADFactory.createSplashAD(this, ADPlatform.getCurrent());
        mSplashAD.onCreate(this, savedInstanceState);
        // show only schedules a one-second check; the activity does not wait for it.
        mSplashAD.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the placement consumes the key, default handling such as Back closing the screen is
        // skipped.
        return mSplashAD.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSplashAD.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mSplashAD.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSplashAD.onStop();
    }

    @Override
    protected void onDestroy() {
        mSplashAD.destroy();
        // This clears the pending no-ad check, so a destroyed launcher no longer routes onward.
        mSplashAD.onDestroy();
        super.onDestroy();
    }
}
