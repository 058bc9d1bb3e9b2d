package com.dalvafen.modulelogin.ad.factory;

import com.bravora.commonutils.cache.GlobalCache;
import com.dalvafen.bussiness.ad.INativeAd;

/** What follows a native ad's show: its time is kept, so that a later click knows how long it showed. */
public class NativeFactoryRule {
    public static void performNativeShown(INativeAd ad) {
        GlobalCache.getADSetting().setShowTimeOf(ADFactory.ADTYPE.NATIVE.getName(), System.currentTimeMillis());
    }
}
