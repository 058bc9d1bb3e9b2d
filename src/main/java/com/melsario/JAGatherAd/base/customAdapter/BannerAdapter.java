/*
 * Banner adapter base that keeps the banner listener it also hands to the base class, clears it on
 * destroy, and on show makes the listener's container visible.
 */
package com.melsario.JAGatherAd.base.customAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.banner.BannerAdapterEvent;

import java.lang.ref.SoftReference;

public abstract class BannerAdapter extends AdsBaseAdapter {

    public BannerAdapterEvent listener;

    public BannerAdapter(SoftReference<Activity> mContextActivity, BannerAdapterEvent listener) {
        super(mContextActivity, listener);
        this.listener = listener;
    }

    @Override
    protected void doDestroy() {
        listener = null;
    }

    @Override
    protected void doShowAdContainer() {
        // The container is fetched from the listener on every call; when it is null, the step is
        // skipped and visibility stays unchanged.
        ViewGroup adsContainer = listener.getContainer();
        if (adsContainer != null) {
            adsContainer.setVisibility(View.VISIBLE);
        }
    }
}
