/*
 * Builds a two-button message dialog from common_dialog_alert, exposing its title, content and
 * button TextViews as public fields for callers to fill. Both buttons share one click handler. It
 * forwards the clicked view to the optional listener and then dismisses the dialog. The listener
 * tells confirm from cancel by comparing the view id with POSITIVE_ID or NEGATIVE_ID.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravora.commonutils.R;

/**
 * A message with a confirm and a cancel button; the title is hidden unless shown. A button click
 * goes to the listener and closes the dialog.
 */
public class AlertDialog extends CommonDialog implements View.OnClickListener {
    public TextView titleTv;
    public TextView contentTv;
    public TextView confirmBtn;
    public TextView cancelBtn;

    private OnAlertDialogClickListener mListener;

    public AlertDialog(Context context) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_alert);
        titleTv = findViewById(R.id.common_dialog_title);
        contentTv = findViewById(R.id.common_dialog_content);
        confirmBtn = findViewById(POSITIVE_ID);
        cancelBtn = findViewById(NEGATIVE_ID);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public void setOnAlertDialogClickListener(OnAlertDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; with none set, a click only closes the dialog.
        if (mListener != null) {
            mListener.onAlertDialogClick(v);
        }
        dismiss();
    }

    public interface OnAlertDialogClickListener {
        void onAlertDialogClick(View v);
    }
}
