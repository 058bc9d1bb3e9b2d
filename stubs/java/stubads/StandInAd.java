/*
 * Stand-in helper shared by the ad-network SDK stand-ins under stubs/java (no network SDK can be
 * had here). It does what those stand-ins have in common: answer on the main looper, tell a
 * known unit id from an unknown one, make the plain placeholder ad view and attach it.
 */
package stubads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAd {
    /** How long a splash or full-screen ad stays before it closes by itself. */
    public static final long CLOSE_AFTER_MS = 3000;
    public static final int NO_FILL = 20001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {}

    /** A unit id is known when it is non-empty and does not start with "nofill". */
    public static boolean fills(String unitId) {
        return unitId != null && !unitId.isEmpty() && !unitId.startsWith("nofill");
    }

    /** A load's answer, on the main looper: ad when the unit id is known, else noFill. */
    public static void answer(String unitId, Runnable ad, Runnable noFill) {
        post(fills(unitId) ? ad : noFill);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postClose(Runnable r) {
        MAIN.postDelayed(r, CLOSE_AFTER_MS);
    }

    /** The plain ad: one solid placeholder with the word "Ad"; a click on it runs onClick. */
    public static View view(Context context, Runnable onClick) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4f));
        ad.setOnClickListener(v -> onClick.run());
        return ad;
    }

    /** Runs onShown once the view is in a window (at once, on the looper, if it already is). */
    public static void whenShown(View view, Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    /**
     * A full-screen ad: the placeholder covers the activity (a click on it runs onClick); once it
     * is shown onShown runs; after CLOSE_AFTER_MS it is taken away and onClose runs.
     */
    public static void showFullScreen(Activity activity, Runnable onClick, Runnable onShown, Runnable onClose) {
        View view = view(activity, onClick);
        whenShown(view, () -> {
            onShown.run();
            postClose(() -> {
                detach(view);
                onClose.run();
            });
        });
        attach(activity, view);
    }

    /** Shows a full-screen ad view over the activity's content. */
    public static void attach(Activity activity, View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
