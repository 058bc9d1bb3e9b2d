/*
 * Loads native ads through the AnyThink ATNative API and renders them into an ATNativeAdView
 * handed to the listener. load() builds a new ATNative and requests an ad unless one is already
 * ready or a request is running. show() renders when the SDK reports a ready ad; otherwise it sets
 * mShouldShow so that onNativeAdLoaded shows the ad later. showNativeAd swaps in the fetched
 * NativeAd, attaches impression, click and close listeners, and renders it. Here isAdLoaded means
 * a request was made or its ad is still unused: it is set before the request and cleared on
 * failure and on impression.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.util.render.NativeDemoRender;
import com.bravora.commonutils.utils.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

public class TopOnNativeAD extends BaseNativeAD {

    private final String TAG = "TopOnNativeAD";

    private NativeAd mNativeAd;

    /**
     * Replaced by a new instance on each request started from load().
     */
    private ATNative atNatives;

    private ATNativeAdView anyThinkNativeAdView;

    private boolean mShouldShow;

    public TopOnNativeAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstantState) {
        super.onCreate(context, savedInstantState);
    }

    @Override
    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    @Override
    public void load() {
        // Status is read only when an earlier request object exists, and a ready ad ends load()
        // early so that ad is not thrown away.
        ATAdStatusInfo adLadStatus = null;
        if (atNatives != null) {
            adLadStatus = atNatives.checkAdStatus();
            if (adLadStatus != null && !adLadStatus.isLoading()) {
                if (adLadStatus.isReady()) {
                    return;
                }
            }
        }
        // Because && binds tighter than ||, this reads as: not loaded, or the SDK is idle with
        // nothing ready and no top ad info. On the first call atNatives is null and the flag is
        // false, so a request starts. A repeat call during that request finds the flag true and
        // the status loading, so nothing happens.
        if (!isAdLoaded() || adLadStatus != null && !adLadStatus.isLoading() && !adLadStatus.isReady() && adLadStatus.getATTopAdInfo() == null) {
            // Set before the request so that calls made meanwhile are skipped.
            setAdLoaded(true);
            initNativeAd();
            loadNativeAd();
        }
    }

    @Override
    public void show() {
        ATAdStatusInfo adLadStatus = atNatives.checkAdStatus();
        if (adLadStatus != null && adLadStatus.isReady()) {
            showNativeAd();
        } else {
            mShouldShow = true;
        }
    }

    public void initNativeAd() {
        atNatives = new ATNative(getContext(), mPlatform.getPlacementIdOfNative(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                performNativeLoad();
                // show() checks readiness again before rendering.
                if (mShouldShow) {
                    show();
                    mShouldShow = false;
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The flag is cleared so the next load() requests again.
                performNativeFailed(adError.getFullErrorInfo());
                setAdLoaded(false);
            }
        });
    }

    public void loadNativeAd() {
        if (atNatives != null) {
            // The height is 340 dp less two 10 dp margins, converted to pixels, and the width is
            // the full screen width in pixels.
            int margin = (int) DisplayUtil.dip2px(getContext(), 10);
            int adViewWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int adViewHeight = (int) DisplayUtil.dip2px(getContext(), 340f) - margin * 2;
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", adViewWidth);
            localExtra.put("key_height", adViewHeight);
            localExtra.put("tt_image_height", 0);
            localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
            // The extras are set before makeAdRequest so they apply to this request.
            atNatives.setLocalExtra(localExtra);

            atNatives.makeAdRequest();
        }

    }

    public void showNativeAd() {

        //Get ad objects
        NativeAd nativeAd = atNatives.getNativeAd();
        // With no fetched ad, nothing is rendered and the listener is not called.
        if (nativeAd == null) {
            return;
        }
        // Only one ad and one ad view are kept alive. The old ones are destroyed before being replaced.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        mNativeAd = nativeAd;

        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView.destory();
        }

        anyThinkNativeAdView = new ATNativeAdView(getContext());

        mNativeAd.setNativeEventListener(new ATNativeEventListener() {

            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                // Clearing the flag after an impression lets the next load() fetch a new ad.
                setAdLoaded(false);
                // The source is set before performNativeShow uploads and replaces the collector.
                mADLogCollector.AdSource(mNativeAd.getAdInfo().getNetworkFirmId());
                performNativeShow(anyThinkNativeAdView, null);
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                mADLogCollector.AdSource(atAdInfo.getNetworkFirmId());
                performNativeClick(null);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
            }
        });

        //Set close callback
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (mListener != null) {
                    mListener.onAdDismissed();
                }
                // Once it is closed, the ad is released and the lifecycle methods skip it.
                mNativeAd.destory();
                mNativeAd = null;
            }
        });
        NativeDemoRender topOnviewBinder = new NativeDemoRender(getContext());

        // The view is rendered first, then prepared with the click view from the same render
        // object.
        mNativeAd.renderAdView(anyThinkNativeAdView, topOnviewBinder);
        mNativeAd.prepare(anyThinkNativeAdView, topOnviewBinder.getClickView(), null);
        // The listener gets the view here and again through performNativeShow when the impression
        // arrives.
        if (mListener != null) {
            mListener.onAdShow(false, anyThinkNativeAdView, null);
        }
    }

    /**
     * onStop and destroy are empty, and onDestroy releases the ad.
     */
    @Override
    public void onStop() {

    }

    @Override
    public void destroy() {

    }

}
