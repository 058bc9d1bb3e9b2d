package com.bradelor.moduleperson.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the person module's screens. Their layouts include the common title bar
 * (layout common_title_layout); a screen calls bindBack() and setThemeTitle after setContentView.
 */
public class BaseActivity extends Activity {

    /** The title bar's back button closes the screen. */
    public void bindBack() {
        findViewById(com.bravora.commonutils.R.id.common_title_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setThemeTitle(String title) {
        ((TextView) findViewById(com.bravora.commonutils.R.id.common_title_tv)).setText(title);
    }

    /** The text of a SrcStringManager constant (a string resource id). */
    public String getSourceString(int srcId) {
        return getString(srcId);
    }
}
