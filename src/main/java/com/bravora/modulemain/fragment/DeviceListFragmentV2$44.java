package com.bravora.modulemain.fragment;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

/**
 * Password-change callback. Only the Integer result is passed on to the UI thread; the BaseInfo
 * result and the exception are not read.
 */
class DeviceListFragmentV2$44 extends JAResultListener<Integer, BaseInfo> {
    final DeviceListFragmentV2 this$0;

    DeviceListFragmentV2$44(DeviceListFragmentV2 deviceListFragmentV2) {
        this.this$0 = deviceListFragmentV2;
    }

    @Override
    public void onResultBack(final Integer data, BaseInfo result, IOException e) {
        if (this.this$0.getLifecycleActivity() == null) {
            return;
        }
        this.this$0.getLifecycleActivity().runOnUiThread(new DeviceListFragmentV2$44$1(this, data));
    }
}
