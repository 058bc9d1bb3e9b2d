/*
 * Public entry point for the SDK. initialize() computes a signature from appId and the app's
 * package name and accepts only an exact, non-empty match. On a match it stores appId, registers
 * the device identifier, sets the channel, initializes AdsManager (which loads caches), reports
 * base data, and only then sets isInitialize. The class also holds caller-supplied key/value maps:
 * one global and one per placement.
 */
package com.melsario.JAGatherAd.base;

import android.app.Application;

import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointController;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.SignUtil;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;
import com.melsario.JAGatherAd.base.utils.oaid.DeviceIdentifier;

import java.util.HashMap;

public class JAGatherAd {
    public static boolean isInitialize = false;

    private static final String TAG = "JAGatherAd";

    private static HashMap<String, String> globalCustomMap;

    public static HashMap<String, String> getGlobalCustomMap() {
        return globalCustomMap;
    }

    private static HashMap<String, HashMap<String, String>> placementCustomMap;

    public static HashMap<String, HashMap<String, String>> getPlacementCustomMap() {
        return placementCustomMap;
    }

    public static void initGlobalCustomMap(HashMap<String, String> globalCustomMap) {
        JAGatherAd.globalCustomMap = globalCustomMap;
    }

    /**
     * The outer map is created on first use. A second call for the same placementId replaces that
     * placement's earlier map.
     */
    public static void initPlacementCustomMap(String placementId, HashMap<String, String> customMap) {
        if (placementCustomMap == null) {
            placementCustomMap = new HashMap<>();
        }
        placementCustomMap.put(placementId, customMap);
    }

    public static boolean initialize(Application application, String sign, String appId, String chanel, String subChannel) {
        String packageName = application.getPackageName();

        String sig = SignUtil.createInitSign(appId, packageName);
        // Calling sign.equals needs a non-null sign. If the computed signature is empty,
        // initialization is rejected even when sign is also empty.
        if (sign.equals(sig) && !StringUtils.isEmpty(sig)) {
            AdsConstant.appId = appId;

            DeviceIdentifier.register(application);

            Utils.setAppChannel(chanel, subChannel);

            AdsManager.initialize(application);

            BuriedPointController.doTransformServerBaseData();

            // Set only after every step above has returned, so an exception in any of them leaves
            // the flag false.
            isInitialize = true;

            return true;
        } else {
            // Error 10001 logs the computed signature so it can be compared with the one passed
            // in. Nothing is initialized on this path.
            BaseLog.e(TAG, AdsError.parseErr(
                    "10001",
                    "签名校验不匹配,生成的MD5:" + sig).msg);

            return false;
        }
    }

    public static String getVersion() {
        return "1.0";
    }
}
