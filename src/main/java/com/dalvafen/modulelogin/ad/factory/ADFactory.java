/*
 * Picks the concrete splash or native placement by switching on the platform's name. Each
 * placement gets the same context and platform. Both methods throw for a name they do not list,
 * and only the native one may give null.
 */
package com.dalvafen.modulelogin.ad.factory;

import android.content.Context;

import com.dalvafen.bussiness.ad.ADPlatform;
import com.dalvafen.modulelogin.ad.placement.nat.BaseNativeAD;
import com.dalvafen.modulelogin.ad.placement.nat.JaGatherNativeAd;
import com.dalvafen.modulelogin.ad.placement.nat.TopOnNativeAD;
import com.dalvafen.modulelogin.ad.placement.splash.AdMobAllSplashAD;
import com.dalvafen.modulelogin.ad.placement.splash.BaseSplashAD;
import com.dalvafen.modulelogin.ad.placement.splash.JaGatherSplashAd;
import com.dalvafen.modulelogin.ad.placement.splash.TopOnForeignSplashAD;
import com.dalvafen.modulelogin.ad.placement.splash.TopOnSplashAD;

/** Makes the splash or native placement of an ad platform. */
public class ADFactory {
    /**
     * The names are the keys of ad settings. For example, the native show time is stored under
     * "native".
     */
    public enum ADTYPE {
        SPLASH("splash"), NATIVE("native");

        private final String name;

        ADTYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static BaseSplashAD createSplashAD(Context context, ADPlatform platform) {
        // A switch on a String compares with equals, and a null name throws NullPointerException.
        switch (platform.getName()) {
            case ADPlatform.JAGATHER:
                return new JaGatherSplashAd(context, platform);
            case ADPlatform.TOPON:
                return new TopOnSplashAD(context, platform);
            // The foreign TopOn splash has a class of its own, unlike the native placement below.
            case ADPlatform.TOPON_FOREIGN:
                return new TopOnForeignSplashAD(context, platform);
            case ADPlatform.ADMOB:
                return new AdMobAllSplashAD(context, platform);
            default:
                throw new IllegalArgumentException("no ad platform " + platform.getName());
        }
    }

    /** The platform's native placement; AdMob has none (null). */
    public static BaseNativeAD createNativeAD(Context context, ADPlatform platform) {
        switch (platform.getName()) {
            case ADPlatform.JAGATHER:
                return new JaGatherNativeAd(context, platform);
            case ADPlatform.TOPON:
            // Both TopOn variants share one native class, which tells them apart by the platform
            // it is given.
            case ADPlatform.TOPON_FOREIGN:
                return new TopOnNativeAD(context, platform);
            case ADPlatform.ADMOB:
                // Callers must check for null before loading or showing.
                return null;
            default:
                throw new IllegalArgumentException("no ad platform " + platform.getName());
        }
    }
}
