package com.bravora.commonutils.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the app keeps for the whole process. */
public class GlobalCache {
    private static final ADSetting AD_SETTING = new ADSetting();

    public static ADSetting getADSetting() {
        return AD_SETTING;
    }

    /** The ads' state: when each ad type (ADFactory.ADTYPE name) last showed, in ms. */
    public static class ADSetting {
        private final Map<String, Long> mShowTimes = new ConcurrentHashMap<>();

        public long getShowTimeOf(String adType) {
            Long time = mShowTimes.get(adType);
            return time == null ? 0 : time;
        }

        public void setShowTimeOf(String adType, long time) {
            mShowTimes.put(adType, time);
        }
    }
}
