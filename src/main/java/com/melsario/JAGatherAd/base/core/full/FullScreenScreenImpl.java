/*
 * Runs a full-screen ad of type FULL: the base class handles the request, and adapter callbacks go
 * on to the FullScreenEvent listener. The cached, complete and skipped events are passed on
 * without the channel info. A close first runs the base close handling and then gives the listener
 * the parsed info.
 */
package com.melsario.JAGatherAd.base.core.full;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsInfoImpl;
import com.melsario.JAGatherAd.base.model.AdsType;

public class FullScreenScreenImpl extends AdsBaseImpl implements FullScreenAdapterEvent {

    private FullScreenEvent listener;

    public FullScreenScreenImpl(Activity activity, FullScreenEvent listener) {
        super(activity, listener);
        this.listener = listener;
        this.adType = AdsType.FULL;
    }

    /**
     * Does nothing, so a cached adapter keeps its existing listener; the banner and interstitial
     * versions rebind the listener here.
     */
    @Override
    protected void doHitCache(AdsBaseAdapter adapter) {

    }

    @Override
    public void adapterVideoCached(AdsChannelInfo info) {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    @Override
    public void adapterVideoComplete(AdsChannelInfo info) {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }


    @Override
    public void adapterClose(AdsChannelInfo info) {
        // The base close handling runs before the listener hears of the close.
        handleClosed(info);
        if (listener != null) {
            listener.onAdClose(AdsInfoImpl.parseInfo(info));
        }
    }

    @Override
    public void adapterVideoSkipped(AdsChannelInfo info) {
        if (listener != null) {
            listener.onVideoSkipped();
        }
    }

    @Override
    public AdsType getAdsType() {
        return adType;
    }
}
