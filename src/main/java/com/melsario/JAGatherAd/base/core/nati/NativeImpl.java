/*
 * Routes native-ad callbacks from a channel adapter to the app's NativeEvent listener and holds
 * the layout values an adapter reads through the getters. The getters just return stored fields,
 * so setAdContainer, setCsjWidthHeight and setAdmobSmallTemplate must be called before loading for
 * the adapter to see them. Render results go straight to the listener if one is set. A close first
 * runs the shared handleClosed step, then passes the listener the close as an AdsInfo built from
 * the channel info.
 */
package com.melsario.JAGatherAd.base.core.nati;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.customAdapter.NativeAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsInfoImpl;
import com.melsario.JAGatherAd.base.model.AdsType;

public class NativeImpl extends AdsBaseImpl implements NativeAdapterEvent{

    private NativeEvent listener;
    private ViewGroup adContainer;
    private View expressADView;
    //获取参考
    private int expressViewWidth = 600;
    //根据Width自适应
    private int expressViewHeight = 0;
    private boolean isAdmobSmallTemplate = true;


    public NativeImpl(Activity activity,NativeEvent listener) {
        super(activity,listener);
        this.listener = listener;
        adType = AdsType.NATIVE;
    }

    /**
     * A reused cached adapter is pointed back at this instance so its later callbacks reach the
     * current listener, and its held mAdView is added again; adapters of other types are left as
     * they are.
     */
    @Override
    protected void doHitCache(AdsBaseAdapter adapter) {
        if(adapter instanceof NativeAdapter){
            ((NativeAdapter)adapter).replaceListener(this);
            ((NativeAdapter) adapter).addADView(((NativeAdapter) adapter).mAdView);
        }
    }



    @Override
    public AdsType getAdsType() {
        return adType;
    }

    @Override
    public void adapterRenderSuccess(AdsChannelInfo adapterInfo) {
        if(listener != null){
            listener.onAdRenderSuccess();
        }
    }

    @Override
    public void adapterRenderFailed(AdsChannelInfo adapterInfo) {
        if(listener != null){
            listener.onAdRenderFailed();
        }
    }

    @Override
    public void adapterDidClosed(AdsChannelInfo adapterInfo) {
        handleClosed(adapterInfo);
        if(listener != null){
            listener.onAdClose(AdsInfoImpl.parseInfo(adapterInfo));
        }
    }

    @Override
    public void setNativeExpressADView(View view) {
        expressADView = view;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public int getExpressViewWidth() {
        return expressViewWidth;
    }

    @Override
    public int getExpressViewHeight() {
        return expressViewHeight;
    }

    @Override
    public boolean isAdmobSmallTemplate() {
        return isAdmobSmallTemplate;
    }

    public void setAdmobSmallTemplate(boolean admobSmallTemplate) {
        isAdmobSmallTemplate = admobSmallTemplate;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    /**
     * Both dimensions are replaced together, so a caller must pass the height again; for example
     * setCsjWidthHeight(320, 0) keeps the height at 0.
     */
    public void setCsjWidthHeight(int width, int height) {
        expressViewWidth = width;
        expressViewHeight = height;
    }
}
