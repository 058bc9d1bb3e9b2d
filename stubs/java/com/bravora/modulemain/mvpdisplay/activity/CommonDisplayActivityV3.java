/*
 * Stand-in of the device renderer screen (com.bravora.modulemain.mvpdisplay.activity.
 * CommonDisplayActivityV3), which plays a camera's live video; the renderer and the device can't be
 * had here. It shows which demo it would play: the device uid (extra uid_key) and its channel.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bravora.modulemain.R;

public class CommonDisplayActivityV3 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.demo_center_playing, getIntent().getStringExtra("uid_key"),
                getIntent().getIntExtra("channel", 0)));
        setContentView(text);
    }
}
