/*
 * Full-screen ad listener that adds video cached, complete and skipped events.
 */
package com.melsario.JAGatherAd.base.core.full;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseEvent;

public interface FullScreenEvent extends AdsBaseEvent {
    void onVideoCached();

    void onVideoComplete();

    void onVideoSkipped();
}
