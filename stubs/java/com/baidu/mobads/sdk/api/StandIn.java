/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the helpers
 * that this package's stand-in ads share. A unit id is known when it is non-empty and does not
 * start with "nofill"; a known one gets a plain placeholder ad, any other a no-fill error.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class StandIn {
    static final int NO_FILL = 3001;
    static final String NO_FILL_MESSAGE = "no fill";
    /** How long a full-screen ad stays before it closes by itself. */
    static final long FULL_SCREEN_MS = 3000;
    /** How long a splash ad stays before it closes by itself. */
    static final long SPLASH_MS = 5000;

    private StandIn() {
    }

    static boolean fills(String unitId) {
        return unitId != null && !unitId.isEmpty() && !unitId.startsWith("nofill");
    }

    static String token(String unitId) {
        return "bd-" + unitId;
    }

    static void post(Runnable task) {
        later(task, 0);
    }

    static void later(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /** One solid placeholder with the word "Ad"; a click on it runs {@code onClick}. */
    static TextView placeholder(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 204, 0));
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        return view;
    }

    /** Puts a placeholder over the whole activity, when the context is one. */
    static View showFullScreen(Context context, Runnable onClick) {
        TextView view = placeholder(context, onClick);
        if (context instanceof Activity) {
            ((Activity) context).addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
