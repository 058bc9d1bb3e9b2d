/*
 * Callbacks a banner adapter sends back to its owner on top of the base events: dislike, close and
 * exposure-failure reports. It also offers getters the adapter reads for each network's accepted
 * view width and height, the refresh interval and the container the banner goes into.
 */
package com.melsario.JAGatherAd.base.core.banner;

import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;

public interface BannerAdapterEvent extends AdsBaseAdapterEvent {
    void adapterDidDislike(AdsChannelInfo info);

    void adapterClose(AdsChannelInfo info);

    void adapterExposureFailed(AdsError error);

    float getCsjExpressViewAcceptedWidth();

    float getCsjExpressViewAcceptedHeight();

    int getAdmobViewAcceptedWidth();

    int getAdmobViewAcceptedHeight();

    int getHwViewAcceptedWidth();

    int getHwViewAcceptedHeight();

    int getRefreshInterval();

    ViewGroup getContainer();
}
