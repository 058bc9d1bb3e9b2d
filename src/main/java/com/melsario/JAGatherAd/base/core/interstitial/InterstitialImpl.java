/*
 * Runs an interstitial ad of type INTR: the base class handles the request, and adapters read a
 * csj view size and two flags from here. Adapter callbacks go on to the InterstitialEvent
 * listener. A close is reported once and then destroys this object. A dislike only runs close
 * handling and tells the listener. The flags need to be set before an adapter reads them.
 */
package com.melsario.JAGatherAd.base.core.interstitial;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.customAdapter.InterstitialAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsInfoImpl;
import com.melsario.JAGatherAd.base.model.AdsType;

public class InterstitialImpl extends AdsBaseImpl implements InterstitialAdapterEvent {
    /**
     * Set after the first close is handled, so any later close callbacks are dropped.
     */
    private boolean isClose = false;
    /**
     * No setter exists, so adapters read 300 by 300.
     */
    private float csjExpressViewWidth = 300;
    private float csjExpressViewHeight = 300;
    private boolean isCsjNew = true;

    private boolean isGroMoreInterFull = true;

    InterstitialEvent listener;

    public InterstitialImpl(Activity activity, InterstitialEvent listener) {
        super(activity, listener);
        adType = AdsType.INTR;
        this.listener = listener;
    }

    @Override
    public void adapterDidDislike(AdsChannelInfo info) {
        // Unlike adapterDidClosed, a dislike neither sets isClose nor destroys, so a later close
        // is still reported.
        handleClosed(info);
        if (listener != null) {
            listener.onAdClose(AdsInfoImpl.parseInfo(info));
        }
    }

    @Override
    public void adapterDidClosed(AdsChannelInfo info) {
        // close is reported only once
        if (isClose) return;

        handleClosed(info);
        if (listener != null) {
            listener.onAdClose(AdsInfoImpl.parseInfo(info));
        }
        // Releases this ad after the listener has been told; the flag set next then blocks any
        // further close.
        destroy();
        isClose = true;
    }

    @Override
    public void adapterVideoSkipped(AdsChannelInfo info) {
        if (listener != null) {
            listener.onVideoSkipped(info);
        }
    }

    @Override
    public void adapterVideoComplete(AdsChannelInfo info) {
        if (listener != null) {
            listener.onVideoComplete(info);
        }
    }

    @Override
    public float getCsjExpressViewWidth() {
        return csjExpressViewWidth;
    }

    @Override
    public float getCsjExpressViewHeight() {
        return csjExpressViewHeight;
    }

    @Override
    public boolean isCsjNew() {
        return isCsjNew;
    }

    @Override
    public boolean isGroMoreFullInter() {
        return isGroMoreInterFull;
    }

    public void setGroMoreFullInter(boolean groMoreFullInter) {
        this.isGroMoreInterFull = groMoreFullInter;
    }

    public void setCsjNew(boolean csjNew) {
        this.isCsjNew = csjNew;
    }

    @Override
    protected void doHitCache(AdsBaseAdapter adapter) {
        // An adapter taken from the cache is rebound to this instance, so its callbacks reach this
        // interstitial.
        if (adapter instanceof InterstitialAdapter) {
            ((InterstitialAdapter) adapter).listener = InterstitialImpl.this;
        }
    }

    @Override
    public AdsType getAdsType() {
        return adType;
    }
}
