/* Stand-in of the Pangle (CSJ) ad SDK class of this name, written from how this code calls it. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
