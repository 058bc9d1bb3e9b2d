package com.melsario.JAGatherAd.base.core.splash;

import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;

/**
 * Calls a splash adapter makes back into its owner, plus the container and per-network sizes it
 * reads.
 */
public interface SplashAdapterEvent extends AdsBaseAdapterEvent {
    void adapterDidSkip(AdsChannelInfo info);

    void adapterDidTimeOver(AdsChannelInfo info);

    void adapterDidClosed(AdsChannelInfo info);

    ViewGroup getAdContainer();

    boolean getCsjShowAsExpress();

    int getCsjAcceptedSizeWidth();

    int getCsjAcceptedSizeHeight();

    float getCsjExpressViewWidth();

    float getCsjExpressViewHeight();

    boolean isShowInSingleActivity();
}
