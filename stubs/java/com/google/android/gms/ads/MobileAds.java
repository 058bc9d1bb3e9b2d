/*
 * Stand-in of the Google Mobile Ads SDK, written only from how this project calls it (behaviour:
 * stubs/java/standin/StandInAds.java).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.StandInAds;

public class MobileAds {
    /** Starts the SDK; the listener hears of it on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandInAds.post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
