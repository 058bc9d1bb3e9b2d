/*
 * Lists the ad formats, each paired with a readable label kept in the public, non-final name
 * field.
 */
package com.melsario.JAGatherAd.base.model;

public enum AdsType {

    SPLASH("Splash"),//开屏
    BANNER("Banner"),//Banner
    INTR("Interstitial"),//插屏
    REWARD("Reward"),//激励
    NATIVE("Native"),//信息流
    FULL("FullScreen"),//全屏
    DRAW("Draw");

    public String name;

    AdsType(String _name) {
        name = _name;
    }

}
