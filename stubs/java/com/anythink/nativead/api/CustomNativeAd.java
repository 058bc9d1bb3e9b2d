/*
 * Stand-in of the TopOn ad SDK (com.anythink), written only from how this app calls it (behaviour:
 * stubs/java/stubads/StandInAd.java).
 */
package com.anythink.nativead.api;

/** A native ad's material: the stand-in's ads carry only the title "Ad". */
public class CustomNativeAd {
    public String getTitle() {
        return "Ad";
    }
}
