/*
 * Loads and shows a splash ad through AdsController into the base class's adContainer. doLoadAD
 * reads the zoom-out switch from the slot's source config, then asks the controller to load with a
 * callback that forwards skip and time-over events to the listener and ignores click jumps.
 * doShowAD renders into the same container, and doDestroy releases the controller.
 */
package com.melsario.JAGatherAd.channel.csj.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.splash.SplashAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.SplashAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.channel.csj.utils.AdsController;

import java.lang.ref.SoftReference;

public class CSJSplashAdapter extends SplashAdapter {

    AdsController adsController ;
    //整体缩放 小图模式
    private boolean zoomOutAdSw = false;
    private int personalizedTemplate;
    public CSJSplashAdapter(SoftReference<Activity> activity, SplashAdapterEvent event) {
        super(activity, event);
        adsController = new AdsController();
    }

    @Override
    protected void doLoadAD() {
        // Config is read before the load call because the current zoomOutAdSw value is passed into
        // it.
        initCustomSetting();
        adsController.loadSplashAd(this, channelInfo, new AdsController.CsjSplashCustomListener() {
            @Override
            public void adapterDidSkip(AdsChannelInfo adsChannelInfo) {
                if (listener != null) {
                    listener.adapterDidSkip(adsChannelInfo);
                }
            }

            @Override
            public void adapterDidTimeOver(AdsChannelInfo adsChannelInfo) {
                if (listener != null) {
                    listener.adapterDidTimeOver(adsChannelInfo);
                }
            }

            @Override
            public void clickJump() {
            }
        }, adContainer,zoomOutAdSw);
    }

    private void initCustomSetting() {
        if (channelInfo != null
                && channelInfo.source != null
                && channelInfo.source.getSourceInfo() != null) {
            try {
                AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo =
                        channelInfo.source.getSourceInfo();
                // Only a config value equal to 2 turns zoom-out on, and 1 or any other value turns
                // it off; a missing value or a read exception leaves it false.
                if (sourceInfo.zoomOutAdSw != null) {
                    zoomOutAdSw = sourceInfo.zoomOutAdSw.equals(2);
                }
            } catch (Exception e) {
                // 捕获异常时不做处理
            }
        }
    }

    @Override
    protected void doShowAD() {
        adsController.showSplashAd(this, adContainer);
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        adsController.destroyAll();
        // The reference is cleared after destroyAll, so any later load or show would need a new
        // adapter.
        adsController = null;
    }
}
