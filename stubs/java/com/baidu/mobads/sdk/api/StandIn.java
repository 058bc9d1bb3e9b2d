/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: what this
 * package's stand-in ads share beyond stubads.StandInAd (main-looper answers, the no-fill rule,
 * the placeholder "Ad" view): Baidu's no-fill answer, bidding tokens and full-screen ads that
 * cover the activity when the context is one.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import stubads.StandInAd;

final class StandIn {
    static final int NO_FILL = 3001;
    static final String NO_FILL_MESSAGE = "no fill";

    private StandIn() {
    }

    static String token(String unitId) {
        return "bd-" + unitId;
    }

    /** Puts a placeholder over the whole activity, when the context is one. */
    static View showFullScreen(Context context, Runnable onClick) {
        View view = StandInAd.view(context, onClick);
        if (context instanceof Activity) {
            StandInAd.attach((Activity) context, view);
        }
        return view;
    }
}
