/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the feed ad
 * loader. A load answers on the main looper: a known unit id gets one placeholder response, any
 * other a no-fill.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stubads.StandInAd;

public class BaiduNativeManager {
    private final Context context;
    private final String unitId;

    public BaiduNativeManager(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String getFeedBiddingToken(RequestParameters parameters) {
        return StandIn.token(unitId);
    }

    public void loadBidAdForFeed(String bidResponse, FeedAdListener listener) {
        loadFeedAd(null, listener);
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandInAd.answer(unitId, () -> {
            List<NativeResponse> ads = Collections.singletonList(new XAdNativeResponse(context));
            listener.onNativeLoad(ads);
        }, () -> listener.onNoAd(StandIn.NO_FILL, StandIn.NO_FILL_MESSAGE));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
