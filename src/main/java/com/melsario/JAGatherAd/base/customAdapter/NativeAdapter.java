/*
 * Native adapter base that places an ad view into the container supplied by its listener.
 * addADView detaches the view from any old parent and makes it the container's only child.
 * removeADView empties the container. Both catch and print any Throwable. replaceListener swaps
 * the typed listener and the base class's baseListener together so both point at the same object.
 * The listener is cleared on destroy.
 */
package com.melsario.JAGatherAd.base.customAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.nati.NativeAdapterEvent;
import com.melsario.JAGatherAd.base.model.BaseLog;

import java.lang.ref.SoftReference;

public abstract class NativeAdapter extends AdsBaseAdapter {

    public NativeAdapterEvent listener;
    public View mAdView;

    public NativeAdapter(SoftReference<Activity> mContextActivity, NativeAdapterEvent listener) {
        super(mContextActivity, listener);
        this.listener = listener;
    }

    /**
     * mAdView is stored before any check, so the field keeps the last view passed in even when no
     * container exists or the view is null.
     */
    public void addADView(final View mAdView) {
        this.mAdView = mAdView;
        try {
            ViewGroup adContainer = listener.getAdContainer();
            if (adContainer == null) {
                BaseLog.e(TAG, "adContainer 不存在，请先调用setAdContainer() 方法设置adContainer");
                return;
            }
            // When the same view is already the first child, the method returns without removing
            // and re-adding it.
            if (adContainer.getChildCount() > 0 && adContainer.getChildAt(0) == mAdView) {
                BaseLog.d(TAG, "已添加的布局");
                return;
            }
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            if (mAdView != null) {
                // A View can have only one parent and addView throws if it is still attached
                // elsewhere, so it is detached from its old parent first.
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                adContainer.setVisibility(View.VISIBLE);
                BaseLog.d(TAG, "add adContainer = " + adContainer);
                adContainer.addView(mAdView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void removeADView() {
        try {
            ViewGroup adContainer = listener.getAdContainer();
            if (adContainer == null) {
                BaseLog.e(TAG, "adContainer 不存在");
                return;
            }
            BaseLog.d(TAG, "remove adContainer = " + adContainer.toString());
            adContainer.removeAllViews();
            // setNEView returns at once on null, so this call leaves the listener's native view
            // unchanged.
            setNEView(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setNEView(View mView) {
        if (mView == null) {
            return;
        }
        try {
            listener.setNativeExpressADView(mView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doDestroy() {
        listener = null;
    }

    @Override
    protected void doShowAdContainer() {
        ViewGroup adsContainer = listener.getAdContainer();
        if (adsContainer != null) {
            adsContainer.setVisibility(View.VISIBLE);
        }
    }

    public void replaceListener(NativeAdapterEvent adapterEvent) {
        this.listener = adapterEvent;
        this.baseListener = adapterEvent;
    }
}
