package com.melsario.JAGatherAd.channel.bd.utils;

import android.text.TextUtils;

import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;

/**
 * Sets up the Baidu account of an adapter's app ID, tracked in AdsManager by hasBDInit and the
 * last app ID set up. Callers stop silently on false, so a failure is reported to the adapter
 * here, with code 10002.
 */
public class BDUtils {
    private static final String TAG = "BDUtils";

    public static boolean initBDAccount(AdsBaseAdapter adapter) {
        if (adapter == null) {
            BaseLog.e(TAG, "[initBDAccount] initAD failed BaseChannelAdapter null");
            return false;
        }
        String appID = adapter.getAppID();
        if (TextUtils.isEmpty(appID)) {
            BaseLog.e(TAG, "[initBDAccount] initAD failed AppID null");
            adapter.handleFailed(AdsError.ERROR_INITIALIZE_SDK_THIRD, "[initBDAccount] initAD failed AppID null");
            return false;
        }
        AdsManager manager = AdsManager.getInstance();
        // Set up again unless the same app ID already is and the adapter allows the reuse.
        if (manager.hasBDInit && adapter.canOptInit() && appID.equals(manager.lastBDAID)) {
            return true;
        }
        BaseLog.d(TAG, "[initBDAccount] appID: " + appID);
        manager.lastBDAID = appID;
        manager.hasBDInit = true;
        return true;
    }
}
