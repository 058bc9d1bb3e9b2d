/*
 * Values a draw adapter reads from its owner: the csj express width and height, and the container.
 */
package com.melsario.JAGatherAd.base.core.draw;

import android.view.ViewGroup;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;

public interface DrawAdapterEvent extends AdsBaseAdapterEvent {
    float getCsjExpressWidth();
    float getCsjExpressHeight();
    ViewGroup getContainer();
}
