/*
 * Splash placement backed by the JAGatherAd SplashImpl. onCreate layers an ad layout over the host
 * activity and sizes its container to the current orientation; show then builds the SplashImpl,
 * sets the platform's splash placement id and calls loadAndShow. SDK events are routed into the
 * base class: errors and timeouts go to performFailed, exposure goes to performShow plus an
 * ad-source log, clicks go to performClick, and close leads to a delayed tryToGoNextStep. onCreate
 * must run before show, because show hands mAdContainer to the SDK.
 */
package com.dalvafen.modulelogin.ad.placement.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.ad.JaGatherAdUtils;
import com.melsario.JAGatherAd.base.core.splash.SplashEvent;
import com.melsario.JAGatherAd.base.core.splash.SplashImpl;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsInfo;

public class JaGatherSplashAd extends BaseSplashAD {

    /**
     * Set by initView from the inflated layout; stays null until onCreate has run.
     */
    private FrameLayout mAdContainer;
    /**
     * Built in show and released in destroy.
     */
    private SplashImpl splashAd;

    public JaGatherSplashAd(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);

        // Inflated without a parent, so its size comes from the params given to addContentView,
        // which layers it over the activity's existing content.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_topon, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((Activity)context).addContentView(view, params);
        // Must follow addContentView, since initView finds the container among the activity's
        // views.
        initView(context);
    }

    @Override
    public void load() {

    }

    @Override
    public void show() {
        splashAd = new SplashImpl((Activity) getContext(), mAdContainer, new SplashEvent() {

            @Override
            public void onAdSucceed() {

            }

            @Override
            public void onAdSucceed(boolean isTimeout) {
                // Only a success that beat the timeout reports ready; a late success notifies
                // nothing here.
                if (!isTimeout && mListener != null) {
                    mListener.onAdReady();
                }
            }

            @Override
            public void onAdFailed(AdsError adError) {
                performFailed(adError.msg);
            }

            @Override
            public void onAdTimeout() {
                performFailed("AdLoadTimeout");
            }

            @Override
            public void onAdExposure(AdsInfo adsInfo) {
                // Base show handling runs first, then the SDK's network id is converted by
                // JaGatherAdUtils for the ad-source log.
                performShow();
                mADLogCollector.AdSource(JaGatherAdUtils.transformPlatformLogger(adsInfo.getNetworkFirmId()));
            }

            @Override
            public void onAdClicked(AdsInfo adsInfo) {
                performClick(null);
            }

            @Override
            public void onAdClose(AdsInfo adsInfo) {
                // Moving on is held back 500 ms after the ad closes.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryToGoNextStep();
                    }
                }, 500);
            }

        });
        splashAd.setPlacementID(mPlatform.getPlacementIdOfSplash());
        splashAd.loadAndShow();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void destroy() {
        // Null when show never ran; clearing the field afterwards makes a second destroy a no-op.
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
    }

    private void initView(Context context) {
        mAdContainer = ((Activity)context).findViewById(R.id.ad_container);

        ViewGroup.LayoutParams lp = mAdContainer.getLayoutParams();
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Landscape locks to sensor landscape with 90% of screen width and full height; for
            // example, 2400×1080 gives 2160×1080.
            lp.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.9);
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            // Portrait uses full width and 85% of height; for example, 1080×2400 gives 1080×2040,
            // and the cast truncates any fraction.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            // Any other orientation value is treated as portrait.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.85);
        }
    }
}
