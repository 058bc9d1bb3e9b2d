/*
 * Ad actions: loading and showing in one step, loading only, showing, and destroying.
 */
package com.melsario.JAGatherAd.base.coreInf;

public interface AdsCoreAction {

    void loadAndShow();

    void loadOnly();

    void show();

    void destroy();
}
