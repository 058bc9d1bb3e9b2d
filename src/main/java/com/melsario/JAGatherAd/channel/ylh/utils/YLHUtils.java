package com.melsario.JAGatherAd.channel.ylh.utils;

import android.text.TextUtils;

import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Starts the YLH SDK for an adapter, tracked in AdsManager by the hasYLHInit flag and the last app
 * ID that was started. Callers load on either way, and a load without a started SDK fails by
 * itself, so a failure here is only logged.
 */
public class YLHUtils {
    private static final String TAG = "YLHUtils";

    public static boolean initAD(AdsBaseAdapter adapter) {
        try {
            if (adapter == null) {
                BaseLog.e(TAG, "[initAD] initAD failed BaseChannelAdapter null");
                return false;
            }
            String appID = adapter.getAppID();
            if (TextUtils.isEmpty(appID)) {
                BaseLog.e(TAG, "[initAD] initAD failed AppID null");
                return false;
            }
            // Skipped only when the SDK runs with the same app ID and the adapter allows reuse.
            AdsManager manager = AdsManager.getInstance();
            if (manager.hasYLHInit && adapter.canOptInit() && appID.equals(manager.lastYLHAID)) {
                return true;
            }
            GDTAdSdk.init(adapter.getActivity(), appID);
            manager.lastYLHAID = appID;
            manager.hasYLHInit = true;
            return true;
        } catch (Throwable e) {
            BaseLog.e(TAG, "YLH sdk init failed");
            e.printStackTrace();
            return false;
        }
    }
}
