/*
 * Stand-in: the cloud-storage store (a billing service), which is not rebuilt here. It only
 * answers that nothing is paid for and shows that answer.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CloudStoreActivity03 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Cloud storage: not paid");
        setContentView(text);
    }
}
