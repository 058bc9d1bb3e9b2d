package com.dalvafen.modulelogin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.chenenyu.router.Router;

/**
 * The launcher (route com.dalvafen.modulelogin.activity.MySplashActivity): goes on to the home
 * screen and finishes.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tryToGoNextStep();
    }

    private void tryToGoNextStep() {
        Router.build("com.bravora.modulemain.activity.MainActivity").go(this);
        finish();
    }
}
