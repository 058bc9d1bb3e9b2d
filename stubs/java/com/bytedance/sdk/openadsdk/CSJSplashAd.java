/* Stand-in of the Pangle (CSJ) ad SDK class of this name, written from how this code calls it. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubads.StandInAd;

/**
 * A splash ad: shown once its view is in a window, it ends by itself after a short time (close
 * type 2, count-down over). It first offers the click-eye form; once that is shown it closes
 * by itself too.
 */
public class CSJSplashAd {
    private static final int CLOSE_COUNT_DOWN_OVER = 2;

    private final View view;
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;
    private boolean inClickEye;

    CSJSplashAd(Context context) {
        view = StandInAd.view(context, () -> {
            if (inClickEye) {
                clickEyeListener.onSplashClickEyeClick();
            } else if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        StandInAd.whenShown(view, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            StandInAd.postClose(() -> {
                if (clickEyeListener != null) {
                    clickEyeListener.onSplashClickEyeReadyToShow(this);
                }
                if (listener != null) {
                    listener.onSplashAdClose(this, CLOSE_COUNT_DOWN_OVER);
                }
            });
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    /** The view already sits in the small window that the caller made; it closes by itself. */
    public void showSplashClickEyeView(ViewGroup container) {
        inClickEye = true;
        StandInAd.postClose(() -> {
            StandInAd.detach(view);
            clickEyeListener.onSplashClickEyeClose();
        });
    }

    /** No size of its own: the caller's default size is used. */
    public float[] getSplashClickEyeSizeToDp() {
        return null;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
