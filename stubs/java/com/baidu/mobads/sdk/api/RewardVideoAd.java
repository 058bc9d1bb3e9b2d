/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the reward
 * video ad, a full-screen video ad (FullScreenVideoAd) that grants the reward when the video has
 * played through, before it closes by itself.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends FullScreenVideoAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String unitId, RewardVideoAdListener listener,
                         boolean useSurfaceView) {
        super(context, unitId, listener, useSurfaceView);
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setShowDialogOnSkip(boolean showDialog) {
    }

    public void setUseRewardCountdown(boolean useCountdown) {
    }

    @Override
    void played() {
        listener.onRewardVerify(true);
    }

    public interface RewardVideoAdListener extends FullScreenVideoAdListener {
        void onRewardVerify(boolean verified);
    }
}
