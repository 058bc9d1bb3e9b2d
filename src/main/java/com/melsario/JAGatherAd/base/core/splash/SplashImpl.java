/*
 * Drives a splash ad in one activity. It passes the container and timeout to the loading logic in
 * AdsBaseImpl, shows a loaded ad unless it arrived after the timeout, and tells the SplashEvent
 * listener when the app may move on. Moving on is gated by canJump: startLoad clears it, and
 * exposure, a resume, setShowInSingleActivity or a first doJump can set it. This class calls
 * onAdClose only from doJump, and only once canJump is already true. Skip and time-over events
 * from a channel whose status is load-failed are logged and ignored, so that a later channel can
 * still decide.
 */
package com.melsario.JAGatherAd.base.core.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.customAdapter.SplashAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsInfo;
import com.melsario.JAGatherAd.base.model.AdsInfoImpl;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.common.BarUtils;

public class SplashImpl extends AdsBaseImpl implements SplashAdapterEvent {

    SplashEvent listener;
    //超时时间
    private int fetchAdTimeout = 5000;
    private boolean isADSkip;
    private final String TAG = "AdsBaseImpl";
    private int csjAcceptedSizeWidth = 1080;
    private int csjAcceptedSizeHeight = 1920;
    //表现尺寸
    private float csjExpressViewWidth = 360;
    private float csjExpressViewHeight = 640;
    private boolean csjShowAsExpress = false;
    ViewGroup container;

    public SplashImpl(Activity activity, ViewGroup container, SplashEvent listener) {
        super(activity,listener);
        // init receives 5000 here, because field initializers run after super(...) returns and
        // before this call.
        init(activity, container,listener,fetchAdTimeout);
    }

    public SplashImpl(Activity activity, ViewGroup container, SplashEvent listener, int fetchAdTimeout) {
        super(activity,listener);
        init(activity, container,listener,fetchAdTimeout);
    }



    private void init(Activity activity, ViewGroup container, SplashEvent listener, int fetchAdTimeout) {
        BarUtils.transparentStatusBar(activity);
        adType = AdsType.SPLASH;
        this.listener = listener;
        // The first resume after a load only sets canJump. A later resume, with canJump set, calls
        // doJump(null), so the listener's onAdClose gets a null AdsInfo.
        mSplashLifeCallback =new SplashLifeCallback() {
            @Override
            public void onResume() {
                if(canJump){
                    doJump(null);
                }
                canJump = true;
            }
            @Override
            public void onPause() {
            }
        };
        this.container = container;
        this.fetchAdTimeout = fetchAdTimeout;
    }



    @Override
    protected int fetchAdTimeout() {
        return fetchAdTimeout;
    }



    @Override
    protected void doSplashTimeoutEvent() {
        if(listener != null){
            listener.onAdTimeout();
        }
    }

    /**
     * The method does nothing without a listener or timeoutUtils. Otherwise it shows the adapter
     * only when it is not load-only and the timeout has not passed, then always reports the
     * timeout flag. For example, an ad that arrives late is not shown, and the listener gets
     * onAdSucceed(true).
     */
    @Override
    protected void handleSplashAdSuccess(AdsBaseAdapter adapter) {
        if(listener == null) {
            return;
        }
        if(timeoutUtils == null){
            return;
        }
        if(!isLoadOnly){
            if(adapter != null && !timeoutUtils.isTimeout){
                adapter.show();
            }
        }
        listener.onAdSucceed(timeoutUtils.isTimeout);
    }

    private boolean showInSingleActivity = true;

    //启动页面而非HomeActivity是否跳转
    private boolean canJump = false;

    @Override
    public AdsType getAdsType(){
        return adType;
    }

    /**
     * After exposure, the first doJump from a skip, time-over or close reports onAdClose at once.
     */
    @Override
    public void adapterDidExposure(AdsChannelInfo adapterInfo) {
        super.adapterDidExposure(adapterInfo);
        canJump = true;
    }



    @Override
    public void adapterDidSkip(AdsChannelInfo adapterInfo) {
        // A failed channel's skip only closes that channel and logs failedWarning. The jump is
        // left to a later channel's result.
        handleClosed(adapterInfo);
        // 2 = failed status
        if(adapterInfo != null && adapterInfo.adStatus == AdsConstant.AD_STATUS_LOAD_FAILED){
            BaseLog.w(TAG, String.format(failedWarning, adapterInfo.tag));
            return;
        }
        isADSkip = true;
        doJump(AdsInfoImpl.parseInfo(adapterInfo));
    }

    /**
     * The check runs inside the runnable given to Utils.switchMainThread. For example, a skip that
     * arrives with canJump false (no exposure yet) only sets canJump. The next onResume then calls
     * doJump(null), which reports onAdClose(null).
     */
    private void doJump(AdsInfo adsInfo) {
        try {
            Utils.switchMainThread(() -> {
                if(canJump) {
                    if (listener != null) {
                        listener.onAdClose(adsInfo);
                    }
                }else{
                    canJump = true;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * canJump is cleared before loading, so a jump armed by an earlier load cannot close the new
     * ad on its first event.
     */
    @Override
    public void startLoad() {
        canJump = false;
        super.startLoad();
    }

    @Override
    protected void doHitCache(AdsBaseAdapter adapter) {
        // A reused cached adapter gets this instance's container and listener, so it draws into
        // the current view and reports here.
        if(adapter instanceof SplashAdapter){
            ((SplashAdapter)adapter).adContainer = this.getAdContainer();
            ((SplashAdapter)adapter).listener = this;
        }
    }

    @Override
    public void adapterDidTimeOver(AdsChannelInfo adapterInfo) {
        handleClosed(adapterInfo);
        // 2 = failed status
        if(adapterInfo != null && adapterInfo.adStatus == AdsConstant.AD_STATUS_LOAD_FAILED){
            BaseLog.w(TAG, String.format(failedWarning, adapterInfo.tag));
            return;
        }
        isADSkip = false;
        doJump(AdsInfoImpl.parseInfo(adapterInfo));

    }


    @Override
    public ViewGroup getAdContainer(){
        return container;
    }

    @Override
    public boolean getCsjShowAsExpress() {
        return csjShowAsExpress;
    }

    @Override
    public int getCsjAcceptedSizeWidth() {
        return csjAcceptedSizeWidth;
    }

    @Override
    public int getCsjAcceptedSizeHeight() {
        return csjAcceptedSizeHeight;
    }

    @Override
    public void adapterDidClosed(AdsChannelInfo adapterInfo) {
        handleClosed(adapterInfo);
        // Unlike skip and time-over, a close jumps whatever the channel's adStatus is.
        doJump(AdsInfoImpl.parseInfo(adapterInfo));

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
    public boolean isShowInSingleActivity() {
        return showInSingleActivity;
    }


    /**
     * startLoad resets canJump to false, so the canJump value set here holds only until the next
     * load begins.
     */
    public void setShowInSingleActivity(boolean showInSingleActivity) {
        this.showInSingleActivity = showInSingleActivity;
        //如果非单一activity ,则跳转只听从startactivity的，否则就手动跳
        canJump = showInSingleActivity;
    }

    private String failedWarning = "当前渠道（%1$s）已失败，等待后续渠道结果";

}
