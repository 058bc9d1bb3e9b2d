/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: one loaded
 * feed ad.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/**
 * Declares fewer members than Baidu's interface, which also has getDesc and getIconUrl.
 */
public interface NativeResponse {
    String getImageUrl();

    String getTitle();

    void registerViewForInteraction(View container, List<View> clickViews, View creativeView,
                                    AdInteractionListener listener);

    void setAdPrivacyListener(AdPrivacyListener listener);

    boolean isNeedDownloadApp();

    int getDownloadStatus();

    void unionLogoClick();

    interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    interface AdPrivacyListener {
        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }
}
