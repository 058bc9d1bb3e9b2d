package com.melsario.JAGatherAd.channel.bd;

import com.baidu.mobads.sdk.api.RequestParameters;

/**
 * Baidu settings that the host may set before ads load. The adapters read them when they build
 * their ads; null request parameters mean the SDK's defaults.
 */
public class BDManager {

    public boolean fullScreenUseSurfaceView;
    public boolean rewardUseSurfaceView;
    public int rewardDownloadAppConfirmPolicy;
    public RequestParameters nativeExpressParameters;
    public RequestParameters splashParameters;

    /*###########################################单例##############################################*/
    private static BDManager instance;

    private BDManager() {
    }

    public synchronized static BDManager getInstance() {
        if (instance == null) {
            instance = new BDManager();
        }
        return instance;
    }

}
