package com.melsario.JAGatherAd.channel.csj.utils;

import android.content.Context;

import com.melsario.JAGatherAd.base.utils.ScreenUtil;
import com.melsario.JAGatherAd.base.utils.Utils;

/**
 * Size helpers of the click-eye views: removeFromParent is the one of Utils, the screen size the
 * one of ScreenUtil.
 */
public class UIUtils extends Utils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidthInPx(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeightInPx(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }
}
