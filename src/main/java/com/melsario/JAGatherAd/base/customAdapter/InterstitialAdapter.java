/*
 * Interstitial adapter base that keeps the interstitial listener it also passes to the base class,
 * drops it on destroy, and leaves the container step empty.
 */
package com.melsario.JAGatherAd.base.customAdapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialAdapterEvent;

import java.lang.ref.SoftReference;

public abstract class InterstitialAdapter extends AdsBaseAdapter {

    /**
     * Public, so callers outside the class can reach the typed callbacks; it is null once
     * doDestroy has run.
     */
    public InterstitialAdapterEvent listener;

    public InterstitialAdapter(SoftReference<Activity> mContextActivity, InterstitialAdapterEvent listener) {
        super(mContextActivity, listener);
        this.listener = listener;
    }

    @Override
    protected void doDestroy() {
        listener = null;
    }

    @Override
    protected void doShowAdContainer() {}
}
