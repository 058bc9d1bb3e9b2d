package com.melsario.JAGatherAd.base;

import android.app.Application;

import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.oaid.DeviceIdentifier;

/**
 * SDK tests begin behind the licence check: this does what the success branch of
 * JAGatherAd.initialize does, without SignUtil (and without the base-data report).
 */
public final class SdkTestSupport {
    public static final String TEST_APP_ID = "test-app-id";

    private SdkTestSupport() {
    }

    public static void initBehindLicenceCheck(Application app) {
        AdsConstant.appId = TEST_APP_ID;
        DeviceIdentifier.register(app);
        Utils.setAppChannel("test", "");
        AdsManager.initialize(app);
        JAGatherAd.isInitialize = true;
    }
}
