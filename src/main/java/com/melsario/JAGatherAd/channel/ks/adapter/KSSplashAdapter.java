/*
 * Loads and shows a KsAdSDK splash screen ad as one channel of the shared splash adapter
 * framework. doLoadAD reads the source settings, initializes the SDK through KSUtil, requests a
 * splash ad and keeps it in ksSplashAd before reporting success. doShowAD needs that stored ad: it
 * requests a mini window, builds the ad view, places it in adContainer and forwards click,
 * exposure, skip, end and render errors to the base class or listener.
 */
package com.melsario.JAGatherAd.channel.ks.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.melsario.JAGatherAd.base.core.splash.SplashAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.SplashAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.channel.ks.utils.KSUtil;

import java.lang.ref.SoftReference;

public class KSSplashAdapter extends SplashAdapter {

    /**
     * Holds the loaded ad from load until show; null means there is nothing to show, and it is
     * cleared again on a show error.
     */
    KsSplashScreenAd ksSplashAd;

    /**
     * Defaults to false and is only changed by initCustomSetting.
     */
    private boolean zoomOutAdSw;

    public KSSplashAdapter(SoftReference<Activity> softReferenceActivity, SplashAdapterEvent listener) {
        super(softReferenceActivity, listener);
    }

    @Override
    protected void doLoadAD() {
        // Settings are read before the request so zoomOutAdSw is set before doShowAD consults it.
        initCustomSetting();
        // When initAD returns false no request is sent and this method returns.
        if (!KSUtil.initAD(this)) {
            return;
        }
        KsScene scene = new KsScene.Builder(KSUtil.getADID(channelInfo)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                BaseLog.d(TAG, " onError ");
                handleFailed(code, msg);
            }

            @Override
            public void onRequestResult(int adCount) {
                // The fill count is only logged; success is reported from onSplashScreenAdLoad.
                BaseLog.d(TAG, "onRequestResult，广告填充数量：" + adCount);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                BaseLog.d(TAG, "onSplashScreenAdLoad");
                try {
                    // A null ad counts as a failed load with ERROR_DATA_NULL rather than a
                    // success.
                    if (ksSplashScreenAd == null) {
                        handleFailed(AdsError.ERROR_DATA_NULL, TAG + " KsSplashScreenAd null");
                        return;
                    }
                    ksSplashAd = ksSplashScreenAd;
                    handleSucceed();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                }
            }
        });
    }

    private void initCustomSetting() {
        // If any link of the chain is missing, zoomOutAdSw keeps its current value.
        if (channelInfo == null || channelInfo.source == null || channelInfo.source.getSourceInfo() == null) {
            return;
        }
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = channelInfo.source.getSourceInfo();
        if (sourceInfo.zoomOutAdSw != null) {
            // equals(2) boxes 2 as an Integer, so the flag is true only for that value; any other
            // non-null value sets it false, and null leaves it unchanged.
            zoomOutAdSw = sourceInfo.zoomOutAdSw.equals(2);
        }
    }

    @Override
    protected void doShowAD() {
        if (ksSplashAd != null) {
            // The mini window is requested before the full-screen view is built.
            showSplashMiniWindow();
            View view = ksSplashAd.getView(getActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    BaseLog.d(TAG, "onAdClicked");
                    handleClick();
                }

                @Override
                public void onAdShowError(int code, String extra) {
                    String msg = ",开屏广告显示错误" + " ,code =" + code + " extra " + extra;
                    BaseLog.d(TAG, "onAdShowError" + msg);
                    // Clearing the ad makes a later doShowAD or showSplashMiniWindow call do
                    // nothing.
                    ksSplashAd = null;
                    handleFailed(AdsError.ERROR_RENDER_FAILED, msg);
                }

                @Override
                public void onAdShowEnd() {
                    BaseLog.d(TAG, "onAdShowEnd");
                    if (listener != null) {
                        // A natural end is reported as time over; a user skip goes to
                        // adapterDidSkip instead.
                        listener.adapterDidTimeOver(channelInfo);
                    }
                }

                @Override
                public void onAdShowStart() {
                    BaseLog.d(TAG, "onAdShowStart");
                    handleExposure();
                }

                @Override
                public void onSkippedAd() {
                    BaseLog.d(TAG, "onSkippedAd");
                    if (listener != null) {
                        listener.adapterDidSkip(channelInfo);
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    BaseLog.d(TAG, "onDownloadTipsDialogShow");
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    BaseLog.d(TAG, "onDownloadTipsDialogDismiss");
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                    BaseLog.d(TAG, "onDownloadTipsDialogCancel");
                }
            });
            // The view is always created, but it is attached only while the activity is alive;
            // earlier views are removed so the container holds just this ad, filling it.
            if (!Utils.isActivityDestroyed(softReferenceActivity)) {
                adContainer.removeAllViews();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
                adContainer.addView(view);
            }
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        // The end and skip callbacks check listener for null, so after destroy they stop
        // forwarding events.
        listener = null;
    }

    public void showSplashMiniWindow() {
        // A mini window is requested only for a loaded ad when zoomOutAdSw is false.
        if (ksSplashAd != null && !zoomOutAdSw) {
            //需要展示小窗，则设置展示区域的位置
            Rect rect = new Rect();
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            rect.right = dm.widthPixels;
            // The window is a quarter of the screen width, right-aligned; for a 1080x1920 screen
            // left = 1080 - 270 = 810.
            rect.left = rect.right - dm.widthPixels / 4;
            rect.bottom = (int) (dm.heightPixels * 0.83f);
            // Height follows a 16:9 portrait ratio of that width, computed left to right in
            // integers: bottom = (int)(1920 * 0.83) = 1593, top = 1593 - 270 * 16 / 9 = 1593 - 480
            // = 1113.
            rect.top = rect.bottom - dm.widthPixels / 4 * 16 / 9;

            // This listener has empty methods, so no mini window event reaches the adapter or its
            // listener.
            ksSplashAd.showSplashMiniWindowIfNeeded(getActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShowError(int code, String extra) {

                }

                @Override
                public void onAdShowEnd() {

                }

                @Override
                public void onAdShowStart() {

                }

                @Override
                public void onSkippedAd() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }
            }, rect);
        }
    }
}
