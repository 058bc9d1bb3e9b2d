/*
 * Converts density-independent pixels to pixels by the screen density factor; for example, 10 dp
 * at density 2.0 gives 20.0 px.
 */
package com.bravora.commonutils.utils;

import android.content.Context;

public class DisplayUtil {
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
