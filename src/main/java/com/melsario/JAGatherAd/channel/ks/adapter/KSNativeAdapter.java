/*
 * Serves native slots with one of two KS formats picked by the source's unitType: 0 is a native
 * ad, 1 a Draw ad, and other values load and show nothing. Load reads the settings, builds the
 * matching listener and starts the controller's load; show branches the same way. The native
 * listener routes the controller's view requests (setNEView, addADView, removeADView) back to this
 * adapter and its close to the adapter listener. The Draw path only hands a view to addADView.
 */
package com.melsario.JAGatherAd.channel.ks.adapter;

import android.app.Activity;
import android.view.View;

import com.melsario.JAGatherAd.base.core.nati.NativeAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.NativeAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.channel.ks.utils.AdsController;

import java.lang.ref.SoftReference;

public class KSNativeAdapter extends NativeAdapter {
    private String appName;
    boolean videoSound; //视频是否有声音

    private final int UNIT_TYPE_NATIVE = 0;
    private final int UNIT_TYPE_DRAW = 1;

    //0：原生广告 1：Draw广告
    private int unitType;
    private int layoutType;


    private AdsController adsController;

    private AdsController.KsDrawCustomListener drawCustomListener;
    private AdsController.KsNativeCustomListener nativeListener;

    public KSNativeAdapter(SoftReference<Activity> activity, NativeAdapterEvent listener) {
        super(activity, listener);
        this.listener = listener;
        adsController = new AdsController();
    }

    @Override
    protected void doLoadAD() {
        // Must run before initCustomListener, which picks the listener from unitType.
        initCustomSetting();
        initCustomListener();
        switch (unitType) {
            case UNIT_TYPE_NATIVE:
                // The sound setting is fixed at load; only the native path takes its listener
                // here, while the Draw path gets its listener at show time.
                adsController.loadKsNativeAd(this, channelInfo, videoSound, nativeListener);
                break;
            case UNIT_TYPE_DRAW:
                adsController.loadKsDrawAd(this, channelInfo);
                break;
            default:
        }

    }

    private void initCustomListener() {
        switch (unitType) {
            case UNIT_TYPE_NATIVE:
                nativeListener = new AdsController.KsNativeCustomListener() {
                    @Override
                    public void setNEView(View view) {
                        KSNativeAdapter.this.setNEView(view);
                    }

                    @Override
                    public void removeADView() {
                        KSNativeAdapter.this.removeADView();
                    }

                    @Override
                    public void adapterDidClosed(AdsChannelInfo channelInfo) {
                        if (KSNativeAdapter.this.listener != null) {
                            KSNativeAdapter.this.listener.adapterDidClosed(channelInfo);
                        }
                    }

                    @Override
                    public void addADView(View view) {
                        KSNativeAdapter.this.addADView(view);
                    }


                };
                break;
            case UNIT_TYPE_DRAW:
                // Method reference, so the Draw listener's single method takes a View and adds it
                // to this adapter.
                drawCustomListener = KSNativeAdapter.this::addADView;
                break;
            default:
        }
    }


    private void initCustomSetting() {
        if (channelInfo != null && channelInfo.source != null && channelInfo.source.getSourceInfo() != null) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo = channelInfo.source.getSourceInfo();

            if (sourceInfo.unitType != null) {
                unitType = sourceInfo.unitType;
            }
            if (sourceInfo.layoutType != null) {
                layoutType = sourceInfo.layoutType;
            }
            // Only 1 turns sound on. Null fields keep their earlier values, so a first load
            // without them gives a native unit with no sound.
            if (sourceInfo.videoSound != null) {
                videoSound = sourceInfo.videoSound.equals(1);
            }
        }
    }

    @Override
    protected void doShowAD() {
        switch (unitType) {
            case UNIT_TYPE_NATIVE:
                adsController.showKsNativeAd(this, nativeListener);
                break;
            case UNIT_TYPE_DRAW:
                adsController.showKsDrawAd(getActivity(), drawCustomListener);
                break;
            default:
        }
    }

    @Override
    protected void doDestroy() {
        // Releases what the controller loaded.
        adsController.destroyAll();
    }
}
