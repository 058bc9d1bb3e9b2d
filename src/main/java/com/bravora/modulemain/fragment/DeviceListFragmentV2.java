package com.bravora.modulemain.fragment;

import android.widget.TextView;
import android.widget.Toast;

import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseFragment;

/**
 * The device list screen, here only with what its password-change callbacks
 * (ModifyPasswordListener, ModifyPasswordFailedTask, DeviceModifyPasswordListener) use: the
 * modifying state and the result toasts.
 */
public class DeviceListFragmentV2 extends BaseFragment {
    /** Set while a password change is in progress. */
    boolean mIsModifying;

    /** Ends the loading state of a password change; nothing here starts a change, so none shows. */
    void dismissLoading() {
    }

    void modifySuccess() {
        JAToast.show(mContext, R.string.device_list_password_changed);
    }

    /** A toast of an icon over a text (SrcStringManager.SRC_*). */
    void showImageToast(int iconId, int srcId) {
        TextView text = new TextView(mContext);
        text.setText(srcId);
        text.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        Toast toast = new Toast(mContext);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
