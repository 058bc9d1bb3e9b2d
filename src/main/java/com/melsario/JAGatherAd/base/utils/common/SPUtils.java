package com.melsario.JAGatherAd.base.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsario.JAGatherAd.base.AdsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file of the SDK's application, by file name. A missing key reads as ""
 * or -1.
 */
public class SPUtils {
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = AdsManager.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(String name) {
        SPUtils instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new SPUtils(name);
            INSTANCES.put(name, instance);
        }
        return instance;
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
        return sp.getLong(key, -1L);
    }
}
