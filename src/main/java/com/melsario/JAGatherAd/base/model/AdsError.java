/*
 * Defines string error codes for the ad flow and builds AdsError values whose message puts the
 * code first and, for most known codes, adds a fixed English hint. All parseErr overloads end in
 * parseErr(String, String), which picks the message format by switching on the code.
 */
package com.melsario.JAGatherAd.base.model;

public class AdsError {

    //10001 初始化失败
    //10002 第三方初始化失败
    //10003 适配器注册失败
    //20001 不可用广告位
    //20002 无可用策略
    //20003 无可用ab分组
    //20004 无可用segment
    //20005 无可用source
    //20006 headBidding 失败
    //20007 headBidding 失败
    //20008 普通瀑布请求失败(全策略)


    public static final String ERROR_INITIALIZE_SDK = "10001";
    public static final String ERROR_INITIALIZE_SDK_THIRD = "10002";
    public static final String ERROR_INITIALIZE_ADAPTER = "10003";
    public static final String ERROR_ADV_PLACEMENT_ID = "20001";
    public static final String ERROR_NONE_STRATEGY = "20002";
    public static final String ERROR_NONE_GROUP = "20003";
    public static final String ERROR_NONE_SEGMENT = "20004";
    public static final String ERROR_NONE_SOURCE = "20005";
    public static final String ERROR_HEAD_BIDDING = "20006";
    public static final String ERROR_HEAD_BIDDING_ALL = "20007";
    public static final String ERROR_LOAD_WATER_FLOW = "20008";

    public static final String ERROR_LOAD_INSIDE = "20009";//单元内 非预期 错误
    public static final String ERROR_LOAD_INSIDE_W = "20010";//单元内 非预期 错误 加载还未初始化
    public static final String ERROR_LOAD_WATER_I = "20011";//单位 策略 全部未加载 加载还未初始化

    public static final String ERROR_LOAD_ALL = "20012";//单元内所有segment返回,不满足请求条件

    public static final String ERROR_REGULAR_SEGMENT = "20013";//segment 校验失败,不满足请求条件

    public static final String ERROR_LOAD_BEFORE_FINISH = "20014";

    public static final String ERROR_BUSINESS = "40000";//service 服务请求错误
    public static final String ERROR_TIMEOUT = "40001";//超时 错误

    public static final String ERROR_NO_ACTIVITY = "30001";//无可用activity
    public static final String ERROR_RENDER_FAILED = "30002";//渲染失败
    public static final String ERROR_EXCEPTION_LOAD = "20000";//加载失败
    public static final String ERROR_EXCEPTION_SHOW = "30004";//异常
    public static final String ERROR_PLAYER_VIDEO = "30005";//视频播放异常

    /**
     * With its leading zeros, this code is matched only through the String overloads; parseErr(1)
     * builds "1" and falls to the default branch.
     */
    public static final String ERROR_DATA_NULL = "00001";//数据为空


    public static final String ERROR_LOAD_AD_TAG = "[fail to load ad]";



    /**
     * The constructor stores code and msg as given, so callers that use it directly skip the
     * "[code]" prefix that parseErr adds; both fields stay public and mutable.
     */
    public AdsError(String code,String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String code;
    public String msg;

    /**
     * Converts the int by string concatenation, e.g. 20004 becomes "20004", and then uses an empty
     * message.
     */
    public static AdsError parseErr(int code){
        return parseErr(code + "");
    }

    public static AdsError parseErr(String code){
        return parseErr(code ,"");
    }

    public static AdsError parseErr(int code,String msg){
        return parseErr(code + "", msg);
    }


    /**
     * code must not be null, because switching on a null String throws NullPointerException.
     * Example: parseErr("20004", "x") gives msg "[20004]x not available segment".
     */
    public static AdsError parseErr(String code,String msg){
        AdsError adError = null;
        switch (code) {
            case ERROR_INITIALIZE_SDK_THIRD:
            case ERROR_INITIALIZE_ADAPTER:
            case ERROR_NONE_SOURCE:
            case ERROR_HEAD_BIDDING:
            case ERROR_LOAD_INSIDE:
            case ERROR_LOAD_WATER_FLOW:
            case ERROR_LOAD_INSIDE_W:
            case ERROR_LOAD_WATER_I:
            case ERROR_REGULAR_SEGMENT:
            case ERROR_EXCEPTION_SHOW:
                // These codes get only the "[code]" prefix and the caller's msg, with no added
                // hint.
                adError = new AdsError(code,"[" + code + "]" + msg);
                break;
            case ERROR_LOAD_BEFORE_FINISH:
                adError = new AdsError(code,"[" + code + "]" + msg + " the placement is requesting, please wait !");
                break;
            case ERROR_ADV_PLACEMENT_ID:
                adError = new AdsError(code,"[" + code + "]" + msg + " not available placementId");
                break;
            case ERROR_NONE_SEGMENT:
                adError = new AdsError(code,"[" + code + "]" + msg + " not available segment");
                break;
            case ERROR_LOAD_ALL:
                adError = new AdsError(code,"[" + code + "]" + msg + " None request success");
                break;
            case ERROR_HEAD_BIDDING_ALL:
                adError = new AdsError(code,"[" + code + "]" + msg + " None headBidding success");
                break;
            case ERROR_NONE_GROUP:
                adError = new AdsError(code,"[" + code + "]" + msg + " ab group not available");
                break;
            case ERROR_BUSINESS:
                adError = new AdsError(code,"[" + code + "]" + msg + " business logic failure");
                break;
            case ERROR_NONE_STRATEGY:
                adError = new AdsError(code,"[" + code + "]" + msg + " Strategy not available");
                break;
            case ERROR_NO_ACTIVITY:
                adError = new AdsError(code,"[" + code + "]" + msg + " activity destroyed  ");
                break;
            // The data-null and render-failure messages leave out the bracketed code, so their
            // text is just a fixed prefix plus msg.
            case ERROR_DATA_NULL:
                adError = new AdsError(code,"data null ;" + msg);
                break;
            case ERROR_RENDER_FAILED:
                adError = new AdsError(code,"广告渲染失败  " + msg);
                break;
            // Any code without a case, including SDK callback codes and this class's
            // ERROR_INITIALIZE_SDK, ERROR_EXCEPTION_LOAD, ERROR_TIMEOUT and ERROR_PLAYER_VIDEO,
            // gets the callback wording; for example "12" with "no fill" gives " err from sdk
            // callback : [12] no fill".
            default:
                 adError = new AdsError(code," err from sdk callback : [" + code + "] " + msg);
                 break;
        }

        return adError;
    }

}
