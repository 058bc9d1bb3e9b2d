/*
 * Loads and shows a full-screen video through one AdsController, forwarding its page-dismiss, skip
 * and play-end callbacks to the adapter listener as close, skipped and complete events for the
 * current channelInfo. Loading, showing and destroying all go through that same controller
 * instance, so show acts on what this instance loaded.
 */
package com.melsario.JAGatherAd.channel.ks.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.full.FullScreenAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.FullScreenAdapter;
import com.melsario.JAGatherAd.channel.ks.utils.AdsController;

import java.lang.ref.SoftReference;

/**
 * Full-screen video adapter for this channel, through the KS AdsController.
 */
public class KSFullScreenAdapter extends FullScreenAdapter {

    AdsController adsController = new AdsController();

    public KSFullScreenAdapter(SoftReference<Activity> activity, FullScreenAdapterEvent listener) {
        super(activity, listener);
        // The callbacks below read this field and skip reporting when it is null.
        this.listener = listener;
    }


    @Override
    protected void doLoadAD() {
        adsController.loadKsFullScreenVideoAd(this, channelInfo, new AdsController.KsFullScreenVideoCustomListener() {
            @Override
            public void onPageDismiss() {
                if (listener != null) {
                    listener.adapterClose(channelInfo);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) {
                    listener.adapterVideoSkipped(channelInfo);
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (listener != null) {
                    listener.adapterVideoComplete(channelInfo);
                }
            }
        });
    }

    @Override
    protected void doShowAD() {
        // Sound on, portrait: the interstitial adapter's defaults.
        adsController.showFullScreenVideoAd(getActivity(), true, false);
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        // Runs after the base cleanup and releases whatever the controller loaded.
        adsController.destroyAll();
    }
}
