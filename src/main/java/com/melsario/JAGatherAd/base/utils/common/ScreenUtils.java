/*
 * Screen facts read afresh on each call from the resources of AdsManager's application. Nothing is
 * cached, so values follow rotation and other configuration changes of that context.
 */
package com.melsario.JAGatherAd.base.utils.common;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.melsario.JAGatherAd.base.AdsManager;

/**
 * The screen of the SDK's application.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AdsManager.getApplication().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        // This is the width in the current orientation, so it swaps with the height on rotation.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    public static int getScreenDensityDpi() {
        return metrics().densityDpi;
    }

    public static boolean isLandscape() {
        // For ORIENTATION_UNDEFINED, isLandscape and isPortrait are both false.
        return AdsManager.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return AdsManager.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
