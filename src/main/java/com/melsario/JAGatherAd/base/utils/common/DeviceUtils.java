package com.melsario.JAGatherAd.base.utils.common;

import java.util.UUID;

public class DeviceUtils {
    private static final String SP_NAME = "JAGatherAdDevice";
    private static final String KEY_UUID = "uniqueDeviceId";

    /**
     * A random id made on first use and kept in the SDK's preferences, so it stays the same for
     * this install.
     */
    public static synchronized String getUniqueDeviceId() {
        String id = SPUtils.getInstance(SP_NAME).getString(KEY_UUID);
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.getInstance(SP_NAME).put(KEY_UUID, id);
        }
        return id;
    }
}
