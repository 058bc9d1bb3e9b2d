/*
 * Read-only view of an ad's network, format, ecpm and ids; the boxed return types allow null
 * values.
 */
package com.melsario.JAGatherAd.base.model;

public abstract class AdsInfo {

    abstract public Integer getNetworkFirmId();

    abstract public Integer getAdFormat();

    abstract public Double getEcpm();

    abstract public String getNetworkPlacementId();

    abstract public String getAdSourceId();

    abstract public String getAdUnitId();
}
