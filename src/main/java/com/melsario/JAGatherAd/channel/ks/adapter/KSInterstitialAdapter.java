/*
 * Serves interstitial slots with one of two KS formats, chosen on each load from the source
 * settings. unitType 0 loads a plain interstitial, 1 loads a full-screen video, and any other
 * value loads and shows nothing. Each load first reads the settings, then builds the listener for
 * the chosen format, then hands it to a per-adapter AdsController. Show later branches on the same
 * unitType and passes the sound and orientation read at load. The format's callbacks become close,
 * failure, skip and completion events on the adapter listener.
 */
package com.melsario.JAGatherAd.channel.ks.adapter;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.interstitial.InterstitialAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.InterstitialAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.channel.ks.utils.AdsController;

import java.lang.ref.SoftReference;

public class KSInterstitialAdapter extends InterstitialAdapter {
    private String appName;

    private boolean videoMuted; //视频是否静音
    private boolean landscape; //是否是横屏

    /**
     * Compared against unitType, which is copied from the source's isVideo value.
     */
    private final int UNIT_TYPE_INTER = 0;
    private final int UNIT_TYPE_FULL_SCREEN = 1;

    //0：插屏广告 1：全屏视频广告
    private int unitType;

    AdsController adsController;
    AdsController.KsInterCustomListener ksInterCustomListener;
    AdsController.KsFullScreenVideoCustomListener ksFullScreenVideoCustomListener;


    public KSInterstitialAdapter(SoftReference<Activity> activity, InterstitialAdapterEvent listener) {
        super(activity, listener);
        this.listener = listener;
        adsController = new AdsController();
    }

    @Override
    protected void doLoadAD() {
        // Settings come first because the listener built next and the load call both depend on
        // unitType.
        initCustomSetting();
        initCustomListener();
        switch (unitType) {
            case UNIT_TYPE_INTER:
                adsController.loadInterstitialAd(this, channelInfo, ksInterCustomListener);
                break;
            case UNIT_TYPE_FULL_SCREEN:
                adsController.loadKsFullScreenVideoAd(this, channelInfo, ksFullScreenVideoCustomListener);
                break;
            default:
        }
    }

    private void initCustomListener() {

        switch (unitType) {
            case UNIT_TYPE_INTER:
                // Closing, dismissing the page and skipping all report the same adapterDidClosed
                // event.
                ksInterCustomListener = new AdsController.KsInterCustomListener() {

                    @Override
                    public void onAdClosed() {
                        if (listener != null) {
                            listener.adapterDidClosed(channelInfo);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        if (listener != null) {
                            listener.adapterDidClosed(channelInfo);
                        }
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        // Any Throwable from building the error or from the listener is printed
                        // instead of escaping into the controller's callback.
                        try {
                            if (listener != null) {
                                listener.adapterDidFailed(AdsError.parseErr(AdsError.ERROR_PLAYER_VIDEO, "onVideoPlayError"), channelInfo);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        if (listener != null) {
                            listener.adapterDidClosed(channelInfo);
                        }
                    }
                };
                break;
            case UNIT_TYPE_FULL_SCREEN:
                // Full-screen video reports skip and completion separately, and a page dismiss as
                // a close.
                ksFullScreenVideoCustomListener = new AdsController.KsFullScreenVideoCustomListener() {
                    @Override
                    public void onSkippedVideo() {
                        if (listener != null) {
                            listener.adapterVideoSkipped(channelInfo);
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        if (listener != null) {
                            listener.adapterVideoComplete(channelInfo);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        if (listener != null) {
                            listener.adapterDidClosed(channelInfo);
                        }
                    }
                };
                break;
            default:
        }
    }

    private void initCustomSetting() {
        if (channelInfo != null && channelInfo.source != null && channelInfo.source.getSourceInfo() != null) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = channelInfo.source.getSourceInfo();
            // Null fields keep their earlier values, so a first load without them gives false,
            // false and 0. Only 1 means muted, and only orientation 2 means landscape, so e.g. 1
            // gives portrait.
            if (sourceInfo.videoMuted != null) {
                videoMuted = sourceInfo.videoMuted.equals(1);
            }
            if (sourceInfo.orientation != null) {
                landscape = sourceInfo.orientation.equals(2);
            }
            if (sourceInfo.isVideo != null) {
                unitType = sourceInfo.isVideo;
            }
        }
    }

    @Override
    protected void doShowAD() {
        switch (unitType) {
            case UNIT_TYPE_INTER:
                // Sound-on is the inverse of videoMuted, so with no settings the ad plays with
                // sound in portrait.
                adsController.showInterstitialAd(getActivity(), !videoMuted, landscape);
                break;
            case UNIT_TYPE_FULL_SCREEN:
                adsController.showFullScreenVideoAd(getActivity(), !videoMuted, landscape);
                break;
            default:
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        // Releases whatever the controller loaded, after the base cleanup.
        adsController.destroyAll();
    }
}
