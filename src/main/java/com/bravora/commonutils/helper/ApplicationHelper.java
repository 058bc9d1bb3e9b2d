/*
 * Tracks the foreground activity through the process-wide activity lifecycle callbacks. A created
 * or resumed activity replaces the held reference. A destroyed one clears it only if it is the one
 * held, so a late destroy of an earlier activity does not erase a newer one. The reference is
 * weak, so getCurrentActivity can return null once the activity is collected.
 */
package com.bravora.commonutils.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front. The Application registers it with
 * registerActivityLifecycleCallbacks(ApplicationHelper.getInstance()).
 */
public class ApplicationHelper implements Application.ActivityLifecycleCallbacks {
    private static final ApplicationHelper INSTANCE = new ApplicationHelper();

    private WeakReference<Activity> mCurrent = new WeakReference<>(null);

    public static ApplicationHelper getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return mCurrent.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The reference is set on create as well as on resume, so an activity is reported as
        // current before its first resume.
        mCurrent = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrent.get() == activity) {
            mCurrent = new WeakReference<>(null);
        }
    }
}
