/*
 * Interstitial ad listener that adds video skipped and completed events, each carrying the channel
 * info.
 */
package com.melsario.JAGatherAd.base.core.interstitial;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseEvent;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;

public interface InterstitialEvent extends AdsBaseEvent {
    void onVideoSkipped(AdsChannelInfo info);
    void onVideoComplete(AdsChannelInfo info);
}
