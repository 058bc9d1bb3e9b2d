/* Stand-in of the Pangle (CSJ) ad SDK class of this name, written from how this code calls it. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import stubads.StandInAd;

/** A rewarded video: shown over the activity, it plays to its end, rewards, then closes. */
public class TTRewardVideoAd {
    private final View view;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context) {
        view = StandInAd.view(context, () -> listener.onAdVideoBarClick());
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        StandInAd.whenShown(view, () -> {
            listener.onAdShow();
            StandInAd.postClose(() -> {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "", 0, "");
                StandInAd.detach(view);
                listener.onAdClose();
            });
        });
        StandInAd.attach(activity, view);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
