/*
 * Stand-in helper (no class of any real SDK): what the ad-network SDK stand-ins under stubs/ share.
 * A load answers on the main looper; a unit id is known when it is non-empty and does not start
 * with "nofill", and a known one gets a plain ad: one solid placeholder view with the word "Ad".
 * Splash and full-screen ads close by themselves CLOSE_AFTER_MS after they are shown.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandInAds {
    public static final long CLOSE_AFTER_MS = 3000;

    private StandInAds() {
    }

    public static boolean isKnown(String unitId) {
        return unitId != null && !unitId.isEmpty() && !unitId.startsWith("nofill");
    }

    /** Runs an SDK answer on the main looper, as the networks' SDKs answer. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void closeLater(Runnable close) {
        new Handler(Looper.getMainLooper()).postDelayed(close, CLOSE_AFTER_MS);
    }

    /** The ad itself: one solid block with the word "Ad"; a click on it runs onClick. */
    public static TextView placeholder(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Lays the placeholder over the whole activity, as a full-screen ad covers it. */
    public static View cover(Activity activity, Runnable onClick) {
        View view = placeholder(activity, onClick);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
