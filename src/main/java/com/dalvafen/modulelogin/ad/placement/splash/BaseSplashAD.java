package com.dalvafen.modulelogin.ad.placement.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.placement.BaseAD;

/**
 * Base of the splash placements, run by the launcher (context: the activity). A placement ends
 * with tryToGoNextStep(), which goes on to the home screen: after its ad closed, on a failure, or
 * from show() when the placement requested no ad.
 */
public abstract class BaseSplashAD extends BaseAD {
    private static final String NEXT_ROUTE = "com.bravora.modulemain.activity.MainActivity";
    /** How long show() keeps a placement that requested no ad on screen. */
    private static final long NO_AD_DELAY_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mGoneOn;
    /** Set by the placement once it has requested an ad. */
    protected boolean isLoaded;

    public BaseSplashAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    public abstract void load();

    public void show() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoaded) {
                    tryToGoNextStep();
                }
            }
        }, NO_AD_DELAY_MS);
    }

    public abstract void onStop();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract void destroy();

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    protected Handler getHandler() {
        return mHandler;
    }

    /** The placement's type, which the foreign TopOn placement logs as its area: the platform's log type. */
    protected int getType() {
        return mPlatform.getLogTye();
    }

    @Override
    protected int getPosition() {
        return 1;
    }

    protected void performFailed(String detail) {
        mADLogCollector.error(false, detail);
        upload();
        tryToGoNextStep();
    }

    /** The show record goes up after the caller's callback, which adds the ad source to it. */
    protected void performShow() {
        mADLogCollector.show(false);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    protected void performClick(String source) {
        if (mListener != null) {
            mListener.onAdClick(source);
        }
        mADLogCollector.click();
        upload();
    }

    protected void tryToGoNextStep() {
        if (mGoneOn) {
            return;
        }
        mGoneOn = true;
        Router.build(NEXT_ROUTE).go(getContext());
        ((Activity) getContext()).finish();
    }

    private void upload() {
        mADLogCollector.upload();
        initAdLogController();
    }
}
