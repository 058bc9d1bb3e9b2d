/*
 * Defines the abstract base for one ad channel adapter. Subclasses supply the SDK-specific load,
 * show, container and destroy steps, and report back through handleSucceed, handleFailed,
 * handleExposure, handleClick and handleClose. Those handlers forward to the AdsBaseAdapterEvent
 * listener on the main thread and send reports through BuriedPointController. setSDKChannel must
 * run before any load, because loading writes channelInfo.adStatus. Each load arms a request
 * timeout, and whichever of success, failure or timeout arrives first settles it through
 * isLoadFinish.
 */
package com.melsario.JAGatherAd.base.core;

import android.app.Activity;
import android.os.CountDownTimer;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.cache.PlacementRequestCache;
import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;
import com.melsario.JAGatherAd.base.coreInf.AdsCoreAction;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointController;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.TimeoutUtils;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

import java.lang.ref.SoftReference;

public abstract class AdsBaseAdapter implements AdsCoreAction {
    /**
     * Set once the listener has been given a success or failure, so later results for the same
     * load are dropped; startAdapterADLoad resets it.
     */
    private boolean isLoadFinish = false;
    /**
     * Set after the first exposure; from then on show() does nothing and handleExposure only
     * repeats for banners.
     */
    private boolean isExposure = false;
    private boolean isClose = false;
    /**
     * hasFailed and adNum together decide in checkFailed whether a repeated failure may still
     * reach the listener.
     */
    private boolean hasFailed = false;
    public boolean isDestroy = false;
    /**
     * Read by isBannerFailed: while true for the adapter whose adspotId the listener currently
     * holds, a banner failure does not destroy it.
     */
    protected boolean refreshing = false;
    /**
     * True after loadOnly(), false after loadAndShow(); show() uses it to hold back until the load
     * has succeeded.
     */
    private boolean isLoadOnly = false;
    private int adNum = 0;

    protected SoftReference<Activity> softReferenceActivity; //使用SoftReference 防止内存泄露，以防Activity被销毁还不能回收
    protected AdsBaseAdapterEvent baseListener;
    protected AdsChannelInfo channelInfo;
    public String TAG = "[" + getClass().getSimpleName() + "]";
    /**
     * Per-adapter request timeout sized by AdsManager.advRequestTimeout; its isTimeout flag makes
     * late success or failure callbacks be ignored, except for splash ads.
     */
    private TimeoutUtils timeoutUtils;
    /**
     * Set when a load starts; used for request durations and as the gate in
     * doBuriedPointTransformServerAdvRequest, which skips reporting while it is 0.
     */
    private long requestStartTime;

    /**
     * Callback that receives the bidding token from obtainBiddingToken, which may be empty if none
     * was found in time.
     */
    public interface ObtainBiddingToken {
        void obtain(String biddingToken);
    }

    public AdsBaseAdapter(SoftReference<Activity> softReferenceActivity, AdsBaseAdapterEvent baseListener) {
        this.softReferenceActivity = softReferenceActivity;
        this.baseListener = baseListener;
        // The timeout length is read once here, so later changes to advRequestTimeout only affect
        // adapters built afterwards.
        timeoutUtils = new TimeoutUtils(AdsManager.getInstance().advRequestTimeout);
    }

    //-------------------------------内部函数--------------------------------------------

    /**
     * 广告预加载
     */
    protected abstract void doLoadAD();

    /**
     * 展示广告
     */
    protected abstract void doShowAD();

    /**
     * 显示广告容器
     */
    protected abstract void doShowAdContainer();

    /**
     * 销毁
     */
    protected abstract void doDestroy();

    //-------------------------------接口实现--------------------------------------------

    /**
     * 轮询获取竞价Token，获取到或超时后通过回调返回
     */
    public void obtainBiddingToken(ObtainBiddingToken token) {
        // Starts a CountDownTimer on the main thread that polls biddingToken() every
        // biddingTokenInterval ms for up to timeoutBiddingToken ms. For example, with 3000 and 500
        // the token is checked about every half second for three seconds. The first non-empty
        // token is handed over and the timer cancelled, so it is delivered once. If none appears,
        // onFinish hands over whatever biddingToken() then returns, which is "" for the default
        // implementation.
        Utils.switchMainThread(() -> new CountDownTimer(AdsManager.getInstance().timeoutBiddingToken, AdsManager.getInstance().biddingTokenInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                String biddingToken = biddingToken();
                if (!StringUtils.isEmpty(biddingToken)) {
                    if (token != null) {
                        token.obtain(biddingToken);
                        this.cancel(); //上报后不应再上报第二条
                    }
                }
            }

            @Override
            public void onFinish() {
                if (token != null) {
                    token.obtain(biddingToken());
                    this.cancel();
                }
            }
        }.start());
    }


    /**
     * 加载广告
     */
    @Override
    public void loadOnly() {
        // Load without showing; a later show() call decides whether the ad can be shown yet.
        isLoadOnly = true;
        startAdapterADLoad();
    }

    /**
     * 显示广告
     */
    @Override
    public void show() {
        // Once an exposure has been recorded, the same adapter is never shown again.
        if (isExposure) {
            return;
        }
        Utils.switchMainThread(() -> {
            BaseLog.v("[adLoadPathMain]", BaseLog.getAdLoadPathMainTitle("广告展示"));
            try {
                // In load-only mode, calling show before the load has succeeded only marks the
                // channel AD_STATUS_NEED_SHOW and returns without showing anything.
                if (isLoadOnly && channelInfo.adStatus != AdsConstant.AD_STATUS_LOAD_SUCCESS) {
                    channelInfo.adStatus = AdsConstant.AD_STATUS_NEED_SHOW;
                    BaseLog.d(TAG, "广告尚未获取到，暂无法执行展示，请耐心等待，SDK会在收到广告后，立即执行广告展示。若广告一直未展示，请检查广告失败回调和对应log信息，了解展示失败原因");
                    return;
                }
                BaseLog.d("[adLoadPathMain]", "展示show: " + BaseLog.transformStrategyLog(channelInfo));
                // A separate 500 ms TimeoutUtils is used so the delayed display does not touch the
                // adapter's request timeout; the container is shown first, then doShowAD is posted
                // to the main thread.
                TimeoutUtils timeoutUtils = new TimeoutUtils(500);
                timeoutUtils.doTimeout(() -> {
                    doShowAdContainer();
                    Utils.switchMainThread(this::doShowAD);
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_SHOW, "BaseChannelAdapter show Throwable"));
            }
        });

    }

    @Override
    public void loadAndShow() {
        isLoadOnly = false;
        startAdapterADLoad();
    }

    @Override
    public void destroy() {
        // isDestroy is set before doDestroy runs, so subclass code called during teardown already
        // sees it as true.
        isDestroy = true;
        doDestroy();
    }

    /**
     * 触发广告的预加载
     */
    public void startAdapterADLoad() {
        // Order matters: the timeout is armed and adNum incremented before the SDK load is posted,
        // so a fast failure is already counted and can cancel the timeout. isLoadFinish is reset
        // so the new load's result is delivered.
        try {
            if (channelInfo != null) {
                BaseLog.d(TAG, "开始请求广告 ");
            }
            doAdvRequestTimeout();
            adNum++;
            isLoadFinish = false;
            Utils.switchMainThread(this::doLoadAD);
            // Runs right after doLoadAD is posted; a null channelInfo throws here and the load is
            // reported as an ERROR_EXCEPTION_LOAD failure.
            channelInfo.adStatus = AdsConstant.AD_STATUS_LOADING;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD, "BaseChannelAdapter load Throwable"));
        }
        // Set even when the load threw; if that failure came before the first start time was
        // recorded, its request report is skipped.
        requestStartTime = System.currentTimeMillis();
    }

    /**
     * 对请求广告接口进行超时
     */
    private void doAdvRequestTimeout() {
        // If neither success nor failure cancels it first, the timeout reports an ERROR_TIMEOUT
        // failure through handleFailed.
        timeoutUtils.doTimeout(() -> {
            handleFailed(AdsError.parseErr(AdsError.ERROR_TIMEOUT, "request time out!"));
        });
    }

    /**
     * 广告获取回调超时 取消
     */
    private void cancelAdvRequestTimeout() {
        timeoutUtils.cancel();
    }

    /**
     * 回传点击事件
     */
    public void handleClick() {
        // The listener is called on the main thread, but the server click report is sent on every
        // call, even when the listener is null.
        try {
            BaseLog.d(TAG, "广告点击");
            Utils.switchMainThread(() -> {
                if (baseListener != null) {
                    baseListener.adapterDidClicked(channelInfo);
                } else {
                    BaseLog.e(TAG, "baseListener is null");
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        BuriedPointController.doTransformServerClick(channelInfo);
    }


    /**
     * 回传曝光事件
     */
    public void handleExposure() {
        // Non-banner ads report exposure at most once; banners pass this check each time and
        // report every exposure.
        if (isExposure && !AdsType.BANNER.equals(baseListener.getAdsType())) {
            return;
        }
        try {
            BaseLog.d(TAG, "广告曝光成功");
            Utils.switchMainThread(() -> {
                if (baseListener != null) {
                    baseListener.adapterDidExposure(channelInfo);
                } else {
                    BaseLog.e(TAG, "baseListener is null");
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        BuriedPointController.doTransformServerShow(channelInfo);
        BaseLog.d("[adLoadPathMain]", "广告曝光成功:" + BaseLog.transformStrategyLog(channelInfo));
        // Notifies the placement cache with this channel's placementId after each reported
        // exposure.
        PlacementRequestCache.getInstance().doNativeNext(channelInfo.placementId);
        // Set last, after the listener call has been posted and the reports sent.
        isExposure = true;
    }


    /**
     * 回传关闭事件
     */
    public void handleClose() {
        // A close is reported only once per adapter.
        if (isClose) {
            return;
        }
        BaseLog.v("[adLoadPathMain]", BaseLog.getAdLoadPathMainTitle("广告关闭"));
        try {
            Utils.switchMainThread(() -> {
                if (baseListener == null) {
                    BaseLog.e(TAG, "baseListener is null");
                    return;
                }

            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The server close report is sent even when the listener is null.
        BuriedPointController.doTransformServerClose(channelInfo);
        isClose = true;
    }


    /**
     * 广告获取成功
     */
    public void handleSucceed() {
        boolean isTimeout;
        // After the request timeout has fired, a late success is ignored unless the ad type is
        // SPLASH.
        isTimeout = timeoutUtils.isTimeout && !baseListener.getAdsType().equals(AdsType.SPLASH);
        if (isLoadFinish || isTimeout) {
            return;
        }
        // Cancelled before the main-thread hop, so the timeout cannot also report a failure for
        // this load.
        cancelAdvRequestTimeout();
        try {
            BaseLog.d(TAG, "广告获取成功");
            // The status is set right away, but isLoadFinish only changes inside the posted
            // runnable, after the listener has been told.
            channelInfo.adStatus = AdsConstant.AD_STATUS_LOAD_SUCCESS;
            Utils.switchMainThread(() -> {
                if (baseListener == null) {
                    BaseLog.e(TAG, "baseListener is null");
                    return;
                }
                // Duration is the time since the load started; for example, a start at 1000 ms and
                // a success at 1350 ms reports 350 ms with count 0.
                doBuriedPointTransformServerAdvRequest(true, 0, (int) (System.currentTimeMillis() - requestStartTime));
                baseListener.adapterDidSucceed(channelInfo);
                isLoadFinish = true;
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // If the success handling throws, the load is reported as an ERROR_EXCEPTION_LOAD
            // failure instead.
            handleFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD));
        }
    }


    /**
     * 广告获取失败
     */
    public void handleFailed(int code, String msg) {
        // The numeric code is turned into text, so 404 becomes "404" before parsing into an
        // AdsError.
        handleFailed("" + code, msg);
    }

    public void handleFailed(String code, String msg) {
        handleFailed(AdsError.parseErr(code, msg));
    }

    public void handleFailed(AdsError adsError) {
        boolean isTimeout;
        // Same guard as handleSucceed: a failure after a success, or a late failure after timeout
        // for non-splash ads, is dropped.
        isTimeout = timeoutUtils.isTimeout && !baseListener.getAdsType().equals(AdsType.SPLASH);
        if (isLoadFinish || isTimeout) {
            return;
        }
        // The failed-request report and the failure log are written before the duplicate check, so
        // they still appear when checkFailed stops the listener callback.
        doBuriedPointTransformServerAdvRequest(false, 0, (int) (System.currentTimeMillis() - requestStartTime));
        doRequestFailureLog(adsError);
        cancelAdvRequestTimeout();
        try {
            // checkFailed throws for a failure beyond the loads started; the catch below swallows
            // it, so neither the status nor the listener changes.
            checkFailed();
            channelInfo.adStatus = AdsConstant.AD_STATUS_LOAD_FAILED;
            if (baseListener == null) {
                BaseLog.e(TAG, "baseListener is null");
                return;
            }
            baseListener.adapterDidFailed(adsError, channelInfo);
            // Set only after the listener call, so a listener that triggers another failure
            // synchronously is not blocked by it.
            isLoadFinish = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 请求失败日志
     */
    private void doRequestFailureLog(AdsError adsError) {
        // Picks the log key by whether the source's bottom type equals
        // AdsInsideEnquiry.INSIDE_SOURCE (inside source) or not (waterfall source); nothing is
        // logged when the error, channel or source is null.
        String key;
        try {
            if (adsError != null && channelInfo != null && channelInfo.source != null) {
                boolean isInside = channelInfo.source.getBottomType().equals(AdsInsideEnquiry.INSIDE_SOURCE);
                key = isInside ? AdsError.ERROR_LOAD_INSIDE : AdsError.ERROR_LOAD_WATER_FLOW;
                BaseLog.fe(key, "[adLoadPathMain][fail to load ad]" + TAG + (isInside ? "(兜底)" : "(瀑布流)") + "请求失败:" + BaseLog.transformStrategyLog(channelInfo) + adsError.msg);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /***
     * @param success  是否成功
     * @param duration 请求时长
     */
    public void doBuriedPointTransformServerAdvRequest(boolean success, int count, int duration) {
        // count is passed through unchanged; callers in this class always pass 0.
        try {
            if (requestStartTime > 0) {
                BuriedPointController.doTransformServerAdvRequest(channelInfo, count, success, duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Banner失败时，若不在刷新等待中，则回调失败并销毁
    public void doBannerFailed(AdsError adsError) {
        // Only when isBannerFailed allows it is the failure reported and the adapter destroyed;
        // otherwise the error is dropped.
        try {
            if (isBannerFailed()) {
                handleFailed(adsError);
                doDestroy();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns false only while refreshing is true and this adapter's adspotId equals the
     * listener's current one. For example, "A" against "A" during refresh keeps it, while "A"
     * against "B" destroys it. If channelInfo or the listener's info is null, the ids are not
     * compared and only refreshing decides.
     */
    private boolean isBannerFailed() {
        boolean isRunning = true;
        if (null != channelInfo) {
            String id = channelInfo.adspotId;
            if (null != baseListener && null != baseListener.getAdsChannelInfo()) {
                String currentId = baseListener.getAdsChannelInfo().adspotId;
                BaseLog.d("【isBannerFailed-check】", "curID = " + currentId + " id = " + id);
                isRunning = id.equals(currentId);
            }
        }
        BaseLog.d("【isBannerFailed-check】", "refreshing = " + refreshing + " isRunning = " + isRunning);
        if (refreshing && isRunning) {
            BaseLog.d("【isBannerFailed-check】", "等待刷新中，即使失败也不进行销毁操作");
        } else {
            BaseLog.d("【isBannerFailed-check】", " 广告失败，进行销毁操作");
            return true;
        }
        return false;
    }

////------------------------------------------- private function ------------------------------------------------------------------------------------------


    /**
     * 检查广告失败
     */
    private void checkFailed() throws Exception {
        // adNum is loads started minus failures seen. The first failure always passes; a later one
        // passes only while adNum stays at or above 0. For one load, the first failure leaves 0
        // and passes, and a second leaves -1 and throws. For two loads, both failures pass. When
        // channelInfo is null, only the counter changes.
        adNum--;
        BaseLog.d(TAG, "[checkFailed] adNum = " + adNum);
        if (channelInfo != null) {
            // 判断是否失败
            if (hasFailed) {
                if (adNum < 0) {
                    BaseLog.d(TAG, "  -- ad failed check --  ,  already failed , skip callback onFailed");
                    throw new Exception("  -- ad failed check --  ,  already failed , skip callback onFailed");
                }
            } else {
                hasFailed = true;
            }
        }
    }

//-------------------------------普通函数--------------------------------------------

    public Activity getActivity() {
        // Returns null when no reference was given or the Activity has already been collected.
        if (softReferenceActivity != null) {
            return softReferenceActivity.get();
        }
        return null;
    }

    /**
     * Must be called before startAdapterADLoad, which writes channelInfo.adStatus.
     */
    public void setSDKChannel(final AdsChannelInfo channel) {
       try {
           this.channelInfo = channel;
       }catch (Throwable throwable){
           throwable.printStackTrace();
       }
    }

    /**
     * Returns "" when no channel is set.
     */
    public String getAppID() {

        if (channelInfo != null) {
            return channelInfo.appId;
        }
        return "";
    }

    /**
     * 默认不参与竞价的广告源，为空，不进行竞价结果的上报即可。
     *
     * @return token
     */
    protected String biddingToken() {
        // Adapters that take part in bidding override this; with the empty default,
        // obtainBiddingToken only calls back when its timer finishes.
        return "";
    }

    /**
     * SDK优化初始化
     *
     * @return 是否优化SDK初始化
     */
    public boolean canOptInit() {
        // Subclasses return false to opt out.
        return true;
    }
}
