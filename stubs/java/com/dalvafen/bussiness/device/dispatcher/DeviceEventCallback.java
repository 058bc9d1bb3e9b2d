/*
 * Stand-in of the camera device layer's event callback
 * (com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback): a device calls it on its events;
 * subclasses override what they watch.
 */
package com.dalvafen.bussiness.device.dispatcher;

import com.dalvafen.bussiness.device.base.MonitorDevice;

public class DeviceEventCallback {
    /** The parameter the callback is registered with. */
    public int onRegisterParamGet() {
        return 0;
    }

    public void onConnectChanged(MonitorDevice device, int type, int code) {
    }
}
