/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: the style of
 * a feed ad's view.
 */
package com.baidu.mobads.sdk.api;

public class StyleParams {
    public boolean mIsRegionClick;
    public boolean mIsShowDialog;

    public StyleParams(Builder builder) {
    }

    public static class Builder {
    }
}
