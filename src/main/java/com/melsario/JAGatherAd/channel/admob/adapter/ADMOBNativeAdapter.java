/*
 * Loads a native ad through the Google Mobile Ads AdLoader and renders it in a TemplateView that
 * doShowAD places in the listener's ad container. doLoadAD waits for AdmobUtils.initAD, then
 * initCustomSetting picks the small or large template from the configured media ratio before
 * startLoadAd requests the ad. Each loaded ad builds a new TemplateView, destroying any previous
 * one, and then reports success. Clicks, closes and load failures arrive through the attached
 * AdListener, and doDestroy releases the native ad.
 */
package com.melsario.JAGatherAd.channel.admob.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.core.nati.NativeAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.NativeAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.channel.admob.template.NativeTemplateStyle;
import com.melsario.JAGatherAd.channel.admob.template.TemplateView;
import com.melsario.JAGatherAd.channel.admob.utils.AdmobUtils;

import java.lang.ref.SoftReference;

public class ADMOBNativeAdapter extends NativeAdapter {

    //native 广告展示的widget
    private TemplateView mAd;

    /**
     * Media ratio codes from the source configuration; initCustomSetting compares the configured
     * value against MEDIA_RATIO_RECT.
     */
    private final int MEDIA_RATIO_UNDEFINE = 0;
    private final int MEDIA_RATIO_ALL = 1;
    private final int MEDIA_RATIO_LANDSCAPE = 2;
    private final int MEDIA_RATIO_PORTRAIT = 3;
    private final int MEDIA_RATIO_RECT = 4;

    /**
     * Passed to the TemplateView constructor; stays true unless the configured media ratio equals
     * MEDIA_RATIO_RECT.
     */
    private boolean isSmallTemplate = true;

    /*#############################################LOAD##############################################*/

    public ADMOBNativeAdapter(SoftReference<Activity> activity, NativeAdapterEvent listener) {
        super(activity, listener);

        this.listener = listener;
    }

    @Override
    protected void doLoadAD() {
        AdmobUtils.initAD(this, new AdmobUtils.InitListener() {
            @Override
            public void success() {
                // The template choice must be settled before startLoadAd, because the view is
                // built inside the load callback.
                initCustomSetting();
                startLoadAd();
            }

            @Override
            public void fail(String code, String message) {
                handleFailed(code, message);
            }
        });
    }

    private void initCustomSetting() {
        if (channelInfo != null && channelInfo.source != null) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = channelInfo.source.getSourceInfo();
            if (sourceInfo == null) return;
            // A null media ratio keeps the current choice. MEDIA_RATIO_RECT (4) selects the large
            // template, and any other value, such as MEDIA_RATIO_LANDSCAPE (2), selects the small
            // one.
            if (sourceInfo.mediaRatio != null) {
                //native模板样式
                isSmallTemplate = !sourceInfo.mediaRatio.equals(MEDIA_RATIO_RECT);
            }
        }
    }


    private void startLoadAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), channelInfo.adspotId);

        builder.forNativeAd(ad -> {

            // A newer ad replaces the view: the previous native ad is destroyed first, so mAd
            // holds just the latest one.
            if (mAd != null) {
                mAd.destroyNativeAd();
                mAd.destroyDrawingCache();
                mAd = null;
            }

            NativeTemplateStyle styles = new
                    NativeTemplateStyle.Builder().build();
            // Built in code with no attribute set; the small or large layout is fixed by
            // isSmallTemplate at construction.
            mAd = new TemplateView(getActivity(), null , isSmallTemplate);
            mAd.setStyles(styles);
            mAd.setNativeAd(ad);

            BaseLog.d(TAG, "AdmobAdView onAdLoaded");
            // Success is reported here, after mAd is ready, because the AdListener below has no
            // onAdLoaded override.
            handleSucceed();
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                BaseLog.d(TAG, "AdmobAdView onAdClicked");
                handleClick();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                BaseLog.d(TAG, "AdmobAdView onAdClose");
                if (listener != null) {
                    listener.adapterDidClosed(channelInfo);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                BaseLog.e(TAG, "AdmobAdView onAdFailedToLoad");
                // SDK load failures map to ERROR_EXCEPTION_LOAD with the SDK message.
                handleFailed(AdsError.ERROR_EXCEPTION_LOAD, adError.getMessage());
            }
        });

        AdLoader adLoader = builder.build();
        // Sends a single request; results arrive through the callbacks registered on the builder.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /*#############################################SHOW##############################################*/

    @Override
    protected void doShowAD() {
        // Requires a built view and a load-success status; the container is cleared so the
        // template is its sole child.
        if (mAd != null && channelInfo.adStatus == AdsConstant.AD_STATUS_LOAD_SUCCESS) {
            if (listener != null) {
                ViewGroup adContainer = listener.getAdContainer();
                adContainer.removeAllViews();
                adContainer.addView(mAd);
            }
            BaseLog.d(TAG, "onAdShowAdmob");
            handleExposure();
        }
    }

    /*#############################################DESTROY################################################*/

    @Override
    protected void doDestroy() {
        super.doDestroy();

        // Destroys the native ad and its drawing cache, then clears mAd so a later doShowAD does
        // nothing.
        if (mAd != null) {
            mAd.destroyNativeAd();
            mAd.destroyDrawingCache();
        }
        mAd = null;
    }
}
