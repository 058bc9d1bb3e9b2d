/*
 * Callbacks an interstitial adapter sends to its owner: dislike, close, video skipped and video
 * completed. It also has getters the adapter reads for the csj express view size and for the
 * csj-new and GroMore full-inter flags.
 */
package com.melsario.JAGatherAd.base.core.interstitial;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;

public interface InterstitialAdapterEvent extends AdsBaseAdapterEvent {
    void adapterDidDislike(AdsChannelInfo info);

    void adapterDidClosed(AdsChannelInfo info);

    void adapterVideoSkipped(AdsChannelInfo info);

    void adapterVideoComplete(AdsChannelInfo info);

    float getCsjExpressViewWidth();

    float getCsjExpressViewHeight();

    boolean isCsjNew();

    boolean isGroMoreFullInter();
}
