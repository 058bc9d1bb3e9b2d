/* Stand-in of the Kuaishou (KS) ad SDK class of this name, written from how this code calls it. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StandInAd;

/** A draw ad: its view reports the show once it is in a window. */
public class KsDrawAd {
    private View view;
    private AdInteractionListener listener;

    KsDrawAd() {}

    public View getDrawView(Context context) {
        if (view == null) {
            view = StandInAd.view(context, () -> listener.onAdClicked());
            StandInAd.whenShown(view, () -> listener.onAdShow());
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
