/*
 * Loads one GDT native express ad and renders it when shown. doLoadAD initialises the SDK, reads
 * video options from the source info and builds a NativeExpressAD sized by the listener, then
 * requests a single ad. The SDK callbacks are forwarded to the public ...EV methods. onADLoadedEV
 * keeps the first view, registers it with addADView and reports success; doShowAD then calls
 * render on it. The render, exposure, click and close callbacks each record the view through
 * setNEView before reporting. adView is shared by load, show and destroy, so show depends on a
 * successful load.
 */
package com.melsario.JAGatherAd.channel.ylh.adapter;

import android.app.Activity;
import android.view.View;

import com.melsario.JAGatherAd.base.core.nati.NativeAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.NativeAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.channel.ylh.utils.YLHUtils;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.List;

public class YLHNativeAdapter extends NativeAdapter {

    private Integer unitVersion;
    NativeExpressADView adView;
    private Integer unitType;
    /**
     * False by default, so video plays with sound unless the source info sends 1.
     */
    private boolean videoMuted;
    // 1 until the source info gives 0 to 2, the same fallback as the interstitial adapter's.
    private Integer videoAutoplay = 1;
    /**
     * Null until the source info provides one, and a null value skips setMaxVideoDuration.
     */
    private Integer videoDuration;

    public YLHNativeAdapter(SoftReference<Activity> activityRef, NativeAdapterEvent ev) {
        super(activityRef, ev);
        try {
            this.listener = ev;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public String biddingToken() {
        YLHUtils.initAD(this);
        return GDTAdSdk.getGDTAdManger().getBuyerId(null);
    }

    @Override
    protected void doLoadAD() {
        YLHUtils.initAD(this);
        initCustomSetting();

        // The listener's express size, in pixels, for ADSize.
        int expressViewWidth =  this.listener.getExpressViewWidth();
        int expressViewHeight = this.listener.getExpressViewHeight();
        ADSize adSize = new ADSize(expressViewWidth, expressViewHeight);
        // Each SDK callback only forwards to the matching ...EV method. onADLeftApplication does
        // nothing.
        NativeExpressAD.NativeExpressADListener ev = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADClicked(NativeExpressADView adView) {
                onADClickedEV(adView);
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                onADExposureEV(adView);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adsList) {
                onADLoadedEV(adsList);
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                onADClosedEV(adView);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                onNoADEV(adError);
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                onRenderFailEV(adView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                onRenderSuccessEV(adView);
            }
        };


        NativeExpressAD adManager;

        // With header bidding (switch value 1), the biddingSource token is passed to the
        // constructor.
        if (channelInfo.source.getHeaderBiddingSwitch() == 1){
            adManager = new NativeExpressAD(getActivity(), adSize, channelInfo.adspotId, ev,channelInfo.biddingSource);
        }else {
            adManager = new NativeExpressAD(getActivity(), adSize, channelInfo.adspotId, ev);
        }

        // One muted flag covers both autoplay and the detail page. videoAutoplay is the 0 to 2
        // value kept by initCustomSetting.
        adManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(videoMuted)
                .setDetailPageMuted(videoMuted)
                .setAutoPlayPolicy(videoAutoplay)
                .build());
        // A null videoDuration leaves the SDK's own duration limit unchanged.
        if (videoDuration != null) {
            adManager.setMaxVideoDuration(videoDuration);
        }
        adManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Requests one ad, and onADLoadedEV uses only the first entry of the list.
        adManager.loadAD(1);

    }

    private void initCustomSetting() {
        if (channelInfo == null || channelInfo.source == null || channelInfo.source.getSourceInfo() == null) {
            return;
        }
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = this.channelInfo.source.getSourceInfo();

        unitVersion = sourceInfo.getUnitVersion();
        unitType = sourceInfo.unitType;
        // Only 1 mutes. Without source info this method returns early, and without the flag
        // videoMuted stays false.
        if (sourceInfo.videoMuted != null) {
            videoMuted = sourceInfo.videoMuted.equals(1);
        }
        int autoplay = sourceInfo.videoAutoplay != null ? sourceInfo.videoAutoplay : videoAutoplay;
        // A missing value or one outside 0 to 2 leaves videoAutoplay unchanged, which is 1 before
        // any earlier load.
        switch (autoplay){
            case 0:
                videoAutoplay = 0;
                break;
            case 1:
                videoAutoplay = 1;
                break;
            case 2:
                videoAutoplay = 2;
                break;
        }

        if (sourceInfo.videoDuration != null){
            videoDuration = sourceInfo.videoDuration;
        }
    }


    public void onADLoadedEV(List<NativeExpressADView> ads) {
        BaseLog.d(TAG, "onADLoadedEV");
        // A null or empty list fails with ERROR_DATA_NULL.
        if (ads == null || ads.isEmpty()) {
            this.handleFailed(AdsError.parseErr(AdsError.ERROR_DATA_NULL));
            return;
        }

        boolean isEmpty = true;

        // isEmpty stays true only when every entry is null. For example, [null, view] clears it at
        // the second element, while [null, null] keeps it and fails the load.
        for (NativeExpressADView ad : ads) {
            if (isEmpty && ad == null) continue;
            isEmpty = false;
        }
        if (isEmpty) {
            this.handleFailed(AdsError.parseErr(AdsError.ERROR_DATA_NULL));
            return;
        }
        // The first entry becomes adView and is handed to addADView before success is reported.
        adView = ads.get(0);
        this.addADView(adView);
        this.handleSucceed();
    }

    public void onRenderFailEV(View ad) {
        // The listener hears of the render failure first. Then the load is failed and the ad view
        // is removed, in that order.
        BaseLog.d(TAG, "onRenderFailEV");
        this.setNEView(ad);
        if (this.listener != null) {
            this.listener.adapterRenderFailed(this.channelInfo);
        }
        this.handleFailed(AdsError.parseErr(AdsError.ERROR_RENDER_FAILED));
        this.removeADView();
    }


    public void onRenderSuccessEV(View ad) {
        // Only the listener is notified here; success was already reported when the ad loaded.
        BaseLog.d(TAG, "onRenderSuccessEV");
        this.setNEView(ad);
        if (this.listener != null) {
            this.listener.adapterRenderSuccess(this.channelInfo);
        }
    }

    public void onADExposureEV(View ad) {
        BaseLog.d(TAG, "onADExposureEV");
        this.setNEView(ad);
        this.handleExposure();
    }

    public void onADClickedEV(View ad) {
        BaseLog.d(TAG, "onADClickedEV");
        this.setNEView(ad);
        this.handleClick();
    }

    public void onADClosedEV(View ad) {
        // The listener is notified of the close before the view is removed.
        BaseLog.d(TAG, "onADClosedEV");
        this.setNEView(ad);
        if (this.listener != null) {
            this.listener.adapterDidClosed(this.channelInfo);
        }
        this.removeADView();
    }

    public void onNoADEV(AdError adError) {
        // A null error becomes code -1 with a default message, which goes straight to
        // handleFailed(code, msg).
        BaseLog.d(TAG, "onNoADEV");
        String msg = "default onNoAD";
        int code = -1;
        if (adError != null) {
            code = adError.getErrorCode();
            msg = adError.getErrorMsg();
        }
        this.handleFailed(code, msg);
    }


    @Override
    public void doDestroy() {
        // The base cleanup runs first. Then the loaded view is destroyed and cleared.
        super.doDestroy();
        if (adView != null){
            adView.destroy();
        }
        adView = null;
    }

    @Override
    protected void doShowAD() {
        // Rendering happens only at show time. The result arrives through onRenderSuccessEV or
        // onRenderFailEV.
        adView.render();
    }
}
