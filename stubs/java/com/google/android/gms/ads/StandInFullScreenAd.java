/*
 * Stand-in of the Google Mobile Ads SDK, written only from how this project calls it (behaviour:
 * stubs/java/stubads/StandInAd.java).
 */
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

import stubads.StandInAd;

/** What the stand-in's full-screen ads (app open, interstitial, rewarded) share. */
public abstract class StandInFullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    /** A load: a known unit id gets the ad, any other a no-fill error, on the main looper. */
    protected static <AdT> void answer(String adUnitId, AdT ad, AdLoadCallback<AdT> loadCallback) {
        StandInAd.answer(adUnitId, () -> loadCallback.onAdLoaded(ad),
                () -> loadCallback.onAdFailedToLoad(new LoadAdError("No fill for " + adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Covers the activity, reports the show, and closes later; a rewarded ad rewards first. */
    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        StandInAd.showFullScreen(activity, () -> callback.onAdClicked(), () -> callback.onAdShowedFullScreenContent(), () -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
