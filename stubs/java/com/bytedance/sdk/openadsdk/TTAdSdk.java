/* Stand-in of the Pangle (CSJ) ad SDK class of this name, written from how this code calls it. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubads.StandInAd;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {}

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Starts the SDK: the stand-in needs nothing, so it answers success on the main looper. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        StandInAd.post(callback::success);
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
