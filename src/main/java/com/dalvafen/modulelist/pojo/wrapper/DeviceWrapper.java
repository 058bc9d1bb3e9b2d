package com.dalvafen.modulelist.pojo.wrapper;

import com.dalvafen.bussiness.device.base.MonitorDevice;

/** One entry of a device list: the camera device it stands for. */
public class DeviceWrapper {
    private final MonitorDevice mDevice;

    public DeviceWrapper(MonitorDevice device) {
        mDevice = device;
    }

    public MonitorDevice getDevice() {
        return mDevice;
    }
}
