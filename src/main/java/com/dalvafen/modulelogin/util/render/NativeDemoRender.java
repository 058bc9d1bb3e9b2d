/*
 * TopOn calls createView for an empty block, then renderAdView to fill it in. The host reads
 * getClickView afterwards to tell TopOn which views take clicks.
 */
package com.dalvafen.modulelogin.util.render;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/** Draws a TopOn native ad: its title on a plain block, which is also the click area. */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context mContext;
    private final List<View> mClickViews = new ArrayList<>();

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Uses the constructor's context, not the one passed in. networkFirmId is ignored, so
        // every network gets the same view.
        TextView title = new TextView(mContext);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0xFF37474F);
        return title;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        ((TextView) view).setText(ad.getTitle());
        // Cleared first, so the list holds only the last rendered view.
        mClickViews.clear();
        mClickViews.add(view);
    }

    public List<View> getClickView() {
        // The live list, not a copy, so later renders change what the caller holds.
        return mClickViews;
    }
}
