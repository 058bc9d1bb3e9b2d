/*
 * Wraps a GDT UnifiedBannerView so it fits the shared BannerAdapter flow. doLoadAD initialises the
 * SDK and reads the size and unit version from the channel's source info. It then builds the view,
 * with or without header-bidding parameters, and starts the load; doShowAD later puts that same
 * view into the listener's container. The adapter is the view's SDK listener, so receive, no-ad,
 * exposure and click callbacks report back through the base class's handleSucceed, doBannerFailed,
 * handleExposure and handleClick. bannerView is shared by load, show and destroy, so doShowAD
 * depends on an earlier doLoadAD having built it.
 */
package com.melsario.JAGatherAd.channel.ylh.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsario.JAGatherAd.base.core.banner.BannerAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.BannerAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.ScreenUtil;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;
import com.melsario.JAGatherAd.channel.ylh.utils.YLHUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;

public class YLHBannerAdapter extends BannerAdapter implements UnifiedBannerADListener {

    private Integer unitVersion;
    /**
     * Parsed from a size string such as "640x100" into 640 and 100. Both stay null unless the
     * string splits into at least two parts, and doShowAD uses them only as an aspect ratio.
     */
    private Integer width;
    private Integer height;

    UnifiedBannerView bannerView;//banner广告位控件

    public YLHBannerAdapter(SoftReference<Activity> activityRef, BannerAdapterEvent ev) {
        super(activityRef, ev);
        this.listener = ev;
    }

    @Override
    protected String biddingToken() {
        // initAD runs before getBuyerId so the SDK manager is set up even when the bidding token
        // is requested before any load.
        YLHUtils.initAD(this);
        return GDTAdSdk.getGDTAdManger().getBuyerId(null);
    }

    @Override
    protected void doLoadAD() {
        YLHUtils.initAD(this);
        // Checked after initAD but before any view is built, so a missing channel fails with
        // "20000" and leaves bannerView unset.
        if (this.channelInfo == null){
            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
            return;
        }

        initCustomSetting();


        // With header bidding on (switch value 1), the view gets the biddingSource token and the
        // bid eCPM. An empty token fails the load before any view is created.
        if (this.channelInfo.source.getHeaderBiddingSwitch() == 1){
            if (StringUtils.isEmpty(channelInfo.biddingSource)){
                this.handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                return;
            }
            bannerView = new UnifiedBannerView(getActivity(), this.channelInfo.adspotId, this,null,channelInfo.biddingSource);
            bannerView.setBidECPM(channelInfo.ecpm);
        }else {
            bannerView = new UnifiedBannerView(getActivity(), this.channelInfo.adspotId, this);
        }
        //设置轮播间隔
        if (this.listener != null) {
            // The view is built with the adapter itself as its listener before this point. Without
            // an adapter listener, no refresh interval is set on the view.
            bannerView.setRefresh(this.listener.getRefreshInterval());
        }
        // Exceptions thrown directly by loadAD become a load failure here. Failures reported by
        // the SDK arrive later through onNoAD.
        try {
            bannerView.loadAD();
        } catch(Throwable e){
            e.printStackTrace();
            this.doBannerFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
        }
    }

    private void initCustomSetting() {
        if (channelInfo == null || channelInfo.source == null || channelInfo.source.getSourceInfo() == null){
            return;
        }
        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = this.channelInfo.source.getSourceInfo();
        String dataSize = sourceInfo.size;

        if (!TextUtils.isEmpty(dataSize)){
            // A value with no "x", such as "640", gives a single part, so width and height keep
            // whatever they held before.
            String[] split = dataSize.split("x");
            if (split.length > 1){
                width = Integer.parseInt(split[0]);
                height = Integer.parseInt(split[1]);
            }
        }

        unitVersion = sourceInfo.getUnitVersion();

    }

    @Override
    protected void doShowAD() {
        //获取可以展示出来的布局
        if (this.listener != null) {
            ViewGroup container = this.listener.getContainer();
            if (container != null) {
                // Earlier views are removed so the container holds only this banner.
                container.removeAllViews();
                // MATCH_PARENT and WRAP_CONTENT are used when no size is configured.
                int bannerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                int bannerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

                if (width != null && height != null){
                    bannerWidth = ScreenUtil.getScreenWidth(getActivity());

                    // The configured ratio is kept at full screen width. For "640x100" on a
                    // 1080-pixel screen, 1080 / 640 * 100 = 168.75, which is cut to 168.
                    bannerHeight = (int) (((double)bannerWidth / width) * height);

                }
                container.addView(bannerView,new FrameLayout.LayoutParams(bannerWidth,bannerHeight));
            }
        }
    }

    /**
     * 销毁广告，释放资源
     */
    @Override
    protected void doDestroy() {
        super.doDestroy();
        // The base cleanup runs first. Then the SDK view is destroyed and the reference is
        // dropped.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView.destroyDrawingCache();
        }
        bannerView = null;
    }

    @Override
    public void onNoAD(AdError error) {
        // A null error is reported as code -1 with a default message. Exceptions while reporting
        // are only printed, so they don't escape into the SDK callback.
        try {
            String msg = "default onNoAD";
            int code = -1;
            if (error != null) {
                code = error.getErrorCode();
                msg = error.getErrorMsg();

            }
            BaseLog.e(TAG, " onError: code = " + code + " msg = " + msg);
            doBannerFailed(AdsError.parseErr(code, msg));
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onADReceive() {
        try {
            BaseLog.d(TAG, "onADReceive");
            //YLH刷新处理
            if (this.listener != null) {
                // A positive refresh interval sets the inherited refreshing flag before
                // handleSucceed runs.
                int refreshValue = this.listener.getRefreshInterval();
                BaseLog.d(TAG, "refreshValue == " + refreshValue);
                if (refreshValue > 0) {
                    refreshing = true;
                }
            }
            this.handleSucceed();
        }catch (Throwable e){
            e.printStackTrace();
            this.doBannerFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));

        }
    }

    @Override
    public void onADExposure() {
        BaseLog.d(TAG, "onADExposure");
        this.handleExposure();
    }

    @Override
    public void onADClosed() {
        BaseLog.d(TAG, "onADClosed");
        if (this.listener != null){
            // A close by the user is reported to the listener as a dislike for this channel.
            this.listener.adapterDidDislike(this.channelInfo);
        }
    }

    @Override
    public void onADClicked() {
        BaseLog.d(TAG, "onADClicked");
        this.handleClick();
    }

    @Override
    public void onADLeftApplication() {
        // Only logged; nothing is reported.
        BaseLog.d(TAG, "onADLeftApplication");
    }
}
