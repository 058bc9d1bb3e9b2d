/*
 * Stand-in: the device makers' identifier service (OAID), which can't be had here. Registering
 * does nothing, and no OAID is ever known (PhoneUtil.getOAID answers "").
 */
package com.melsario.JAGatherAd.base.utils.oaid;

import android.app.Application;

public class DeviceIdentifier {

    public static void register(Application application) {
    }
}
