/*
 * Each getInstance call wraps the application's private preferences file of that name. Writes go
 * through apply, so reads in the same process see them at once while the disk write happens later.
 */
package com.melsario.JAGatherAd.base.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsario.JAGatherAd.base.AdsManager;

import java.util.Map;

/**
 * One SharedPreferences file of the SDK's application, by file name. A missing key reads as ""
 * or -1.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        // Reads AdsManager's application on every construction, and MODE_PRIVATE keeps the file to
        // this app.
        sp = AdsManager.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public long getLong(String key) {
        // A stored -1 cannot be told apart from a missing key.
        return sp.getLong(key, -1L);
    }
}
