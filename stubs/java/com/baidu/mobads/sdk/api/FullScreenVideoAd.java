/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the
 * full-screen video ad. A load answers on the main looper (loaded, then the video cached); show
 * puts the placeholder over the activity and reports it; after StandIn.FULL_SCREEN_MS the video
 * has played through and the ad closes by itself.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public class FullScreenVideoAd {
    private final Context context;
    private final String unitId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;
    private View shown;

    public FullScreenVideoAd(Context context, String unitId, FullScreenVideoAdListener listener,
                             boolean useSurfaceView) {
        this.context = context;
        this.unitId = unitId;
        this.listener = listener;
    }

    public String getBiddingToken() {
        return StandIn.token(unitId);
    }

    public boolean isReady() {
        return loaded && shown == null;
    }

    public String getECPMLevel() {
        return "";
    }

    public void loadBiddingAd(String bidResponse) {
        load();
    }

    public void load() {
        StandIn.post(() -> {
            if (!StandIn.fills(unitId)) {
                listener.onAdFailed(StandIn.NO_FILL_MESSAGE);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!isReady()) {
            return;
        }
        View view = StandIn.showFullScreen(context, listener::onAdClick);
        shown = view;
        listener.onAdShow();
        StandIn.later(() -> {
            StandIn.remove(view);
            listener.playCompletion();
            listener.onAdClose(1f);
        }, StandIn.FULL_SCREEN_MS);
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }
}
