/*
 * Splash callbacks. The no-argument onAdSucceed is given an empty body, so implementers get the
 * timeout flag through onAdSucceed(boolean) instead.
 */
package com.melsario.JAGatherAd.base.core.splash;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseEvent;

public interface SplashEvent extends AdsBaseEvent {
    void onAdTimeout();
    @Override
    default void onAdSucceed(){}

    void onAdSucceed(boolean timeout);

}
