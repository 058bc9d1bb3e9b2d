/*
 * Passes a password change's returned Integer on to ModifyPasswordResultTask on the fragment's UI
 * thread, and drops the result when the fragment has no activity.
 */
package com.bravora.modulemain.fragment;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

class ModifyPasswordListener extends JAResultListener<Integer, BaseInfo> {
    final DeviceListFragmentV2 fragment;

    ModifyPasswordListener(DeviceListFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResultBack(final Integer data, BaseInfo result, IOException e) {
        if (fragment.getLifecycleActivity() == null) {
            return;
        }
        fragment.getLifecycleActivity().runOnUiThread(new ModifyPasswordResultTask(this, data));
    }
}
