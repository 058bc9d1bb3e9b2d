/*
 * Splash adapter base that keeps the splash listener and reads its ad container once at
 * construction. It clears the listener on destroy and, on show, makes the listener's current
 * container visible.
 */
package com.melsario.JAGatherAd.base.customAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.splash.SplashAdapterEvent;

import java.lang.ref.SoftReference;

public abstract class SplashAdapter extends AdsBaseAdapter {

    public SplashAdapterEvent listener;
    public ViewGroup adContainer;

    public SplashAdapter(SoftReference<Activity> mContextActivity, SplashAdapterEvent listener) {
        super(mContextActivity, listener);
        this.listener = listener;
        // A null listener, or a Throwable from getAdContainer (which is printed), leaves
        // adContainer null.
        if (listener != null) {
            try {
                adContainer = listener.getAdContainer();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void doDestroy() {
        listener = null;
    }

    @Override
    protected void doShowAdContainer() {
        // This asks the listener again rather than using the adContainer cached in the
        // constructor, so a container changed later is the one shown.
        ViewGroup adsContainer = listener.getAdContainer();
        if (adsContainer != null) {
            adsContainer.setVisibility(View.VISIBLE);
        }
    }
}
