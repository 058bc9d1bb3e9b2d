/*
 * Stand-in of the TopOn ad SDK (com.anythink), written only from how this app calls it (behaviour:
 * stubs/java/standin/StandInAds.java).
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
