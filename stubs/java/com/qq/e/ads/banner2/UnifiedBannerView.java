/*
 * Stand-in of the Tencent ad SDK (YLH/GDT), written only from how this project calls it
 * (behaviour: stubs/java/standin/StandInAds.java).
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.StandInAds;

/** A banner: a load puts the placeholder in; it reports its exposure once it is on screen. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;
    private boolean exposed;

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
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (!StandInAds.isKnown(posId)) {
                listener.onNoAD(AdError.noFill(posId));
                return;
            }
            removeAllViews();
            UnifiedBannerADListener loaded = listener;
            addView(StandInAds.placeholder(getContext(), loaded::onADClicked),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            exposed = false;
            loaded.onADReceive();
            exposeIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (!exposed && listener != null && getChildCount() > 0 && isAttachedToWindow()) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
