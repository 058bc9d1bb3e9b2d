/*
 * Shared constants for the ad layer: SDK tags, SharedPreferences file names, enquiry type and ad
 * status codes, and a log message. Only appId is mutable. JAGatherAd.initialize overwrites it with
 * the caller's value after the signature check passes.
 */
package com.melsario.JAGatherAd.base;

public class AdsConstant {
    public final static String sdkId = "YOUR_SDK_ID";
    public static String appId = "YOUR_APP_ID";

    /**
     * AdSettingCache opens a SharedPreferences file with this name. It stores each placement's
     * AdSetting as JSON, keyed by placement id.
     */
    public final static String SP_KEY_JA_GATHER_Ad_SETTING_STRATEGY = "JAGatherAdSetting_Strategy";
    /**
     * A second file, also keyed by placement id, holding the millisecond time of the last
     * successful strategy fetch. AdSettingCache.checkTimeout compares against this value.
     */
    public final static String SP_KEY_JA_GATHER_Ad_SETTING_UPDATE_MOMENT_STRATEGY = "JAGatherAdSettingUpdateMoment_Strategy";
    public final static String SP_KEY_JA_GATHER_AD_SEGMENT_LAST_SHOW_STRATEGY="JAGatherAdSegmentLastShow";
    public final static String SP_KEY_JA_GATHER_AD_SOURCE_LAST_SHOW_STRATEGY="JAGatherAdSourceLastShow";

    public final static int ENQUIRY_TYPE_FIX_NUM = 1;
    public final static int ENQUIRY_TYPE_PRICE = 2;

    public final static String SDK_TAG_CSJ = "csj";
    public final static String SDK_TAG_YLH = "ylh";
    public final static String SDK_TAG_ADMOB = "admob";
    public final static String SDK_TAG_BAIDU = "bd";
    public final static String SDK_TAG_HUA_WEI = "huaWei";
    public final static String SDK_TAG_KS = "ks";
    public final static String SDK_TAG_GRO_MORE = "groMore";


    /**
     * Numeric-string codes that pair with the text tags above by name. Two of the pairs follow a
     * different order (KS is "4", BAIDU is "5"), so look up the specific constant rather than
     * inferring a code from position.
     */
    public final static String SDK_TAG_CSJ_INT = "1";
    public final static String SDK_TAG_YLH_INT = "2";
    public final static String SDK_TAG_ADMOB_INT = "3";
    public final static String SDK_TAG_KS_INT = "4";
    public final static String SDK_TAG_BAIDU_INT = "5";
    public final static String SDK_TAG_GRO_MORE_INT = "6";
    public final static String SDK_TAG_HUA_WEI_INT = "7";


    /**
     * 广告状态定义
     */
    public final static int AD_STATUS_DEFAULT = -1;    //初始状态
    public final static int AD_STATUS_LOADING = 0;     //广告加载中
    public final static int AD_STATUS_LOAD_SUCCESS = 1;//广告加载成功
    public final static int AD_STATUS_LOAD_FAILED = 2;    //广告加载失败
    public final static int AD_STATUS_NEED_SHOW = 3;    //需要展示

    /**
     * Message text saying an unsupported SDK channel is skipped, and telling the integrator to
     * check the channel dependency or use a custom channel.
     */
    public static final String NOT_SUPPORT_Channel_TIPS = "未支持的SDK渠道，跳过该渠道加载。请先检查是否引入了该渠道处理依赖，" +
            "如已引入，检查下发渠道信息，如未在渠道已支持列表中，请请查看文档使用自定义渠道来完成广告加载";
}
