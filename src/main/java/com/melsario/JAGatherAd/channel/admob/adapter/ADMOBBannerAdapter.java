/*
 * Shows a Google Mobile Ads banner inside a container supplied by the adapter event listener.
 * doLoadAD waits for AdmobUtils.initAD to succeed, turns the configured source size into dp values
 * in width and height, then builds a fresh AdView with them. The view loads hidden, and its
 * listener forwards load, click and close events to the base adapter. doShowAD later moves the
 * view into the container once the channel status is load-success, and doDestroy releases it.
 */
package com.melsario.JAGatherAd.channel.admob.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.core.banner.BannerAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.BannerAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.ScreenUtil;
import com.melsario.JAGatherAd.base.utils.common.ConvertUtils;
import com.melsario.JAGatherAd.channel.admob.utils.AdmobUtils;

import java.lang.ref.SoftReference;

public class ADMOBBannerAdapter extends BannerAdapter {

    /**
     * Banner size in dp once initCustomSetting finishes; while either value is null, startLoadAd
     * sets no explicit AdSize.
     */
    private Integer width, height;
    AdView mAdView;

    public ADMOBBannerAdapter(SoftReference<Activity> activity, BannerAdapterEvent listener) {
        super(activity, listener);
        this.listener = listener;

    }

    /**
     * initCustomSetting must run before startLoadAd because the AdView size is read from width and
     * height; an init failure goes straight to handleFailed with its code and message.
     */
    @Override
    protected void doLoadAD() {
        AdmobUtils.initAD(this, new AdmobUtils.InitListener() {
            @Override
            public void success() {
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
            try {
                String size = sourceInfo.size;
                if (!TextUtils.isEmpty(size)) {
                    // Expects a "WxH" string: "320x50" gives width 320 and height 50. A value
                    // without an x leaves both null, so the 640x100 default ratio applies. A
                    // non-numeric part throws into the empty catch below and skips the rest of the
                    // sizing.
                    String[] sizes = size.split("x");
                    if (sizes.length > 1) {
                        width = Integer.parseInt(sizes[0]);
                        height = Integer.parseInt(sizes[1]);
                    }
                }
                int screenWidth = ScreenUtil.getScreenWidth(getActivity());
                // Scale the configured size (or 640x100 by default) to the screen width
                int bannerHeight = (int) ((width != null && height != null) ? (double) screenWidth / (double) width * height : screenWidth / 640.0 * 100);
                // Worked example: a 1080 px wide screen with 320x50 gives 1080/320*50 = 168.75,
                // truncated to 168 px. The stored width and height then become the px2dp results
                // for 1080 and 168, replacing the parsed values.
                width = ConvertUtils.px2dp(screenWidth);
                height = ConvertUtils.px2dp(bannerHeight);
            } catch (Exception e) {
            }
        }
    }

    private void startLoadAd() {
        try {
            // Destroys any AdView from an earlier load so a repeated load does not keep the old
            // view alive.
            if(mAdView != null) {
                mAdView.destroy();
            }
            mAdView = new AdView(getActivity());
            if (width != null && height != null) {
                mAdView.setAdSize(new AdSize(width, height));
            }
            // The channel's adspotId is used as the ad unit id for this request.
            mAdView.setAdUnitId(channelInfo.adspotId);
            mAdView.setAdListener(new AdListener() {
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
                        listener.adapterClose(channelInfo);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    BaseLog.e(TAG, "AdmobAdView onAdFailedToLoad");
                    // SDK load failures become ERROR_EXCEPTION_LOAD and keep the SDK message.
                    handleFailed(AdsError.ERROR_EXCEPTION_LOAD, adError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    BaseLog.d(TAG, "AdmobAdView onAdLoaded");
                    // Reports success to the base adapter; doShowAD proceeds only when
                    // channelInfo.adStatus is AD_STATUS_LOAD_SUCCESS.
                    handleSucceed();
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Hidden after the request so the banner stays unseen until doShowAD attaches it and
            // makes it visible.
            mAdView.setVisibility(View.GONE);
        } catch (Throwable e) {
            e.printStackTrace();
            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
        }
    }

    @Override
    protected void doShowAD() {
        if (mAdView == null) {
            return;
        }
        // The container's existing children are removed first, so the banner is its sole child.
        if(channelInfo.adStatus == AdsConstant.AD_STATUS_LOAD_SUCCESS ) {
            if (listener != null) {
                ViewGroup ad_container = listener.getContainer();
                ad_container.removeAllViews();
                ad_container.addView(mAdView);
            }
            mAdView.setVisibility(View.VISIBLE);
            BaseLog.d(TAG, "onAdShowAdmob");
            handleExposure();
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();

        // Nulling mAdView after destroying it makes a later doShowAD return early.
        if (mAdView != null) mAdView.destroy();
        mAdView = null;
    }
}
