/*
 * Full-screen adapter base that keeps the typed listener it also passes to the base class and
 * clears it on destroy. It has no container to reveal, and it forwards a video-cached event with
 * the inherited channelInfo.
 */
package com.melsario.JAGatherAd.base.customAdapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.full.FullScreenAdapterEvent;

import java.lang.ref.SoftReference;

public abstract class FullScreenAdapter extends AdsBaseAdapter {

    protected FullScreenAdapterEvent listener;

    public FullScreenAdapter(SoftReference<Activity> mContextActivity, FullScreenAdapterEvent listener) {
        super(mContextActivity, listener);
        this.listener = listener;
    }

    @Override
    protected void doDestroy() {
        listener = null;
    }

    @Override
    protected void doShowAdContainer() {}

    /**
     * After destroy, the null listener is skipped; any Throwable from the callback is printed
     * instead of propagated to the caller.
     */
    public void handleCached() {
        try {
            if (listener != null) {
                listener.adapterVideoCached(channelInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
