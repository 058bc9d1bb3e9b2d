/*
 * Loads, shows and destroys interstitial, full-screen and reward-video ads through the com.qq.e ad
 * SDK for one channel adapter. Each load method builds an SDK listener that sends load success,
 * failure, exposure and click to the AdsBaseAdapter, and sends reward, close, cache and completion
 * events to an optional custom listener. The ad objects are kept in two fields, so show and
 * destroy calls act on whatever the latest load assigned, and do nothing while the field is null.
 * When header bidding is on, a non-empty bidding source is required and the channel's ecpm is set
 * as the bid.
 */
package com.melsario.JAGatherAd.channel.ylh.utils;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Each load call overwrites the matching field, so one instance tracks at most one interstitial
 * and one reward-video ad at a time.
 */
public class AdsController {
    /**
     * Assigned by loadInterRewardAd before the SDK reports any result, so a non-null value does
     * not mean an ad was received.
     */
    private UnifiedInterstitialAD interstitialAD;
    private RewardVideoAD rewardVideoAD;


    /**
     * 加载插屏或全屏广告
     * @param adapter 渠道基类
     * @param channelInfo 渠道ID信息
     * @param maxDuration 全屏视频广告最大播放时长
     * @param autoPlayPolicy 自动播放设置
     * @param isMute 是否静音模式
     * @param isLoadFullScreenAd 是否加载全屏广告
     * @param customAdListener 自定义插屏广告监听
     */
    public void loadInterRewardAd(final AdsBaseAdapter adapter,
                                  AdsChannelInfo channelInfo,
                                  Integer maxDuration,
                                  int autoPlayPolicy,
                                  boolean isMute,
                                  boolean isLoadFullScreenAd,
                                  InterCustomAdListener customAdListener){

        // Receive, no-ad, render failure, exposure and click reach the adapter, and close and
        // reward reach customAdListener. Video cached, opened, left-application and render success
        // are only logged.
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                BaseLog.d(adapter.TAG,"onADReceive");
                adapter.handleSucceed();
            }

            @Override
            public void onVideoCached() {
                BaseLog.d(adapter.TAG,"onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                try {
                    // With a null adError the adapter still gets a failure, with code -1 and the
                    // default message; the try/catch keeps any exception from the adapter inside
                    // this callback.
                    int  code = -1;
                    String msg = "default onNoAD";
                    if (adError != null) {
                        code = adError.getErrorCode();
                        msg = adError.getErrorMsg();
                    }

                    BaseLog.d(adapter.TAG,"onNoAD " + code + msg );
                    adapter.handleFailed(AdsError.parseErr(code,msg));
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onADOpened() {
                BaseLog.d(adapter.TAG,"onADOpened");
            }

            @Override
            public void onADExposure() {
                BaseLog.d(adapter.TAG,"onADExposure");
                adapter.handleExposure();
            }

            @Override
            public void onADClicked() {
                BaseLog.d(adapter.TAG,"onADClicked");
                adapter.handleClick();
            }

            @Override
            public void onADLeftApplication() {
                BaseLog.d(adapter.TAG,"onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                BaseLog.d(adapter.TAG,"onADClosed");
                // customAdListener may be null, in which case closing is only logged.
                if(customAdListener != null){
                    customAdListener.adapterDidClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
                BaseLog.d(adapter.TAG,"onRenderSuccess");
            }

            @Override
            public void onRenderFail() {
                BaseLog.d(adapter.TAG,"onRenderFail");
                // Render failure is reported with a fixed local error code, because this callback
                // carries no SDK error.
                adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_RENDER_FAILED));
            }
        };

        // Only a switch value of exactly 1 selects the bidding constructor; any other value uses
        // the plain one.
        if(channelInfo.source.getHeaderBiddingSwitch().intValue() == 1){
            // Bidding without a bidding source fails at once and returns before a new ad object
            // exists, so the field keeps its previous value.
            if(StringUtils.isEmpty(channelInfo.biddingSource)){
                adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                return;
            }
            interstitialAD = new UnifiedInterstitialAD(adapter.getActivity(),channelInfo.adspotId,adListener,null,channelInfo.biddingSource);
            // The channel's ecpm goes to the SDK as this request's bid price.
            interstitialAD.setBidECPM(channelInfo.ecpm);
        }else{
            interstitialAD = new UnifiedInterstitialAD(adapter.getActivity(),channelInfo.adspotId,adListener);
        }
        // Set on both paths; reward maps reach the custom listener only when one was given.
        interstitialAD.setRewardListener(map -> {
            if(customAdListener != null){
                customAdListener.onReward(map);
            }
        });

        // isMute controls both auto-play and the detail page, so they never differ.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(isMute)
                .setDetailPageMuted(isMute)
                .setAutoPlayPolicy(autoPlayPolicy)
                .build();
        interstitialAD.setVideoOption(videoOption);

        // A null maxDuration leaves the SDK's own duration limit unchanged.
        if(maxDuration != null){
            interstitialAD.setMaxVideoDuration(maxDuration);
        }

        // The showInterRewardAd isFullScreen flag should match this choice, since it picks
        // showFullScreenAD or show for the same object.
        if(isLoadFullScreenAd){
            interstitialAD.loadFullScreenAD();
        }else{
            interstitialAD.loadAD();
        }


    }


    /**
     * Shows the last loaded interstitial and does nothing when none was created or it was
     * destroyed.
     */
    public void showInterRewardAd(Activity activity,boolean isFullScreen){
        if(interstitialAD != null){
            if(isFullScreen){
                interstitialAD.showFullScreenAD(activity);
            }else{
                interstitialAD.show();
            }
        }
    }

    /**
     * Clearing the field after destroy means a second call, or a show call, finds null and does
     * nothing.
     */
    public void destroyInterRewardAd(){
        if(interstitialAD != null){
            interstitialAD.destroy();
        }
        interstitialAD = null;
    }


    /**
     * Only drops the reference; no SDK destroy call is made for reward videos.
     */
    public void destroyRewardVideo(){
        rewardVideoAD = null;
    }

    /**
     * Shows the reward video from the last load, or does nothing if the field is null.
     */
    public void showRewardVideoAd(){
        if(rewardVideoAD != null){
            rewardVideoAD.showAD();
        }
    }

    public void loadRewardVideoAd(final AdsBaseAdapter adapter,
                                  AdsChannelInfo channelInfo,
                                  Activity activity,
                                  boolean isMute,
                                  RewardCustomAdListener listener){
        // Load and expose/click go to the adapter, errors to handleFailed with raw code and
        // message, and cache, reward, completion and close to the optional listener; onADShow is
        // only logged.
        RewardVideoADListener adListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                BaseLog.d(adapter.TAG,"onADLoad");
                adapter.handleSucceed();
            }

            @Override
            public void onVideoCached() {
                BaseLog.d(adapter.TAG,"onVideoCached");
                if(listener != null){
                    listener.onVideoCached();
                }
            }

            @Override
            public void onADShow() {
                BaseLog.d(adapter.TAG,"onADShow");

            }

            @Override
            public void onADExpose() {
                BaseLog.d(adapter.TAG,"onADExpose");
                adapter.handleExposure();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Exceptions from the listener's reward handling are caught here so they stay
                // inside the SDK callback.
                try {
                    BaseLog.d(adapter.TAG,"onReward");
                    if(listener != null){
                        listener.onReward(map);
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onADClick() {
                BaseLog.d(adapter.TAG,"onADClick");
                adapter.handleClick();
            }

            @Override
            public void onVideoComplete() {
                BaseLog.d(adapter.TAG,"onVideoComplete");
                if(listener != null){
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                BaseLog.d(adapter.TAG,"onADClose");
                if(listener != null){
                    listener.onADClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                try {
                    // A null adError gives code -1 and the default message; unlike the
                    // interstitial path, code and message go straight to handleFailed without
                    // parseErr.
                    int  code = -1;
                    String msg = "default onNoAD";
                    if (adError != null) {
                        code = adError.getErrorCode();
                        msg = adError.getErrorMsg();
                    }
                    BaseLog.d(adapter.TAG,"onError");
                    adapter.handleFailed(code,msg);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        };


        // Same bidding rule as the interstitial path: switch value 1 needs a non-empty bidding
        // source, or the load fails before any object is created.
        if(channelInfo.source.getHeaderBiddingSwitch().intValue() == 1){
            if(StringUtils.isEmpty(channelInfo.biddingSource)){
                adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                return;
            }
            // The fourth argument takes the inverse of isMute, so isMute=true passes false.
            rewardVideoAD = new RewardVideoAD(activity, channelInfo.adspotId, adListener, !isMute,channelInfo.biddingSource);
            rewardVideoAD.setBidECPM(channelInfo.ecpm);
        }else {
            rewardVideoAD = new RewardVideoAD(activity, channelInfo.adspotId, adListener, !isMute);//false为静音模式
        }
        // Loading runs in the SDK; success or failure comes back only through adListener.
        rewardVideoAD.loadAD();

    }



    /**
     * Destroys the interstitial, then drops the reward-video reference; both fields end up null.
     */
    public void destroyAll(){
        destroyInterRewardAd();
        destroyRewardVideo();
    }








    /**
     * Optional callbacks for the interstitial path: onReward gets the SDK's reward map, and
     * adapterDidClosed fires on onADClosed.
     */
    public interface InterCustomAdListener{
        void onReward(Map<String, Object> map);
        void adapterDidClosed();

    }

    /**
     * Optional callbacks for the reward-video path, each called from the SDK callback of the same
     * meaning.
     */
    public interface RewardCustomAdListener{
        void onReward(Map<String, Object> map);
        void onADClose();
        void onVideoCached();
        void onVideoComplete();

    }

}
