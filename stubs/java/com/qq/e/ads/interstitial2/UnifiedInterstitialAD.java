/*
 * Stand-in of the Tencent ad SDK (YLH/GDT), written only from how this project calls it
 * (behaviour: stubs/java/stubads/StandInAd.java).
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import stubads.StandInAd;

/** An interstitial, shown as a popup or, once loaded as such, full screen with a reward. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private ADRewardListener rewardListener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Loads the ad that a bid (token) won. */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> extraInfo, String token) {
        this(activity, posId, listener);
    }

    /**
     * The price is dropped here, whereas the Tencent SDK reports it back for the bid.
     */
    public void setBidECPM(int price) {
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        StandInAd.post(() -> {
            if (listener == null) {
                return;
            }
            loaded = StandInAd.fills(posId);
            if (loaded) {
                listener.onADReceive();
            } else {
                listener.onNoAD(AdError.noFill(posId));
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        present(null);
    }

    public void showFullScreenAD(Activity activity) {
        present(rewardListener);
    }

    private void present(ADRewardListener reward) {
        if (!loaded || listener == null) {
            return;
        }
        UnifiedInterstitialADListener shown = listener;
        StandInAd.showFullScreen(activity, shown::onADClicked, () -> {
            shown.onADOpened();
            shown.onADExposure();
        }, () -> {
            if (reward != null) {
                reward.onReward(Collections.singletonMap("transId", UUID.randomUUID().toString()));
            }
            shown.onADClosed();
        });
    }

    public void destroy() {
        listener = null;
    }
}
