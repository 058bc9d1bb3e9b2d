package com.dalvafen.modulelogin.ad;

/** Helpers of the JAGather placements. */
public class JaGatherAdUtils {
    /**
     * The TopOn network firm id of a JAGather platform id (1 CSJ, 2 YLH, 3 AdMob, 4 KS, 5 Baidu),
     * 0 for one that TopOn's ids don't cover here or none.
     */
    public static int transformPlatformLogger(Integer platformId) {
        if (platformId == null) {
            return 0;
        }
        switch (platformId) {
            case 1:
                return 15;
            case 2:
                return 8;
            case 3:
                return 2;
            case 4:
                return 28;
            case 5:
                return 22;
            default:
                return 0;
        }
    }
}
