/*
 * Handles a splash ad's click-eye callbacks. When the ad is ready, it marks support on the shared
 * SplashClickEyeManager and, if enabled for this splash, runs the manager's animation of the
 * splash view and then shows the click-eye view in the container. On close, it finishes the
 * activity when both this listener's flag and the manager's support flag are set. It clears the
 * manager's stored splash data after the animation ends and on close.
 */
package com.melsario.JAGatherAd.channel.csj.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.melsario.JAGatherAd.base.model.BaseLog;

import java.lang.ref.SoftReference;

public class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

    /**
     * Soft reference, so this listener alone does not keep the activity alive; each use checks it
     * for null first.
     */
    private SoftReference<Activity> mActivity;
    private  CSJSplashAd mSplashAd;
    private ViewGroup mSplashContainer;
    private View mSplashView;
    /**
     * Receives AdsController's isSupportSplashClickEye. When false, there is no animation and the
     * activity is not finished on close.
     */
    private boolean mIsFromSplashClickEye = false;

    public SplashClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup splashContainer, View splashView, boolean isFromSplashClickEye) {
        mActivity = new SoftReference<>(activity);
        mSplashAd = splashAd;
        mSplashContainer = splashContainer;
        mSplashView = splashView;
        mIsFromSplashClickEye = isFromSplashClickEye;
    }

    private void finishActivity() {
        if (mActivity.get() == null) {
            return;
        }
        mActivity.get().finish();
    }

    /**
     * Returns without animating when the activity has been collected, the ad or container is null,
     * or the flag is off.
     */
    private void startSplashAnimationStart(final CSJSplashAd splashAd) {
        if (mActivity.get() == null || splashAd == null || mSplashContainer == null) {
            return;
        }
        if (!mIsFromSplashClickEye) {
            return;
        }

        SplashClickEyeManager.getInstance().startSplashClickEyeAnimation(mSplashView, mSplashContainer, new SplashClickEyeManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationTime) {

            }
            @Override
            public void animationEnd() {
                // The click-eye view is shown and the shared data cleared only once the animation
                // has ended.
                splashAd.showSplashClickEyeView(mSplashContainer);
                SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
            }
        });
    }

    /**
     * 点睛广告准备展示
     * @param splashAd 当前开屏广告
     */
    @Override
    public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
        //设置开屏可点睛
        BaseLog.d("CSJSplashActivity","onSplashClickEyeCanShow ");
        // Set before the flag check in startSplashAnimationStart, so the manager reports support
        // even when this splash does not animate. onSplashClickEyeClose reads it.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(true);
        //开始动画
        startSplashAnimationStart(splashAd);
    }

    /**
     * 点睛广告展示点击
     */
    @Override
    public void onSplashClickEyeClick() {
        BaseLog.d("CSJSplashActivity","onSplashClickEyeClick \u70b9\u775b\u70b9\u51fb");
    }

    /**
     * 点睛广告关闭
     */
    @Override
    public void onSplashClickEyeClose() {
        BaseLog.d("CSJSplashActivity","onSplashClickEyeClose");
        SplashClickEyeManager eyeManager = SplashClickEyeManager.getInstance();
        //来自开屏点睛且支持点睛时，关闭当前页面
        boolean isSupportSplashClickEye = eyeManager.isSupportSplashClickEye();
        if (mIsFromSplashClickEye && isSupportSplashClickEye) {
            finishActivity();
        }
        // Cleared on every close, whether or not the activity was finished.
        eyeManager.clearCSJSplashStaticData();
    }
}
