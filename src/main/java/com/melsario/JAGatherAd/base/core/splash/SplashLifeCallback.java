/*
 * Resume and pause hooks. SplashImpl uses only onResume, to release a pending jump.
 */
package com.melsario.JAGatherAd.base.core.splash;

public interface SplashLifeCallback {
    void onResume();
    void onPause();

}
