/*
 * Loads a KS reward video through a per-adapter AdsController and forwards its page-dismiss,
 * play-end and reward-verified callbacks to the listener as close, completion and reward events
 * for the current channelInfo. Load reads the mute and orientation settings, and show later uses
 * those values.
 */
package com.melsario.JAGatherAd.channel.ks.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.reward.RewardAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.RewardAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.channel.ks.utils.AdsController;

import java.lang.ref.SoftReference;

public class KSRewardAdapter extends RewardAdapter {

    private String appName;

    private boolean videoMuted; //视频是否静音
    private boolean landscape; //是否是横屏

    AdsController adsController;


    public KSRewardAdapter(SoftReference<Activity> activity, RewardAdapterEvent listener) {
        super(activity, listener);
        this.listener = listener;
        adsController = new AdsController();
    }

    @Override
    protected void doLoadAD() {
        // Read before loading so doShowAD sees this slot's settings; null fields keep their
        // earlier values.
        initCustomSetting();
        adsController.loadKsRewardVideoAd(this, channelInfo, new AdsController.KsRewardCustomListener() {

            @Override
            public void onPageDismiss() {
                if (listener != null) {
                    listener.adapterDidClosed(channelInfo);
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (listener != null) {
                    listener.adapterVideoComplete(channelInfo);
                }
            }

            @Override
            public void onRewardVerify() {
                // The reward event comes only from this verification callback, not from the video
                // finishing.
                if (listener != null) {
                    listener.adapterAdReward(channelInfo);
                }
            }
        });

    }

    private void initCustomSetting() {
        if (channelInfo != null && channelInfo.source != null && channelInfo.source.getSourceInfo() != null) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = channelInfo.source.getSourceInfo();

            // Muted only when the value is 1; only orientation 2 is landscape, so e.g. 1 stays
            // portrait.
            if (sourceInfo.videoMuted != null) {
                videoMuted = sourceInfo.videoMuted.equals(1);
            }
            if (sourceInfo.orientation != null) {
                landscape = sourceInfo.orientation.equals(2);
            }
        }
    }


    @Override
    public void doDestroy() {
        super.doDestroy();
        adsController.destroyAll();
    }

    @Override
    protected void doShowAD() {
        // Sound-on is the inverse of videoMuted, so unset values play with sound in portrait.
        adsController.showRewardVideoAd(getActivity(), !videoMuted, landscape);
    }
}
