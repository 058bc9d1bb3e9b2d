/* Stand-in of the Kuaishou (KS) ad SDK class of this name, written from how this code calls it. */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import stubads.StandInAd;

/** A splash ad: once its view is in a window it reports the show and ends by itself. */
public class KsSplashScreenAd {
    KsSplashScreenAd() {}

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = StandInAd.view(context, listener::onAdClicked);
        StandInAd.whenShown(view, () -> {
            listener.onAdShowStart();
            StandInAd.postClose(listener::onAdShowEnd);
        });
        return view;
    }

    /** The stand-in has no mini window: it answers that none is shown. */
    public boolean showSplashMiniWindowIfNeeded(Context context, SplashScreenAdInteractionListener listener, Rect rect) {
        return false;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
