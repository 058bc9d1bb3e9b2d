/*
 * Draw ad listener that adds nothing to the base events.
 */
package com.melsario.JAGatherAd.base.core.draw;

import com.melsario.JAGatherAd.base.coreInf.AdsBaseEvent;

public interface DrawEvent extends AdsBaseEvent {
}
