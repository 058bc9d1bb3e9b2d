package com.melsario.JAGatherAd.channel.ks.utils;

import android.text.TextUtils;

import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;

/**
 * Shared SDK init of the KS channel, tracked in AdsManager by hasKSInit and the last app ID. Its
 * callers only stop on false, so every failure is reported to the adapter here, as "10002".
 */
public class KSUtil {
    private static final String TAG = "KSUtil";

    public static boolean initAD(AdsBaseAdapter adapter) {
        if (adapter == null) {
            BaseLog.e(TAG, "[initAD] initAD failed BaseChannelAdapter null");
            return false;
        }
        String appID = adapter.getAppID();
        if (TextUtils.isEmpty(appID)) {
            adapter.handleFailed(AdsError.ERROR_INITIALIZE_SDK_THIRD, "[initAD] initAD failed AppID null");
            return false;
        }
        AdsManager manager = AdsManager.getInstance();
        if (manager.hasKSInit && adapter.canOptInit() && manager.lastKSAID.equals(appID)) {
            return true;
        }
        BaseLog.d(TAG, "[initAD] appID = " + appID);
        manager.lastKSAID = appID;
        manager.hasKSInit = true;
        return true;
    }

    /**
     * The numeric unit id that KsScene takes; 0, which no unit has, when it is missing or not a
     * number.
     */
    public static long getADID(AdsChannelInfo channelInfo) {
        try {
            return Long.parseLong(channelInfo.adspotId.trim());
        } catch (Throwable e) {
            BaseLog.e(TAG, "[getADID] unit id is no number: " + (channelInfo == null ? null : channelInfo.adspotId));
            return 0;
        }
    }
}
