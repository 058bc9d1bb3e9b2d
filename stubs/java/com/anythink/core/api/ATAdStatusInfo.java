/*
 * Stand-in of the TopOn ad SDK (com.anythink), written only from how this app calls it (behaviour:
 * stubs/java/stubads/StandInAd.java).
 */
package com.anythink.core.api;

/** A placement's state: loading, an ad ready, and the ready ad's info. */
public class ATAdStatusInfo {
    private final boolean loading;
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(boolean loading, ATAdInfo topAdInfo) {
        this.loading = loading;
        this.topAdInfo = topAdInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return topAdInfo != null;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
