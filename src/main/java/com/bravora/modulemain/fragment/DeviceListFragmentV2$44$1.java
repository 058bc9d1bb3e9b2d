package com.bravora.modulemain.fragment;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Applies a password-change result on the UI thread.
 */
class DeviceListFragmentV2$44$1 implements Runnable {
    final DeviceListFragmentV2$44 this$1;
    final Integer integer;

    @Override// java.lang.Runnable
    public void run() {
        if (this.this$1.this$0.getLifecycleActivity() == null || this.this$1.this$0.getLifecycleActivity().isFinishing()) {
            return;
        }
        // The result is ignored if no modification is still marked as in progress.
        if (!this.this$1.this$0.mIsModifying) {
            return;
        }
        this.this$1.this$0.dismissLoading();
        // Only 1 counts as success. mIsModifying is not reset on this path and is reset on
        // failure.
        if (integer.intValue() == 1) {
            this.this$1.this$0.modifySuccess();
        } else {
            this.this$1.this$0.showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devicelist_Password_setting_failed);
            this.this$1.this$0.mIsModifying = false;
        }
    }

    DeviceListFragmentV2$44$1(DeviceListFragmentV2$44 deviceListFragmentV2$44, Integer integer) {
        this.this$1 = deviceListFragmentV2$44;
        this.integer = integer;
    }
}
