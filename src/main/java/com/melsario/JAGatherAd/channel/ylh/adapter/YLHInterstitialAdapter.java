/*
 * Runs an interstitial ad through the shared AdsController. doLoadAD initialises the SDK, fills
 * the video and fullscreen options from the channel's source info, and passes them to
 * loadInterRewardAd. The listener it supplies forwards only closing to the adapter listener.
 * doShowAD asks the controller to show with the same fullscreen flag. The option fields persist
 * across loads, so a value missing from later source info keeps the previous one. doDestroy
 * destroys everything the controller holds and drops the reference.
 */
package com.melsario.JAGatherAd.channel.ylh.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.interstitial.InterstitialAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.InterstitialAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.channel.ylh.utils.AdsController;
import com.melsario.JAGatherAd.channel.ylh.utils.YLHUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.GDTAdSdk;

import java.lang.ref.SoftReference;
import java.util.Map;

public class YLHInterstitialAdapter extends InterstitialAdapter {

    private String unitVersion;
    private UnifiedInterstitialAD interstitialAD;
    private boolean isFullscreen = false;
    private boolean videoMuted = true;
    private Integer videoDuration = 0;
    private Integer personalizedTemplate;
    private Integer videoAutoplay = 1;
    /**
     * Created once in the constructor and shared by load, show and destroy; set to null in
     * doDestroy.
     */
    AdsController adsController;

    public YLHInterstitialAdapter(SoftReference<Activity> activityRef, InterstitialAdapterEvent ev) {
        super(activityRef, ev);
        this.listener = ev;
        adsController = new AdsController();
    }

    @Override
    protected String biddingToken() {
        YLHUtils.initAD(this);
        return GDTAdSdk.getGDTAdManger().getBuyerId(null);
    }

    @Override
    protected void doLoadAD() {
        YLHUtils.initAD(this);

        initCustomSetting();

        // With no source info the defaults apply: muted, not fullscreen, duration 0 and autoplay 1.
        adsController.loadInterRewardAd(this, this.channelInfo, videoDuration, videoAutoplay,videoMuted,isFullscreen, new AdsController.InterCustomAdListener() {
            //======================混入回调================//
            @Override
            public void adapterDidClosed() {
                if (listener != null)
                    listener.adapterDidClosed(channelInfo);
            }
            // Rewards reported by the controller are ignored for interstitials.
            public void onReward(Map<String, Object> map) {
                return;
            }
        });



    }

    @Override
    protected void doShowAD() {
        // Passes the isFullscreen value chosen at load time, so show and load agree.
        adsController.showInterRewardAd(getActivity(), isFullscreen);
    }


    @Override
    protected void doDestroy() {
        super.doDestroy();

        adsController.destroyAll();
        adsController = null;
    }

    private void initCustomSetting() {
        if (channelInfo == null || channelInfo.source == null || channelInfo.source.getSourceInfo() == null) {
            return;
        }
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = this.channelInfo.source.getSourceInfo();

        if (sourceInfo.videoMuted != null){
            // Only the value 1 turns muting on. Any other value, such as 0 or 2, turns it off.
            videoMuted = sourceInfo.videoMuted.equals(1);
        }

        // Values 0 to 2 are kept and anything else falls back to 1, e.g. 5 becomes 1. A missing
        // videoAutoplay keeps the current value, 1 before any earlier load.
        int autoplay = sourceInfo.videoAutoplay != null ? sourceInfo.videoAutoplay : videoAutoplay;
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
            default:
                videoAutoplay = 1;
                break;
        }

        if (sourceInfo.videoDuration != null){
            // When absent, the duration from an earlier load, or 0, is kept.
            videoDuration = sourceInfo.videoDuration;
        }

        personalizedTemplate = sourceInfo.personalizedTemplate;

        if (sourceInfo.isFullscreen != null){
            // Only 1 selects fullscreen. Any other present value clears the flag for both load and
            // show.
            isFullscreen = sourceInfo.isFullscreen.equals(1);
        }

    }
}
