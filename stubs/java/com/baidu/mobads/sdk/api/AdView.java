/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the banner.
 * It loads once it is made (the answer comes on the main looper): a known unit id gets the
 * placeholder, reports ready and then shown; any other unit id gets a failure.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, String unitId) {
        super(context);
        StandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (!StandIn.fills(unitId)) {
                listener.onAdFailed(StandIn.NO_FILL_MESSAGE);
                return;
            }
            addView(StandIn.placeholder(context, () -> listener.onAdClick(new JSONObject())),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
