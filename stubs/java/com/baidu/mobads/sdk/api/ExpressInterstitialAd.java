/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the express
 * interstitial ad. A load answers on the main looper; show puts the placeholder over the activity
 * and reports the exposure; the ad closes by itself after StandIn.FULL_SCREEN_MS. The stand-in
 * offers no dislike control, so the dislike listener is never called.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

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
        StandIn.post(() -> {
            if (!StandIn.fills(unitId)) {
                listener.onNoAd(StandIn.NO_FILL, StandIn.NO_FILL_MESSAGE);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show() {
        if (!loaded || shown != null) {
            return;
        }
        View view = StandIn.showFullScreen(context, listener::onAdClick);
        shown = view;
        listener.onADExposed();
        StandIn.later(() -> {
            if (shown == view) {
                destroy();
                listener.onAdClose();
            }
        }, StandIn.FULL_SCREEN_MS);
    }

    public void destroy() {
        StandIn.remove(shown);
        shown = null;
    }

    public interface DislikeListener {
        void onDislike();
    }
}
