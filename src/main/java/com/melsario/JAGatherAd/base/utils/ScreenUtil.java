package com.melsario.JAGatherAd.base.utils;

import android.content.Context;

/**
 * Screen size in pixels and the pixel to dp conversion of the given context.
 */
public class ScreenUtil {

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
