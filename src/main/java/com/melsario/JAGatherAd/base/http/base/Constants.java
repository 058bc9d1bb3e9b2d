package com.melsario.JAGatherAd.base.http.base;

public class Constants {
    /**
     * Not final, so it can be reassigned at runtime. It ends with a slash because the relative
     * paths below start without one.
     */
    public static String HTTP_DOMAIN = "http://adv-test.example/";


    /**
     * 上传广告
     */
    public static final String PATH_POST_PUT_AD = "SdkApiAdvModule/putAdvData";


    /**
     * 获取广告配置
     */
    public static final String PATH_POST_CONFIG_AD = "SdkApiAdvModule/getAdvStrategy";


    /**
     * 优量计算bid
     */
    public static final String PATH_POST_CAL_ECPM_YLH = "http://mi.gdt.qq.com/server_bidding";

    /**
     * 百度计算bid
     */
    public static final String PATH_POST_CAL_ECPM_BD = "http://mobads.baidu.com/sbid/std";

    /**
     * The bid URLs that the price enquiries are sent to; the app's settings may point them at
     * another server.
     */
    public static String URL_CAL_ECPM_YLH = PATH_POST_CAL_ECPM_YLH;
    public static String URL_CAL_ECPM_BD = PATH_POST_CAL_ECPM_BD;


    /**
     * 百度获取城市编码信息
     */
    public static final String PATH_GET_CITY_CODE_BD = "http://api.map.baidu.com/geocoder?output=json";


    /**
     * Content-Type values for JSON or URL-encoded form bodies.
     */
    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

}
