/* Stand-in of the Kuaishou (KS) ad SDK class of this name, written from how this code calls it. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StandInAd;

/** A feed ad: one view, which reports the show once it is in a window. */
public class KsFeedAd {
    private View view;
    private AdInteractionListener listener;

    KsFeedAd() {}

    public View getFeedView(Context context) {
        if (view == null) {
            view = StandInAd.view(context, () -> listener.onAdClicked());
            StandInAd.whenShown(view, () -> listener.onAdShow());
        }
        return view;
    }

    /** The stand-in plays no sound. */
    public void setVideoSoundEnable(boolean enable) {}

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
