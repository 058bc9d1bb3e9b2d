/*
 * Splash placement on the AnyThink ATSplashAd. onCreate layers an ad layout over the host
 * activity, and initView sizes its container for the current orientation and records that size,
 * with a click-confirm flag, in mLocalMap. show creates the ad and passes mLocalMap as local
 * extras; it then shows a ready ad at once or starts a load whose onAdLoaded shows it. Listener
 * events feed the base class's failure, show and click handling and its log collector. Dismissal
 * leads to tryToGoNextStep after 500 ms, and onDestroy releases the SDK object.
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

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.R;

import java.util.HashMap;
import java.util.Map;

public class TopOnForeignSplashAD extends BaseSplashAD {

    /**
     * Local extras for the SDK, filled in initView; they must be built before show hands them
     * over.
     */
    private Map<String, Object> mLocalMap;
    /**
     * Created in show; the listener's onAdLoaded displays the ad through this field.
     */
    private ATSplashAd mSplashAd;
    private FrameLayout mAdContainer;

    public TopOnForeignSplashAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.activity_topon, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((Activity)context).addContentView(view, params);
        initView(context);
    }

    @Override
    public void load() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSplashAd != null) {
            // Null when show never ran.
            mSplashAd.onDestory();
        }
    }

    @Override
    public void show() {
        super.show();
        // Arguments are the platform's splash placement id, null for the optional third argument,
        // the listener, and a 5000 ms fetch timeout.
        mSplashAd = new ATSplashAd(getContext(),
                mPlatform.getPlacementIdOfSplash(),
                null, new ATSplashExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                // A load that finishes after the timeout is neither shown nor reported ready here.
                if (!isTimeout) {
                    // Display happens before onAdReady, so the listener hears of readiness only
                    // once the ad is placed in mAdContainer.
                    mSplashAd.show((Activity) getContext(), mAdContainer);
                    if (mListener != null) {
                        mListener.onAdReady();
                    }
                }
            }

            @Override
            public void onAdLoadTimeout() {
                performFailed("AdLoadTimeout");
            }

            @Override
            public void onNoAdError(AdError adError) {
                // The placement type is logged as the area before the failure is passed on, as
                // onAdShow also does.
                mADLogCollector.Area(getType());
                performFailed(adError.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                mADLogCollector.Area(getType());
                performShow();
                // The logged source is the SDK's network firm id, taken straight from the ad info.
                mADLogCollector.AdSource(atAdInfo.getNetworkFirmId());
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                performClick(null);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                // The next step runs 500 ms after dismissal.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryToGoNextStep();
                    }
                }, 500);
            }

        }, 5000);
        mSplashAd.setLocalExtra(mLocalMap);
        // An ad already cached for this placement is shown at once; otherwise loadAd starts a
        // fetch that ends in onAdLoaded or a failure callback.
        if(mSplashAd.isAdReady()){
            mSplashAd.show((Activity)getContext(), mAdContainer);
        }else{
            mSplashAd.loadAd();
        }
        ATSplashAd.checkSplashDefaultConfigList((Activity) getContext(), mPlatform.getPlacementIdOfSplash(),null);
        // Set once the request or display has started, not when an ad arrives.
        isLoaded = true;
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
        // Back and home are reported as handled; every other key returns false and passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {

    }


    private void initView(Context context) {
        mAdContainer = ((Activity)context).findViewById(R.id.ad_container);

        ViewGroup.LayoutParams lp = mAdContainer.getLayoutParams();
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Landscape locks to sensor landscape with 90% width and full height; for example,
            // 2400×1080 gives 2160×1080.
            lp.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.9);
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            // Portrait, and any other orientation, gets full width and 85% height; for example,
            // 1080×2400 gives 1080×2040.
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.85);
        }


        // The computed pixel size and a click-confirm flag reach the SDK through setLocalExtra in
        // show.
        mLocalMap = new HashMap<>();
        mLocalMap.put("key_width", lp.width);
        mLocalMap.put("key_height", lp.height);
        mLocalMap.put("ad_click_confirm_status", true);
    }
}
