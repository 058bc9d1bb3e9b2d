/*
 * Rewarded-video progress callbacks an app implements; RewardImpl calls each one from the matching
 * adapter event.
 */
package com.melsario.JAGatherAd.base.core.reward;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseEvent;

public interface RewardEvent extends AdsBaseEvent {
    void onAdReward();

    void onVideoCached();

    void onVideoComplete();

    void onVideoSkip();

    void onRewardServerInf(RewardServerCallbackInf inf);
}
