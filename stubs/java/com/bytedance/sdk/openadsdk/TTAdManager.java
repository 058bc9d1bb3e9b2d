/* Stand-in of the Pangle (CSJ) ad SDK class of this name, written from how this code calls it. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {}

    /** The stand-in asks for no permission. */
    public void requestPermissionIfNecessary(Context context) {}

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
