/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the express
 * interstitial ad. A load answers on the main looper; show puts the placeholder over the activity
 * and reports the exposure; the ad closes by itself after StandInAd.CLOSE_AFTER_MS. The stand-in
 * offers no dislike control, so the dislike listener is never called.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StandInAd;

public class ExpressInterstitialAd {
    private final Context context;
    private final String unitId;
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private View shown;

    public ExpressInterstitialAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String getBiddingToken() {
        return StandIn.token(unitId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(DislikeListener dislikeListener) {
    }

    public void loadBiddingAd(String bidResponse) {
        load();
    }

    public void load() {
        StandInAd.answer(unitId, () -> {
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, () -> listener.onNoAd(StandIn.NO_FILL, StandIn.NO_FILL_MESSAGE));
    }

    public void show() {
        if (!loaded || shown != null) {
            return;
        }
        View view = StandIn.showFullScreen(context, listener::onAdClick);
        shown = view;
        listener.onADExposed();
        StandInAd.postClose(() -> {
            if (shown == view) {
                destroy();
                listener.onAdClose();
            }
        });
    }

    public void destroy() {
        StandInAd.detach(shown);
        shown = null;
    }

    public interface DislikeListener {
        void onDislike();
    }
}
