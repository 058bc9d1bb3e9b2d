/*
 * Shared reporting for native ad placements. Each perform method notifies the inherited listener
 * where it applies and writes the event and this instance's adId into the inherited
 * mADLogCollector. It then uploads the collector and swaps in a fresh one through
 * initAdLogController, so one collector serves exactly one upload. Subclasses put the ad source on
 * the collector before calling a perform method, so the source travels with that upload. The
 * isAdLoaded flag is only stored here, and each subclass decides when to set and clear it.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.bussiness.ad.INativeAd;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.modulelogin.ad.factory.ADFactory;
import com.dalvafen.modulelogin.ad.factory.NativeFactoryRule;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.GlobalCache;

public abstract class BaseNativeAD extends BaseAD implements INativeAd {
    private boolean isAdLoaded;

    /**
     * Built once from the clock in milliseconds, so every upload from one instance carries the
     * same id.
     */
    private String adId = System.currentTimeMillis() + "";

    public BaseNativeAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    /**
     * Failures are logged and uploaded only, and no listener is told.
     */
    protected final void performNativeFailed(String detail) {
        mADLogCollector.error(false, detail);
        mADLogCollector.adId(adId);
        mADLogCollector.upload();
        initAdLogController();
    }

    protected final void performNativeClick(String source) {
        if (mListener != null) {
            mListener.onAdClick(source);
        }
        mADLogCollector.show(false);
        mADLogCollector.click();
        mADLogCollector.adId(adId);
        // Elapsed milliseconds since the native show time held in GlobalCache: shown at 1000 and
        // clicked at 3500 gives 2500.
        mADLogCollector.ExDur((int) (System.currentTimeMillis() - GlobalCache.getADSetting().getShowTimeOf(ADFactory.ADTYPE.NATIVE.getName())));
        mADLogCollector.upload();
        initAdLogController();
    }

    protected void performNativeLoad() {
        mADLogCollector.load(false);
        mADLogCollector.adId(adId);
        mADLogCollector.upload();
        initAdLogController();
    }

    protected void performNativeShow(View thirdAdView, FrameLayout.LayoutParams thirdAdViewLayoutParams) {
        if (mListener != null) {
            mListener.onAdShow(false, thirdAdView, thirdAdViewLayoutParams);
        }
        mADLogCollector.show(false);
        mADLogCollector.adId(adId);
        mADLogCollector.upload();
        initAdLogController();
        NativeFactoryRule.performNativeShown(this);
    }

    /**
     * Only hands the view to the listener. Logging waits for performBannerShow, which mirrors
     * performNativeShow without a listener call.
     */
    protected void performBannerLoad(View thirdAdView) {
        if (mListener != null) {
            mListener.onAdShow(false, thirdAdView , null);
        }
    }

    protected void performBannerShow() {
        mADLogCollector.show(false);
        mADLogCollector.adId(adId);
        mADLogCollector.upload();
        initAdLogController();
        NativeFactoryRule.performNativeShown(this);
    }

    /**
     * A new collector per event keeps fields set for one upload, such as AdSource, out of the
     * next.
     */
    protected void initAdLogController() {
        mADLogCollector = new ADLogger(getPosition());
        mADLogCollector.type(mPlatform.getLogTye());
        mADLogCollector.Area(0);
    }

    @Override
    protected int getPosition() {
        return 2;
    }

    @Override
    public void transformAdContainer(ViewGroup adContainer) {

    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        isAdLoaded = adLoaded;
    }
}
