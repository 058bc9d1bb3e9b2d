/*
 * Loads and shows a rewarded video through the TTAdNative SDK, and this adapter is itself the
 * SDK's load listener. doLoadAD first initialises the SDK through CSJUtils, and only when that
 * succeeds does it build a one-ad request from channelInfo and the listener's user ID, orientation
 * and media extra. The load callbacks map to the base class's failed, succeed and cached handlers,
 * and the loaded ad is kept in ttRewardVideoAd. doShowAD attaches an interaction listener that
 * turns show, click, close, completion, skip and reward-verify events into base handlers or
 * listener calls, then plays the ad.
 */
package com.melsario.JAGatherAd.channel.csj.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.melsario.JAGatherAd.base.core.reward.RewardAdapterEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardServerCallbackInf;
import com.melsario.JAGatherAd.base.customAdapter.RewardAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.channel.csj.utils.CSJUtils;

import java.lang.ref.SoftReference;

public class CSJRewardAdapter extends RewardAdapter implements TTAdNative.RewardVideoAdListener {

    /**
     * Set by onRewardVideoAdLoad and cleared in doDestroy; doShowAD does nothing while it is null.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    //  图模
    private boolean personalizedTemplate;

    public CSJRewardAdapter(SoftReference<Activity> activity, RewardAdapterEvent event) {
        super(activity, event);
        this.listener = event;
    }

    @Override
    public void onError(int code, String message) {
        BaseLog.d(TAG, "onError，" + code + message);
        handleFailed(AdsError.parseErr(code, message));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        // If storing the ad or handleSucceed throws, the load is reported as failed with
        // ERROR_EXCEPTION_LOAD instead of the exception escaping into the SDK callback.
        try {
            BaseLog.d(TAG, "onRewardVideoAdLoad");
            this.ttRewardVideoAd = ttRewardVideoAd;
            handleSucceed();
        }catch (Throwable throwable){
            throwable.printStackTrace();
            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
        }

    }

    @Override
    public void onRewardVideoCached() {
        BaseLog.d(TAG, "onRewardVideoCached");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        try {
            // The ad is only turned into a log string, which is guarded against null and against
            // exceptions; handleCached runs either way.
            String adInfo = ttRewardVideoAd != null ? ttRewardVideoAd.toString() : "";
            BaseLog.d(TAG, "onRewardVideoCached( " + adInfo + ")");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        handleCached();
    }

    @Override
    protected void doLoadAD() {
        // The request is built only after SDK initialisation succeeds; an init failure goes
        // straight to handleFailed with the init error code and message.
        CSJUtils.initCsj(this, new CSJUtils.InitListener() {
            @Override
            public void success() {
                startLoadAD();
            }
            @Override
            public void fail(String errorCode, String message) {
                handleFailed(errorCode, message);
            }
        });
    }

    private void startLoadAD() {
        // Config is read here, after init, so personalizedTemplate is current before the express
        // size is decided.
        initCustomSetting();
        TTAdNative ttAdNative = CSJUtils.getADManager(this).createAdNative(getActivity());
        // 创建请求参数
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(channelInfo.adspotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setUserID(listener.getCsjUserId())
                .setOrientation(listener.getCsjOrientation())
                .setMediaExtra(listener.getCsjMediaExtra());
        // With the template option on, the request also declares an accepted express view size of
        // 500 by 500; otherwise no size is set.
        if (personalizedTemplate){
            adSlotBuilder.setExpressViewAcceptedSize(500f,500f);
        }
        // 进行广告加载
        ttAdNative.loadRewardVideoAd(adSlotBuilder.build(), this);
    }

    private void initCustomSetting() {
        if (channelInfo != null
                && channelInfo.source != null
                && channelInfo.source.getSourceInfo() != null) {
            try {
                AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo =
                        channelInfo.source.getSourceInfo();
                // personalizedTemplate changes only when both zoomOutAdSw and personalizedTemplate
                // are present, and it becomes true only for a value equal to 1, so 0 or 2 turns it
                // off; a read exception keeps the previous value.
                if (sourceInfo.zoomOutAdSw != null && sourceInfo.personalizedTemplate != null ) {
                    personalizedTemplate = sourceInfo.personalizedTemplate.equals(1);
                }
            } catch (Exception e) {
                // 捕获异常时不做处理
            }
        }
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        ttRewardVideoAd = null;
    }

    @Override
    protected void doShowAD() {
        // Showing before a successful load, or after destroy, only logs an error and reports no
        // failure to the listener.
        if (ttRewardVideoAd == null) {
            BaseLog.e(TAG, "无广告内容");
            return;
        }
        // The interaction listener is attached before the ad is played, so events during playback
        // reach these handlers.
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                BaseLog.d(TAG, "onAdShow");
                handleExposure();
            }

            @Override
            public void onAdVideoBarClick() {
                BaseLog.d(TAG, "onAdVideoBarClick");
                handleClick();
            }

            @Override
            public void onAdClose() {
                BaseLog.d(TAG, "onAdClose");
                if (listener != null) {
                    listener.adapterDidClosed(channelInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                BaseLog.d(TAG, "onVideoComplete");
                if (listener != null) {
                    listener.adapterVideoComplete(channelInfo);
                }
            }

            @Override
            public void onVideoError() {
                BaseLog.d(TAG, "onVideoError");
                // A playback error after showing goes through the same handleFailed path as a load
                // failure.
                handleFailed(AdsError.parseErr(AdsError.ERROR_PLAYER_VIDEO, "onVideoError"));
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errMsg) {
                // The raw verify result is posted to the listener for the server callback; any
                // throw here, including one from a null listener, is printed and swallowed so the
                // reward decision below still runs.
                try {
                    BaseLog.d(TAG, "onRewardVerify" + "; rewardVerify = " + rewardVerify + ",rewardAmount = " + rewardAmount + ",rewardName = " + rewardName  + " errorCode:" + errorCode + " errMsg:" + errMsg);
                    RewardServerCallbackInf serverCallbackInf = new RewardServerCallbackInf();
                    RewardServerCallbackInf.CsjRewardInf rewardInf = new RewardServerCallbackInf.CsjRewardInf();
                    rewardInf.rewardVerify = rewardVerify;
                    rewardInf.rewardAmount = rewardAmount;
                    rewardInf.rewardName = rewardName;
                    rewardInf.errorCode = errorCode;
                    rewardInf.errMsg = errMsg;
                    serverCallbackInf.csjInf = rewardInf;
                    listener.postRewardServerInf(serverCallbackInf,channelInfo);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Only a verified reward calls adapterAdReward; an unverified result with
                // errorCode 0 is silent, and a non-zero code is logged.
                if (rewardVerify) {
                    if (listener != null) {
                        listener.adapterAdReward(channelInfo);
                    }
                } else {
                    if (errorCode != 0) {
                        BaseLog.e(TAG, "onRewardVerify error ，Code = " + errorCode + "  errMsg" + errMsg);
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
                BaseLog.d(TAG, "onSkippedVideo");
                if (listener != null) {
                    listener.adapterVideoSkipped(channelInfo);
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                
            }

        });
        ttRewardVideoAd.showRewardVideoAd(getActivity());
    }

}
