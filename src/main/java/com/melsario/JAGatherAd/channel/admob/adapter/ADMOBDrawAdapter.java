/*
 * Draw-ad adapter for this channel: its load and show hooks have empty bodies, and destroy only
 * delegates to the base class.
 */
package com.melsario.JAGatherAd.channel.admob.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.draw.DrawAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.DrawAdapter;

import java.lang.ref.SoftReference;

public class ADMOBDrawAdapter extends DrawAdapter {

    public ADMOBDrawAdapter(SoftReference<Activity> activity, DrawAdapterEvent listener) {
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
