/*
 * Loads and shows an AdMob rewarded or rewarded-interstitial ad for the aggregation layer's reward
 * slot, and hands the SDK work to an AdsController. Loading first starts the SDK through
 * AdmobUtils.initAD. Only after that succeeds does it read the unit type from the source settings,
 * build the forwarding listener and issue the load, in that order; a start-up failure goes to
 * handleFailed. doShowAD switches on the same unitType, so the ad kind shown matches the kind
 * loaded, and doDestroy releases every ad the controller holds.
 */
package com.melsario.JAGatherAd.channel.admob.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.reward.RewardAdapterEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardServerCallbackInf;
import com.melsario.JAGatherAd.base.customAdapter.RewardAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.channel.admob.utils.AdmobUtils;
import com.melsario.JAGatherAd.channel.admob.utils.AdsController;

import java.lang.ref.SoftReference;

public class ADMOBRewardAdapter extends RewardAdapter {
    /**
     * Built on each successful init; it passes close, reward and server-callback events from the
     * controller on to the RewardAdapterEvent listener.
     */
    private AdsController.AdmobCustomRewardListener rewardListener;
    private AdsController adsController;
    private final int UNIT_TYPE_REWARD = 1;
    private final int UNIT_TYPE_REWARD_INTER = 2;
    /**
     * Set from the source's unitType and stays 0 when none is given; then neither the load nor the
     * show switch matches a case, so nothing is requested or shown.
     */
    private int unitType;

    public ADMOBRewardAdapter(SoftReference<Activity> activity, RewardAdapterEvent listener) {
        super(activity, listener);
        this.listener = listener;
        adsController = new AdsController();
    }

    @Override
    protected void doLoadAD() {// 必须在doLoadAD中  真实 调用 init
        AdmobUtils.initAD(this, new AdmobUtils.InitListener() {
            @Override
            public void success() {
                // Destroy drops the controller, so a start-up that ends after it loads nothing.
                if (isDestroy) {
                    return;
                }
                // 初始化成功表示有参数了，获取unitType
                initCustomSetting();
                initCustomListener();
                startLoadAd();
            }

            @Override
            public void fail(String errCode, String errDetail) {
                handleFailed(errCode, errDetail);
            }
        });

    }

    private void initCustomListener() {
        rewardListener = new AdsController.AdmobCustomRewardListener() {

            @Override
            public void onAdDismissed() {
                if (null != listener) {
                    listener.adapterDidClosed(channelInfo);
                }
            }

            @Override
            public void postRewardServerInf(RewardServerCallbackInf callbackInf, AdsChannelInfo channelInfo) {
                if (null != listener) {
                    listener.postRewardServerInf(callbackInf, channelInfo);
                }
            }

            @Override
            public void adapterAdReward(AdsChannelInfo channelInfo) {
                if (null != listener) {
                    listener.adapterAdReward(channelInfo);
                }
            }
        };
    }

    /**
     * Only a non-null unitType overwrites the field, so a missing value keeps the earlier one,
     * which is 0 on a first load.
     */
    private void initCustomSetting() {
        if (channelInfo != null
                && channelInfo.source != null
                && channelInfo.source.getSourceInfo() != null) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO source
                    = channelInfo.source.getSourceInfo();
            if (source.unitType != null) { // 可以赋值了
                this.unitType = source.unitType;
            }
        }
    }

    private void startLoadAd() {
        switch (unitType) {
            case UNIT_TYPE_REWARD:
                adsController.loadRewardAd(this, channelInfo, rewardListener);
                break;
            case UNIT_TYPE_REWARD_INTER:
                adsController.loadRewardedInterstitialAd(this, channelInfo, rewardListener);
                break;
        }
    }

    /**
     * Uses the unitType fixed at load time; for example, 2 shows a rewarded interstitial through
     * the same listener the load used.
     */
    @Override
    protected void doShowAD() {
        switch (unitType) {
            case UNIT_TYPE_REWARD:
                adsController.showRewardAd(this, channelInfo, rewardListener);
                break;
            case UNIT_TYPE_REWARD_INTER:
                adsController.showRewardedInterstitialAd(this, channelInfo, rewardListener);
                break;
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        adsController.destroyAll();
        adsController = null;
    }
}
