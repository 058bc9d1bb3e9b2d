package com.melsario.JAGatherAd.channel.admob.template;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows one AdMob native ad in a NativeAdView built in code: the small template is one short row,
 * the other a tall block. The ad's headline fills it and is registered with the ad, so the SDK
 * counts clicks on it.
 */
public class TemplateView extends FrameLayout {

    private final NativeAdView nativeAdView;
    private final TextView headlineView;
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs, boolean isSmallTemplate) {
        super(context, attrs);
        nativeAdView = new NativeAdView(context);
        headlineView = new TextView(context);
        headlineView.setGravity(Gravity.CENTER);
        headlineView.setTextColor(Color.WHITE);
        headlineView.setBackgroundColor(0xFF2E7D32);
        int heightDp = isSmallTemplate ? 90 : 300;
        int height = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        nativeAdView.addView(headlineView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(nativeAdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A style has no settings (NativeTemplateStyle), so the template keeps its own look. */
    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        headlineView.setText(nativeAd.getHeadline());
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setNativeAd(nativeAd);
    }

    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
