/*
 * Adds a fixed bottom offset below every item of the RecyclerView, including the last. The gap is
 * read once, in pixels, from demo_center_section_gap.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;

/** Leaves a gap below each section of the demo centre. */
public class DemoDeviceDecoration extends RecyclerView.ItemDecoration {
    private final int mGap;

    public DemoDeviceDecoration(Context context) {
        mGap = context.getResources().getDimensionPixelSize(R.dimen.demo_center_section_gap);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so items get no extra space on the other three sides.
        outRect.set(0, 0, 0, mGap);
    }
}
