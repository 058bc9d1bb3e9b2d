/*
 * Serves one Baidu feed ad through the shared NativeAdapter. biddingToken and doLoadAD check the
 * Baidu account setup and create a BaiduNativeManager for the slot. A load takes either the
 * bidding path, using the stored bidding source, or the plain path, using the shared request
 * parameters. onNativeLoad keeps the first response, wraps it in a new FeedNativeView attached as
 * the ad view, and reports success. doShowAD then binds that response to the view with style flags
 * read in initCustomSetting and registers this adapter for exposure, click and status callbacks.
 * nativeResponse and feedNativeView carry state between these steps and are cleared on destroy.
 */
package com.melsario.JAGatherAd.channel.bd.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.melsario.JAGatherAd.base.core.nati.NativeAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.NativeAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.channel.bd.BDManager;
import com.melsario.JAGatherAd.channel.bd.utils.BDUtils;

import java.lang.ref.SoftReference;
import java.util.List;

public class BDNativeAdapter extends NativeAdapter implements BaiduNativeManager.FeedAdListener, NativeResponse.AdInteractionListener {

    public BDNativeAdapter(SoftReference<Activity> activity, NativeAdapterEvent listener) {
        super(activity, listener);
    }

    FeedNativeView feedNativeView;
    BaiduNativeManager mBaiduNativeManager;
    NativeResponse nativeResponse = null;

    /**
     * Read once, when the adapter is created, from the shared BDManager, so the bidding token and
     * plain loads of every feed adapter use the same request parameters.
     */
    private RequestParameters parameters = BDManager.getInstance().nativeExpressParameters;


    /**
     * 使用 RequestParameters 获取信息流竞价token
     *
     * @return 返回获取的token
     */
    @Override
    public String biddingToken() {
        if(!BDUtils.initBDAccount(this)){
            return "";//若初始化中遇到任何问题，直接跳出，不用做回调处理
        }
        // doLoadAD replaces this manager with a new one, so only the token, not this instance,
        // carries over to the load.
        mBaiduNativeManager = new BaiduNativeManager(getActivity(), channelInfo.adspotId);
        return mBaiduNativeManager.getFeedBiddingToken(parameters);
    }

    /**
     * Filled from the source settings by initCustomSetting on each load and false until then;
     * buttonType and dlType set the view style in doShowAD.
     */
    private int unitType;
    private boolean buttonType;
    private boolean ctaButton;
    private boolean dlType;

    @Override
    protected void doLoadAD() {
        if(!BDUtils.initBDAccount(this)){
            return;//若初始化中遇到任何问题，直接跳出，不用做回调处理
        }
        initCustomSetting();
        if (channelInfo != null) {
            mBaiduNativeManager = new BaiduNativeManager(getActivity(), channelInfo.adspotId);
            // A header-bidding switch of 1 loads with the bidding source string received earlier;
            // any other value requests a plain feed ad with the shared parameters.
            if (channelInfo.source.getHeaderBiddingSwitch() == 1) {
                mBaiduNativeManager.loadBidAdForFeed(channelInfo.biddingSource, this);
            } else {
                mBaiduNativeManager.loadFeedAd(parameters, this);
            }
        }
    }

    //自定义控制逻辑---start

    /**
     * 自定义参数应当写在此方法中，参数默认值必须放在if的括号外，这样：
     * 1、如果当前源配置的后台没有配置自定义参数，则会使用默认值。
     * 2、如果当前源在后台配置了自定义参数，但在版本更新时删除了该参数，也会使用默认值。
     */
    private void initCustomSetting() {
        if(channelInfo!=null && channelInfo.source!=null && channelInfo.source.getSourceInfo()!=null){
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO info =  channelInfo.source.getSourceInfo();
            //源级别控制---start
            this.unitType = info.unitType == null ? this.unitType : info.unitType;
            // Numeric settings become booleans by exact match: buttonType 2 turns on region click,
            // ctaButton 1 sets ctaButton, and dlType 2 shows the confirm dialog. Any other number
            // sets false, and a missing value keeps the previous flag.
            this.buttonType = info.buttonType == null ? this.buttonType : info.buttonType.equals(2);
            this.ctaButton = info.ctaButton == null ? this.ctaButton : info.ctaButton.equals(1);
            this.dlType = info.dlType == null ? this.dlType : info.dlType.equals(2);
            //源级别控制---end
        }
    }
    //自定义控制逻辑---end

    @Override
    protected void doShowAD() {
        try {
            // The style is built on each show from the flags of the last load, so a settings
            // change takes effect only after a new load.
            StyleParams styleParams = new StyleParams(new StyleParams.Builder());
            styleParams.mIsRegionClick= buttonType;//设置点击区域控制
            styleParams.mIsShowDialog = dlType;//设置是否显示确认框

            if (nativeResponse != null) {
                feedNativeView.setAdData((XAdNativeResponse) nativeResponse);
                feedNativeView.changeViewLayoutParams(styleParams);
                // A click on the whole feed view is forwarded to the response's union logo click.
                feedNativeView.setOnClickListener((view) -> nativeResponse.unionLogoClick()
                );
                if (nativeResponse != null) {
                    BaseLog.d(TAG, "getImageUrl = " + nativeResponse.getImageUrl());
                    //处理Dislike
                    ((XAdNativeResponse) nativeResponse).setAdDislikeListener(() -> {
                        try {
                            // On dislike, a close is reported to the listener first and the ad
                            // view is removed after it; errors are printed so the SDK callback
                            // does not throw.
                            onADClose();
                            removeADView();//移出广告view
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    });
                    // Binds the response to the container that the event listener supplies, with
                    // this adapter as the interaction listener for the exposure, click and status
                    // callbacks below.
                    nativeResponse.registerViewForInteraction(listener.getAdContainer(), null, null, this);
                    // 隐私相关回调监听
                    nativeResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
                        @Override
                        public void onADPermissionShow() {
                            BaseLog.d(TAG, "onADPermissionShow");
                        }

                        @Override
                        public void onADPermissionClose() {
                            BaseLog.d(TAG, "onADPermissionClose");
                        }

                        @Override
                        public void onADPrivacyClick() {
                            BaseLog.d(TAG, "onADPrivacyClick");
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        if (feedNativeView != null) {
            // Only the drawing cache is released before both references are dropped, so a later
            // show finds no response and does nothing.
            feedNativeView.destroyDrawingCache();
        }
        feedNativeView = null;
        nativeResponse = null;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        BaseLog.d(TAG, "onNativeLoad");
        try {
            // A null or empty list is reported as a data-null failure with an empty message, and
            // no view is created.
            if (list == null || list.size() == 0) {
                handleFailed(AdsError.ERROR_DATA_NULL, "");
                return;
            }
            // Only the first response is kept and any others in the list are ignored. The view is
            // created and added before handleSucceed, so it exists when a show follows.
            nativeResponse = list.get(0);
            feedNativeView = new FeedNativeView(getActivity());
            addADView(feedNativeView);
            setNEView(feedNativeView);
            handleSucceed();
        } catch (Throwable t) {
            t.printStackTrace();
            // Any error while building the view becomes a load-exception failure instead of
            // escaping the SDK callback.
            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
        }
    }


    @Override
    public void onNativeFail(int errorCode, String message) {
        // Both failure callbacks turn the numeric SDK code into a string and pass the SDK message
        // through unchanged.
        handleFailed(errorCode + "", message);
    }
    @Override
    public void onNoAd(int errorCode, String message) {
        handleFailed(errorCode + "", message);
    }
    @Override
    public void onVideoDownloadSuccess() { //视频物料已经缓存成功
        BaseLog.d(TAG, "onVideoDownloadSuccess");
    }

    @Override
    public void onVideoDownloadFailed() { //视频物料下载失败
        BaseLog.e(TAG, "onVideoDownloadFailed");
    }

    @Override
    public void onLpClosed() {
        BaseLog.d(TAG, "onLpClosed");
    }

    /**
     * 广告关闭处理，由不感兴趣回调触发
     */
    public void onADClose() {
        BaseLog.d(TAG, "onADClose");
        if (listener != null)
            listener.adapterDidClosed(channelInfo);
    }


    /**
     * 广告曝光监听
     */
    @Override
    public void onADExposed() {
        handleExposure();
        // The title is read only for logging and falls back to an empty string when no response is
        // kept.
        String title = nativeResponse != null ? nativeResponse.getTitle() : "";
        BaseLog.d(TAG, "onADExposed: title = " + title);
    }

    /**
     * 广告曝光失败监听
     *
     * @param reason 错误原因
     */
    @Override
    public void onADExposureFailed(int reason) {
        BaseLog.d(TAG, "onADExposureFailed , inf = " + reason);
        handleFailed(reason, "onADExposureFailed");
    }

    @Override
    public void onADStatusChanged() {

        // Logs the button label that matches the response's current download state.
        BaseLog.d(TAG, "onADStatusChanged:" + getBtnText(nativeResponse));
    }

    @Override
    public void onAdUnionClick() {
        BaseLog.d(TAG, "onADUnionClick");
        handleClick();
    }

    @Override
    public void onAdClick() {
        handleClick();
        String title = nativeResponse != null ? nativeResponse.getTitle() : "";
        BaseLog.d(TAG, "onAdClick: title = " + title);
    }

    private String getBtnText(NativeResponse adData) {

        if (adData == null) {
            return "";
        }
        // The default label for ads that need no download; it is also returned if reading the
        // status throws.
        String btnText = "查看详情";
        try {
            if (adData.isNeedDownloadApp()) {
                // 下载类广告
                int appStatus = adData.getDownloadStatus();
                // A status from 0 to 100 is shown as a progress percentage, so 42 gives 下载中：42%.
                // Codes 101 to 104 map to the install, resume, launch and re-download labels, and
                // any other code gives the download label.
                if (appStatus >= 0 && appStatus <= 100) {
                    btnText = "下载中：" + appStatus + "%";
                } else if (101 == appStatus) {
                    btnText = "点击安装";
                } else if (102 == appStatus) {
                    btnText = "继续下载";
                } else if (103 == appStatus) {
                    btnText = "点击启动";
                } else if (104 == appStatus) {
                    btnText = "重新下载";
                } else {
                    btnText = "点击下载";
                }
            } else {
                btnText = "查看详情";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return btnText;
    }

}
