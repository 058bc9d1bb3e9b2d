/*
 * Stand-in of the Tencent ad SDK (YLH/GDT), written only from how this project calls it
 * (behaviour: stubs/java/stubads/StandInAd.java).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stubads.StandInAd;

/** One express ad: render() draws the placeholder; it reports its exposure once it is on screen. */
public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    public void render() {
        if (listener == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        View ad = StandInAd.view(getContext(), this::click);
        addView(ad, new LayoutParams(
                adSize.width > 0 ? (int) (adSize.width * density) : LayoutParams.MATCH_PARENT,
                adSize.height > 0 ? (int) (adSize.height * density) : LayoutParams.WRAP_CONTENT));
        listener.onRenderSuccess(this);
        StandInAd.whenShown(ad, () -> {
            if (listener != null) {
                listener.onADExposure(this);
            }
        });
    }

    private void click() {
        if (listener != null) {
            listener.onADClicked(this);
        }
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
