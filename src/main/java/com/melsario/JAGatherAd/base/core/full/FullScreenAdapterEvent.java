/*
 * Callbacks a full-screen video adapter sends to its owner on top of the base events: video
 * cached, completed, skipped and closed.
 */
package com.melsario.JAGatherAd.base.core.full;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;

public interface FullScreenAdapterEvent extends AdsBaseAdapterEvent {
    void adapterVideoCached(AdsChannelInfo info);

    void adapterVideoComplete(AdsChannelInfo info);

    void adapterClose(AdsChannelInfo info);

    void adapterVideoSkipped(AdsChannelInfo info);
}
