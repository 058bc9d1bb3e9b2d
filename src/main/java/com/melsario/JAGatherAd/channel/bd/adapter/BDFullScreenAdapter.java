/*
 * Wraps the Baidu full-screen video ad behind the shared FullScreenAdapter lifecycle: doLoadAD
 * checks the Baidu account setup, builds a FullScreenVideoAd with this adapter as its listener and
 * loads it, and doShowAD later shows that same instance. The SDK callbacks then drive the base
 * class: onAdLoaded reports success, onVideoDownloadSuccess reports caching, and onAdShow and
 * onAdClick report exposure and clicks. Close, completion and skip go straight to the event
 * listener with channelInfo. mAd is the only state shared between load, show and destroy, so a
 * show must follow a load.
 */
package com.melsario.JAGatherAd.channel.bd.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.melsario.JAGatherAd.base.core.full.FullScreenAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.FullScreenAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.channel.bd.BDManager;
import com.melsario.JAGatherAd.channel.bd.utils.BDUtils;

import java.lang.ref.SoftReference;

public class BDFullScreenAdapter extends FullScreenAdapter implements FullScreenVideoAd.FullScreenVideoAdListener {

    public BDFullScreenAdapter(SoftReference<Activity> activity, FullScreenAdapterEvent listener) {
        super(activity, listener);
        // The listener is assigned again after the super call so that the listener field read by
        // onAdClose, playCompletion and onAdSkip holds it.
        this.listener = listener;
    }

    /**
     * Set only by doLoadAD and cleared by doDestroy; doShowAD and onAdLoaded check it for null, so
     * neither touches the SDK when no load has run.
     */
    private FullScreenVideoAd mAd;

    @Override
    protected void doLoadAD() {
        if(!BDUtils.initBDAccount(this)){
            return;//若初始化中遇到任何问题，直接跳出，不用做回调处理
        }

        // The surface-view choice comes from the shared BDManager instance, so it is the same for
        // every full-screen slot; passing this makes every SDK callback below arrive on this
        // adapter.
        mAd = new FullScreenVideoAd(getActivity(), channelInfo.adspotId,
                this,
                BDManager.getInstance().fullScreenUseSurfaceView);
        mAd.load();
    }

    @Override
    protected void doShowAD() {
        try {
            // isReady is computed only for the log line: show is called whenever mAd exists, and
            // any Throwable from the SDK is printed instead of thrown.
            boolean isReady = mAd != null && mAd.isReady();
            BaseLog.d(TAG, "-doShowAD- isReady = " + isReady);
            if (mAd != null) {
                mAd.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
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
    public void onAdClose(float playScale) {
        BaseLog.d(TAG, "onAdClose，playScale = " + playScale);
        if (listener != null) listener.adapterClose(channelInfo);
    }

    @Override
    public void onAdFailed(String reason) {
        // The SDK reason is appended directly after the word onAdFailed, so a reason of timeout
        // gives the message onAdFailedtimeout.
        handleFailed(AdsError.ERROR_EXCEPTION_LOAD, "onAdFailed" + reason);
    }

    @Override
    public void onVideoDownloadSuccess() { //视频物料已经缓存成功
        BaseLog.d(TAG, "onVideoDownloadSuccess");
        // Caching is reported here, separately from the load success that onAdLoaded reports
        // through handleSucceed.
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

    @Override
    public void onAdSkip(float playScale) { //跳过播放
        BaseLog.d(TAG, "onAdSkip，playScale = " + playScale);
        if (listener != null) listener.adapterVideoSkipped(channelInfo);
    }

    @Override
    public void onAdLoaded() {
        BaseLog.d(TAG, "onAdLoaded");
        handleSucceed(); //广告加载成功
        try {
            /**
             * 调用getECPMLevel()获取广告ECPM信息，仅用于日志输出。
             */
            if (mAd != null) {
                String ecpm = mAd.getECPMLevel();
                BaseLog.d(TAG, "mFullScreenVideoAd ECPMLevel = " + ecpm);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String biddingToken() {
        return "";//全屏视频不提供竞价token
    }
}
