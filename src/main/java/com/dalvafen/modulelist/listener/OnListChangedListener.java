package com.dalvafen.modulelist.listener;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/** Changes of a device list, told to the screen that shows it (called off the UI thread). */
public interface OnListChangedListener {
    void onRefreshCompleted(int entrance, boolean isloadMore);

    void onCameraCountChanged(DeviceWrapper wrapper, int code, int nCount);

    void onDeviceAdded(DeviceWrapper device);

    void onDeviceRemoved(DeviceWrapper device);

    void onDeviceInfoChanged(DeviceWrapper device);

    void onCommandResult(int code);
}
