package com.melsario.JAGatherAd.base.utils;

import android.app.Activity;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.base.model.BaseLog;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.util.Locale;

/**
 * Finds a channel's adapter by its class name, com.melsario.JAGatherAd.channel.[tag].adapter.
 * [TAG][type]Adapter, so a channel whose code is not in the build is only skipped.
 */
public class AdsAdapterLoader {
    private static final String TAG = "AdsAdapterLoader";

    /**
     * Builds the adapter with its (SoftReference, event) constructor, whose event type the Impl
     * implements. Returns null for a channel or type that has no adapter.
     */
    public static AdsBaseAdapter getSDKLoader(String tag, AdsType adType, SoftReference<Activity> activity, AdsBaseImpl listener) {
        try {
            Class<?> adapterClass = Class.forName("com.melsario.JAGatherAd.channel." + tag + ".adapter."
                    + tag.toUpperCase(Locale.ROOT) + adType.name + "Adapter");
            for (Constructor<?> constructor : adapterClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 2 && types[0] == SoftReference.class && types[1].isInstance(listener)) {
                    return (AdsBaseAdapter) constructor.newInstance(activity, listener);
                }
            }
        } catch (Throwable e) {
            BaseLog.d(TAG, String.valueOf(e));
        }
        BaseLog.e(TAG, "[" + tag + "][" + adType + "]" + AdsConstant.NOT_SUPPORT_Channel_TIPS);
        return null;
    }
}
