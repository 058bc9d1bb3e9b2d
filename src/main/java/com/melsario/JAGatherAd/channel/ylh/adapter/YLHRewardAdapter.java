/*
 * Shows a rewarded ad through AdsController in one of two forms, chosen by the source info's
 * unitType. The default is rewarded video; when unitType is 2, an interstitial-style ad is shown
 * fullscreen. doLoadAD and doShowAD make the same unitType check, so the type read at load time
 * decides which controller show method is called. Both inner listeners forward reward and close
 * events to the adapter listener, and the video listener also forwards caching and completion.
 * Each reward is also packed with the SDK's reward map into a RewardServerCallbackInf for a server
 * callback.
 */
package com.melsario.JAGatherAd.channel.ylh.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.reward.RewardAdapterEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardServerCallbackInf;
import com.melsario.JAGatherAd.base.customAdapter.RewardAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.channel.ylh.utils.AdsController;
import com.melsario.JAGatherAd.channel.ylh.utils.YLHUtils;
import com.qq.e.comm.managers.GDTAdSdk;

import java.lang.ref.SoftReference;
import java.util.Map;

public class YLHRewardAdapter extends RewardAdapter  {

    /**
     * Read again on every load from the source info. doShowAD relies on it not changing between
     * load and show.
     */
    private Integer unitType;
    private boolean videoMuted;
    // 1 until the source info gives 0 to 2, the same fallback as the interstitial adapter's.
    private Integer videoAutoplay = 1;
    private Integer videoDuration;
    private Integer personalizedTemplate;

    /**
     * Created in the constructor, used by both load paths and both show paths, and set to null in
     * doDestroy.
     */
    private AdsController adsController;

    public YLHRewardAdapter(SoftReference<Activity> activityRef, RewardAdapterEvent ev) {
        super(activityRef, ev);
        this.listener = ev;
        adsController = new AdsController();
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

        // unitType 2 selects the interstitial path; any other value, or none, uses rewarded video.
        if (unitType == null || unitType != 2){
            this.loadRewardVideoAd();
        }else {
            loadInterRewardAd();
        }

    }

    private void loadInterRewardAd() {
        // The interstitial path is always fullscreen (true). It passes videoDuration, which is
        // null when the source info never gave one.
        adsController.loadInterRewardAd(this, this.channelInfo, videoDuration, videoAutoplay,videoMuted,true, new AdsController.InterCustomAdListener() {
            //======================混入回调================//
            @Override
            public void adapterDidClosed() {
                if (listener != null)
                    listener.adapterDidClosed(channelInfo);
            }

            public void onReward(Map<String, Object> ylhRewardMap) {
                // The listener is told of the reward first; then the SDK's reward map is sent on
                // for the server callback. Without a listener, both steps are skipped.
                if (listener != null){
                    listener.adapterAdReward(channelInfo);
                    // 发送服务端回调
                    RewardServerCallbackInf rewardServerCallbackInf = new RewardServerCallbackInf();
                    rewardServerCallbackInf.ylhRewardMap = ylhRewardMap;
                    listener.postRewardServerInf(rewardServerCallbackInf,channelInfo);
                }
            }

        });
    }

    private void loadRewardVideoAd() {

        // The video path passes only the activity and the muted flag. Autoplay and duration from
        // the source info don't reach it.
        adsController.loadRewardVideoAd(this, this.channelInfo, getActivity(),videoMuted,new AdsController.RewardCustomAdListener() {
            //======================混入回调================//
            @Override
            public void onVideoCached() {
                if (listener != null)
                    listener.adapterVideoCached(channelInfo);//通过onVideoCached返回缓存的时机
            }

            @Override
            public void onReward(Map<String, Object> ylhRewardMap) {
                if (listener != null){
                    listener.adapterAdReward(channelInfo);
                    // 发送服务端回调
                    RewardServerCallbackInf rewardServerCallbackInf = new RewardServerCallbackInf();
                    rewardServerCallbackInf.ylhRewardMap = ylhRewardMap;
                    listener.postRewardServerInf(rewardServerCallbackInf,channelInfo);

                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null)
                    listener.adapterVideoComplete(channelInfo);//通过onVideoComplete返回播放完成的时机

            }

            public void onADClose() {
                if (listener != null)
                    listener.adapterDidClosed(channelInfo);
            }
        });
    }


    @Override
    protected void doShowAD() {
        // Mirrors the load-time check: a unitType of 2 shows the interstitial form fullscreen, and
        // anything else shows the rewarded video.
        if (unitType == null || unitType != 2){
            adsController.showRewardVideoAd();
        }else {
            adsController.showInterRewardAd(getActivity(),true);
        }
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        // The base cleanup runs first. Then the controller destroys what it holds and the
        // reference is dropped.
        adsController.destroyAll();
        adsController = null;
    }

    private void initCustomSetting() {
        if (channelInfo == null || channelInfo.source == null || channelInfo.source.getSourceInfo() == null) {
            return;
        }
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = this.channelInfo.source.getSourceInfo();

        // Overwritten on every load that has source info, becoming null when the field is absent.
        // Without source info, the method returns early and the old value stays.
        unitType = sourceInfo.unitType;
        // Only 1 mutes. Without source info or the flag the default is false.
        if (sourceInfo.videoMuted != null) {
            videoMuted = sourceInfo.videoMuted.equals(1);
        }
        int autoplay = sourceInfo.videoAutoplay != null ? sourceInfo.videoAutoplay : videoAutoplay;
        // A missing value or one outside 0 to 2 leaves videoAutoplay unchanged.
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
            // Used only by the interstitial path; a missing value keeps the one from an earlier
            // load.
            videoDuration = sourceInfo.videoDuration;
        }

        personalizedTemplate = sourceInfo.personalizedTemplate;

    }
}
