/*
 * Stand-in of the camera device layer's device (com.dalvafen.bussiness.device.base.MonitorDevice):
 * the real one talks to a camera; this one only keeps the registered event callbacks and hands
 * them the connect events that dispatchConnectChanged is given.
 */
package com.dalvafen.bussiness.device.base;

import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorDevice {
    private final List<DeviceEventCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public void registerEventCallback(DeviceEventCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterEventCallback(DeviceEventCallback callback) {
        mCallbacks.remove(callback);
    }

    /** A change of the connection (type, code), as the device reports it. */
    public void dispatchConnectChanged(int type, int code) {
        for (DeviceEventCallback callback : mCallbacks) {
            callback.onConnectChanged(this, type, code);
        }
    }
}
