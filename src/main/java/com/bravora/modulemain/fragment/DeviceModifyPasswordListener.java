/*
 * Handles the app API's answer to a device password change: with the activity still live it moves
 * to the UI thread and ends the loading and modifying state, then on success returns to the main
 * screen and registers a callback on the device, else shows a toast.
 */
package com.bravora.modulemain.fragment;

import android.content.Intent;

import com.chenenyu.router.Router;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

class DeviceModifyPasswordListener extends JAResultListener<Integer, BaseInfo> {
    final DeviceListFragmentV2 fragment;
    final DeviceWrapper wrapper;

    DeviceModifyPasswordListener(DeviceListFragmentV2 fragment, DeviceWrapper deviceWrapper) {
        this.fragment = fragment;
        this.wrapper = deviceWrapper;
    }

    @Override
    public void onResultBack(final Integer result, BaseInfo baseInfo, IOException e) {
        // The answer comes on the call's worker thread, possibly after the screen was left.
        if (fragment.getLifecycleActivity() == null) {
            return;
        }
        if (fragment.getLifecycleActivity().isFinishing()) {
            return;
        }
        fragment.getLifecycleActivity().runOnUiThread(() -> {
            fragment.dismissLoading();
            fragment.mIsModifying = false;
            // Only code 1 is success; any other code, -2 included, shows the failure toast.
            if (result.intValue() == 1) {
                Router.build("com.bravora.modulemain.activity.MainActivity").with("from", 2).with("action", 0).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(fragment.getLifecycleActivity());
                wrapper.getDevice().registerEventCallback(new DeviceConnectWatchCallback(this, wrapper));
            } else {
                JAToast.show(fragment.mContext, SrcStringManager.SRC_devicelist_Password_setting_failed);
            }
        });
    }
}
