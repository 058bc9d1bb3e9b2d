/*
 * Stand-in of the Tencent ad SDK (YLH/GDT), written only from how this project calls it
 * (behaviour: stubs/java/standin/StandInAds.java).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandInAds;

/** One express ad: render() draws the placeholder; it reports its exposure once it is on screen. */
public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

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
        addView(StandInAds.placeholder(getContext(), this::click), new LayoutParams(
                adSize.width > 0 ? (int) (adSize.width * density) : LayoutParams.MATCH_PARENT,
                adSize.height > 0 ? (int) (adSize.height * density) : LayoutParams.WRAP_CONTENT));
        listener.onRenderSuccess(this);
        exposeIfShown();
    }

    private void click() {
        if (listener != null) {
            listener.onADClicked(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (!exposed && listener != null && getChildCount() > 0 && isAttachedToWindow()) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
