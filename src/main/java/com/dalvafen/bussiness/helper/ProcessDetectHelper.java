package com.dalvafen.bussiness.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Watches the app going to the background and coming back (the Application registers it with
 * registerActivityLifecycleCallbacks(ProcessDetectHelper.getInstance())). A screen that sends the
 * user to another app on purpose (a player, the settings page) raises the interceptor's flag, so
 * that the return is not taken for a plain return from the background.
 */
public class ProcessDetectHelper implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ProcessDetectHelper";
    private static final ProcessDetectHelper INSTANCE = new ProcessDetectHelper();
    private static final DetectInterceptor INTERCEPTOR = new DetectInterceptor();

    private int mStartedCount;

    public static ProcessDetectHelper getInstance() {
        return INSTANCE;
    }

    public static DetectInterceptor getInterceptor() {
        return INTERCEPTOR;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount++ == 0) {
            Log.i(TAG, INTERCEPTOR.shouldIntercept() ? "back from a trip to another app" : "back from the background");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** The flag that marks a deliberate trip to another app; the kind of trip is not told apart. */
    public static class DetectInterceptor {
        private volatile boolean mIntercept;

        public boolean shouldIntercept() {
            return mIntercept;
        }

        public void setInterceptFlag(boolean intercept, int type) {
            mIntercept = intercept;
        }
    }
}
