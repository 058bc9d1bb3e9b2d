/*
 * Fetches a native ad through NativeImpl and shows it in the container given by
 * transformAdContainer. load() starts one fetch at a time, guarded by mAdLoading and the loaded
 * flag, and initNativeAd wires the SDK callbacks to the BaseNativeAD reports before calling
 * loadOnly. show() renders the fetched ad, or, if none is ready, sets mShouldShow so that
 * onAdSucceed shows it once the fetch ends. The flags mAdLoading, isAdLoaded and mShouldShow are
 * shared between these calls and the callbacks.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.JaGatherAdUtils;
import com.melsario.JAGatherAd.base.core.nati.NativeEvent;
import com.melsario.JAGatherAd.base.core.nati.NativeImpl;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class JaGatherNativeAd extends BaseNativeAD {

    private final AtomicBoolean mAdLoading = new AtomicBoolean(false);
    private ViewGroup mContainer;
    private NativeImpl mAd;

    private boolean mShouldShow;

    private final String TAG = "JaGatherNativeAd";

    public JaGatherNativeAd(Context context, IADPlatform platform) {
        super(context, platform);
    }

    /**onDestroy(): When the Activity on which the ad is loaded triggers an onDestroy lifecycle, it needs to destroy the ad view object and associated events*/
    @Override
    public void onDestroy() {
        if (mAd != null) {
            mAd.destroy();
        }
        // Clearing the reference sends later show() calls to the pending branch rather than to the
        // destroyed object.
        mAd = null;
    }

    /** Ad loading*/
    @Override
    public void load() {
        // Every path that ends a fetch clears this flag: success, failure, render failure and a
        // non-Activity context.
        if (mAdLoading.get()) {
             return;
        }
        // Only a success sets this flag, so after a failure or a render failure load() tries again.
        if (isAdLoaded()) {
            return;
        }
        mAdLoading.set(true);
        initNativeAd();
    }
    /** Init ad*/
    private void initNativeAd() {
        NativeEvent event = new NativeEvent() {
            @Override
            public void onAdSucceed() {
                mAdLoading.set(false);
                performNativeLoad();
                setAdLoaded(true);
                // A show() made before the fetch finished left mShouldShow true, and that request
                // is honoured here. Otherwise the flag is set to true.
                if (mShouldShow) {
                    show();
                    mShouldShow = false;
                } else {
                    mShouldShow = true;
                }
            }

            @Override
            public void onAdFailed(AdsError error) {
                // Clearing both flags lets the next load() start a fresh fetch.
                mAdLoading.set(false);
                setAdLoaded(false);
                performNativeFailed(error.msg);
            }

            @Override
            public void onAdClose(AdsInfo info) {
                if (mListener != null) {
                    mListener.onAdDismissed();
                }
            }

            @Override
            public void onAdExposure(AdsInfo info) {
                mShouldShow = false;
                // The source must be set before performNativeShow, which uploads and then replaces
                // the collector.
                mADLogCollector.AdSource(JaGatherAdUtils.transformPlatformLogger(info.getNetworkFirmId()));
                performNativeShow(null, null);
            }

            @Override
            public void onAdClicked(AdsInfo info) {
                mADLogCollector.AdSource(JaGatherAdUtils.transformPlatformLogger(info.getNetworkFirmId()));
                performNativeClick(null);
            }

            @Override
            public void onAdRenderSuccess() {

            }

            @Override
            public void onAdRenderFailed() {
                mAdLoading.set(false);
                setAdLoaded(false);
                performNativeFailed("onAdRenderFailed");
            }
        };
        // Without an Activity no SDK object is made, so mAd stays null and show() only records the
        // request.
        if(!(getContext() instanceof Activity)) {
            mAdLoading.set(false);
            return;
        }
        mAd = new NativeImpl((Activity)getContext(), event);
        mAd.setPlacementID(mPlatform.getPlacementIdOfNative());
        // Sources that attach their view on load (YLH, BD) need the container now.
        mAd.setAdContainer(mContainer);
        // Fetches only. The ad is rendered and reported as shown on show().
        mAd.loadOnly();
    }
    /** Show ads*/
    @Override
    public void show() {
        if (mAd == null || !isAdLoaded()) {
            mShouldShow = true;
            return;
        }
        // The container is applied again because transformAdContainer may have run after the fetch
        // began.
        mAd.setAdContainer(mContainer);
        mAd.show();
    }

    @Override
    public void transformAdContainer(ViewGroup adContainer) {
        mContainer = adContainer;
    }

    /** Handling lifecycle*/
    @Override
    public void onStop() {

    }

    /**
     * This and the other lifecycle overrides here are empty, and only onDestroy releases the SDK
     * ad.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {

    }

}
