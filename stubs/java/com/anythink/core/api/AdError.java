/*
 * Stand-in of the TopOn ad SDK (com.anythink), written only from how this app calls it (behaviour:
 * stubs/java/stubads/StandInAd.java).
 */
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "AdError: " + desc;
    }
}
