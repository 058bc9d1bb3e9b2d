/*
 * Stand-in of the Tencent ad SDK (YLH/GDT), written only from how this project calls it
 * (behaviour: stubs/java/standin/StandInAds.java).
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static final GDTADManager MANAGER = new GDTADManager();

    public static void init(Context context, String appId) {
        MANAGER.appId = appId;
    }

    public static GDTADManager getGDTAdManger() {
        return MANAGER;
    }
}
