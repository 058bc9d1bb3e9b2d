/*
 * Runs a banner ad request on top of the shared ad base, with the type set to BANNER. It keeps the
 * container, the refresh interval and a width and height for each network, which adapters read
 * back through the BannerAdapterEvent getters; the setters must run before an adapter reads them.
 * Adapter callbacks are passed on to the app's BannerEvent listener. When a channel reports
 * exposure, the other channels are destroyed. Close and dislike both run the base close handling
 * before the listener is told.
 */
package com.melsario.JAGatherAd.base.core.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.customAdapter.BannerAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsInfoImpl;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.base.utils.ScreenUtil;

public class BannerImpl extends AdsBaseImpl implements BannerAdapterEvent {
    /**
     * Defaults to 5 and changes only through setRefreshInterval; adapters get it unchanged.
     */
    private int refreshInterval = 5;

    public int csjExpressViewAcceptedWidth = 360;

    /**
     * Heights default to 0 and reach adapters unchanged unless a size setter replaces them.
     */
    public int csjExpressViewAcceptedHeight = 0;

    public int admobViewAcceptedWidth = 360;

    public int admobViewAcceptedHeight = 0;

    public int hwViewAcceptedWidth = 360;

    public int hwViewAcceptedHeight = 0;

    BannerEvent listener;

    private ViewGroup adContainer;

    public BannerImpl(Activity activity, ViewGroup adContainer, BannerEvent listener) {
        super(activity, listener);
        adType = AdsType.BANNER;
        this.listener = listener;
        this.adContainer = adContainer;
        // These overwrite the 360 defaults with what ScreenUtil.px2dip returns for the screen
        // width; the hw width is not set here and stays 360.
        csjExpressViewAcceptedWidth = ScreenUtil.px2dip(activity, ScreenUtil.getScreenWidth(activity));
        admobViewAcceptedWidth = ScreenUtil.px2dip(activity, ScreenUtil.getScreenWidth(activity));
    }

    @Override
    public void adapterExposureFailed(AdsError error) {
        if (listener != null) {
            listener.onAdExposureFailed(error);
        }
    }

    @Override
    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    @Override
    public ViewGroup getContainer() {
        return adContainer;
    }

    @Override
    protected void doHitCache(AdsBaseAdapter adapter) {
        // An adapter taken from the cache gets this instance as its listener, so its callbacks
        // reach this banner; adapters of other types are left as they are.
        if (adapter instanceof BannerAdapter) {
            ((BannerAdapter) adapter).listener = BannerImpl.this;
        }
    }

    @Override
    public void adapterDidExposure(AdsChannelInfo info) {
        super.adapterDidExposure(info);
        // Once base exposure handling is done, every other channel is destroyed so only the shown
        // one remains; this is skipped if no channel is selected.
        if (currentSelectChannel != null) {
            destroyOtherChannel(currentSelectChannel);
        }
    }

    @Override
    public AdsType getAdsType() {
        return adType;
    }

    @Override
    public void adapterDidDislike(AdsChannelInfo info) {
        // A dislike is treated as a close: the base close handling runs first, then onAdClose gets
        // the info converted by AdsInfoImpl.parseInfo.
        handleClosed(info);
        if (listener != null) {
            listener.onAdClose(AdsInfoImpl.parseInfo(info));
        }
    }

    @Override
    public void adapterClose(AdsChannelInfo info) {
        handleClosed(info);
        if (listener != null) {
            listener.onAdClose(AdsInfoImpl.parseInfo(info));
        }
    }


    @Override
    public float getCsjExpressViewAcceptedWidth() {
        // Stored as an int and widened to float for the interface.
        return csjExpressViewAcceptedWidth;
    }

    @Override
    public float getCsjExpressViewAcceptedHeight() {
        return csjExpressViewAcceptedHeight;
    }

    @Override
    public int getAdmobViewAcceptedWidth() {
        return admobViewAcceptedWidth;
    }

    @Override
    public int getAdmobViewAcceptedHeight() {
        return admobViewAcceptedHeight;
    }

    @Override
    public int getHwViewAcceptedWidth() {
        return hwViewAcceptedWidth;
    }

    @Override
    public int getHwViewAcceptedHeight() {
        return hwViewAcceptedHeight;
    }

    /**
     * Replaces both the width taken from the screen and the height default of 0.
     */
    public void setCsjExpressSize(int csjExpressViewAcceptedWidth, int csjExpressViewAcceptedHeight) {
        this.csjExpressViewAcceptedWidth = csjExpressViewAcceptedWidth;
        this.csjExpressViewAcceptedHeight = csjExpressViewAcceptedHeight;
    }

    public void setAdmobSize(int admobViewAcceptedWidth, int admobViewAcceptedHeight) {
        this.admobViewAcceptedWidth = admobViewAcceptedWidth;
        this.admobViewAcceptedHeight = admobViewAcceptedHeight;
    }

    public void setHWSize(int hwViewAcceptedWidth, int hwViewAcceptedHeight) {
        this.hwViewAcceptedWidth = hwViewAcceptedWidth;
        this.hwViewAcceptedHeight = hwViewAcceptedHeight;
    }
}
