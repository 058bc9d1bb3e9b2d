/*
 * Process-wide singleton of SDK settings: per-SDK init flags, the last ids used, and timeouts that
 * other classes read through getInstance(). It also keeps a static Application reference.
 * initialize() stores that reference, then primes the phone-status cache and the strategy cache.
 * AdSettingCache copies timeoutStrategy once, when it is first constructed during initialize(), so
 * changing timeoutStrategy afterwards does not change its refresh interval.
 */
package com.melsario.JAGatherAd.base;

import android.app.Application;

import com.melsario.JAGatherAd.base.cache.AdSettingCache;
import com.melsario.JAGatherAd.base.cache.JAPhoneStatusCache;
import com.melsario.JAGatherAd.base.model.SegmentRulesFilter;

public class AdsManager {
    public boolean hasKSInit = false;
    public boolean hasCSJInit = false;
    public boolean hasAdmobInit = false;
    public boolean hasYLHInit = false;
    public boolean hasBDInit = false;
    public boolean hasGroMoreInit = false;
    public boolean hasHuaWeiInit = false;

    public String lastKSAID = "";
    public String lastCSJAID = "";
    public String lastAdmobAID = "";
    public String lastYLHAID = "";
    public String lastBDAID = "";
    public String lastGroMore = "";
    public String lastHuaWeiAd = "";

    public boolean debug = false;

    public boolean enableLog = true;

    public int timeoutStrategy = SegmentRulesFilter.UNIT_MINUTE * 30;//默认30分钟更新一次

    public int timeoutPull = 90000;

    public int timeoutBidding = 30000;
    public int timeoutBiddingToken = 150;
    public int biddingTokenInterval = 10;

    public int advRequestTimeout = 5000;//广告拉取的超时时间

    /**
     * 1000 * 60 * 10 = 600000 ms. AdsCache.getCache drops an adapter older than this.
     */
    public long timeoutCache = 1000 * 60 * 10;

    public boolean isSplashSupportZoomOut = false;

    public int splashPlusAutoClose = -1;

    /**
     * Clamps the configured value into a fixed range. Any value ≤ 0 returns -1, 1500 becomes 3000,
     * 45000 becomes 30000, and 8000 is returned unchanged.
     */
    public int getSplashPlusAutoClose() {
        try {
            if (splashPlusAutoClose <= 0) {
                return -1;
            } else if (splashPlusAutoClose < 3000) {
                return 3000;
            } else if (splashPlusAutoClose > 30000) {
                return 30000;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return splashPlusAutoClose;
    }

    public String currentSupTag = "";

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AdsManager.application = application;
    }

    /**
     * Sets the Application before the caches load, so anything reading getApplication() during
     * loading sees it.
     */
    public static void initialize(Application application) {
        AdsManager.setApplication(application);

        loadCacheInfo();
    }

    private static AdsManager instance;

    private AdsManager() {
    }

    /**
     * Lazily creates the singleton. The method is synchronized so concurrent first calls share one
     * instance.
     */
    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Refreshes the phone status first, then reloads every stored placement strategy into memory.
     */
    private static void loadCacheInfo() {
        JAPhoneStatusCache.getInstance().updateBeforeCommit();

        AdSettingCache.getInstance().initSetting();
    }
}
