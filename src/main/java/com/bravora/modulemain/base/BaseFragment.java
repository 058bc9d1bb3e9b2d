package com.bravora.modulemain.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravora.modulemain.R;

/**
 * Base of the main module's fragments: the root view, the context and theme colour they draw with,
 * and the hook through which the host activity hands on a new intent.
 */
public class BaseFragment extends Fragment {
    protected View mRootView;
    public Context mContext;
    protected int mThemeColorId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mThemeColorId = context.getResources().getColor(R.color.src_c1);
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }

    /** Called by the host activity from its own onNewIntent. */
    public void onNewIntent(Intent intent) {
    }

    public String getSourceString(int srcId) {
        return mContext.getString(srcId);
    }
}
