package com.melsario.JAGatherAd.base.http.dispatch.bean;

/**
 * The common part of the ad server's replies: ack (200 on success), msg and desc; placementId is
 * the placement the reply was asked for, set by the client.
 */
public class BaseResponse {
    public int ack;
    public String msg;
    public String desc;

    private String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
