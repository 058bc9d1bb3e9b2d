/*
 * Callbacks for the ad caller: load success, or failure with an AdsError, then exposure, click and
 * close, each carrying an AdsInfo.
 */
package com.melsario.JAGatherAd.base.coreInf;

import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsInfo;

/**
 * note: 广告回调事件
 */
public interface AdsBaseEvent {

    void onAdSucceed();

    void onAdFailed(AdsError error);

    void onAdExposure(AdsInfo adsInfo);

    void onAdClicked(AdsInfo adsInfo);

    void onAdClose(AdsInfo adsInfo);
}
