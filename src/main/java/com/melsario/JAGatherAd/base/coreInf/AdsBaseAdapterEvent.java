/*
 * Callback contract an ad adapter reports to. It covers load success, load failure with an
 * AdsError, exposure and click, each tagged with the channel info, plus getters for that channel
 * and the ad type.
 */
package com.melsario.JAGatherAd.base.coreInf;

import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsType;

/**
 * note: 适配器监听
 */
public interface AdsBaseAdapterEvent {

    void adapterDidSucceed(AdsChannelInfo channelInfo);

    void adapterDidFailed(AdsError error, AdsChannelInfo channelInfo);

    void adapterDidExposure(AdsChannelInfo channelInfo);

    void adapterDidClicked(AdsChannelInfo channelInfo);

    AdsChannelInfo getAdsChannelInfo();

    AdsType getAdsType();
}
