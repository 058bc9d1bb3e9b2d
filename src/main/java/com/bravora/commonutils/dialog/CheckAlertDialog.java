/*
 * Adds a toggleable check line to AlertDialog's layout by making the common_dialog_check view
 * visible. setChecked stores the state and both icons, and draws the matching icon on the left. A
 * tap calls setChecked again with the stored icons, so a caller supplies the icons through one
 * setChecked call before the first tap.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravora.commonutils.R;

/** An AlertDialog with a check line (such as "don't remind me again") that a tap toggles. */
public class CheckAlertDialog extends AlertDialog {
    public TextView checkTv;

    private boolean mChecked;
    private int mOnIcon;
    private int mOffIcon;

    public CheckAlertDialog(Context context) {
        super(context);
        checkTv = findViewById(R.id.common_dialog_check);
        checkTv.setVisibility(View.VISIBLE);
        checkTv.setOnClickListener(v -> setChecked(!mChecked, mOnIcon, mOffIcon));
    }

    public void setChecked(boolean checked, int onIcon, int offIcon) {
        mChecked = checked;
        mOnIcon = onIcon;
        mOffIcon = offIcon;
        checkTv.setCompoundDrawablesWithIntrinsicBounds(checked ? onIcon : offIcon, 0, 0, 0);
    }
}
