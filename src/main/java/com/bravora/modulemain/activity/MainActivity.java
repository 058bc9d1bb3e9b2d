package com.bravora.modulemain.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bravora.modulemain.R;

/**
 * The home screen: hosts its fragment in main_fragment_container.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
    }
}
