/*
 * Holds one process-wide instance with a splash ad and its view, and animates that view down into
 * a small click-eye window near a bottom corner of a container. setCSJSplashInfo must run first.
 * It keeps the ad softly and the view strongly, saves the decor size as a fallback, and computes
 * the window size. startSplashClickEyeAnimation, called directly or through the saved view, moves
 * the splash into the container and scales it to that size. When the animation ends, it rehosts
 * the splash in a wrapper FrameLayout placed at the same spot. clearCSJSplashStaticData drops the
 * stored ad and view.
 */
package com.melsario.JAGatherAd.channel.csj.utils;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.melsario.JAGatherAd.base.AdsManager;

import java.lang.ref.SoftReference;

/**
 * 全局闪屏点睛管理类
 */
public class SplashClickEyeManager {
    private static final String TAG = "SplashClickEyeManager";

    /**
     * Values for mClickEyeViewPos: LEFT puts the window at the left margin, and any other value
     * puts it at the right margin.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile SplashClickEyeManager mInstance = null;

    /**
     * The ad can be reclaimed under memory pressure, after which getCSJSplashAd returns null.
     */
    private SoftReference<CSJSplashAd> mCSJSplashAdRef;
    /**
     * Held strongly until clearCSJSplashStaticData, so the singleton keeps this view and its
     * context alive until then.
     */
    private View mSplashShowView;

    private int[] mOriginSplashPos = new int[2];

    private int mClickEyeViewMargin;
    private int mClickEyeViewMarginBottom;
    private int mClickEyeViewPos;
    private int mClickEyeViewAnimationTime;

    /**
     * Target window size in pixels, used both as the scale target and as the wrapper's layout
     * size.
     */
    private int mClickEyeViewWidth;
    private int mClickEyeViewHeight; //开屏点睛View的宽高

    private int mDecorViewWidth; //容器宽高为0时使用的备用宽高
    private int mDecorViewHeight;

    //是否支持闪屏点睛
    private boolean mIsSupportSplashClickEye = false;

    /**
     * AdsManager must already hold an Application on the first getInstance call, because the dp
     * margins are converted with it here; the duration is in milliseconds.
     */
    private SplashClickEyeManager() {
        Application application = AdsManager.getApplication();
        mClickEyeViewMargin = UIUtils.dp2px(application, 16);
        mClickEyeViewMarginBottom = UIUtils.dp2px(application, 100);
        mClickEyeViewPos = RIGHT;
        mClickEyeViewAnimationTime = 300;
    }

    public static SplashClickEyeManager getInstance() {
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 根据广告返回的点睛尺寸计算点睛View的宽高，没有时按屏幕短边的30%和9:16比例计算
     */
    private void initCSJSplashClickEyeViewData(Context context) {
        int screenWidth = UIUtils.getScreenWidthInPx(context);
        int screenHeight = UIUtils.getScreenHeightInPx(context);
        int smallScreenSize = Math.min(screenHeight, screenWidth);
        // The ad's own dp size wins when the ad is still reachable and reports one; index 0 is the
        // width and index 1 the height.
        if (mCSJSplashAdRef != null && mCSJSplashAdRef.get() != null && mCSJSplashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            float[] sizeToDp = mCSJSplashAdRef.get().getSplashClickEyeSizeToDp();
            mClickEyeViewWidth = UIUtils.dp2px(context, sizeToDp[0]);
            mClickEyeViewHeight = UIUtils.dp2px(context, sizeToDp[1]);
        } else {
            // Fallback is 30% of the shorter screen side at a 9:16 ratio, e.g. a 1080x2340 screen
            // gives 324 wide and round(324*16/9) = 576 high.
            mClickEyeViewWidth = Math.round(smallScreenSize * 0.3f);
            mClickEyeViewHeight = Math.round(mClickEyeViewWidth * 16 / 9.0F);
        }
    }

    /**
     * 保存闪屏数据到本类中
     *
     * @param csjSplashAd    穿山甲SDK闪屏对象
     * @param splashShowView 闪屏显示View，用于缩小显示
     * @param decorView      decorView,用于获取容器宽高
     */
    public void setCSJSplashInfo(CSJSplashAd csjSplashAd, View splashShowView, View decorView) {
        mCSJSplashAdRef = new SoftReference<>(csjSplashAd);
        mSplashShowView = splashShowView;
        // Reads the view's screen position, so splashShowView must be non-null.
        mSplashShowView.getLocationOnScreen(mOriginSplashPos);
        // Kept for a later container that reports zero size, such as one not yet laid out.
        mDecorViewWidth = decorView.getWidth();
        mDecorViewHeight = decorView.getHeight();
        Application application = AdsManager.getApplication();
        // Must follow storing the ad reference, because the size calculation reads the ad's own
        // click-eye size.
        initCSJSplashClickEyeViewData(application);
    }

    /**
     * 清除本类保存的闪屏数据
     */
    public void clearCSJSplashStaticData() {
        // The computed window size and saved decor size stay set after this.
        mCSJSplashAdRef = null;
        mSplashShowView = null;
    }

    public CSJSplashAd getCSJSplashAd() {
        if (mCSJSplashAdRef != null) {
            return mCSJSplashAdRef.get();
        }
        return null;
    }

    /**
     * 使用已保存的闪屏View在另一个容器中播放点睛动画
     *
     * @param decorView 容器
     * @return 返回加入点睛View的父容器
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(ViewGroup decorView, AnimationCallBack callBack) {
        if (decorView == null) {
            return null;
        }

        // Returns null before setCSJSplashInfo or after clearCSJSplashStaticData, since no saved
        // view exists then.
        if (mSplashShowView == null) {
            return null;
        }
        //将splashview从父容器中移除,然后加入到decorview中，同时播放移动到点睛位置的动画
        return startSplashClickEyeAnimation(mSplashShowView, decorView, callBack);
    }

    /**
     * 加载闪屏view到decorView中，播放点睛动画，结束后包装到一个外层容器中显示
     *
     * @param splash    开屏的显示view
     * @param decorView 窗口父容器
     * @param callBack  动画回调
     * @return 返回承载点睛View的外层容器
     */
    public ViewGroup startSplashClickEyeAnimation(View splash, ViewGroup decorView, AnimationCallBack callBack) {

        if (splash == null || decorView == null) {
            return null;
        }
        int[] splashPos = new int[2];
        //获取view在屏幕中的位置，用于计算动画结束后的偏移
        splash.getLocationOnScreen(splashPos);
        Context context = decorView.getContext();
        //用于移动view
        int splashWidth = splash.getWidth();
        int splashHeight = splash.getHeight();

        int decorWidth = decorView.getWidth();
        int decorHeight = decorView.getHeight();

        //容器宽高为0时使用保存的mDecorViewWidth和mDecorViewHeight
        int decorWidthValue = decorWidth == 0 ? mDecorViewWidth : decorWidth;
        int decorHeightValue = decorHeight == 0 ? mDecorViewHeight : decorHeight;
        float scaleX = mClickEyeViewWidth / (float) splashWidth; //计算倍数
        float scaleY = mClickEyeViewHeight / (float) splashHeight;

        float x; //记录view最终的位置
        // The constructor sets RIGHT, so x = width - margin - window width, e.g. 1080 - 48 - 324 =
        // 708; y = 2340 - 300 - 576 = 1464 likewise.
        if (mClickEyeViewPos == LEFT) {
            x = mClickEyeViewMargin;
        } else {
            x = decorWidthValue - mClickEyeViewMargin - mClickEyeViewWidth;
        }
        float y = decorHeightValue - mClickEyeViewMarginBottom - mClickEyeViewHeight;

        // A view can have only one parent, and addView throws if the splash is still attached
        // elsewhere.
        UIUtils.removeFromParent(splash); //移除之前的父容器，后面还需要重新加入
        //先添加到decorView，布局参数使用原大小，再通过缩放变成点睛窗大小
        decorView.addView(splash, new FrameLayout.LayoutParams(splashWidth, splashHeight));
        //外层容器，动画结束后承载点睛View
        FrameLayout splashViewLayout = new FrameLayout(context);

        // Scaling about the top-left corner makes x and y the shrunken view's corner, so the
        // targets above place it directly.
        splash.setPivotX(0);
        splash.setPivotY(0);
        //开始动画，
        // A tension of 0 means the motion decelerates into place without overshooting.
        splash.animate().scaleX(scaleX).scaleY(scaleY).x(x).y(y)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(mClickEyeViewAnimationTime).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (callBack != null) {
                    //动画开始回调
                    callBack.animationStart(mClickEyeViewAnimationTime);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //将view从decorView中移除，并还原缩放和位置
                UIUtils.removeFromParent(splash);
                // Reset so the splash fills the wrapper at normal size; the wrapper now carries
                // the window size and offset.
                splash.setScaleX(1);
                splash.setScaleY(1);
                splash.setX(0);
                splash.setY(0);
                //根据容器在屏幕中的位置计算外层容器的偏移
                int[] decorPos = new int[2];
                decorView.getLocationOnScreen(decorPos);
                // Subtracts the container's screen position and adds the splash's starting one;
                // with both at (0,0) the wrapper lands at (708, 1464), where the animation ended.
                float endMoveX = x - decorPos[0];
                float endMoveY = y - decorPos[1];
                //加上原splashView在屏幕中的位置
                endMoveX += (splashPos[0]);
                endMoveY += (splashPos[1]);
                //然后将splash再次添加回来
                splashViewLayout.addView(splash, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                FrameLayout.LayoutParams splashLP = new FrameLayout.LayoutParams(mClickEyeViewWidth, mClickEyeViewHeight);

                decorView.addView(splashViewLayout, splashLP);
                splashViewLayout.setTranslationX(endMoveX);
                splashViewLayout.setTranslationY(endMoveY);
                // Fires only after the wrapper is attached and positioned.
                if (callBack != null) {
                    //动画结束回调
                    callBack.animationEnd();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return splashViewLayout;
    }


    /**
     * 是否支持开屏点睛
     */
    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    /**
     * @param supportSplashClickEye true表示开屏点睛,false表示不支持开屏点睛
     */
    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        mIsSupportSplashClickEye = supportSplashClickEye;
    }

    /**
     * animationStart receives the duration in milliseconds.
     */
    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }
}
