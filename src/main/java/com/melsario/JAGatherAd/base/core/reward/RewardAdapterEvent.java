package com.melsario.JAGatherAd.base.core.reward;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;

/**
 * Calls a reward video adapter makes back into its owner, plus the reward parameters it reads.
 */
public interface RewardAdapterEvent extends AdsBaseAdapterEvent {
    void adapterVideoCached(AdsChannelInfo info);

    void adapterAdReward(AdsChannelInfo info);

    void adapterVideoSkipped(AdsChannelInfo info);

    void postRewardServerInf(RewardServerCallbackInf inf, AdsChannelInfo info);

    void adapterVideoComplete(AdsChannelInfo info);

    void adapterDidClosed(AdsChannelInfo info);

    String getCsjRewardName();

    int getCsjRewardAmount();

    String getCsjUserId();

    String getCsjMediaExtra();

    int getCsjOrientation();

    boolean isYlhVolumeOn();
}
