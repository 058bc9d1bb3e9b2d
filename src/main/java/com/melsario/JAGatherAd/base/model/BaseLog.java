/*
 * Sends the ad loader's log lines to Android Log under a single tag, and turns ad types, platform
 * ids, channels and buried-point event ids into readable text or codes. Each level method prints
 * only when AdsManager's enableLog is on and puts the given tag before the message; devDebug
 * prints regardless. Each transform helper returns an empty string or 0 for input it does not
 * recognise.
 */
package com.melsario.JAGatherAd.base.model;

import android.util.Log;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;

public class BaseLog {

    public static final String AD_LOAD_PATH_MAIN = "[adLoadPathMain]";// 每次广告加载的主流程码

    private static final String LOG = "BaseLog";

    public static void e(String tag, String message) {
        if (AdsManager.getInstance().enableLog) Log.e(LOG, tag + message);
    }

    /**
     * Takes an error code instead of a tag, formats it through AdsError.parseErr and logs the
     * resulting msg at error level.
     */
    public static void fe(String errCode, String message) {
        if (AdsManager.getInstance().enableLog)
            Log.e(LOG, AdsError.parseErr(errCode, message).msg);
    }

    public static void i(String tag, String message) {
        if (AdsManager.getInstance().enableLog) Log.i(LOG, tag + message);
    }

    public static void v(String tag, String message) {
        if (AdsManager.getInstance().enableLog) Log.v(LOG, tag + message);
    }

    public static void d(String tag, String message) {
        if (AdsManager.getInstance().enableLog) Log.d(LOG, tag + message);
    }

    public static void w(String tag, String message) {
        if (AdsManager.getInstance().enableLog) Log.w(LOG, tag + message);
    }

    /**
     * Ignores enableLog, so it prints even when logging is switched off.
     */
    public static void devDebug(String log) {
        Log.d(LOG, "[dev] " + log);
    }

    /**
     * Returns an empty string for a null channel or source. Otherwise it lists the platform name,
     * source name and id, ecpm and ecpmRank, the calling thread's id and name, appId and adspotId.
     */
    public static String transformStrategyLog(AdsChannelInfo channelInfo) {
        String log = "";
        if (channelInfo != null && channelInfo.source != null) {
            String platform = transformPlatform(channelInfo);
            log = platform + "----" + channelInfo.source.getSourceName() + "----" + channelInfo.source.getSourceId()
                    + "   价格-优先级  " + channelInfo.source.getEcpm() + "-" + channelInfo.source.getEcpmRank()
                    + "   当前线程id-名称: " + Thread.currentThread().getId() + "-" + Thread.currentThread().getName()
                    + "   appId-" + channelInfo.appId + "   adspotId-" + channelInfo.adspotId;
        }
        return log;
    }

    /**
     * Maps NATIVE to 1, REWARD to 2, BANNER to 3, INTR to 4 and SPLASH to 5, while FULL and DRAW
     * fall through to 0. Switching on a null enum throws NullPointerException.
     */
    public static int transformAdsType(AdsType adsType) {
        int typeCode;
        switch (adsType) {
            case SPLASH:
                typeCode = 5;
                break;
            case NATIVE:
                typeCode = 1;
                break;
            case REWARD:
                typeCode = 2;
                break;
            case INTR:
                typeCode = 4;
                break;
            case BANNER:
                typeCode = 3;
                break;
            default:
                typeCode = 0;
        }
        return typeCode;
    }

    public static String transformPlatform(AdsChannelInfo channelInfo) {
        // Null-safe wrapper that returns an empty string when the channel or its source is
        // missing.
        return channelInfo != null && channelInfo.source != null ? transformPlatform(channelInfo.source.getPlatformId()) : "";
    }

    /**
     * A switch on a null String throws. An unknown id gives an empty string.
     */
    public static String transformPlatform(String platformId) {
        String s;
        switch (platformId) {
            case AdsConstant.SDK_TAG_CSJ_INT:
                s = "穿山甲";
                break;
            case AdsConstant.SDK_TAG_YLH_INT:
                s = "优量汇";
                break;
            case AdsConstant.SDK_TAG_ADMOB_INT:
                s = "admob";
                break;
            case AdsConstant.SDK_TAG_KS_INT:
                s = "快手";
                break;
            case AdsConstant.SDK_TAG_BAIDU_INT:
                s = "百度";
                break;
            case AdsConstant.SDK_TAG_GRO_MORE_INT:
                s = "groMore";
                break;
            case AdsConstant.SDK_TAG_HUA_WEI_INT:
                s = "华为";
                break;
            default:
                s = "";
        }
        return s;
    }

    /**
     * 打印块
     */
    public static String getAdLoadPathMainTitle(String content) {
        // Wraps the content in long bars of equals signs so each stage stands out in the log.
        return "=====================================================================" + content + "=======================================================================";
    }

    /**
     * Maps a BuriedPointManager event id to a description of that report, or to an empty string
     * for any other id.
     */
    public static String transformBuriedPointContent(int eventId){
        String s;
        switch (eventId) {
            case BuriedPointManager.PUT_BURIED_POINT_BASE_DATA:
                s = "基础数据上报";
                break;
            case BuriedPointManager.PUT_BURIED_POINT_OBTAIN_STRATEGY:
                s = "获取策略数据上报";
                break;
            case BuriedPointManager.PUT_BURIED_POINT_TRAFFIC_REQUEST:
                s = "流量请求数据上报";
                break;
            case BuriedPointManager.PUT_BURIED_POINT_HEAD_BIDDING:
                s = "头部竞价数据上报";
                break;
            case BuriedPointManager.PUT_BURIED_POINT_WATER_FALL:
                s = "即将发起请求的广告源排序结果上报";
                break;
            case BuriedPointManager.PUT_BURIED_POINT_ADV_REQUEST:
                s = "请求广告平台的结果数据上报";
                break;
            case BuriedPointManager.PUT_BURIED_POINT_ADV_SHOW:
                s = "广告展示上报";
                break;
            case BuriedPointManager.PUT_BURIED_POINT_ADV_CLOSE:
                s = "广告关闭上报";
                break;
            case BuriedPointManager.PUT_BURIED_POINT_ADV_CLICK:
                s = "广告点击信息上报";
                break;
            default:
                s = "";
        }
        return s;
    }
}
