/* Stand-in of the Kuaishou (KS) ad SDK class of this name, written from how this code calls it. */
package com.kwad.sdk.api;

import android.app.Activity;

import stubads.StandInAd;

/** An interstitial: shown over the activity, it closes by itself after a short time. */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {}

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StandInAd.showFullScreen(activity, () -> listener.onAdClicked(), () -> listener.onAdShow(), () -> listener.onAdClosed());
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
