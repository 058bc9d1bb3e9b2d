/*
 * Builds the JARequestBuilder for each call the SDK makes; it only fills in the URL and the
 * parameters and leaves the sending to the caller. Strategy and report requests share the app id,
 * SDK version and channel fields of createBaseBuilder. Every report goes to the same endpoint with
 * a numeric type that tells the kinds apart, plus the fields of a BuriedPointData when one is
 * given. Price enquiries carry a JSON body instead of form fields. The Constants URLs are read
 * inside each call, so they must be set before the first builder is made.
 */
package com.melsario.JAGatherAd.base.http.builder;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.JAGatherAd;
import com.melsario.JAGatherAd.base.cache.JAPhoneStatusCache;
import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.base.JsonHelper;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;
import com.melsario.JAGatherAd.base.utils.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The requests of the SDK: the strategy of a placement, the buried-point reports (form POSTs to
 * the ad server, read at call time from Constants.HTTP_DOMAIN), the header-bidding price
 * enquiries (JSON, to Constants.URL_CAL_ECPM_BD / URL_CAL_ECPM_YLH) and the city lookup.
 */
public class BuilderManager {

    public static JARequestBuilder createStrategyBuilder(String url, String placementId) {
        // The url comes from the caller; the request is form-encoded with the base fields plus the
        // placement id.
        return createBaseBuilder(url).put("placementId", placementId);
    }

    public static JARequestBuilder createBuilderCalEcpmBD(String token) {
        // The BD enquiry sends only reqid and token. The null adspotId makes createEnquiryBuilder
        // leave out adspotId and appId.
        return createEnquiryBuilder(Constants.URL_CAL_ECPM_BD, token, null, null);
    }

    public static JARequestBuilder createBuilderCalEcpmYLH(String token, String adspotId, String appId) {
        return createEnquiryBuilder(Constants.URL_CAL_ECPM_YLH, token, adspotId, appId);
    }

    public static JARequestBuilder createBuilderCityCodeByLngLat(String url, double lng, double lat) {
        // Latitude comes first in the value. For example, lng 116.4 and lat 39.9 give
        // "39.9,116.4", and put then URL-encodes the comma.
        return new JARequestBuilder(url).put("location", lat + "," + lng);
    }

    /**
     * Base data: the device and app snapshot, as JSON in the field data.
     */
    public static JARequestBuilder createBaseDataTransformServer() {
        // The JAPhoneStatusCache singleton is serialized whole into JSON text, which is then
        // URL-encoded as a single form value.
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_BASE_DATA, null)
                .put("data", JsonHelper.toJSon(JAPhoneStatusCache.getInstance()));
    }

    public static JARequestBuilder createObtainStrategyTransformServer(BuriedPointManager.BuriedPointData data) {
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_OBTAIN_STRATEGY, data);
    }

    public static JARequestBuilder createTrafficRequestTransformServer(BuriedPointManager.BuriedPointData data) {
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_TRAFFIC_REQUEST, data);
    }

    public static JARequestBuilder createCalPriceTransformServer(BuriedPointManager.BuriedPointData data, String cpm) {
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_HEAD_BIDDING, data).put("cpm", cpm);
    }

    /**
     * @param sources the JSONArray of the waterfall's sources
     */
    public static JARequestBuilder createWaterfallTransformServer(BuriedPointManager.BuriedPointData data, Object sources) {
        // put turns sources into a string with String.valueOf, so a JSONArray is sent as its JSON
        // text.
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_WATER_FALL, data).put("sources", sources);
    }

    /**
     * @param sourceInfo the JSONObject of the requested source's sourceInfo
     */
    public static JARequestBuilder createAdvRequestResultTransformServer(BuriedPointManager.BuriedPointData data, Object sourceInfo) {
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_ADV_REQUEST, data).put("sourceInfo", sourceInfo);
    }

    public static JARequestBuilder createAdvShowTransformServer(BuriedPointManager.BuriedPointData data) {
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_ADV_SHOW, data);
    }

    public static JARequestBuilder createAdvCloseTransformServer(BuriedPointManager.BuriedPointData data) {
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_ADV_CLOSE, data);
    }

    public static JARequestBuilder createAdvClickTransformServer(BuriedPointManager.BuriedPointData data) {
        return createReportBuilder(BuriedPointManager.PUT_BURIED_POINT_ADV_CLICK, data);
    }

    private static JARequestBuilder createBaseBuilder(String url) {
        return new JARequestBuilder(url)
                .put("appId", AdsConstant.appId)
                .put("sdkVersion", JAGatherAd.getVersion())
                .put("channel", Utils.getAppChannel())
                .put("subChannel", Utils.getSubAppChannel());
    }

    /**
     * A report of the given buried-point type with the fields of data (none for base data).
     */
    private static JARequestBuilder createReportBuilder(int type, BuriedPointManager.BuriedPointData data) {
        // The domain is concatenated on each call, so a change to Constants.HTTP_DOMAIN applies
        // from the next report on.
        JARequestBuilder builder = createBaseBuilder(Constants.HTTP_DOMAIN + Constants.PATH_POST_PUT_AD).put("type", type);
        if (data != null) {
            // abTest, segment and source may be null, and their ids are then sent as empty
            // strings. The other fields go through put, where a null value also becomes an empty
            // string.
            builder.put("placementId", data.placementId)
                    .put("advType", data.advType)
                    .put("advCacheStatus", data.advCacheStatus)
                    .put("timeConsume", data.timeConsume)
                    .put("ecpm", data.ecpm)
                    .put("isSuccess", data.isSuccess)
                    .put("abTestItemId", data.abTest == null ? "" : data.abTest.getAbTestItemId())
                    .put("segmentId", data.segment == null ? "" : data.segment.getSegmentId())
                    .put("sourceId", data.source == null ? "" : data.source.getSourceId());
        }
        return builder;
    }

    private static JARequestBuilder createEnquiryBuilder(String url, String token, String adspotId, String appId) {
        JARequestBuilder builder = new JARequestBuilder(url);
        // A LinkedHashMap keeps the JSON fields in insertion order: reqid, token, then adspotId
        // and appId.
        Map<String, String> body = new LinkedHashMap<>();
        // reqid is the builder's own random UUID, so each enquiry carries a fresh id.
        body.put("reqid", builder.getReqId());
        body.put("token", token);
        if (adspotId != null) {
            body.put("adspotId", adspotId);
            body.put("appId", appId);
        }
        // With the JSON content type, the request carries jsonParam. The form param map stays
        // empty here.
        builder.contentType = Constants.CONTENT_TYPE_JSON;
        builder.jsonParam = JsonHelper.toJSon(body);
        return builder;
    }
}
