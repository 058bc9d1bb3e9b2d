/*
 * Stand-in of the Google Mobile Ads SDK, written only from how this project calls it (behaviour:
 * stubs/java/standin/StandInAds.java).
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
