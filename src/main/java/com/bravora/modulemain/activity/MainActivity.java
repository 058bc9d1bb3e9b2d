/*
 * Hosts a single demo-centre fragment in main_fragment_container. It relays activity results and
 * new intents to the BaseFragment held in that container.
 */
package com.bravora.modulemain.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.fragment.DemoCenterFragment2;

/**
 * The home screen: hosts its fragment in main_fragment_container.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.main_fragment_container, new DemoCenterFragment2()).commit();
        }
    }

    /** The fragment's navigations that start activities from this activity report back here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The container's fragment is cast to BaseFragment, so whatever is placed there must
        // extend it for these relays to work.
        fragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fragment().onNewIntent(intent);
    }

    private BaseFragment fragment() {
        return (BaseFragment) getFragmentManager().findFragmentById(R.id.main_fragment_container);
    }
}
