/*
 * Watches one device's connection changes on behalf of a password-change flow and unregisters
 * itself from that device once a terminal connection type arrives.
 */
package com.bravora.modulemain.fragment;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

class DeviceConnectWatchCallback extends DeviceEventCallback {
    final DeviceModifyPasswordListener listener;
    final DeviceWrapper wrapper;

    DeviceConnectWatchCallback(DeviceModifyPasswordListener listener, DeviceWrapper deviceWrapper) {
        this.listener = listener;
        this.wrapper = deviceWrapper;
    }

    @Override
    public int onRegisterParamGet() {
        return 1;
    }

    @Override
    public void onConnectChanged(MonitorDevice monitorDevice, final int type, int code) {
        super.onConnectChanged(monitorDevice, type, code);
        // If the fragment's activity is gone or finishing, the event is dropped and the callback
        // stays registered.
        if (listener.fragment.getLifecycleActivity() == null || listener.fragment.getLifecycleActivity().isFinishing()) {
            return;
        }
        listener.fragment.getLifecycleActivity().runOnUiThread(() -> {
            boolean exit = false;
            // Types 2, 6, 9, 11 and 17 stop watching without a message; type 10 also shows an
            // error toast first; any other type keeps the callback registered.
            switch (type) {
                case 2:
                case 6:
                case 9:
                case 11:
                case 17:
                    exit = true;
                    break;
                case 10:
                    JAToast.show(listener.fragment.mContext, SrcStringManager.SRC_play_error_tips_2);
                    exit = true;
                    break;
                default:
                    break;
            }
            if (exit) {
                // Inside the lambda, this still refers to the callback object, so the callback
                // unregisters itself here.
                wrapper.getDevice().unregisterEventCallback(this);
            }
        });
    }
}
