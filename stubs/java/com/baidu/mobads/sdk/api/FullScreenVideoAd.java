/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the
 * full-screen video ad. A load answers on the main looper (loaded, then the video cached); show
 * puts the placeholder over the activity and reports it; after StandInAd.CLOSE_AFTER_MS the video
 * has played through and the ad closes by itself.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StandInAd;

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
        StandInAd.answer(unitId, () -> {
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, () -> listener.onAdFailed(StandIn.NO_FILL_MESSAGE));
    }

    public void show() {
        if (!isReady()) {
            return;
        }
        View view = StandIn.showFullScreen(context, listener::onAdClick);
        shown = view;
        listener.onAdShow();
        StandInAd.postClose(() -> {
            StandInAd.detach(view);
            listener.playCompletion();
            played();
            listener.onAdClose(1f);
        });
    }

    /** What comes between the end of the video and the close: nothing here (a reward video grants the reward). */
    void played() {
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
