/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the view
 * that shows a feed ad, here its placeholder.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse ad) {
        removeAllViews();
        addView(ad.placeholder(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void changeViewLayoutParams(StyleParams params) {
    }
}
