/*
 * Fills the AdsInfo view from an AdsChannelInfo in parseInfo, reading the channel's fields once;
 * the getters then return only what was stored at that point.
 */
package com.melsario.JAGatherAd.base.model;

public class AdsInfoImpl extends AdsInfo{
    private Integer platformId;
    private Double ecpm;
    private Integer adType;
    private String sourceUnitId;
    private String sourceId;
    private String placementId;

    /**
     * Returns null for a null input; otherwise ecpm widens from int, e.g. 150 becomes 150.0.
     */
    public static AdsInfoImpl parseInfo(AdsChannelInfo info){
        if (info == null) {
            return null;
        }

        AdsInfoImpl adsInfoImpl = new AdsInfoImpl();
        adsInfoImpl.ecpm = ((double) info.ecpm);
        adsInfoImpl.adType = BaseLog.transformAdsType(info.adsType);
        // Without a source, platformId, sourceId and sourceUnitId stay null.
        if (info.source != null) {
            // The platform id must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise, null included.
            adsInfoImpl.platformId = Integer.parseInt(info.source.getPlatformId());
            adsInfoImpl.sourceId = (info.source.getSourceId());
            if (info.source.getSourceInfo() != null) {
                adsInfoImpl.sourceUnitId = (info.source.getSourceInfo().getUnitId());
            }
        }
        adsInfoImpl.placementId = (info.placementId);
        return adsInfoImpl;
    }


    @Override
    public Integer getNetworkFirmId() {
        return platformId;
    }

    @Override
    public Integer getAdFormat() {
        return adType;
    }

    @Override
    public Double getEcpm() {
        return ecpm;
    }

    /**
     * Returns the source's unit id, while getAdUnitId returns the channel's placementId.
     */
    @Override
    public String getNetworkPlacementId() {
        return sourceUnitId;
    }

    @Override
    public String getAdSourceId() {
        return sourceId;
    }

    @Override
    public String getAdUnitId() {
        return placementId;
    }
}
