/*
 * Turns ad lifecycle events into report entries. Each public static method fills a fresh
 * BuriedPointManager.BuriedPointData from its arguments and hands it to the shared
 * BuriedPointManager with a type code. The bidding, waterfall and network request reports also
 * pass an extra payload. The manager turns each entry into a request and sends the requests one at
 * a time. The traffic report also clears the placement from PlacementRequestCache and, on failure,
 * tells that cache to continue for the placement. Most methods dereference their model arguments
 * without null checks, so callers must pass non-null objects.
 */
package com.melsario.JAGatherAd.base.http.buriedPoint;

import com.melsario.JAGatherAd.base.cache.AdSettingCache;
import com.melsario.JAGatherAd.base.cache.PlacementRequestCache;
import com.melsario.JAGatherAd.base.http.base.JsonHelper;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsStrategyModel;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointController {

    /**
     * 获取配置信息
     */
    public static void doTransformServerBaseData(){
        // No data object is needed because the base data builder is created without one, so null
        // is passed.
        BuriedPointManager.getInstance().addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_BASE_DATA, null);
    }

    /**
     * 策略获取时长
     */
    public static void doTransformServerObtain(long startTime, String placementId, boolean isSuccess){
        // Elapsed wall-clock milliseconds since startTime, narrowed to int; for example, a
        // startTime of 1000 and a current time of 1250 give 250.
        int timeConsume = (int) (System.currentTimeMillis() - startTime);
        BuriedPointManager manager = BuriedPointManager.getInstance();
        BuriedPointManager.BuriedPointData data = new BuriedPointManager.BuriedPointData();
        data.timeConsume = timeConsume;
        data.placementId = placementId;
        data.setIsSuccess(isSuccess);
        manager.addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_OBTAIN_STRATEGY, data);
    }

    /**
     * 流量数据上传
     */
    public static void doTransformServerTraffic(String placementId, AdsType adsType, boolean isSuccess, AdsStrategyModel strategyModels, AdsChannelInfo info){
        BuriedPointManager manager = BuriedPointManager.getInstance();
        BuriedPointManager.BuriedPointData data = new BuriedPointManager.BuriedPointData();
        data.placementId = placementId;
        data.setAdvType(adsType);
        // Both models are optional here; when either is null, the matching fields stay null in the
        // report.
        if(strategyModels != null){
            data.abTest = strategyModels.abTest;
            data.segment = strategyModels.segment;
        }
        if(info != null){
            data.source = info.source;
        }
        // The cache status is looked up for this placement at report time rather than passed in by
        // the caller.
        data.advCacheStatus = AdSettingCache.getInstance().checkStatusCache(placementId);
        data.setIsSuccess(isSuccess);
        manager.addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_TRAFFIC_REQUEST, data);

        // The placement is cleared from the request cache after its report is queued, whether the
        // request succeeded or failed.
        PlacementRequestCache.getInstance().removePlacement(data.placementId);
        BaseLog.i("[adLoadPathMain]", "广告位请求结束：" + data.placementId);

        // Only a failed traffic request triggers PlacementRequestCache.doNativeNext for this
        // placement; a success stops here.
        if(!isSuccess){
            PlacementRequestCache.getInstance().doNativeNext(placementId);
        }
    }

    /**
     * 竞价数据上传
     */
    public static void doTransformServerBidding(boolean isSuccess, String cpm, int timeConsume, AdsStrategyModel strategyModel, int ecpm, AdsChannelInfo successInfo){
        BuriedPointManager manager = BuriedPointManager.getInstance();
        BuriedPointManager.BuriedPointData data = new BuriedPointManager.BuriedPointData();
        // On success, data.ecpm holds the ecpm as text; on failure it stays empty. The cpm
        // argument goes to the builder separately.
        data.ecpm = isSuccess ? String.valueOf(ecpm) : "";
        // strategyModel and successInfo are both dereferenced, so neither may be null. The type
        // and placement come from the strategy, while source, segment and A/B test come from the
        // channel info passed as successInfo.
        data.setAdvType(strategyModel.adsType);
        data.timeConsume = timeConsume;
        data.setIsSuccess(isSuccess);
        data.placementId = strategyModel.placementId;

        data.source = successInfo.source;
        data.segment = successInfo.segment;
        data.abTest = successInfo.abTest;

        // The cpm string travels as its own argument and, in the manager, reaches only the head
        // bidding builder.
        manager.addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_HEAD_BIDDING, data, cpm);
    }

    /**
     * 瀑布流数据上传
     */
    public static void doTransformServerSort(AdsStrategyModel strategyModel){
        BuriedPointManager manager = BuriedPointManager.getInstance();
        BuriedPointManager.BuriedPointData data = new BuriedPointManager.BuriedPointData();
        data.setAdvType(strategyModel.adsType);
        data.placementId = strategyModel.placementId;
        data.segment = strategyModel.segment;
        data.abTest = strategyModel.abTest;

        // Each channel's source is serialized to JSON and parsed back into a JSONObject, so the
        // array holds structured entries. An empty serialization is skipped. An exception on one
        // channel is printed and skipped, so the remaining channels are still added.
        JSONArray array = new JSONArray();
        // channels must be non-null; an empty list sends an empty array.
        for(AdsChannelInfo info : strategyModel.channels){
            try {
                String json = JsonHelper.toJSon(info.source);
                if(!StringUtils.isEmpty(json)){
                    array.put(new JSONObject(json));
                }
            }catch (Exception e){e.printStackTrace();}
        }
        manager.addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_WATER_FALL, data, array);
    }

    /**
     * 广告商请求结果
     */
    public static void doTransformServerAdvRequest(AdsChannelInfo info, int advCacheStatus, boolean isSuccess, int timeConsume){
        BuriedPointManager manager = BuriedPointManager.getInstance();
        BuriedPointManager.BuriedPointData data = new BuriedPointManager.BuriedPointData();
        data.placementId = info.placementId;
        data.source = info.source;
        data.segment = info.segment;
        data.abTest = info.abTest;
        data.advCacheStatus = advCacheStatus;
        data.setIsSuccess(isSuccess);
        data.timeConsume = timeConsume;
        data.setAdvType(info.adsType);

        // info and info.source must be non-null. If serialization returns null or the text fails
        // to parse, the report still goes out with an empty JSONObject.
        String jsonData = JsonHelper.toJSon(info.source.getSourceInfo());
        JSONObject jsonObject = new JSONObject();
        if(jsonData != null){
            try {
                jsonObject = new JSONObject(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        manager.addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_ADV_REQUEST, data, jsonObject);
    }

    /**
     * 广告位展示
     */
    public static void doTransformServerShow(AdsChannelInfo info){
        // Show, close and click reports fill identical fields from info and differ only in the
        // type code passed to the manager.
        BuriedPointManager manager = BuriedPointManager.getInstance();
        BuriedPointManager.BuriedPointData data = new BuriedPointManager.BuriedPointData();
        data.placementId = info.placementId;
        data.source = info.source;
        data.segment = info.segment;
        data.abTest = info.abTest;
        data.setAdvType(info.adsType);
        manager.addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_ADV_SHOW, data);
    }

    /**
     * 广告位关闭
     */
    public static void doTransformServerClose(AdsChannelInfo info){
        BuriedPointManager manager = BuriedPointManager.getInstance();
        BuriedPointManager.BuriedPointData data = new BuriedPointManager.BuriedPointData();
        data.placementId = info.placementId;
        data.source = info.source;
        data.segment = info.segment;
        data.abTest = info.abTest;
        data.setAdvType(info.adsType);
        manager.addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_ADV_CLOSE, data);
    }

    /**
     * 广告位点击
     */
    public static void doTransformServerClick(AdsChannelInfo info){
        BuriedPointManager manager = BuriedPointManager.getInstance();
        BuriedPointManager.BuriedPointData data = new BuriedPointManager.BuriedPointData();
        data.placementId = info.placementId;
        data.source = info.source;
        data.segment = info.segment;
        data.abTest = info.abTest;
        data.setAdvType(info.adsType);
        manager.addBuriedPointRequest(BuriedPointManager.PUT_BURIED_POINT_ADV_CLICK, data);
    }
}
