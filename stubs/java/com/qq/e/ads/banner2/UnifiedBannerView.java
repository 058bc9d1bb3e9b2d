/*
 * Stand-in of the Tencent ad SDK (YLH/GDT), written only from how this project calls it
 * (behaviour: stubs/java/stubads/StandInAd.java).
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import stubads.StandInAd;

/** A banner: a load puts the placeholder in; it reports its exposure once it is on screen. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** Loads the ad that a bid (token) won. */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extraInfo, String token) {
        this(activity, posId, listener);
    }

    public void setBidECPM(int price) {
    }

    /** The stand-in shows one ad and does not rotate it. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        StandInAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (!StandInAd.fills(posId)) {
                listener.onNoAD(AdError.noFill(posId));
                return;
            }
            removeAllViews();
            UnifiedBannerADListener loaded = listener;
            View ad = StandInAd.view(getContext(), loaded::onADClicked);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded.onADReceive();
            StandInAd.whenShown(ad, () -> {
                if (listener != null) {
                    listener.onADExposure();
                }
            });
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
