/*
 * Plugs the KS channel into the shared BannerAdapter base, passing the activity and event listener
 * up; destroying defers to the base class cleanup.
 */
package com.melsario.JAGatherAd.channel.ks.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.banner.BannerAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.BannerAdapter;

import java.lang.ref.SoftReference;

public class KSBannerAdapter extends BannerAdapter {


    public KSBannerAdapter(SoftReference<Activity> activity, BannerAdapterEvent listener) {
        super(activity, listener);
    }

    @Override
    protected void doLoadAD() {

    }

    @Override
    protected void doShowAD() {

    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
    }

}
