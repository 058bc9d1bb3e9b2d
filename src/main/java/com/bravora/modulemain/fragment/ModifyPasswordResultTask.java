/*
 * Applies a password change result to the device list screen: once the activity is live, code 1
 * goes to modifySuccess, and any other code shows the failure image toast and ends the change.
 */
package com.bravora.modulemain.fragment;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

class ModifyPasswordResultTask implements Runnable {
    final ModifyPasswordListener listener;
    final Integer result;

    @Override
    public void run() {
        if (listener.fragment.getLifecycleActivity() == null || listener.fragment.getLifecycleActivity().isFinishing()) {
            return;
        }
        // A result for a change no longer marked in progress is dropped.
        if (!listener.fragment.mIsModifying) {
            return;
        }
        listener.fragment.dismissLoading();
        if (result.intValue() == 1) {
            listener.fragment.modifySuccess();
        } else {
            listener.fragment.showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devicelist_Password_setting_failed);
            listener.fragment.mIsModifying = false;
        }
    }

    ModifyPasswordResultTask(ModifyPasswordListener listener, Integer result) {
        this.listener = listener;
        this.result = result;
    }
}
