package com.bravora.modulemain.fragment;

import com.chenenyu.router.Router;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Result of a password change for one device. The wrapper is kept so the device can be watched
 * afterwards.
 */
class DeviceListFragmentV2$49 extends JAResultListener<Integer, BaseInfo> {
    final DeviceListFragmentV2 this$0;
    final DeviceWrapper wrapper;

    DeviceListFragmentV2$49(DeviceListFragmentV2 deviceListFragmentV2, DeviceWrapper deviceWrapper) {
        this.this$0 = deviceListFragmentV2;
        this.wrapper = deviceWrapper;
    }

    @Override
    public void onResultBack(final Integer integer, BaseInfo baseInfo, IOException e) {
        if (DeviceListFragmentV2$49.this.this$0.getLifecycleActivity() == null) {
            return;
        }
        if (DeviceListFragmentV2$49.this.this$0.getLifecycleActivity().isFinishing()) {
            return;
        }
        DeviceListFragmentV2$49.this.this$0.getLifecycleActivity().runOnUiThread(() -> {
            DeviceListFragmentV2$49.this.this$0.dismissLoading();
            // Cleared before the result is checked, so both outcomes end the modifying state.
            DeviceListFragmentV2$49.this.this$0.mIsModifying = false;
            // Only 1 counts as success.
            if (integer.intValue() == 1) {
                Router.build("com.bravora.modulemain.activity.MainActivity").with("from", 2).with("action", 0).addFlags(67108864).go(DeviceListFragmentV2$49.this.this$0.getLifecycleActivity());
                // The callback is registered after navigating and receives the wrapper so it can
                // unregister itself.
                wrapper.getDevice().registerEventCallback(new DeviceListFragmentV2$49$1(this, wrapper));
            } else {
                JAToast.show(DeviceListFragmentV2$49.this.this$0.mContext, SrcStringManager.SRC_devicelist_Password_setting_failed);
            }
        });
    }
}
