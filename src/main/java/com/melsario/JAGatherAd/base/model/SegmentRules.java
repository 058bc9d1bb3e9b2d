/*
 * Integer codes that name the kinds of segment rule, one constant per kind. Each code is a
 * distinct value from 1 to 21, and nothing here checks that, so a new code must not reuse one of
 * them.
 */
package com.melsario.JAGatherAd.base.model;

public class SegmentRules {
    /**
     * The four codes above 17 are declared ahead of codes 1 to 17 and carry no description of
     * their own.
     */
    public static final int CUSTOM = 21;
    public static final int CHANNEL = 18;
    public static final int CHILD_CHANNEL = 19;
    public static final int IDFA_STATE = 20;
    /**
     * 地区
     */
    public static final int AREA = 1;
    /***
     * 城市
     */
    public static final int CITY = 2;
    /**
     * 日期
     */
    public static final int DATE = 3;
    /**
     * 星期
     */
    public static final int DAY = 4;
    /**
     * 时段
     */
    public static final int HOUR = 5;
    /***时区*/
    public static final int TIME_ZONE = 6;
    /*** 联网方式*/
    public static final int NETWORK = 7;
    /*** app版本*/
    public static final int APP_VERSION = 8;
    /*** sdk版本*/
    public static final int SDK_VERSION = 9;
    /*** sys版本*/
    public static final int SYS_VERSION = 10;
    /*** 设备ID*/
    public static final int DEVICE_ID = 11;
    /*** 设备类型*/
    public static final int DEVICE_TYPE = 12;
    /*** 设备品牌*/
    public static final int DEVICE_BRAND = 13;
    /*** 安装时段*/
    public static final int INSTALL_HOUR = 14;
    /*** 安装日期*/
    public static final int INSTALL_DAY = 15;
    /*** 安装星期*/
    public static final int INSTALL_WEEK = 16;
    /*** 安装日期（自然日期）*/
    public static final int INSTALL_DAY_NATURAL = 17;

}
