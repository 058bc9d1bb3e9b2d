/*
 * Stand-in of the Google Mobile Ads SDK, written only from how this project calls it (behaviour:
 * stubs/java/standin/StandInAds.java).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
