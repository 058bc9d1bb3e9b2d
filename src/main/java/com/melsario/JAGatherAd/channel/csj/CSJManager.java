package com.melsario.JAGatherAd.channel.csj;

/**
 * Settings of the CSJ channel that CSJUtils reads when it starts the SDK.
 */
public class CSJManager {

    /*###########################################单例##############################################*/
    private static CSJManager instance;

    // Asks for the SDK's permissions before the first ad when set.
    public boolean csj_askPermission = false;
    public boolean csj_supportMultiProcess = false;
    // Null or empty falls back to {5, 4} in CSJUtils.
    public int[] csj_directDownloadNetworkType;

    private CSJManager() {
    }

    public synchronized static CSJManager getInstance() {
        if (instance == null) {
            instance = new CSJManager();
        }
        return instance;
    }

}
