/*
 * Stand-in of the TopOn ad SDK (com.anythink), written only from how this app calls it (behaviour:
 * stubs/java/stubads/StandInAd.java).
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import stubads.StandInAd;

/**
 * A native placement. A request ends in one callback: loaded (the ad waits here until it is
 * taken), or no fill for an unknown placement id.
 */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private boolean loading;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        loading = true;
        StandInAd.post(() -> {
            loading = false;
            if (StandInAd.fills(placementId)) {
                ad = new NativeAd(new ATAdInfo(0));
                listener.onNativeAdLoaded();
            } else {
                listener.onNativeAdLoadFail(new AdError("No fill for " + placementId));
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ad == null ? null : ad.getAdInfo());
    }

    /** Takes the loaded ad (null when there is none); a taken ad is not handed out again. */
    public NativeAd getNativeAd() {
        NativeAd taken = ad;
        ad = null;
        return taken;
    }
}
