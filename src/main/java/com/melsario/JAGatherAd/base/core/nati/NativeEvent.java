/*
 * Render callbacks that NativeImpl fires after an adapter reports success or failure.
 */
package com.melsario.JAGatherAd.base.core.nati;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseEvent;

public interface NativeEvent extends AdsBaseEvent {
    void onAdRenderSuccess();

    void onAdRenderFailed();

}
