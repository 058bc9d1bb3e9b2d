/*
 * Loads a Baidu banner AdView for the channel's ad spot and sizes it from a width-x-height size
 * string scaled to screen width. It also reconciles the SDK's show and failure callbacks with the
 * framework's doShowAD call, which may come in either order. Flags record which has happened:
 * doShowAD completes the exposure at once or marks that it is waiting, and onAdShow finishes it
 * later. A failure after a successful load becomes an exposure failure when show was already
 * requested; otherwise it is remembered for a later doShowAD.
 */
package com.melsario.JAGatherAd.channel.bd.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.melsario.JAGatherAd.base.core.banner.BannerAdapterEvent;
import com.melsario.JAGatherAd.base.customAdapter.BannerAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.ScreenUtil;
import com.melsario.JAGatherAd.channel.bd.utils.BDUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BDBannerAdapter extends BannerAdapter implements AdViewListener {

    private AdView mAdview;
    JSONObject exposureObj;
    /**
     * Set by onAdShow once the SDK reports the banner shown; read by doShowAD.
     */
    boolean isExposure = false;
    /**
     * Set by onAdReady so onAdFailed can tell failures after a load from load failures.
     */
    boolean isAdSucceed = false;
    /**
     * Set when doShowAD runs before onAdShow, so onAdShow calls doShowAD again.
     */
    boolean isDoShowAd = false;
    /**
     * Set when the SDK fails after onAdReady but before doShowAD, so the later doShowAD reports an
     * exposure failure.
     */
    boolean isFailureSuccessShow = false;
    String errMsg = "";
    /**
     * Banner size in pixels, or layout constants, set by initCustomSetting on each path.
     */
    private Integer width, height;

    public BDBannerAdapter(SoftReference<Activity> activityReference, BannerAdapterEvent listener) {
        super(activityReference, listener);
        this.listener = listener;
    }

    @Override
    protected void doLoadAD() {
        if (!BDUtils.initBDAccount(this)) {
            return;
        }
        // Must run before the AdView and preLoadContainer use width and height.
        initCustomSetting();
        if (channelInfo != null) {
            mAdview = new AdView(getActivity(), channelInfo.adspotId);
            mAdview.setListener(this);
            if (width != null && height != null) {
                //保证Bannerview的尺寸规格和adSize一致
                mAdview.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            }

        }
        //提前调用显示的大小才是Bannrer广告的尺寸
        preLoadContainer(View.GONE);
    }

    private void initCustomSetting() {
        if (channelInfo != null && channelInfo.source != null && channelInfo.source.getSourceInfo() != null) {
            try {
                String size = channelInfo.source.getSourceInfo().size;
                if (!TextUtils.isEmpty(size)) {
                    String[] whSize = size.split("x");
                    if (whSize.length > 1) {
                        width = Integer.parseInt(whSize[0]);
                        height = Integer.parseInt(whSize[1]);
                    }
                }
                // A missing size, or one with fewer than two parts, falls back to MATCH_PARENT
                // and WRAP_CONTENT.
                if (width == null || height == null) {
                    width = ViewGroup.LayoutParams.MATCH_PARENT;
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    int screenW = ScreenUtil.getScreenWidth(getActivity());
                    // Scales the configured size to the screen width keeping its ratio: "600x150"
                    // on a 1080-pixel screen gives rate 1.8, width 1080 and height 270.
                    double rate = (double) screenW / (double) width;
                    //没传系数自己计算一个
                    width = screenW;
                    height = (int) (rate * height);
                }
            } catch (Exception e) {
                // A part that is not a number falls back as a missing size does.
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            // Without source info there is no size either.
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected void doShowAD() {
        if (isExposure) {
            if (exposureObj != null) {
                BaseLog.d(TAG, "onAdShow " + exposureObj);
            }
            // The SDK has already reported the show, so the banner is made visible and exposure is
            // reported at once.
            preLoadContainer(View.VISIBLE);
            handleExposure();
        } else {
            if (isFailureSuccessShow) {//已经失败了
                // A failure remembered after onAdReady is reported now as an exposure failure.
                doAdapterExposureFailed();
            }
            isDoShowAd = true;//记录广告准备曝光了
        }
    }

    /**
     * Adds mAdview to the container with the computed size and given visibility. With VISIBLE the
     * previous children stay removed; with GONE they are put back in their old order and the
     * banner is taken out again.
     */
    private void preLoadContainer(int state) {
        if (listener != null) {
            ViewGroup container = listener.getContainer();
            if (container != null) {
                // Children are copied first because removeAllViews discards them and the GONE path
                // must restore them.
                List<View> cacheChildren = new ArrayList<>();
                for (int i = 0; i < container.getChildCount(); i++) {
                    cacheChildren.add(container.getChildAt(i));
                }
                container.removeAllViews();
                BaseLog.d(TAG, "adContainer width = " + container.getWidth());
                container.addView(mAdview, new RelativeLayout.LayoutParams(width, height));
                mAdview.setVisibility(state);
                if (View.GONE == state) {//还原
                    container.removeAllViews();
                    for (View v : cacheChildren) {
                        container.addView(v);
                    }
                }
            }
        }
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        try {
            if (mAdview != null) {
                //广告被销毁时避免内存泄漏
                mAdview.destroyDrawingCache();
                //销毁广告，释放内存
                mAdview.destroy();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /*BDAD*/
    @Override
    public void onAdReady(AdView adView) {
        BaseLog.d(TAG, "onAdReady" + adView);
        // Recorded before handleSucceed so a later onAdFailed counts as a failure after load.
        isAdSucceed = true;
        handleSucceed();
    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        isExposure = true;
        exposureObj = jsonObject;
        //检查是否可以调用showad
        if (isDoShowAd) {
            // isExposure is now true, so this call takes the branch that shows the banner and
            // reports exposure.
            doShowAD();
        }
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        BaseLog.d(TAG, "onAdClick " + jsonObject);
        handleClick();
    }

    @Override
    public void onAdFailed(String errs) {
        BaseLog.e(TAG, "onAdFailed " + errs);
        // Show already requested: exposure failure only. Loaded but not shown: remember the error
        // for doShowAD and also report a load failure. Not loaded: load failure only.
        if (isAdSucceed && isDoShowAd) {
            errMsg = errs;
            doAdapterExposureFailed();
        } else {
            if (isAdSucceed) {
                isFailureSuccessShow = true;
                errMsg = errs;
            }
            handleFailed(AdsError.ERROR_EXCEPTION_LOAD, errs);
        }
    }

    private void doAdapterExposureFailed() {
        //表示已经广告 show了，但一直无法加载成功
        String adFailHost = BaseLog.AD_LOAD_PATH_MAIN + AdsError.ERROR_LOAD_AD_TAG;
        String adFailInf = "错误信息:" + errMsg + ",如果多次触发该异常,可logcat过滤xad查看详细错误日志,或降低广告源价格加载其他广告源";
        BaseLog.fe(AdsError.ERROR_EXCEPTION_SHOW, adFailHost + TAG + adFailInf);
        // The default is applied after the log line, so the log may carry an empty message while
        // the listener gets "undefined".
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "undefined";
        }
        if (listener != null) {
            listener.adapterExposureFailed(AdsError.parseErr(AdsError.ERROR_EXCEPTION_SHOW, "" + errMsg + ",If the exception is triggered multiple times, logcat can filter xad to view the detailed error log. Or reduce the price of the ad source and load other ad sources"));
        }
    }

    @Override
    public void onAdSwitch() {
        BaseLog.d(TAG, "onAdSwitch");
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        BaseLog.d(TAG, "onAdClose " + jsonObject);
        if (listener != null) {
            // The SDK's close event is passed on as a dislike for this channel.
            listener.adapterDidDislike(channelInfo);
        }
    }


}
