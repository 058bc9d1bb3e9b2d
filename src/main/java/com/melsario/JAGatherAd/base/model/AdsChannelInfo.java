/*
 * Holds one ad source's request state as public mutable fields, set by whoever drives the request;
 * AdsInfoImpl.parseInfo reads its ecpm, adsType, source and placementId to build the public info
 * view.
 */
package com.melsario.JAGatherAd.base.model;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;

public class AdsChannelInfo {//实际返回单位

    /**
     * reqId, biddingSource and tag start as empty strings rather than null, unlike appId and
     * adspotId, which stay null until assigned.
     */
    public String reqId = "";
    public String biddingSource = "";
    public String appId;  //应用id
    /**是否从缓存中获取*/
    public boolean isHitCache = false;
    public String adspotId; //当前是哪个广告位
    public String tag = "";
    /**所属广告格式*/
    public AdsType adsType;
    public int index = -1;
    /**版本配置Tag*/
    public int versionTag = -1;
    /**同策略下，各个源 的 出价价格*/
    public int ecpm;
    /**数据广告状态 0检查 -1不存在 1ready 2起量*/
    public int adStatus = AdsConstant.AD_STATUS_DEFAULT;
    /** ecpm 增序 ,存在相同配置 */
    public int ecpmRank;
    /** his ecpm */
    public int hisEcpm;

    /**来源竞价方案*/
    public AdSetting.DataDTO.AbTestItemsDTO abTest;

    /**请求的segment */
    public AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segment;

    /**请求的sourceId */
    public  AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source;

    public String placementId;    //第三方广告位id



    /**
     * Prints only tag, adspotId, appId and adStatus; the bidding, ecpm and segment fields are left
     * out.
     */
    @Override
    public String toString() {
        return "AdsChannelInfo{" +
                ", tag='" + tag + '\'' +
                ", adspotid='" + adspotId + '\'' +
                ", appid='" + appId + '\'' +
                ", adStatus=" + adStatus +
                '}';
    }
}
