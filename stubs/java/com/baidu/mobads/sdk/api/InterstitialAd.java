/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the
 * interstitial ad. A load answers on the main looper; showAd puts the placeholder over the
 * activity and reports it; the ad closes by itself after StandInAd.CLOSE_AFTER_MS.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StandInAd;

public class InterstitialAd {
    private final Context context;
    private final String unitId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private View shown;

    public InterstitialAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.answer(unitId, () -> {
            loaded = true;
            listener.onAdReady();
        }, () -> listener.onAdFailed(StandIn.NO_FILL_MESSAGE));
    }

    public void showAd() {
        if (!loaded || shown != null) {
            return;
        }
        View view = StandIn.showFullScreen(context, () -> listener.onAdClick(this));
        shown = view;
        listener.onAdPresent();
        StandInAd.postClose(() -> {
            if (shown == view) {
                destroy();
                listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
        StandInAd.detach(shown);
        shown = null;
    }
}
