/*
 * Ends a failed password change on the device list screen: it dismisses loading, shows the failure
 * image toast and clears the modifying flag.
 */
package com.bravora.modulemain.fragment;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

class ModifyPasswordFailedTask implements Runnable {
    final DeviceListFragmentV2 fragment;

    ModifyPasswordFailedTask(DeviceListFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing is shown once the screen is left or the activity is finishing.
        if (fragment.getLifecycleActivity() == null || fragment.getLifecycleActivity().isFinishing()) {
            return;
        }
        fragment.dismissLoading();
        // A toast needs a Looper thread, so the task must run on one, such as the UI thread.
        fragment.showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devicelist_Password_setting_failed);
        fragment.mIsModifying = false;
    }
}
