/*
 * Stand-in: the lookup of this app's published version on Google Play, which can't be had here.
 * It answers asynchronously, on the main thread, that no version is known ("").
 */
package com.melsario.JAGatherAd.base.utils;

import android.os.Handler;
import android.os.Looper;

public class GooglePlayAppVersion {

    public interface OnVersionResult {
        void onResult(String version);
    }

    private final OnVersionResult callback;

    public GooglePlayAppVersion(String packageName, OnVersionResult callback) {
        this.callback = callback;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(""));
    }
}
