/*
 * Connects a Baidu SplashAd to the SplashAdapter lifecycle. biddingToken may create the ad early
 * and return its token; doLoadAD then either loads a bidding result on that same instance or
 * builds a fresh one and loads it normally. doShowAD puts the ad into adContainer once, and the
 * SDK callbacks are passed on to the base class's handle methods and to listener. A 4800 ms timer
 * started when the ad is presented decides whether a dismissal is reported as a time-over or a
 * skip.
 */
package com.melsario.JAGatherAd.channel.bd.adapter;

import android.app.Activity;
import android.os.Handler;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.melsario.JAGatherAd.base.core.splash.SplashAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.SplashAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;
import com.melsario.JAGatherAd.channel.bd.BDManager;
import com.melsario.JAGatherAd.channel.bd.utils.BDUtils;

import java.lang.ref.SoftReference;

public class BDSplashAdapter extends SplashAdapter implements SplashInteractionListener {
    private RequestParameters parameters;
    private SplashAd mAd;
    // 播出广告过程中只会曝光一次
    private boolean hasShown = false;
    /// 是否计时结束
    private boolean isCountingEnd = false;

    public BDSplashAdapter(SoftReference<Activity> activitySoftReference, SplashAdapterEvent appEvent) {
        super(activitySoftReference, appEvent);
        this.listener = appEvent;
        this.parameters = BDManager.getInstance().splashParameters;
    }

    @Override
    public String biddingToken() {
        // When BDUtils.initBDAccount returns false, an empty token is returned and no ad is
        // created.
        if (!BDUtils.initBDAccount(this)) {
            return "";
        }
        // The instance created here is kept so that doLoadAD's bidding branch loads on the same ad
        // that issued the token.
        if (mAd == null) {
            mAd = new SplashAd(getActivity(), channelInfo.adspotId, parameters, this);
        }
        return mAd.getBiddingToken();
    }

    @Override
    protected void doLoadAD() {
        //判断是否采用竞价方式加载广告
        if (channelInfo.source.getHeaderBiddingSwitch() == 1 && mAd != null) {
            if (StringUtils.isEmpty(channelInfo.biddingSource)) {
                handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
                return;
            }
            mAd.loadBiddingAd(channelInfo.biddingSource);
        } else {
            if (!BDUtils.initBDAccount(this)) {
                return;
            }
            // The normal path always replaces mAd with a new instance, even if biddingToken
            // created one earlier.
            mAd = new SplashAd(getActivity(), channelInfo.adspotId, parameters, this);
            mAd.load();
        }
    }

    @Override
    protected void doShowAD() {
        // hasShown is never reset, so a second doShowAD call on this adapter does nothing.
        if (mAd != null && !hasShown) {
            mAd.show(adContainer);
            hasShown = true;
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        if (mAd != null) {
            mAd.destroy();
        }
        // Clearing mAd stops doShowAD and the bidding branch of doLoadAD from reusing a destroyed
        // ad.
        mAd = null;
    }

    @Override
    public void onLpClosed() {
        BaseLog.d(TAG, "onLpClosed");
    }

    @Override
    public void onAdPresent() {
        try {
            handleExposure();
            // new Handler() binds to the calling thread's Looper. If that thread has none, the
            // constructor throws and the catch absorbs it, so isCountingEnd stays false and any
            // later dismissal is reported as a skip.
            new Handler().postDelayed(() -> isCountingEnd = true, 4800);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onADLoaded() {
        BaseLog.d(TAG, "onADLoaded ");
        handleSucceed();
    }

    @Override
    public void onAdClick() {
        BaseLog.d(TAG, "onAdClick");
        handleClick();
    }

    @Override
    public void onAdCacheSuccess() {
        BaseLog.d(TAG, "onAdCacheSuccess");
    }

    @Override
    public void onAdCacheFailed() {
        BaseLog.d(TAG, "onAdCacheFailed");
    }

    @Override
    public void onAdDismissed() {
        BaseLog.d(TAG, "onAdDismissed");
        if (null != listener) {
            // A dismissal at or after the 4800 ms mark counts as time-over, and an earlier one
            // counts as a skip. For example, a dismissal 3000 ms after presentation calls
            // adapterDidSkip.
            if (isCountingEnd) {
                listener.adapterDidTimeOver(this.channelInfo);
            } else {
                listener.adapterDidSkip(this.channelInfo);
            }
        }
    }

    @Override
    public void onAdFailed(String reason) {
        BaseLog.d(TAG, "onAdFailed reason:" + reason);
        handleFailed(AdsError.ERROR_EXCEPTION_LOAD, reason);
    }
}
