/* Stand-in of the Kuaishou (KS) ad SDK class of this name, written from how this code calls it. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import stubads.StandInAd;

/** An interstitial: shown over the activity, it closes by itself after a short time. */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {}

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        View view = StandInAd.view(activity, () -> listener.onAdClicked());
        StandInAd.whenShown(view, () -> {
            listener.onAdShow();
            StandInAd.postClose(() -> {
                StandInAd.detach(view);
                listener.onAdClosed();
            });
        });
        StandInAd.attach(activity, view);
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
