/*
 * Stand-in of the TopOn ad SDK (com.anythink), written only from how this app calls it (behaviour:
 * stubs/java/stubads/StandInAd.java).
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import stubads.StandInAd;

/**
 * A splash placement. Each load ends in one callback: loaded, or no fill for an unknown placement
 * id. Shown, the ad fills the container and closes by itself after a short time.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;
    private final ATAdInfo adInfo = new ATAdInfo(0);
    private boolean ready;
    private boolean destroyed;

    /** mediationRequestInfo: the default network's request info, which this app never gives. */
    public ATSplashAd(Context context, String placementId, Object mediationRequestInfo,
                      ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> extra) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        StandInAd.post(() -> {
            if (destroyed) {
                return;
            }
            if (StandInAd.fills(placementId)) {
                ready = true;
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(new AdError("No fill for " + placementId));
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        View view = StandInAd.view(activity, () -> listener.onAdClick(adInfo));
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(adInfo);
        StandInAd.postClose(() -> {
            if (!destroyed) {
                StandInAd.detach(view);
                listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo());
            }
        });
    }

    public void onDestory() {
        destroyed = true;
    }
}
