package com.dalvafen.bussiness.ad;

import android.view.View;
import android.widget.FrameLayout;

/**
 * What a placement tells its host. onAdShow hands over the ad's view for the host to attach when
 * the placement does not attach it itself (the view is null then); it may come again for a view
 * already attached.
 */
public interface IADListener {
    void onAdReady();

    void onAdShow(boolean fullScreen, View adView, FrameLayout.LayoutParams layoutParams);

    void onAdClick(String source);

    void onAdDismissed();
}
