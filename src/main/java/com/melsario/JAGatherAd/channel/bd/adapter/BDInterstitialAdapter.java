/*
 * Routes one interstitial slot to one of three Baidu ad forms held by an AdsController, chosen by
 * a unitType read from the source's server settings. biddingToken and doLoadAD first read that
 * setting and build the matching callback bridge, then call the controller's bidding or load
 * helper for that form. doShowAD switches on the same unitType, so it reaches the same form that
 * was loaded. The bridges forward close, dislike, completion and skip events to the interstitial
 * event listener, and doDestroy tears down the controller and drops it.
 */
package com.melsario.JAGatherAd.channel.bd.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.interstitial.InterstitialAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.InterstitialAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.channel.bd.utils.AdsController;

import java.lang.ref.SoftReference;

public class BDInterstitialAdapter extends InterstitialAdapter {

    public BDInterstitialAdapter(SoftReference<Activity> activity, InterstitialAdapterEvent listener) {
        super(activity, listener);
        adsController = new AdsController();
    }

    /**
     * Created in the constructor and set to null in doDestroy, so the adapter must not be bid,
     * loaded or shown again after destroy.
     */
    AdsController adsController;
    AdsController.BdInterAdCustomListener expressListener;//插屏、插屏半屏的监听回调
    AdsController.BdFullScreenCustomListener fullListener;//插屏全屏的监听回调

    /**
     * 配置类型码：
     * 0：插屏、插屏半屏；
     * 1：插屏全屏
     * 2：插屏广告（新）
     */
    private int unitType;
    /**
     * These values match the type codes in the comment above, and unitType starts at 0, the normal
     * form; any other value from settings makes biddingToken return an empty string and makes load
     * and show do nothing.
     */
    private final int UNIT_TYPE_NORMAL = 0;
    private final int UNIT_TYPE_FULL_SCREEN_VIDEO = 1;
    private final int UNIT_TYPE_EXPRESS_INTER = 2;

    @Override
    public String biddingToken() {
        // Settings and bridges are built here because bidding can come before doLoadAD; only the
        // full-screen form gets its listener at bidding time, and the normal form passes no
        // arguments at all.
        initCustomSetting();
        initCustomListener();
        switch (unitType) {
            case UNIT_TYPE_FULL_SCREEN_VIDEO:
                return adsController.biddingFullScreen(this, channelInfo, fullListener);
            case UNIT_TYPE_EXPRESS_INTER:
                return adsController.biddingExpressInter(this, channelInfo);
            case UNIT_TYPE_NORMAL:
                return adsController.biddingInter();
        }
        return "";
    }

    private void initCustomListener() {
        switch (unitType) {
            case UNIT_TYPE_NORMAL:
            case UNIT_TYPE_EXPRESS_INTER:
                // Normal and new-style interstitials share this bridge, which maps close and
                // dislike to the listener events of the same names.
                expressListener = new AdsController.BdInterAdCustomListener() {
                    @Override
                    public void adapterDidClosed(AdsChannelInfo channelInfo) {
                        if (listener != null) listener.adapterDidClosed(channelInfo);
                    }

                    @Override
                    public void adapterDidDislike(AdsChannelInfo adsChannelInfo) {
                        if (listener != null) listener.adapterDidDislike(adsChannelInfo);
                    }
                };
                break;
            case UNIT_TYPE_FULL_SCREEN_VIDEO:
                // The full-screen bridge turns the video's adapterClose into adapterDidClosed;
                // handleCached is left empty, so caching is not reported for this form.
                fullListener = new AdsController.BdFullScreenCustomListener() {
                    @Override
                    public void adapterClose(AdsChannelInfo channelInfo) {
                        if (listener != null) listener.adapterDidClosed(channelInfo);
                    }

                    @Override
                    public void handleCached() {
                    }

                    @Override
                    public void adapterVideoComplete(AdsChannelInfo channelInfo) {
                        if (listener != null) listener.adapterVideoComplete(channelInfo);
                    }

                    @Override
                    public void adapterVideoSkipped(AdsChannelInfo channelInfo) {
                        if (listener != null) listener.adapterVideoSkipped(channelInfo);
                    }
                };
                break;
        }
    }


    @Override
    protected void doLoadAD() {
        // Once either bridge exists because biddingToken ran, the settings are not read again, so
        // unitType keeps the value that was used for bidding.
        if(expressListener == null && fullListener == null){//如果当前参数都未配置，仅仅调用请求广告，那么这里必须先初始化配置和监听
            initCustomSetting();
            initCustomListener();
        }
        switch (unitType) {
            case UNIT_TYPE_NORMAL:
                adsController.loadInterAd(this, channelInfo,expressListener);
                break;
            case UNIT_TYPE_FULL_SCREEN_VIDEO:
                adsController.loadFullScreenVideoAd(this, channelInfo, fullListener);
                break;
            case UNIT_TYPE_EXPRESS_INTER:
                adsController.loadExpressInterAd(this, channelInfo,expressListener);
                break;
        }
    }
    //自定义控制逻辑---start

    /**
     * 自定义参数应当写在此方法中，参数默认值必须放在if的括号外，这样：
     * 1、如果当前源配置的后台没有配置自定义参数，则会使用默认值。
     * 2、如果当前源在后台配置了自定义参数，但在版本更新时删除了该参数，也会使用默认值。
     */
    private void initCustomSetting() {
        // A null unitType in settings keeps the current value; for example, a setting of 1 sends
        // the bidding, load and show calls to the full-screen video helpers.
        if(channelInfo!=null && channelInfo.source!=null && channelInfo.source.getSourceInfo()!=null){
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO info =  channelInfo.source.getSourceInfo();
            //源级别控制---start
            this.unitType = info.unitType == null ? this.unitType : info.unitType;
            //源级别控制---end
        }
    }

    @Override
    protected void doShowAD() {
        // Uses the same switch as doLoadAD, so the show call matches the form that was loaded.
        switch (unitType) {
            case UNIT_TYPE_NORMAL:
                adsController.showInterAd();
                break;
            case UNIT_TYPE_FULL_SCREEN_VIDEO:
                adsController.showFullScreenVideoAd(this);
                break;
            case UNIT_TYPE_EXPRESS_INTER:
                adsController.showExpressInterAd();
                break;
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        // The controller's ads are released after the base teardown, and the field is then nulled.
        adsController.destroyAll();
        adsController = null;
    }


}
