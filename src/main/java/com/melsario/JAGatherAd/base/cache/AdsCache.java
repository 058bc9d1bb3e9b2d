/*
 * Time-limited store of loaded ad adapters, keyed by string. addCache records the insertion time.
 * getCache returns an adapter only while it is no older than AdsManager.timeoutCache; otherwise it
 * destroys the adapter and removes it. The two maps are static and created inside getInstance(),
 * so methods must be reached through getInstance().
 */
package com.melsario.JAGatherAd.base.cache;

import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public class AdsCache {
    private static AdsCache inst;
    private static ConcurrentHashMap<String, AdsBaseAdapter> cache;
    private static ConcurrentHashMap<String, Long> timer;

    public static synchronized AdsCache getInstance() {
        if (inst == null) {
            inst = new AdsCache();
            cache = new ConcurrentHashMap<>();
            timer = new ConcurrentHashMap<>();
        }
        return inst;
    }

    /**
     * Reusing a key replaces the old adapter without destroying it and restarts its timer.
     */
    public void addCache(String key, AdsBaseAdapter adapter) {
        cache.put(key, adapter);
        timer.put(key, System.currentTimeMillis());
    }

    /**
     * An empty key is ignored. When destroy is false, the adapter is only dropped from the maps.
     */
    public void removeCache(String key, boolean destroy) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        if (destroy) {
            AdsBaseAdapter adsBaseAdapter = cache.get(key);
            if (adsBaseAdapter != null) {
                adsBaseAdapter.destroy();
            }
        }
        cache.remove(key);
        timer.remove(key);
    }

    /**
     * With timeoutCache at 600000, an adapter added at t = 0 is returned at t = 600000 and is
     * destroyed (null returned) at t = 600001.
     */
    public AdsBaseAdapter getCache(String key) {
        if (timer.containsKey(key) && cache.containsKey(key)) {
            Long time = timer.get(key);
            if (time == null) {
                removeCache(key, true);
                return null;
            }
            long current = System.currentTimeMillis();
            if (current - time > AdsManager.getInstance().timeoutCache) {
                removeCache(key, true);
                return null;
            } else {
                return cache.get(key);
            }
        }
        return null;
    }

}
