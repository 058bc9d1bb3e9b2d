/*
 * Wraps the ad SDK's load manager for five ad formats: draw, feed, reward video, interstitial and
 * full-screen video. It keeps at most one loaded ad of each format in a field of this controller.
 * Each load method first needs KSUtil.initAD to succeed, then builds a KsScene from the id that
 * KSUtil.getADID takes from the channel info and asks the SDK to load. The asynchronous callback
 * stores the first returned ad, attaches an interaction listener and reports success or failure to
 * the AdsBaseAdapter; that listener turns SDK events into adapter click and exposure calls and
 * into calls on a small per-format listener from the caller. Show methods read the stored field,
 * so they display something only after the matching load callback has run, and destroy methods
 * just drop the reference.
 */
package com.melsario.JAGatherAd.channel.ks.utils;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;

import java.util.List;

/**
 * Loading the same format again overwrites its slot, so only the most recent ad of each format can
 * be shown.
 */
public class AdsController {



    /**
     * Set only by the full-screen load callback, after the first returned ad passes its isAdEnable
     * check; read by showFullScreenVideoAd and cleared by destroyFullScreenVideoAd or destroyAll.
     */
    KsFullScreenVideoAd ksFullScreenVideoAd;
    /**
     * Set in onInterstitialAdLoad, read by showInterstitialAd, cleared by destroyInterstitialAd or
     * destroyAll.
     */
    KsInterstitialAd interstitialAD;
    /**
     * Unlike the other slots it has no destroy method of its own; only destroyAll clears it.
     */
    private KsRewardVideoAd ksRewardVideoAd;
    /**
     * Feed ad from the last successful native load; showKsNativeAd builds its view from here.
     */
    private KsFeedAd nativeAd;
    /**
     * Draw ad from the last successful draw load; showKsDrawAd builds its view from here.
     */
    private KsDrawAd drawAD;


    /**
     * Drops the reference to every stored ad, so each show method afterwards either does nothing
     * or hands a null view to its listener; no SDK release call is made here.
     */
    public void destroyAll(){
        destroyFullScreenVideoAd();
        destroyInterstitialAd();
        destroyDraw();
        destroyNativeAd();
        ksRewardVideoAd = null;
    }


    /**
     * Receives the view built from the stored draw ad; the view is null when no draw ad is loaded,
     * so implementations must accept null.
     */
    public interface KsDrawCustomListener{
        void addView(View v);
    }
    /**
     * The draw view is built against the given activity at show time, not at load time. A null
     * listener makes this a no-op.
     */
    public void showKsDrawAd(Activity ac, KsDrawCustomListener listener){
        if(listener != null){
            listener.addView(drawAD == null ?null:drawAD.getDrawView(ac));
        }
    }

    /**
     * Only clears the reference; a later showKsDrawAd passes null to its listener until another
     * load succeeds.
     */
    public void destroyDraw(){
        drawAD = null;
    }

    /**
     * If KSUtil.initAD returns false the method returns without calling the SDK or the adapter, so
     * the adapter hears nothing from this path. Otherwise the request uses a scene with default
     * settings and the id from KSUtil.getADID.
     */
    public void loadKsDrawAd(AdsBaseAdapter adapter, AdsChannelInfo info){
        if(KSUtil.initAD(adapter)){
            KsScene scene = new KsScene.Builder(KSUtil.getADID(info))
                    .build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // SDK load errors pass their own code and message straight to the adapter.
                    BaseLog.d(adapter.TAG, " onError "+ code + msg);
                    adapter.handleFailed(code,msg);
                }

                @Override
                public void onDrawAdLoad(List<KsDrawAd> adList) {
                    BaseLog.d(adapter.TAG, "onDrawAdLoad");
                    try {
                        // Only the first ad is used; a null list, an empty list or a null first
                        // element all report ERROR_DATA_NULL with an empty message and leave
                        // drawAD unchanged.
                        if (adList == null || adList.size() == 0 || adList.get(0) == null) {
                            adapter.handleFailed(AdsError.ERROR_DATA_NULL,"");
                            return;
                        }
                        // Stored before the listener is attached and before handleSucceed, so a
                        // show call made from the success callback already finds the ad.
                        drawAD = adList.get(0);
                        if (drawAD != null) {
                            // Only click and show events reach the adapter, as handleClick and
                            // handleExposure; the video playback events are just logged.
                            drawAD.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    BaseLog.d(adapter.TAG, "onAdClicked");
                                    adapter.handleClick();
                                }
                                @Override
                                public void onAdShow() {
                                    BaseLog.d(adapter.TAG, "onAdShow");
                                    adapter.handleExposure();
                                }
                                @Override
                                public void onVideoPlayStart() {
                                    BaseLog.d(adapter.TAG, "onVideoPlayStart");
                                }
                                @Override
                                public void onVideoPlayPause() {
                                    BaseLog.d(adapter.TAG, "onVideoPlayPause");
                                }
                                @Override
                                public void onVideoPlayResume() {
                                    BaseLog.d(adapter.TAG, "onVideoPlayResume");
                                }
                                @Override
                                public void onVideoPlayEnd() {
                                    BaseLog.d(adapter.TAG, "onVideoPlayEnd");
                                }
                                @Override
                                public void onVideoPlayError() {
                                    BaseLog.d(adapter.TAG, "onVideoPlayError");
                                }
                            });
                        }
                        // Success is reported only after the ad is stored and its listener
                        // attached.
                        adapter.handleSucceed();
                    }catch (Throwable t){
                        // Any Throwable from the block above, including one thrown by
                        // handleSucceed itself, is printed and reported as ERROR_EXCEPTION_LOAD
                        // with an empty message.
                        t.printStackTrace();
                        adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD,"");
                    }
                }
            });
        }
    }





    /**
     * Callbacks for the feed ad: setNEView receives the feed view as soon as the ad loads,
     * addADView receives a view (possibly null) at show time, and adapterDidClosed followed by
     * removeADView runs when the user dislikes the ad.
     */
    public interface KsNativeCustomListener{
        void adapterDidClosed(AdsChannelInfo channelInfo);
        void setNEView(View v);
        void addADView(View v);
        void removeADView();
    }
    /**
     * Clears only the reference; showKsNativeAd then hands null to addADView until another load
     * succeeds.
     */
    public void destroyNativeAd(){
        nativeAd = null;
    }

    /**
     * Makes its own getFeedView call with the adapter's activity, separate from the one made at
     * load time for setNEView.
     */
    public void showKsNativeAd(AdsBaseAdapter adapter, KsNativeCustomListener listener){
        if(listener != null){
            listener.addADView(nativeAd == null ?null:nativeAd.getFeedView(adapter.getActivity()));
        }
    }

    /**
     * The listener may be null, in which case the view and dislike callbacks are skipped but the
     * adapter is still told of success, failure, clicks and exposure.
     */
    public void loadKsNativeAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, boolean videoSoundEnable, KsNativeCustomListener listener){
        if(KSUtil.initAD(adapter)){
            // Requesting one ad matches the code below, which only ever keeps the first element of
            // the result.
            KsScene scene = new KsScene.Builder(KSUtil.getADID(channelInfo)).adNum(1).build();//非必须，设置请求广告的数量
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    BaseLog.d(adapter.TAG," onError ，"+ code + msg);
                    adapter.handleFailed(code,msg);
                }
                @Override
                public void onFeedAdLoad(List<KsFeedAd> feedAdList) {
                    BaseLog.d(adapter.TAG," onFeedAdLoad");
                    try {
                        // Same empty-result rule as the draw load: a null, empty or null-first
                        // list reports ERROR_DATA_NULL.
                        if (feedAdList == null || feedAdList.size() == 0 || feedAdList.get(0) == null) {
                            adapter.handleFailed(AdsError.ERROR_DATA_NULL,"");
                            return;
                        }
                        nativeAd = feedAdList.get(0);
                        // The sound setting is applied to the ad before its view is built and
                        // handed over on the next lines.
                        nativeAd.setVideoSoundEnable(videoSoundEnable);
                        if(listener != null){
                            // The load-time view goes to setNEView; addADView only gets a view
                            // when showKsNativeAd is called.
                            listener.setNEView(nativeAd.getFeedView(adapter.getActivity()));
                        }
                        nativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                BaseLog.d(adapter.TAG, " onAdClicked ");
                                adapter.handleClick();
                            }
                            @Override
                            public void onAdShow() {
                                BaseLog.d(adapter.TAG, " onAdShow ");
                                adapter.handleExposure();
                            }
                            @Override
                            public void onDislikeClicked() {
                                // A dislike tells the caller about the closed channel first and
                                // removes the view second, each behind its own null check; the
                                // adapter gets no callback for it.
                                BaseLog.d(adapter.TAG, " onDislikeClicked ");
                                if(listener != null){
                                    listener.adapterDidClosed(channelInfo);
                                }
                                if(listener != null){
                                    listener.removeADView();
                                }
                            }
                            @Override
                            public void onDownloadTipsDialogShow() {
                                BaseLog.d(adapter.TAG, " onDownloadTipsDialogShow ");
                            }
                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                BaseLog.d(adapter.TAG, " onDownloadTipsDialogDismiss ");
                            }
                        });
                        // Reached after the ad, its sound setting and its listener are in place,
                        // and after setNEView has already run.
                        adapter.handleSucceed();
                    }catch (Throwable t){
                        t.printStackTrace();
                        adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD,"");
                    }
                }
            });
        }
    }



    /**
     * Reward events passed on from the SDK: page dismissal, reward verification and video end.
     * Clicks and exposure go to the adapter instead.
     */
    public interface KsRewardCustomListener{
        void onPageDismiss();
        void onRewardVerify();
        void onVideoPlayEnd();
    }

    /**
     * Returns silently with no error when no reward ad is loaded. Sound and landscape are set per
     * show through KsVideoPlayConfig, so one loaded ad can be shown with either setting.
     */
    public void showRewardVideoAd(Activity ac, boolean videoSoundEnable, boolean showLandscape){
        if(ksRewardVideoAd == null) return;
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(videoSoundEnable).showLandscape(showLandscape).build();//自定义激励视频播放场景配置
        ksRewardVideoAd.showRewardVideoAd(ac,config);
    }

    /**
     * Uses a default scene built from the channel's ad id; nothing happens, and no adapter
     * callback is made, when KSUtil.initAD returns false.
     */
    public void loadKsRewardVideoAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, KsRewardCustomListener listener){
        if(KSUtil.initAD(adapter)){
            KsScene scene = new KsScene.Builder(KSUtil.getADID(channelInfo)).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    BaseLog.d(adapter.TAG, " onError ");
                    adapter.handleFailed(code,msg);
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                    BaseLog.d(adapter.TAG, " onRewardVideoAdLoad");
                    try {
                        // Null, empty or null-first results report ERROR_DATA_NULL, as in the
                        // other loaders.
                        if (adList == null || adList.size() == 0 || adList.get(0) == null) {
                            adapter.handleFailed(AdsError.ERROR_DATA_NULL,"");
                            return;
                        }
                        // Kept until destroyAll, since this format has no separate destroy method.
                        ksRewardVideoAd = adList.get(0);
                        if(ksRewardVideoAd !=  null){
                            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    BaseLog.d(adapter.TAG, " onAdClicked");
                                    adapter.handleClick();
                                }
                                @Override
                                public void onPageDismiss() {
                                    BaseLog.d(adapter.TAG, " onPageDismiss");
                                    if(listener != null){
                                        listener.onPageDismiss();
                                    }
                                }
                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    // A playback failure after a successful load still goes
                                    // through handleFailed, with ERROR_PLAYER_VIDEO and a message
                                    // carrying the SDK's code and extra; code 1 and extra 2 give "
                                    // onVideoPlayError,code = 1,extra = 2".
                                    String err = " onVideoPlayError,code = " + code + ",extra = " + extra;
                                    BaseLog.d(adapter.TAG, err);
                                    adapter.handleFailed(AdsError.ERROR_PLAYER_VIDEO,err);
                                }
                                @Override
                                public void onVideoPlayEnd() {
                                    BaseLog.d(adapter.TAG, " onVideoPlayEnd");
                                    if(listener != null){
                                        listener.onVideoPlayEnd();
                                    }
                                }
                                @Override
                                public void onVideoSkipToEnd(long playDuration) {
                                    // A skip is logged with the played duration but passed to
                                    // neither the listener nor the adapter.
                                    BaseLog.d(adapter.TAG, " onVideoSkipToEnd，playDuration="+playDuration);
                                }
                                @Override
                                public void onVideoPlayStart() {
                                    BaseLog.d(adapter.TAG, " onVideoPlayStart");
                                    // For reward video, exposure is counted when the video starts
                                    // playing.
                                    adapter.handleExposure();
                                }
                                @Override
                                public void onRewardVerify() {
                                    // The only reward signal passed to the caller; step
                                    // verification is only logged and extra rewards are ignored.
                                    BaseLog.d(adapter.TAG, " onRewardVerify");
                                    if(listener != null){
                                        listener.onRewardVerify();
                                    }
                                }
                                @Override
                                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                                    BaseLog.d(adapter.TAG, " onRewardStepVerify , taskType :" +taskType+",currentTaskStatus = " + currentTaskStatus);
                                }

                                // Left empty: extra reward types are neither logged nor passed on.
                                @Override
                                public void onExtraRewardVerify(int extraRewardType) {
                                }
                            });
                        }
                        // Reported as soon as the ad is stored and wired; nothing plays until
                        // showRewardVideoAd is called separately.
                        adapter.handleSucceed();
                    }catch (Throwable t){
                        t.printStackTrace();
                        adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD,"");
                    }
                }
                // The result callback is ignored; the ad is taken only from onRewardVideoAdLoad.
                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> list) {}
            });
        }
    }




    /**
     * Interstitial events for the caller; here playback errors go to this listener, whereas the
     * reward and full-screen flows send them to the adapter's failure path.
     */
    public interface KsInterCustomListener{
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onSkippedAd();
    }

    /**
     * After this, showInterstitialAd does nothing until a new load succeeds.
     */
    public void destroyInterstitialAd(){
        interstitialAD = null;
    }

    /**
     * No-op without a loaded ad; otherwise the play config is rebuilt on each call from the two
     * flags.
     */
    public void showInterstitialAd(Activity ac, boolean videoSoundEnable, boolean showLandscape){
        if(interstitialAD == null) return;
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(videoSoundEnable).showLandscape(showLandscape).build(); //自定义插屏视频播放场景配置
        interstitialAD.showInterstitialAd(ac,config);
    }

    /**
     * Like the other loaders, returns without any callback when KSUtil.initAD fails, and keeps
     * only the first returned ad.
     */
    public void loadInterstitialAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, KsInterCustomListener listener){
        if(KSUtil.initAD(adapter)){
            KsScene scene = new KsScene.Builder(KSUtil.getADID(channelInfo)).build();
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int code, String msg) {
                    BaseLog.d(adapter.TAG, " onError " + code + msg);
                    adapter.handleFailed(code,msg);
                }

                @Override
                public void onRequestResult(int adCount) {
                    // Logs only how many ads the SDK filled; the ad itself arrives in
                    // onInterstitialAdLoad.
                    BaseLog.d(adapter.TAG, "onRequestResult，广告填充数量："+adCount);
                }
                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                    BaseLog.d(adapter.TAG, "onInterstitialAdLoad");
                    try {
                        // A null, empty or null-first list reports ERROR_DATA_NULL and leaves
                        // interstitialAD unchanged.
                        if (list == null || list.size() == 0 || list.get(0) == null) {
                            adapter.handleFailed(AdsError.ERROR_DATA_NULL,"");
                            return;
                        }
                        interstitialAD = list.get(0);
                        if (interstitialAD != null) {
                            interstitialAD.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    BaseLog.d(adapter.TAG, " onAdClicked");
                                    adapter.handleClick();
                                }
                                @Override
                                public void onAdShow() {
                                    // For interstitials, exposure is counted on onAdShow; video
                                    // start and end are only logged.
                                    BaseLog.d(adapter.TAG, " onAdShow");
                                    adapter.handleExposure();
                                }
                                @Override
                                public void onAdClosed() {
                                    BaseLog.d(adapter.TAG, " onAdClosed");
                                    if(listener != null){
                                        listener.onAdClosed();
                                    }
                                }
                                @Override
                                public void onPageDismiss() {
                                    BaseLog.d(adapter.TAG, " onPageDismiss");
                                    if(listener != null){
                                        listener.onPageDismiss();
                                    }
                                }
                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    // Logged at error level and passed to the listener with the
                                    // raw code and extra; handleFailed is not called here.
                                    BaseLog.e(adapter.TAG, " onVideoPlayError,code = " + code + ",extra = " + extra);
                                    if(listener != null){
                                        listener.onVideoPlayError(code,extra);
                                    }
                                }
                                @Override
                                public void onVideoPlayEnd() {
                                    BaseLog.d(adapter.TAG, " onVideoPlayEnd");
                                }
                                @Override
                                public void onVideoPlayStart() {
                                    BaseLog.d(adapter.TAG, " onVideoPlayStart");
                                }
                                @Override
                                public void onSkippedAd() {
                                    // A skip is passed to the caller's listener; the adapter is
                                    // not told.
                                    BaseLog.d(adapter.TAG, " onSkippedAd");
                                    if(listener != null){
                                        listener.onSkippedAd();
                                    }
                                }
                            });
                        }
                        adapter.handleSucceed();
                    }catch (Throwable t){
                        t.printStackTrace();
                        adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD,"");
                    }
                }
            });
        }
    }



    /**
     * Full-screen events for the caller: page dismissal, skip and video end.
     */
    public interface KsFullScreenVideoCustomListener{
        void onPageDismiss();
        void onSkippedVideo();
        void onVideoPlayEnd();
    }
    /**
     * After this, showFullScreenVideoAd returns without doing anything until a new load succeeds.
     */
    public void destroyFullScreenVideoAd(){
        ksFullScreenVideoAd = null;
    }
    /**
     * Returns silently without a loaded ad; otherwise shows with a config built from the sound and
     * landscape flags.
     */
    public void showFullScreenVideoAd(Activity ac, boolean videoSoundEnable, boolean showLandscape){
        if(ksFullScreenVideoAd == null) return;
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(videoSoundEnable)
                .showLandscape(showLandscape)
                .build();//自定义全屏视频播放场景配置
        ksFullScreenVideoAd.showFullScreenVideoAd(ac,config);
    }

    /**
     * Same shape as the other loaders: no SDK call and no adapter callback when KSUtil.initAD
     * fails, and only the first returned ad is considered.
     */
    public void loadKsFullScreenVideoAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, KsFullScreenVideoCustomListener listener){
        if(KSUtil.initAD(adapter)){
            //非激励视频配置
            KsScene scene = new KsScene.Builder(KSUtil.getADID(channelInfo)).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    BaseLog.d(adapter.TAG, " onError " + code + msg);
                    adapter.handleFailed(code,msg);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    BaseLog.d(adapter.TAG, " onFullScreenVideoAdLoad");
                    try {
                        // An ad that the SDK reports as not enabled counts as no ad.
                        if (adList == null || adList.size() == 0 || adList.get(0) == null || !adList.get(0).isAdEnable()) {
                            adapter.handleFailed(AdsError.ERROR_DATA_NULL,"");
                            return;
                        }
                        // Stored only after passing the enable check above, so this slot is only
                        // ever set to an ad that reported itself enabled at load time.
                        ksFullScreenVideoAd = adList.get(0);
                        // The enable check runs again before wiring; if it fails here, no
                        // interaction listener is attached, yet success is still reported below.
                        if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {//建议每次广告显示之前，调用isAdEnable()方法判断广告是否有效
                            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    BaseLog.d(adapter.TAG, " onAdClicked");
                                    adapter.handleClick();
                                }
                                @Override
                                public void onPageDismiss() {
                                    BaseLog.d(adapter.TAG, " onPageDismiss");
                                    if(listener != null){
                                        listener.onPageDismiss();
                                    }
                                }
                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    // Goes to the failure path as in the reward flow, but the code
                                    // and message are first wrapped by AdsError.parseErr and
                                    // passed to a one-argument handleFailed.
                                    String err = " onVideoPlayError,code = " + code + ",extra = " + extra;
                                    BaseLog.d(adapter.TAG, err);
                                    adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_PLAYER_VIDEO,err));
                                }
                                @Override
                                public void onVideoPlayEnd() {
                                    BaseLog.d(adapter.TAG, " onVideoPlayEnd");
                                    if(listener != null){
                                        listener.onVideoPlayEnd();
                                    }
                                }
                                @Override
                                public void onVideoPlayStart() {
                                    BaseLog.d(adapter.TAG, " onVideoPlayStart");
                                    // Exposure is counted at video start, as for reward video.
                                    adapter.handleExposure();
                                }
                                @Override
                                public void onSkippedVideo() {
                                    BaseLog.d(adapter.TAG, " onSkippedVideo");
                                    if(listener != null){
                                        listener.onSkippedVideo();
                                    }
                                }
                            });
                        }
                        // Reported once the ad is stored; the video plays only when
                        // showFullScreenVideoAd is called.
                        adapter.handleSucceed();
                    }catch (Throwable t){
                        t.printStackTrace();
                        adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD,"");
                    }
                }
                // Result callback left empty; only onFullScreenVideoAdLoad stores an ad.
                @Override
                public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {}
            });
        }
    }


}
