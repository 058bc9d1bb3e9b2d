/*
 * Stand-in of the Google Mobile Ads SDK, written only from how this project calls it (behaviour:
 * stubs/java/standin/StandInAds.java).
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
