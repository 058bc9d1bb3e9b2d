/*
 * Stand-in of the Tencent ad SDK (YLH/GDT), written only from how this project calls it
 * (behaviour: stubs/java/stubads/StandInAd.java).
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.UUID;

import stubads.StandInAd;

/** A reward video: loads, reports its video cached, and when shown rewards before it closes. */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Loads the ad that a bid (token) won. */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener, volumeOn);
    }

    public void setBidECPM(int price) {
    }

    public void loadAD() {
        StandInAd.answer(posId, () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(AdError.noFill(posId)));
    }

    public void showAD() {
        if (!loaded) {
            return;
        }
        StandInAd.showFullScreen((Activity) context, listener::onADClick, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> {
            listener.onReward(Collections.singletonMap("transId", UUID.randomUUID().toString()));
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
