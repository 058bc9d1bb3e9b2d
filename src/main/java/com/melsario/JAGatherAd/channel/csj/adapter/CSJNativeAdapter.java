/*
 * Wraps a native ad slot around an AdsController, which does the actual loading and showing, and
 * picks either an express feed ad or a draw ad from the isVideo value in the slot's source config.
 * Loading reads that config, builds a callback bridge, then asks the controller to load using the
 * width and height the event listener supplies. Showing switches on the same isVideo value and
 * passes the bridge to the controller. doLoadAD must run before doShowAD, since it sets isVideo
 * and the bridge.
 */
package com.melsario.JAGatherAd.channel.csj.adapter;

import android.app.Activity;
import android.view.View;

import com.melsario.JAGatherAd.base.core.nati.NativeAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.NativeAdapter;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.channel.csj.utils.AdsController;

import java.lang.ref.SoftReference;

public class CSJNativeAdapter extends NativeAdapter {

    /**
     * One instance serves load, show and destroy, so the same controller must stay in place for
     * the whole ad lifecycle.
     */
    AdsController adsController;

    private final int NATIVE_UNIT = 0;
    private final int NATIVE_UNIT_DRAW = 1;
    private final int NATIVE_UNIT_BANNER = 2;
    private final int NATIVE_UNIT_INTER = 3;
    private final int NATIVE_UNIT_VIDEO = 4;
    /**
     * isVideo stays 0, the NATIVE_UNIT express feed path, unless the source config supplies a
     * value.
     */
    private int isVideo,layoutType ;
    private AdsController.NativeAdCustomListener nativeAdCustomListener;

    public CSJNativeAdapter(SoftReference<Activity> activity, NativeAdapterEvent event) {
        super(activity, event);
        this.listener = event;
        adsController = new AdsController();
    }

    @Override
    protected void doLoadAD() {
        // Config is read first because both the bridge setup and the switch below depend on
        // isVideo; with isVideo 1 the draw path is taken, and any value other than 0 or 1 loads
        // nothing.
        initCustomSetting();
        initCustomListener();
        switch (isVideo){
            case NATIVE_UNIT:
                adsController.loadTTNativeExpressAd(CSJNativeAdapter.this, channelInfo, listener.getExpressViewWidth(), listener.getExpressViewHeight());
                break;
            case NATIVE_UNIT_DRAW:
                adsController.loadDrawAd(CSJNativeAdapter.this, channelInfo, listener.getExpressViewWidth(), listener.getExpressViewHeight());
                break;
        }
    }

    /**
     * Only isVideo 0 or 1 builds a bridge; for other values nativeAdCustomListener keeps its
     * previous value, which is null on a first load.
     */
    private void initCustomListener() {
        switch (isVideo){
            case NATIVE_UNIT:
            case NATIVE_UNIT_DRAW:
                nativeAdCustomListener = new AdsController.NativeAdCustomListener() {
                    @Override
                    public void removeADView() {
                        CSJNativeAdapter.this.removeADView();
                    }

                    @Override
                    public void addADView(View ad) {
                        CSJNativeAdapter.this.addADView(ad);
                    }

                    @Override
                    public void setNEView(View ad) {
                        CSJNativeAdapter.this.setNEView(ad);
                    }

                    @Override
                    public void adapterRenderSuccess(AdsChannelInfo adsChannelInfo) {
                        // View calls above go back to this adapter's own methods, while render and
                        // close events go to the listener, guarded against null.
                        if (listener != null) {
                            listener.adapterRenderSuccess(adsChannelInfo);
                        }
                    }

                    @Override
                    public void adapterRenderFailed(AdsChannelInfo adsChannelInfo) {
                        if (listener != null) {
                            listener.adapterRenderFailed(adsChannelInfo);
                        }
                    }

                    @Override
                    public void adapterDidClosed(AdsChannelInfo adsChannelInfo) {
                        if (listener != null) {
                            listener.adapterDidClosed(adsChannelInfo);
                        }
                    }
                };
                break;

        }
    }

    /**
     * A field is copied only when the config has a non-null value, so a missing key keeps the
     * default or the value from an earlier call.
     */
    private void initCustomSetting() {
        if (channelInfo != null
                && channelInfo.source != null
                && channelInfo.source.getSourceInfo() != null) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO.SourceInfoDTO sourceInfo =
                    channelInfo.source.getSourceInfo();
            if (sourceInfo.isVideo != null) {
                isVideo = sourceInfo.isVideo;
            }
            if (sourceInfo.layoutType != null) {
                layoutType = sourceInfo.layoutType;
            }
        }
    }

    @Override
    protected void doShowAD() {
        // Uses the isVideo value captured at load time; the express path also needs this adapter
        // and channelInfo, while the draw path needs only the bridge.
        switch (isVideo){
            case NATIVE_UNIT:
                adsController.showTTNativeExpressAd(CSJNativeAdapter.this, channelInfo, nativeAdCustomListener);
                break;
            case NATIVE_UNIT_DRAW:
                adsController.showDrawAd(nativeAdCustomListener);
                break;
        }

    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        adsController.destroyAll();
    }

}
