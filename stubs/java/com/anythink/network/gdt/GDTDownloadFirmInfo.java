/*
 * Stand-in of the TopOn ad SDK (com.anythink), written only from how this app calls it (behaviour:
 * stubs/java/stubads/StandInAd.java).
 */
package com.anythink.network.gdt;

import com.anythink.core.api.ATNetworkConfirmInfo;

/** Tencent's download confirmation: the app-info page and the callback that goes on or stops. */
public class GDTDownloadFirmInfo extends ATNetworkConfirmInfo {
    public String appInfoUrl;
    public DownloadConfirmCallBack confirmCallBack;

    public interface DownloadConfirmCallBack {
        void onConfirm();

        void onCancel();
    }
}
