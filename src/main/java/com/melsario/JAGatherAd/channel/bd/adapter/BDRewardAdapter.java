/*
 * Wraps the Baidu rewarded video ad behind the shared RewardAdapter. biddingToken creates the
 * RewardVideoAd early and returns its token. doLoadAD then loads that same instance with the
 * bidding source when header bidding is on, or builds a fresh instance and loads it normally.
 * doShowAD shows whichever instance mAd holds. The SDK callbacks report load, caching, exposure,
 * click, close, completion, skip and the reward check through the base handlers and the event
 * listener.
 */
package com.melsario.JAGatherAd.channel.bd.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.melsario.JAGatherAd.base.core.reward.RewardAdapterEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardServerCallbackInf;
import com.melsario.JAGatherAd.base.customAdapter.RewardAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;
import com.melsario.JAGatherAd.channel.bd.BDManager;
import com.melsario.JAGatherAd.channel.bd.utils.BDUtils;

import java.lang.ref.SoftReference;

public class BDRewardAdapter extends RewardAdapter implements RewardVideoAd.RewardVideoAdListener {

    public BDRewardAdapter(SoftReference<Activity> activity, RewardAdapterEvent listener) {
        super(activity, listener);
    }

    /**
     * Shared by bidding, load and show; whether it exists decides the load path, so biddingToken
     * must run before a bidding load.
     */
    RewardVideoAd mAd;

    @Override
    public String biddingToken() {
        if(!BDUtils.initBDAccount(this)){
            return "";//若初始化中遇到任何问题，直接跳出，不用做回调处理
        }
        mAd = new RewardVideoAd(getActivity(), channelInfo.adspotId,this, BDManager.getInstance().rewardUseSurfaceView);
        return mAd.getBiddingToken();
    }
    @Override
    protected void doLoadAD() {
        // A bidding load needs both the switch at 1 and an ad built by biddingToken; if the switch
        // is on but mAd is null, the plain path below runs instead.
        if (channelInfo.source.getHeaderBiddingSwitch()==1 && mAd!=null) {//竞价模式
            // An empty bidding source fails the load at once, before anything is sent to the SDK.
            if (StringUtils.isEmpty(channelInfo.biddingSource)) {
                handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                return;
            }
            mAd.loadBiddingAd(channelInfo.biddingSource); //竞价广告位请使用此方法
        } else {
            if(!BDUtils.initBDAccount(this)){
                return;//若初始化中遇到任何问题，直接跳出，不用做回调处理
            }
            mAd = new RewardVideoAd(getActivity(), channelInfo.adspotId,this, BDManager.getInstance().rewardUseSurfaceView);
            // The download-confirm policy comes from the shared BDManager and is set only on this
            // plain path; a bidding load uses the biddingToken instance as it was built.
            mAd.setDownloadAppConfirmPolicy(BDManager.getInstance().rewardDownloadAppConfirmPolicy);
            mAd.load();
        }
    }

    @Override
    protected void doShowAD() {
        if (mAd != null) {
            mAd.setShowDialogOnSkip(true);//如果为true,跳过奖励将弹窗
            mAd.setUseRewardCountdown(true);//是否使用激励倒计时器
            mAd.show();
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        mAd = null;
    }

    @Override
    public void onAdShow() {
        BaseLog.d(TAG, "onAdShow");
        handleExposure();
    }

    @Override
    public void onAdClick() {
        BaseLog.d(TAG, "onAdClick");
        handleClick();
    }

    @Override
    public void onAdClose(float playSchedule) {
        BaseLog.d(TAG, "onAdClose " + playSchedule);
        if (listener != null) listener.adapterDidClosed(channelInfo);
    }

    @Override
    public void onAdFailed(String reason) {
        BaseLog.e(TAG, "onAdFailed ，reason ：" + reason );
        handleFailed(AdsError.ERROR_EXCEPTION_LOAD, reason);
    }

    @Override
    public void onVideoDownloadSuccess() { //视频物料已经缓存成功
        BaseLog.d(TAG, "onVideoDownloadSuccess");
        // Caching is reported separately from the load success that onAdLoaded reports.
        handleCached();
    }

    @Override
    public void onVideoDownloadFailed() { //视频物料下载失败
        BaseLog.e(TAG, "onVideoDownloadFailed");
    }

    @Override
    public void playCompletion() { //播放结束
        BaseLog.d(TAG, "playCompletion");
        if (listener != null) listener.adapterVideoComplete(channelInfo);
    }

    /**
     * 用户跳过播放时回调该接口
     *
     * @param currentPosInSecond 跳过时的播放进度
     */
    @Override
    public void onAdSkip(float currentPosInSecond) {
        BaseLog.d(TAG, " onSkip: playScale = " + currentPosInSecond);
        if (listener != null) listener.adapterVideoSkipped(channelInfo);
    }

    /**
     * 激励校验回调
     */
    @Override
    public void onRewardVerify(boolean rewardVerify) {
        try {
            BaseLog.d(TAG, " onRewardVerify : rewardVerify = " + rewardVerify);
            // The verify result is posted to the listener whether it is true or false; the reward
            // event follows only when it is true, and any error is printed rather than thrown.
            RewardServerCallbackInf inf = new RewardServerCallbackInf();
            inf.bdRewardVerify = rewardVerify;
            if (listener != null) {
                listener.postRewardServerInf(inf, channelInfo);
                if (rewardVerify) listener.adapterAdReward(channelInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        BaseLog.d(TAG, "onAdLoaded");
        handleSucceed();
    }
}
