/*
 * Loads, holds and shows three kinds of ads through TTAdSdk: a splash ad, a native express ad and
 * a draw express ad. Each public load method first runs CSJUtils.initCsj and calls its private
 * start method only from the init success callback. The start method builds an AdSlot and
 * registers a listener that stores the returned ad in a field and reports through the
 * AdsBaseAdapter's handleSucceed, handleFailed, handleExposure and handleClick. The show methods
 * read those fields, so a show call has to follow a load that reported success, and the destroy
 * methods release and clear them. One instance keeps one ad of each kind, and a new load
 * overwrites the stored reference.
 */
package com.melsario.JAGatherAd.channel.csj.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.ScreenUtil;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.common.ConvertUtils;

import java.util.List;

public class AdsController {

    /**
     * Set when a splash ad renders, to the shared SplashClickEyeManager instance that
     * initSplashClickEyeData fills with the ad and its views.
     */
    private SplashClickEyeManager mSplashClickEyeManager;
    /**
     * Click-eye listener built for the most recently rendered splash ad.
     */
    private  CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener;

    /**
     * Splash ad from the last successful render. showSplashAd reads it, and destroySplashAd only
     * clears the reference without destroying the ad.
     */
    private CSJSplashAd splashAd;

    /**
     * First ad from the last native express load. showTTNativeExpressAd uses it directly, so a
     * successful load has to come first.
     */
    private TTNativeExpressAd nativeExpressAd;

    /**
     * First ad from the last draw load. showDrawAd uses it directly, so a successful loadDrawAd
     * has to come first.
     */
    private TTNativeExpressAd drawAd;

    /*
     *销毁所有广告
     * */
    public void destroyAll() {
        // Each step tolerates an empty field, so this can be called with nothing loaded. The
        // splash ad is only dropped, while both express ads are also destroyed.
        destroySplashAd();
        destroyTTNativeExpressAd();
        destroyDrawAd();
    }


    /*
     * 开屏广告
     */
    public void loadSplashAd(final AdsBaseAdapter adapter,
                             final AdsChannelInfo channelInfo,
                             final CsjSplashCustomListener listener,
                             ViewGroup adContainer,
                             boolean isSupportSplashClickEye){
        // Loading starts only from the init success callback. An init failure reaches the adapter
        // as a load failure, with the init error code and message.
        CSJUtils.initCsj(adapter, new CSJUtils.InitListener() {
            @Override
            public void success() {
                startLoadSplashAD(adapter,channelInfo,listener,adContainer,isSupportSplashClickEye);
            }

            @Override
            public void fail(String err_code, String err_msg) {
                adapter.handleFailed(err_code,err_msg);
            }
        });
    }

    public void destroySplashAd(){
        splashAd = null;
    }

    /**
     * Replaces all children of layout with the stored splash view. It does nothing if no splash ad
     * has rendered or if the adapter's activity is destroyed.
     */
    public void showSplashAd(AdsBaseAdapter adapter, ViewGroup layout){
        if (splashAd != null){
            View view = splashAd.getSplashView();
            if (!Utils.isActivityDestroyed(adapter.getActivity())) {
                layout.removeAllViews();
                layout.addView(view);
            }
        }
    }

    private void startLoadSplashAD(final AdsBaseAdapter adapter,
                                   AdsChannelInfo channelInfo,
                                   final CsjSplashCustomListener listener,
                                   final ViewGroup adContainer,
                                   boolean isSupportSplashClickEye){
        // A null adapter or channel info ends the load silently, with no failure reported.
        if (adapter == null || channelInfo == null)
            return;
        TTAdNative ttadNative = TTAdSdk.getAdManager().createAdNative(adapter.getActivity());
        // Requests a full-screen ad: the image size is in pixels and the express size is the same
        // screen converted with px2dp, e.g. a 1080 px wide screen at density 3 gives 360 dp.
        int w = ScreenUtil.getScreenWidth(adapter.getActivity());
        int h = ScreenUtil.getScreenHeight(adapter.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(channelInfo.adspotId)
                .setImageAcceptedSize(w, h)
                .setExpressViewAcceptedSize(ConvertUtils.px2dp(w),ConvertUtils.px2dp(h))
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // The load timeout is the shared advRequestTimeout from AdsManager.
        ttadNative.loadSplashAd(adSlot, obtainSplashListener(adapter,channelInfo,listener,adContainer,isSupportSplashClickEye), AdsManager.getInstance().advRequestTimeout);
    }

    private TTAdNative.CSJSplashAdListener obtainSplashListener(final AdsBaseAdapter adapter,
                                             final AdsChannelInfo channelInfo,
                                             final CsjSplashCustomListener listener,
                                             final ViewGroup adContainer,
                                             final boolean isSupportSplashClickEye) {
        return new TTAdNative.CSJSplashAdListener() {

            // Load success is not reported here; the adapter only hears of success once the ad has
            // rendered.
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                doSplashAdError(adapter,error);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null){
                    adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_DATA_NULL
                            ,adapter.TAG + " CSJSplashAd null"));
                    return;
                }
                // Stored before the listeners are set and before handleSucceed, so showSplashAd
                // can use it as soon as success is reported.
                splashAd = csjSplashAd;

                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        adapter.handleExposure();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        adapter.handleClick();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {

                        // Close reasons are forwarded only when a custom listener was given. Close
                        // types other than 1, 2 and 3 are ignored.
                        if (listener == null)
                            return;
                        switch (closeType){
                            //跳过关闭
                            case 1:
                                listener.adapterDidSkip(channelInfo);
                                break;
                            //倒计时结束关闭
                            case 2:
                                listener.adapterDidTimeOver(channelInfo);
                                break;
                            //点击跳转关闭
                            case 3:
                                listener.clickJump();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Click-eye setup runs for every rendered ad. isSupportSplashClickEye only decides
                // later whether the listener animates and finishes the activity.
                initSplashClickEyeData(splashAd, splashAd.getSplashView(), adapter.getActivity(), adContainer, isSupportSplashClickEye);

                adapter.handleSucceed();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                doSplashAdError(adapter,error);
            }
        };
    }

    /**
     * Attaches a new SplashClickEyeListener to the ad and gives the ad, its view and the
     * activity's decor view to the shared SplashClickEyeManager. A null ad or view skips all of
     * this.
     */
    private void initSplashClickEyeData(CSJSplashAd csjSplash, View bottomView, Activity activity, ViewGroup splashContainer, boolean isSupportSplashClickEye) {
        if (csjSplash == null || bottomView == null) {
            return;
        }
        mSplashClickEyeListener = new SplashClickEyeListener(activity, csjSplash, splashContainer, bottomView, isSupportSplashClickEye);
        csjSplash.setSplashClickEyeListener(mSplashClickEyeListener);
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        mSplashClickEyeManager.setCSJSplashInfo(csjSplash, bottomView, activity.getWindow().getDecorView());
    }

    /**
     * Shared by load and render failures. When the SDK supplies no error object, a generic
     * load-exception code is used instead.
     */
    private void doSplashAdError(AdsBaseAdapter adapter,CSJAdError error){
        if (error != null) {
            adapter.handleFailed(error.getCode(),error.getMsg());
        }else {
            adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD,"obtain error info failure");
        }
    }

    /**
     * Tells the host how the splash ad closed; its methods are called from onSplashAdClose.
     */
    public interface CsjSplashCustomListener {
        void clickJump();
        void adapterDidTimeOver(final AdsChannelInfo channelInfo);
        void adapterDidSkip(final AdsChannelInfo channelInfo);
    }

    /**
     * 万能native广告
     * @param adapter      渠道适配器
     * @param channelInfo  广告位信息
     * @param width        广告的宽
     * @param height       广告的高
     */
    public void loadTTNativeExpressAd(final AdsBaseAdapter adapter,
                                      final AdsChannelInfo channelInfo,
                                      final int width,
                                      final int height) {
        CSJUtils.initCsj(adapter, new CSJUtils.InitListener() {
            @Override
            public void success() {
                startLoadTTNativeExpressAd(adapter,channelInfo,width,height);
            }

            @Override
            public void fail(String err_code, String err_msg) {
                adapter.handleFailed(err_code,err_msg);
            }
        });
    }

    /**
     * Requests three ads with deep links enabled at the caller's express size, but only the first
     * returned ad is kept.
     */
    private void startLoadTTNativeExpressAd(final AdsBaseAdapter adapter,
                                            final AdsChannelInfo channelInfo,
                                            final int width,
                                            final int height){
        //创建信息流广告的adSlot配置
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(channelInfo.adspotId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, height)
                .build();

        //请求广告
        CSJUtils.getADManager(adapter).createAdNative(adapter.getActivity())
                .loadNativeExpressAd(adSlot, obtainNativeExpressAdListener(adapter));
    }

    /**
     * A successful load only stores the ad and reports success. Render, interaction and dislike
     * callbacks are attached later, in showTTNativeExpressAd.
     */
    private TTAdNative.NativeExpressAdListener obtainNativeExpressAdListener(final AdsBaseAdapter adapter) {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                BaseLog.e(adapter.TAG,message);
                adapter.handleFailed(code,message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                try {
                    BaseLog.d(adapter.TAG,"onNativeExpressAdLoad");
                    // A null or empty list and a null first entry are both reported as
                    // ERROR_DATA_NULL.
                    if (ads == null || ads.size() == 0) {
                        BaseLog.e(adapter.TAG,"ads empty");
                        adapter.handleFailed(AdsError.ERROR_DATA_NULL,"ads empty");
                        return;
                    }

                    nativeExpressAd = ads.get(0);
                    if (nativeExpressAd == null) {
                        adapter.handleFailed(AdsError.ERROR_DATA_NULL,"ad is null");
                        return;
                    }


                    adapter.handleSucceed();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while handling the loaded list becomes a load failure
                    // with an empty message.
                    adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD,"");
                }
            }
        };
    }

    /**
     * Destroys the ad if one is present and then clears the field, so repeated calls do nothing
     * more.
     */
    public void destroyTTNativeExpressAd(){

        if (nativeExpressAd != null)
            nativeExpressAd.destroy();

        nativeExpressAd = null;
    }

    /**
     * Hands the express view to the listener, registers the interaction and dislike callbacks, and
     * calls render last, so render results arrive on callbacks that already exist. It needs a
     * prior successful loadTTNativeExpressAd.
     */
    public void showTTNativeExpressAd(final AdsBaseAdapter adapter,
                                      final AdsChannelInfo channelInfo,
                                      final NativeAdCustomListener listener){
        if (listener != null) {
            View expressView = nativeExpressAd.getExpressAdView();
            listener.addADView(expressView);
        }
        //广告交互回调
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                BaseLog.d(adapter.TAG, "onAdClicked");
                if (listener != null)
                    listener.setNEView(view);
                adapter.handleClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                BaseLog.d(adapter.TAG, "onAdShow");
                if (listener != null)
                    listener.setNEView(view);

                adapter.handleExposure();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                BaseLog.d(adapter.TAG, "onRenderFail");
                if (listener != null)
                    listener.setNEView(view);

                if (listener != null)
                    listener.adapterRenderFailed(channelInfo);

                // Reaches the adapter as ERROR_RENDER_FAILED, with the adapter tag, SDK code and
                // message in the text. This happens after the listener hears of the failure and
                // before the view is removed.
                adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_RENDER_FAILED,adapter.TAG+code+"\uff0c "+msg));

                if (listener != null)
                    listener.removeADView();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                BaseLog.d(adapter.TAG, "onRenderSuccess");
                if (listener != null)
                    listener.setNEView(view);

                if (listener != null)
                    listener.adapterRenderSuccess(channelInfo);
            }
        });

        //dislike设置
        nativeExpressAd.setDislikeCallback(adapter.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                BaseLog.d(adapter.TAG, "DislikeInteractionCallback_onSelected , int position = +"+position + ", String value"+value + ", boolean enforce"+enforce + " ;");
                if (listener != null)
                    listener.adapterDidClosed(channelInfo);

                if (listener != null)
                    listener.removeADView();
            }

            @Override
            public void onCancel() { }
            @Override
            public void onShow() {
            }
        });


        // Started last so that every callback set above is already registered.
        nativeExpressAd.render();
    }

    /**
     * Lets the host place and remove the express view and learn whether it rendered or was closed.
     */
    public interface NativeAdCustomListener {
        void adapterRenderSuccess(final AdsChannelInfo channelInfo);
        void adapterRenderFailed(final AdsChannelInfo channelInfo);
        void setNEView(View view);
        void addADView(View view);
        void removeADView();
        void adapterDidClosed(final AdsChannelInfo channelInfo);
    }

    /*
     * draw广告
     */
    public void loadDrawAd(final AdsBaseAdapter adapter,
                           final AdsChannelInfo channelInfo,
                           final int width,
                           final int height){
        CSJUtils.initCsj(adapter, new CSJUtils.InitListener() {
            @Override
            public void success() {
                startLoadDrawAD(adapter,channelInfo,width,height);
            }

            @Override
            public void fail(String err_code, String err_msg) {
                adapter.handleFailed(err_code,err_msg);
            }
        });
    }

    private void startLoadDrawAD(final AdsBaseAdapter adapter,
                           final AdsChannelInfo channelInfo,
                           final int width,
                           final int height){
        // Draw ads request a single preloaded ad at the caller's express size.
        TTAdNative ttAdNative = CSJUtils.getADManager(adapter).createAdNative(adapter.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(channelInfo.adspotId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)	//广告的宽高
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build();
        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                BaseLog.e(adapter.TAG, "onError" + code + message);
                adapter.handleFailed(code,message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                try {
                    BaseLog.d(adapter.TAG, "onNativeExpressAdLoad");
                    if (ads == null || ads.isEmpty()){
                        adapter.handleFailed(AdsError.ERROR_DATA_NULL,"ads empty");
                        return;
                    }

                    drawAd = ads.get(0);
                    if (drawAd == null) {
                        adapter.handleFailed(AdsError.ERROR_DATA_NULL, "TTNativeExpressAd empty");
                        return;
                    }

                    // Unlike the native express path, interaction callbacks are attached at load
                    // time, so showDrawAd only adds the view and renders.
                    drawAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            BaseLog.d(adapter.TAG, "onAdClicked type = " + type);
                            adapter.handleClick();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            BaseLog.d(adapter.TAG, "onAdShow type = " + type);
                            adapter.handleExposure();
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            String logInfo = "onRenderFail : code = " + code + ",msg =" + msg;
                            // Rendering happens in showDrawAd after handleSucceed has already
                            // fired, so a render failure reaches the adapter after that success.
                            adapter.handleFailed(AdsError.ERROR_RENDER_FAILED,logInfo);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            BaseLog.d(adapter.TAG, "onRenderSuccess, width = " + width + ",height = " + height);
                        }
                    });

                    adapter.handleSucceed();
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * With no listener, nothing is shown or rendered. Otherwise the view is added before render is
     * called, and a loaded draw ad is required.
     */
    public void showDrawAd(NativeAdCustomListener listener){
        if (listener == null)
            return;

        View expressView = drawAd.getExpressAdView();
        listener.addADView(expressView);
        drawAd.render();
    }

    /*
     *销毁Draw广告
     * */
    public void destroyDrawAd(){
        if (drawAd != null)
            drawAd.destroy();
        drawAd = null;
    }
}
