/*
 * Banner ad listener that adds only an exposure-failure report to the base events.
 */
package com.melsario.JAGatherAd.base.core.banner;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseEvent;
import com.melsario.JAGatherAd.base.model.AdsError;

public interface BannerEvent extends AdsBaseEvent {
    void onAdExposureFailed(AdsError error);
}
