/*
 * The contract a native-ad channel adapter calls back into. It carries render success and failure
 * and close events, lets the adapter hand over its express view, and lets it read the container,
 * size and template choice.
 */
package com.melsario.JAGatherAd.base.core.nati;

import android.view.View;
import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;

public interface NativeAdapterEvent extends AdsBaseAdapterEvent{

    void adapterRenderSuccess(AdsChannelInfo info);
    void adapterRenderFailed(AdsChannelInfo info);
    void adapterDidClosed(AdsChannelInfo info);

    void setNativeExpressADView(View view);

    ViewGroup getAdContainer();

    int getExpressViewWidth();

    int getExpressViewHeight();

    boolean isAdmobSmallTemplate();
}
