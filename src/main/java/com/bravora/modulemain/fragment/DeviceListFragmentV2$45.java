package com.bravora.modulemain.fragment;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Failure path. It shows the same toast and does the same reset as a non-1 result, but does not
 * check mIsModifying first.
 */
class DeviceListFragmentV2$45 implements Runnable {
    final DeviceListFragmentV2 this$0;

    DeviceListFragmentV2$45(DeviceListFragmentV2 deviceListFragmentV2) {
        this.this$0 = deviceListFragmentV2;
    }

    @Override
    public void run() {
        // Nothing is shown once the screen is left or the activity is finishing.
        if (this.this$0.getLifecycleActivity() == null || this.this$0.getLifecycleActivity().isFinishing()) {
            return;
        }
        this.this$0.dismissLoading();
        this.this$0.showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devicelist_Password_setting_failed);
        this.this$0.mIsModifying = false;
    }
}
