/*
 * Loads a Baidu vertical-video feed ad through BaiduNativeManager and keeps the first
 * NativeResponse of the result. It builds an XNativeView for that response and adds it to the
 * listener's container before reporting success. doShowAD then registers the container for
 * interaction, attaches privacy and video listeners and starts rendering. SDK interaction
 * callbacks map to handleClick, handleExposure and handleFailed, and load errors arrive through
 * onNativeFail and onNoAd with the numeric code turned into a string.
 */
package com.melsario.JAGatherAd.channel.bd.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.melsario.JAGatherAd.base.core.draw.DrawAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.DrawAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.channel.bd.utils.BDUtils;

import java.lang.ref.SoftReference;
import java.util.List;

public class BDDrawAdapter extends DrawAdapter implements BaiduNativeManager.FeedAdListener, NativeResponse.AdInteractionListener {

    public BDDrawAdapter(SoftReference<Activity> activityReference, DrawAdapterEvent listener) {
        super(activityReference, listener);
        this.listener = listener;
    }

    @Override
    protected void doLoadAD() {
        if (!BDUtils.initBDAccount(this)) {
            return;
        }
        // Loads with null RequestParameters; the result comes back through onNativeLoad,
        // onNativeFail or onNoAd.
        BaiduNativeManager videoFeedAdManager = new BaiduNativeManager(getActivity(), channelInfo.adspotId, true);
        RequestParameters requestParameters = null;
        videoFeedAdManager.loadFeedAd(requestParameters, this);
    }


    /**
     * First ad of the latest successful load; read by doShowAD, the click and exposure logs and
     * getBtnText.
     */
    private NativeResponse nativeResponse;
    /**
     * Video view built in onNativeLoad for nativeResponse and added to the container there;
     * released in doDestroy.
     */
    private XNativeView xNativeView;


    @Override
    protected void doShowAD() {
        try {
            // Both steps check for null, so doShowAD before a successful load does nothing.
            if (nativeResponse != null) {
                BaseLog.d(TAG, "getImageUrl = " + nativeResponse.getImageUrl());
                View convertView = null;
                // Passing this as the interaction listener routes the SDK's click, exposure and
                // download events to the methods below.
                nativeResponse.registerViewForInteraction(listener.getContainer(), null, convertView, this);
                //当用户点击、跳转第三方应用时，有能弹出、消失的隐私条款，此方法用于处理上诉动作
                nativeResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
                    @Override
                    public void onADPermissionShow() {// 授权弹窗曝光回调
                        BaseLog.d(TAG, "onADPermissionShow");
                    }

                    @Override
                    public void onADPermissionClose() {// 授权弹窗关闭回调
                        BaseLog.d(TAG, "onADPermissionClose");
                    }

                    @Override
                    public void onADPrivacyClick() {// 隐私详情页点击回调
                        BaseLog.d(TAG, "onADPrivacyClick");
                    }
                });

            }
            if (xNativeView != null) {
                //XNativeView 视频控制类
                xNativeView.setNativeVideoListener(new INativeVideoListener() {

                    /**
                     * 当视频DSP素材一切资源完成加载，即将开始渲染时触发，
                     * 此时xNativeView控件已被添加到视图层级，即xNativeView.getParent()！=
                     * null；如果您在需求上有些东西期望在渲染后立即做处理，在此回调中处理光。
                     */
                    @Override
                    public void onRenderingStart() {
                        BaseLog.d(TAG, "onRenderingStart");
                    }

                    /**
                     * 当用户点击视频控件的空白处触发，或者收到长时间message=pause时触发
                     */
                    @Override
                    public void onPause() {
                        BaseLog.d(TAG, "onPause");
                    }

                    /**
                     * 当用户在视频暂停状态下，点击视频控件的空白处触发，或者收到长时间message
                     * =resume时触发
                     */
                    @Override
                    public void onResume() {
                        BaseLog.d(TAG, "onResume");
                    }

                    /**
                     * 此回调是 播放完成
                     */
                    @Override
                    public void onCompletion() {
                        BaseLog.d(TAG, "onCompletion");
                    }

                    /**
                     * 当媒体加载失败或者播放失败时候的回调
                     */
                    @Override
                    public void onError() {
                        BaseLog.d(TAG, "onError");
                        // A media load or playback error is reported as a render failure for this
                        // adapter.
                        handleFailed(AdsError.parseErr(AdsError.ERROR_RENDER_FAILED, TAG));
                    }
                });
                // Clicks on the video view are only logged; clicks are counted through onAdClick
                // and onAdUnionClick.
                xNativeView.setNativeViewClickListener((XNativeView view) -> BaseLog.d(TAG, "onNativeViewClick"));
                // Rendering starts after the listeners are set, so they are in place when playback
                // events begin.
                xNativeView.render();
            }
        } catch (Throwable e) {
            // Throwables here are only printed; no failure is reported to the framework.
            e.printStackTrace();
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        if (xNativeView != null) {
            xNativeView.destroyDrawingCache();
        }
        // Dropping the reference lets a later load build a fresh view.
        xNativeView = null;
    }

    //广告数据回调
    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        BaseLog.d(TAG, "onNativeLoad");
        try {
            // A null or empty list counts as no data and ends the load with an empty message.
            if (list == null || list.size() == 0) {
                handleFailed(AdsError.ERROR_DATA_NULL, "");
                return;
            }
            // Only the first response is used; any others in the list are ignored.
            this.nativeResponse = list.get(0);
            // Any earlier view is released and taken out of its container before a new one is
            // built, so repeated loads keep only one reference and one view.
            if (xNativeView != null) {
                xNativeView.destroyDrawingCache();
                Utils.removeFromParent(xNativeView);
                xNativeView = null;
            }
            xNativeView = new XNativeView(getActivity());
            xNativeView.setShowProgress(true);
            xNativeView.setProgressBarColor(Color.GRAY);
            xNativeView.setProgressBackgroundColor(Color.BLACK);
            xNativeView.setProgressHeightInDp(1);
            xNativeView.setNativeItem(nativeResponse);//必要步骤
            xNativeView.setUseDownloadFrame(true);
            xNativeView.setVideoMute(false);
            // The view is placed in the container at load time, before doShowAD registers it for
            // interaction.
            if (listener != null && listener.getContainer() != null) {
                listener.getContainer().addView(xNativeView);
            }
            // Success is reported only after the view exists, so doShowAD has something to render.
            handleSucceed();
        } catch (Throwable e) {
            e.printStackTrace();
            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
        }
    }

    @Override
    public void onNativeFail(int errorCode, String message) {
        // The numeric code becomes the string error code, so code 3 is passed as "3".
        handleFailed(errorCode + "", message);
    }

    @Override
    public void onNoAd(int errorCode, String message) {
        handleFailed(errorCode + "", message);
    }

    @Override
    public void onVideoDownloadSuccess() {
        BaseLog.d(TAG, "onVideoDownloadSuccess");
    }

    @Override
    public void onVideoDownloadFailed() {
        BaseLog.e(TAG, "onVideoDownloadFailed");
    }

    @Override
    public void onLpClosed() {
        //广告自带的内容落地页关闭 ，注意：没有关闭按钮时，背景为灰色，有关闭按钮时，背景为正常布局
        BaseLog.d(TAG, "onLpClosed");
    }

    /*Interaction*/
    @Override
    public void onAdClick() {
        handleClick();
        String termsTitle = nativeResponse != null ? nativeResponse.getTitle() : "";
        BaseLog.d(TAG, "onAdClick: title = " + termsTitle);
    }

    @Override
    public void onADExposed() {
        handleExposure();
        String termsTitle = nativeResponse != null ? nativeResponse.getTitle() : "";
        BaseLog.d(TAG, "onADExposed: title = " + termsTitle);
    }

    @Override
    public void onADExposureFailed(int reason) {
        BaseLog.d(TAG, "onADExposureFailed , inf = " + reason);
        // The SDK's reason code is passed through as the failure code.
        handleFailed(reason, "onADExposureFailed");
    }

    /**
     * 应用广告下载状态变化回调，错误时回调，常见错误如无网络、链接异常、SD卡存储空间不足等
     */
    @Override
    public void onADStatusChanged() {
        // Logs the button label that matches the current download state.
        BaseLog.d(TAG, "onADStatusChanged:" + getBtnText(nativeResponse));
    }

    @Override
    public void onAdUnionClick() {
        BaseLog.d(TAG, "onADUnionClick");
        handleClick();
    }

    /**
     * Maps the download status to a button label. A value from 0 to 100 is progress, so 45 gives
     * "下载中：45%"; 101 to 104 each have their own label, and any other value gives "点击下载". Ads that
     * need no app download, null data and exceptions give "查看详情".
     */
    private String getBtnText(NativeResponse adData) {
        if (adData == null) {
            return "";
        }
        try {
            if (adData.isNeedDownloadApp()) {
                int curProgress = adData.getDownloadStatus();
                if (curProgress >= 0 && curProgress <= 100) {
                    return "下载中：" + curProgress + "%";
                } else if (curProgress == 101) {
                    return "点击安装";
                } else if (curProgress == 102) {
                    return "继续下载";
                } else if (curProgress == 103) {
                    return "点击启动";
                } else if (curProgress == 104) {
                    return "重新下载";
                } else {
                    return "点击下载";
                }
            } else {
                return "查看详情";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "查看详情";
    }

    @Override
    public String biddingToken() {
        return "";
    }

}
