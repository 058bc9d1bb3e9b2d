package com.bravora.commonutils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bravora.commonutils.R;

/** Base of the app's dialogs; a click listener tells the buttons apart by these view ids. */
public class CommonDialog extends Dialog {
    public static final int POSITIVE_ID = R.id.common_dialog_positive;
    public static final int NEGATIVE_ID = R.id.common_dialog_negative;

    public CommonDialog(Context context) {
        super(context);
    }
}
