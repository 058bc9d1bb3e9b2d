/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: a feed ad
 * with the placeholder as its content. Registering its view reports the exposure (on the main
 * looper); a click on its placeholder reports the click, a click on the union logo the union
 * click. The stand-in offers no dislike or privacy controls, so those listeners are never called.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final Context context;
    private AdInteractionListener listener;

    XAdNativeResponse(Context context) {
        this.context = context;
    }

    View placeholder() {
        return StandIn.placeholder(context, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void setAdDislikeListener(DislikeListener dislikeListener) {
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, View creativeView,
                                           AdInteractionListener listener) {
        this.listener = listener;
        StandIn.post(listener::onADExposed);
    }

    @Override
    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public int getDownloadStatus() {
        return -1;
    }

    @Override
    public void unionLogoClick() {
        if (listener != null) {
            listener.onAdUnionClick();
        }
    }

    public interface DislikeListener {
        void onDislike();
    }
}
