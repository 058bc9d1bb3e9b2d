package com.dalvafen.bussiness.ad;

/**
 * The app's ad platform, named by the app's settings (set at start): JAGather, TopOn,
 * TopOnForeign or AdMob, with its placement ids and log type.
 */
public class ADPlatform implements IADPlatform {
    public static final String JAGATHER = "JAGather";
    public static final String TOPON = "TopOn";
    public static final String TOPON_FOREIGN = "TopOnForeign";
    public static final String ADMOB = "AdMob";

    private static ADPlatform sCurrent;

    private final String mName;
    private final String mSplashId;
    private final String mNativeId;
    private final int mLogType;

    public ADPlatform(String name, String splashId, String nativeId, int logType) {
        mName = name;
        mSplashId = splashId;
        mNativeId = nativeId;
        mLogType = logType;
    }

    public static ADPlatform getCurrent() {
        return sCurrent;
    }

    public static void setCurrent(ADPlatform platform) {
        sCurrent = platform;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String getPlacementIdOfSplash() {
        return mSplashId;
    }

    @Override
    public String getPlacementIdOfNative() {
        return mNativeId;
    }

    @Override
    public int getLogTye() {
        return mLogType;
    }
}
