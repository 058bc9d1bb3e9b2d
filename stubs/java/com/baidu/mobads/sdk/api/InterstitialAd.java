/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the
 * interstitial ad. A load answers on the main looper; showAd puts the placeholder over the
 * activity and reports it; the ad closes by itself after StandIn.FULL_SCREEN_MS.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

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
        StandIn.post(() -> {
            if (!StandIn.fills(unitId)) {
                listener.onAdFailed(StandIn.NO_FILL_MESSAGE);
                return;
            }
            loaded = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (!loaded || shown != null) {
            return;
        }
        View view = StandIn.showFullScreen(context, () -> listener.onAdClick(this));
        shown = view;
        listener.onAdPresent();
        StandIn.later(() -> {
            if (shown == view) {
                destroy();
                listener.onAdDismissed();
            }
        }, StandIn.FULL_SCREEN_MS);
    }

    public void destroy() {
        StandIn.remove(shown);
        shown = null;
    }
}
