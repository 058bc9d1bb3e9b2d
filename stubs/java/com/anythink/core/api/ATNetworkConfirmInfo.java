/*
 * Stand-in of the TopOn ad SDK (com.anythink), written only from how this app calls it (behaviour:
 * stubs/java/stubads/StandInAd.java).
 */
package com.anythink.core.api;

/** What a network hands over when a download asks for the user's confirmation. */
public abstract class ATNetworkConfirmInfo {
}
