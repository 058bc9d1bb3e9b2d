package com.dalvafen.bussiness.ad;

/**
 * An ad platform as the placements see it: its splash and native placement ids and the type that
 * the ad log records carry.
 */
public interface IADPlatform {
    String getPlacementIdOfSplash();

    String getPlacementIdOfNative();

    int getLogTye();
}
