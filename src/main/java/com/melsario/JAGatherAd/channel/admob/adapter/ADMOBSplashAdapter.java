/*
 * Loads and shows an AdMob app-open ad as the splash slot of the aggregation layer. doLoadAD
 * starts the SDK through AdmobUtils.initAD; on success it reads the orientation from the source
 * settings and requests the ad for channelInfo.adspotId, and a start-up failure goes to
 * handleFailed. The loaded ad is kept in mAd with a full-screen callback that turns clicks,
 * exposure, dismissal and show failures into the base adapter's events. doShowAD displays that ad
 * on the current activity, and doDestroy clears mAd, after which a show does nothing.
 */
package com.melsario.JAGatherAd.channel.admob.adapter;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melsario.JAGatherAd.base.core.splash.SplashAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.SplashAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.channel.admob.utils.AdmobUtils;

import java.lang.ref.SoftReference;

public class ADMOBSplashAdapter extends SplashAdapter {


    public ADMOBSplashAdapter(SoftReference<Activity> activity, SplashAdapterEvent listener) {
        super(activity, listener);
        this.listener = listener;
    }

    /**
     * Passed to AppOpenAd.load; it stays 0 unless the source gives one of the SDK's portrait or
     * landscape constants.
     */
    private int orientation; // 0 竖1 横2
    /**
     * Set by the load callback and read by doShowAD; it is null before a load ends, after a null
     * result and after destroy.
     */
    private AppOpenAd mAd;

    @Override
    protected void doLoadAD() {// 必须在doLoadAD中  真实 调用 init
        AdmobUtils.initAD(this, new AdmobUtils.InitListener() {
            @Override
            public void success() {
                // 初始化成功表示有参数了，获取orientation
                initCustomSetting();
                startLoadAd();
            }

            @Override
            public void fail(String errCode, String errDetail) {
                handleFailed(errCode, errDetail);
            }
        });
    }

    private void initCustomSetting() {
        if (channelInfo != null
                && channelInfo.source != null
                && channelInfo.source.getSourceInfo() != null) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO source
                    = channelInfo.source.getSourceInfo();
            if (source.orientation != null) { // 可以赋值了
                // Values other than the two SDK orientation constants match no case and leave the
                // field unchanged.
                switch (source.orientation) {
                    case AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT:
                        this.orientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT;
                        break;
                    case AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE:
                        this.orientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;
                        break;
                }
            }
        }
    }


    private void startLoadAd() {
        // A default request with nothing set on the builder; the ad unit comes from
        // channelInfo.adspotId.
        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(getActivity(), channelInfo.adspotId,
                request, orientation, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Reports the load error under the adapter's generic load-exception code,
                        // with the SDK's message as the detail.
                        handleFailed(AdsError.ERROR_EXCEPTION_LOAD, loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        super.onAdLoaded(appOpenAd);
                        try {
                            BaseLog.d(TAG, "onAdLoaded");
                            mAd = appOpenAd;
                            if (mAd == null) {
                                handleFailed(AdsError.ERROR_DATA_NULL, "null == mAd");
                                return;
                            }

                            // The callback is attached before handleSucceed, so events from a show
                            // started right after success already reach the adapter.
                            mAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    BaseLog.d(TAG, "onAdClicked");
                                    handleClick();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    BaseLog.d(TAG, "onAdDismissedFullScreenContent");
                                    if (listener != null) {
                                        // Dismissal goes straight to the listener with this
                                        // channel's info rather than through a base-class handler.
                                        listener.adapterDidClosed(channelInfo);
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    BaseLog.d(TAG, "onAdFailedToShowFullScreenContent");
                                    // Prefixes the SDK message with TAG and reports it under the
                                    // render-failure code.
                                    handleFailed(AdsError.parseErr(AdsError.ERROR_RENDER_FAILED, TAG + adError.getMessage()));

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    BaseLog.d(TAG, "onAdShowedFullScreenContent");
                                    handleExposure();
                                }
                            });

                            // Success is signalled only once mAd is stored and its callback
                            // attached, so doShowAD finds a ready ad.
                            handleSucceed();


                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Any exception while wiring up the ad becomes a load-exception
                            // failure instead of escaping the SDK callback.
                            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                        }


                    }
                });


    }


    @Override
    protected void doShowAD() {

        // With no loaded ad, or after destroy, the show request is dropped without any event.
        if (mAd != null) {
            mAd.show(getActivity());
        }
    }


    @Override
    protected void doDestroy() {
        super.doDestroy();
        mAd = null;
    }
}
