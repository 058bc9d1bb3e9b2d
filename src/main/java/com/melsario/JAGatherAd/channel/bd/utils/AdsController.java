/*
 * Keeps one instance each of three Baidu ad kinds (legacy interstitial, express interstitial,
 * full-screen video) and wires them to an AdsBaseAdapter. The load methods check the account,
 * build the ad, attach a listener that turns SDK callbacks into the adapter's handleSucceed,
 * handleExposure, handleClick and handleFailed, and then start either a bidding load or a normal
 * load. Events the base adapter has no handler for go to BdInterAdCustomListener or
 * BdFullScreenCustomListener. Each load or bidding call replaces the stored instance of its kind,
 * so the show and destroy methods act on the most recent one.
 */
package com.melsario.JAGatherAd.channel.bd.utils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;
import com.melsario.JAGatherAd.channel.bd.BDManager;

public class AdsController {

    /**
     * Each field is null until a bidding or load call sets it, and is set back to null by the
     * matching destroy method.
     */
    private InterstitialAd interstitialAd;
    private ExpressInterstitialAd expressInterstitialAd;
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * The SDK destroy method is called for the two interstitial kinds; the full-screen video ad is
     * only dereferenced.
     */
    public void destroyAll() {
        this.destroyInterAd();
        this.destroyFullScreenVideoAd();
        this.destroyExpressInterAd();
    }

    /**
     * Unlike loadFullScreenVideoAd, this performs no adapter null check or account check. A later
     * loadFullScreenVideoAd call builds a new instance that replaces this one.
     */
    public String biddingFullScreen(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, BdFullScreenCustomListener listener) {
        FullScreenVideoAd.FullScreenVideoAdListener fullScreenVideoAdListener = obtainFullScreenVideoAdListener(adapter, channelInfo, listener);
        fullScreenVideoAd = new FullScreenVideoAd(adapter.getActivity(), channelInfo.adspotId, fullScreenVideoAdListener, BDManager.getInstance().fullScreenUseSurfaceView);
        return fullScreenVideoAd.getBiddingToken();
    }

    public void destroyFullScreenVideoAd() {
        // Only the reference is dropped; no SDK destroy call is made for this ad kind.
        fullScreenVideoAd = null;
    }

    public void showFullScreenVideoAd(AdsBaseAdapter adapter) {
        try {
            boolean isReady = false;
            // Showing requires both a stored instance and the SDK's isReady; otherwise only the
            // false readiness is logged.
            if (fullScreenVideoAd != null && fullScreenVideoAd.isReady()) {
                isReady = true;
            }
            BaseLog.d(adapter.TAG, "-doShowAD- isReady = " + (isReady));
            if (isReady) {
                fullScreenVideoAd.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps SDK events to the adapter: show to exposure, click to click, loaded to success, and
     * failure to code 20000. Close, skip, completion and cache go to listener only when it is non-null.
     */
    private FullScreenVideoAd.FullScreenVideoAdListener obtainFullScreenVideoAdListener(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, BdFullScreenCustomListener listener) {
        return new FullScreenVideoAd.FullScreenVideoAdListener() {

            @Override
            public void onAdShow() {
                BaseLog.d(adapter.TAG, "onAdShow");
                adapter.handleExposure();
            }

            @Override
            public void onAdClick() {
                BaseLog.d(adapter.TAG, "onAdClick");
                adapter.handleClick();
            }

            @Override
            public void onAdClose(float playScale) {
                BaseLog.d(adapter.TAG, "onAdClose，playScale = " + playScale);
                if (listener != null) {
                    listener.adapterClose(channelInfo);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // The reason gets the prefix with no separator: reason = "x" gives "onAdFailedx".
                adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD, "onAdFailed" + reason);
            }

            @Override
            public void onVideoDownloadSuccess() {
                BaseLog.d(adapter.TAG, "onVideoDownloadSuccess");
                if (listener != null) {
                    listener.handleCached();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                BaseLog.e(adapter.TAG, "onVideoDownloadFailed");
            }

            @Override
            public void playCompletion() {
                BaseLog.d(adapter.TAG, "playCompletion");
                if (listener != null) {
                    listener.adapterVideoComplete(channelInfo);
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                BaseLog.d(adapter.TAG, "onAdSkip，playScale = " + playScale);
                if (listener != null) {
                    listener.adapterVideoSkipped(channelInfo);
                }
            }

            @Override
            public void onAdLoaded() {
                BaseLog.d(adapter.TAG, "onAdLoaded");
                // Success is reported before the ECPM level is read. That level is only logged,
                // and a throwable while reading it is swallowed, so the success report stands.
                adapter.handleSucceed();
                try {
                    if (null != fullScreenVideoAd) {
                        String ecpmLevel = fullScreenVideoAd.getECPMLevel();
                        BaseLog.d(adapter.TAG, "mFullScreenVideoAd ECPMLevel = " + ecpmLevel);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };
    }

    /**
     * channelInfo is not null-checked here, unlike in the two interstitial loaders.
     */
    public void loadFullScreenVideoAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, BdFullScreenCustomListener listener) {
        if (adapter == null) {
            return;
        }
        if (!BDUtils.initBDAccount(adapter)) {
            return;
        }
        FullScreenVideoAd.FullScreenVideoAdListener fullScreenVideoAdListener = obtainFullScreenVideoAdListener(adapter, channelInfo, listener);
        // The instance is stored before the bidding decision. If biddingSource then turns out
        // empty, it stays stored but is never loaded.
        fullScreenVideoAd = new FullScreenVideoAd(adapter.getActivity(), channelInfo.adspotId, fullScreenVideoAdListener, BDManager.getInstance().fullScreenUseSurfaceView);
        //是否采用竞价方式加载广告
        if (channelInfo.source.getHeaderBiddingSwitch() == 1) {
            if (StringUtils.isEmpty(channelInfo.biddingSource)) {
                adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                return;
            }
            //采用竞价模式，请求广告
            fullScreenVideoAd.loadBiddingAd(channelInfo.biddingSource);
        } else {
            //请求广告
            fullScreenVideoAd.load();
        }
    }

    /**
     * Returns an empty string when the adapter is null or the account check fails. Otherwise the
     * token comes from a fresh instance with no listeners attached, and loadExpressInterAd later
     * replaces that instance.
     */
    public String biddingExpressInter(AdsBaseAdapter adapter, AdsChannelInfo channelInfo) {
        if (adapter == null) {
            return "";
        }
        if (!BDUtils.initBDAccount(adapter)) {
            return "";
        }
        //初始化插屏
        expressInterstitialAd = new ExpressInterstitialAd(adapter.getActivity(), channelInfo.adspotId);
        return expressInterstitialAd.getBiddingToken();
    }

    public void destroyExpressInterAd() {
        if (expressInterstitialAd != null) {
            // The SDK ad is destroyed before the reference is cleared, so showExpressInterAd does
            // nothing afterwards.
            expressInterstitialAd.destroy();
        }
        expressInterstitialAd = null;
    }

    public void showExpressInterAd() {
        // No readiness check is made; show is called on whatever instance is stored.
        if (expressInterstitialAd != null) {
            expressInterstitialAd.show();
        }
    }

    public void loadExpressInterAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, BdInterAdCustomListener listener) {
        if (adapter == null) {
            return;
        }
        if (!BDUtils.initBDAccount(adapter)) {
            return;
        }
        // channelInfo is checked only after the account check has run.
        if (channelInfo == null) {
            return;
        }

        //初始化插屏
        expressInterstitialAd = new ExpressInterstitialAd(adapter.getActivity(), channelInfo.adspotId);

        //设置加载监听器
        expressInterstitialAd.setLoadListener(obtainExpressInterAdListener(adapter, channelInfo, listener));
        // As in the load listener's callbacks, a null listener drops the dislike.
        expressInterstitialAd.setAdDislikeListener(() -> {
            //关闭广告回调
            if (listener != null) {
                listener.adapterDidDislike(channelInfo);
            }
        });

        //是否采用竞价方式加载广告
        if (channelInfo.source.getHeaderBiddingSwitch() == 1 && expressInterstitialAd != null) {
            // Bidding needs a non-empty biddingSource; an empty one is reported to the adapter as
            // ERROR_EXCEPTION_LOAD and no load is started.
            if (StringUtils.isEmpty(channelInfo.biddingSource)) {
                adapter.handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                return;
            }
            //采用竞价模式，请求广告
            expressInterstitialAd.loadBiddingAd(channelInfo.biddingSource);
        } else {
            //请求广告
            if (expressInterstitialAd != null) {
                expressInterstitialAd.load();
            }
        }
    }

    /**
     * Loaded, click and exposed map to the adapter's succeed, click and exposure handlers. Both
     * onAdFailed and onNoAd report ERROR_EXCEPTION_LOAD with the SDK's reason, and close goes to
     * the custom listener; every other callback is only logged.
     */
    private ExpressInterstitialListener obtainExpressInterAdListener(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, BdInterAdCustomListener listener) {
        return new ExpressInterstitialListener() {

            @Override
            public void onADLoaded() {
                BaseLog.d(adapter.TAG, "onADLoaded");
                adapter.handleSucceed();
            }

            @Override
            public void onAdClick() {
                BaseLog.d(adapter.TAG, "onAdClick");
                adapter.handleClick();
            }

            @Override
            public void onAdClose() {
                BaseLog.d(adapter.TAG, "onAdClose");
                if (listener != null) {
                    listener.adapterDidClosed(channelInfo);
                }
            }

            @Override
            public void onAdFailed(int code, String reason) {
                BaseLog.d(adapter.TAG, "onAdFailed ，reason：" + reason);
                adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD, reason);

            }

            @Override
            public void onNoAd(int errorCode, String reason) {
                // 加载广告失败，返回原因
                BaseLog.d(adapter.TAG, "onNoAd ，reason：" + reason);
                adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD, reason);
            }

            @Override
            public void onADExposed() {
                BaseLog.d(adapter.TAG, "onADExposed");
                adapter.handleExposure();
            }

            @Override
            public void onADExposureFailed() {
                BaseLog.d(adapter.TAG, "onADExposureFailed");
            }

            @Override
            public void onAdCacheSuccess() {
                BaseLog.d(adapter.TAG, "onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                BaseLog.d(adapter.TAG, "onAdCacheFailed");
            }

            @Override
            public void onLpClosed() {
                BaseLog.d(adapter.TAG, "onLpClosed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                BaseLog.d(adapter.TAG, "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                BaseLog.d(adapter.TAG, "onVideoDownloadFailed");
            }

        };
    }


    /**
     * The legacy interstitial has no bidding token: this returns an empty string without creating
     * an ad.
     */
    public String biddingInter() {
        return "";
    }

    public void destroyInterAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    public void showInterAd() {
        if (interstitialAd != null) {
            // Legacy interstitials use showAd rather than show, and no readiness check is made.
            interstitialAd.showAd();
        }
    }

    public void loadInterAd(AdsBaseAdapter adapter, AdsChannelInfo channelInfo, BdInterAdCustomListener listener) {
        if (adapter == null) {
            return;
        }
        if (!BDUtils.initBDAccount(adapter)) {
            return;
        }

        if (channelInfo == null) {
            return;
        }

        // The legacy interstitial always loads normally; the header-bidding switch is not
        // consulted on this path.
        interstitialAd = new InterstitialAd(adapter.getActivity(), channelInfo.adspotId);
        interstitialAd.setListener(new InterstitialAdListener() {

            @Override
            public void onAdReady() {
                adapter.handleSucceed();
            }

            @Override
            public void onAdPresent() {
                adapter.handleExposure();
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                adapter.handleClick();
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.adapterDidClosed(channelInfo);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                adapter.handleFailed(AdsError.ERROR_EXCEPTION_LOAD, reason);
            }
        });

        // The listener is set before loadAd so that every load callback reaches the adapter.
        interstitialAd.loadAd();

    }

    /**
     * Shared by both interstitial kinds. Only the express interstitial's dislike listener calls
     * adapterDidDislike, and each call is guarded by a null check on the listener.
     */
    public interface BdInterAdCustomListener {

        void adapterDidDislike(AdsChannelInfo channelInfo);

        void adapterDidClosed(AdsChannelInfo channelInfo);

    }

    /**
     * Full-screen video callbacks that the base adapter's handle methods do not cover. All calls
     * to them are guarded by a null check on the listener.
     */
    public interface BdFullScreenCustomListener {
        /**
         * Called when the full-screen video finishes downloading.
         */
        void handleCached();

        void adapterVideoComplete(AdsChannelInfo channelInfo);

        void adapterVideoSkipped(AdsChannelInfo channelInfo);

        void adapterClose(AdsChannelInfo channelInfo);
    }

}
