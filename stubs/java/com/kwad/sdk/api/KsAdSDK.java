/* Stand-in of the Kuaishou (KS) ad SDK class of this name, written from how this code calls it. */
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {}

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
