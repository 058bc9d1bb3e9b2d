/*
 * An empty public class in the core logic package, with no fields or methods.
 */
package com.melsario.JAGatherAd.base.core.logic;

public class AdsAdapterManager {

}
