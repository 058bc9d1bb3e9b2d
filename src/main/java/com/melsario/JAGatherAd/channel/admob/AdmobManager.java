/*
 * Keeps one lazily created AdmobManager, built on the first getInstance call, which is
 * synchronized so concurrent first calls share the same object.
 */
package com.melsario.JAGatherAd.channel.admob;

public class AdmobManager {

    /*###########################################单例##############################################*/
    private static AdmobManager instance;

    private AdmobManager() {
    }

    public synchronized static AdmobManager getInstance() {
        if (instance == null) {
            instance = new AdmobManager();
        }
        return instance;
    }

}
