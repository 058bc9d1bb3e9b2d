/*
 * Stand-in of the Tencent ad SDK (YLH/GDT), written only from how this project calls it
 * (behaviour: stubs/java/standin/StandInAds.java).
 */
package com.qq.e.comm.managers;

import java.util.Map;
import java.util.UUID;

public class GDTADManager {
    String appId;

    /** The bidding token that the media's ad server hands on to the network's bidding server. */
    public String getBuyerId(Map<String, Object> requestInfo) {
        return appId + "-" + UUID.randomUUID();
    }
}
