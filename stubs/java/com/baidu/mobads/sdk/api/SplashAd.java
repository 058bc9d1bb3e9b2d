/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the splash
 * ad. A load answers on the main looper; show puts the placeholder into the container and reports
 * it; the ad closes by itself after StandInAd.CLOSE_AFTER_MS.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubads.StandInAd;

public class SplashAd {
    private final Context context;
    private final String unitId;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private View shown;

    public SplashAd(Context context, String unitId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        this.context = context;
        this.unitId = unitId;
        this.listener = listener;
    }

    public String getBiddingToken() {
        return StandIn.token(unitId);
    }

    public void loadBiddingAd(String bidResponse) {
        load();
    }

    public void load() {
        StandInAd.answer(unitId, () -> {
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, () -> listener.onAdFailed(StandIn.NO_FILL_MESSAGE));
    }

    public void show(ViewGroup container) {
        if (!loaded || shown != null || container == null) {
            return;
        }
        shown = StandInAd.view(context, listener::onAdClick);
        container.addView(shown, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        View view = shown;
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
