/*
 * Answers whether the SDK's application currently has a connected network, reading the active
 * NetworkInfo.
 */
package com.melsario.JAGatherAd.base.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsario.JAGatherAd.base.AdsManager;

public class NetworkUtils {

    /**
     * True while the device has a connected network.
     */
    @SuppressLint("MissingPermission")
    public static boolean isAvailable() {
        try {
            NetworkInfo info = ((ConnectivityManager) AdsManager.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // With no active network the info is null, which counts as offline.
            return info != null && info.isConnected();
        } catch (Throwable e) {
            // Any failure here, such as a SecurityException without the network-state permission,
            // also counts as offline.
            e.printStackTrace();
            return false;
        }
    }
}
