package com.melsario.JAGatherAd.channel.ks.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.full.FullScreenAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.FullScreenAdapter;

import java.lang.ref.SoftReference;

/**
 * Full-screen adapter for this channel; destroy runs only the base cleanup.
 */
public class KSFullScreenAdapter extends FullScreenAdapter {

    public KSFullScreenAdapter(SoftReference<Activity> activity, FullScreenAdapterEvent listener) {
        super(activity, listener);
        // The listener is assigned again after the base constructor.
        this.listener = listener;
    }


    @Override
    protected void doLoadAD() {


    }

    @Override
    protected void doShowAD() {

    }

    @Override
    public void doDestroy() {
        super.doDestroy();
    }
}
