/*
 * Queues report requests and sends them one at a time. Callers use getInstance and an
 * addBuriedPointRequest overload; the type code picks a BuilderManager factory, the resulting
 * JARequestBuilder is appended to the shared list, and sending starts if nothing else was queued.
 * start sends only the head of the list through StrategyController.dataTransformServer. Both
 * callbacks log the head's parameters, then startNext removes it and calls start again, so the
 * chain runs until the list is empty. Adding, starting and advancing are synchronized on the
 * instance.
 */
package com.melsario.JAGatherAd.base.http.buriedPoint;

import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.builder.BuilderManager;
import com.melsario.JAGatherAd.base.http.builder.JARequestBuilder;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.http.dispatch.bean.BaseResponse;
import com.melsario.JAGatherAd.base.http.dispatch.controller.StrategyController;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.common.EncodeUtils;

import java.util.Set;
import java.util.SortedMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BuriedPointManager {
    private final String TAG = "BuriedPointManager";

    /**
     * Type codes accepted by addBuriedPointRequest; each selects one builder factory, and any
     * other value builds nothing and queues nothing.
     */
    public static final int PUT_BURIED_POINT_BASE_DATA = 1;
    public static final int PUT_BURIED_POINT_OBTAIN_STRATEGY = 2;
    public static final int PUT_BURIED_POINT_TRAFFIC_REQUEST = 3;
    public static final int PUT_BURIED_POINT_HEAD_BIDDING = 4;
    public static final int PUT_BURIED_POINT_WATER_FALL = 5;
    public static final int PUT_BURIED_POINT_ADV_REQUEST = 6;
    public static final int PUT_BURIED_POINT_ADV_SHOW = 7;
    public static final int PUT_BURIED_POINT_ADV_CLOSE = 8;
    public static final int PUT_BURIED_POINT_ADV_CLICK = 9;


    /**
     * getInstance creates this lazily under the class lock. Because the constructor is public, a
     * separately constructed manager has its own queue and its own send chain.
     */
    private static BuriedPointManager instance;
    /**
     * Pending requests in order; index 0 is the one being sent, and it is removed only after its
     * callback fires.
     */
    CopyOnWriteArrayList<JARequestBuilder> request = new CopyOnWriteArrayList<>();

    public BuriedPointManager(){}

    public static synchronized BuriedPointManager getInstance(){
        if(instance == null){
            instance = new BuriedPointManager();
        }
        return instance;
    }

    /**
     * cpm reaches only the head bidding factory, and object reaches only the waterfall and network
     * request factories; the other types ignore them.
     */
    private synchronized void addBuriedPointRequest(int type, BuriedPointData data, String cpm, String placementId, Object object){
        JARequestBuilder builder = null;
        try {
            switch (type){
                case PUT_BURIED_POINT_BASE_DATA :
                    builder = BuilderManager.createBaseDataTransformServer();
                    break;
                case PUT_BURIED_POINT_OBTAIN_STRATEGY :
                    builder = BuilderManager.createObtainStrategyTransformServer(data);
                    break;
                case PUT_BURIED_POINT_TRAFFIC_REQUEST :
                    builder = BuilderManager.createTrafficRequestTransformServer(data);
                    break;
                case PUT_BURIED_POINT_HEAD_BIDDING :
                    builder = BuilderManager.createCalPriceTransformServer(data, cpm);
                    break;
                case PUT_BURIED_POINT_WATER_FALL :
                    builder = BuilderManager.createWaterfallTransformServer(data, object);
                    break;
                case PUT_BURIED_POINT_ADV_REQUEST :
                    builder = BuilderManager.createAdvRequestResultTransformServer(data, object);
                    break;
                case PUT_BURIED_POINT_ADV_SHOW :
                    builder = BuilderManager.createAdvShowTransformServer(data);
                    break;
                case PUT_BURIED_POINT_ADV_CLOSE :
                    builder = BuilderManager.createAdvCloseTransformServer(data);
                    break;
                case PUT_BURIED_POINT_ADV_CLICK :
                    builder = BuilderManager.createAdvClickTransformServer(data);
                    break;
            }
            // builder stays null for an unknown type or when its factory throws, since the catch
            // below only prints the exception; in both cases nothing is queued.
            if(builder != null){
                request.add(builder);
                BaseLog.i(TAG, "添加埋点数据:" + BaseLog.transformBuriedPointContent(type));
            }
        }catch (Exception e){e.printStackTrace();}

        // A size of 1 after an add means the new entry is alone and nothing is being sent, so it
        // is started here. Larger sizes are picked up by the running callback chain. Nothing
        // added starts nothing, since an entry already queued is being sent.
        if(builder != null && request.size() <= 1){
            start();
        }
    }

    /**
     * These overloads pass empty strings and a null object for the arguments a type does not use.
     */
    public void addBuriedPointRequest(int type, BuriedPointData data, String cpm){
        addBuriedPointRequest(type, data, cpm, "", null);
    }

    public void addBuriedPointRequest(int type, BuriedPointData data){
        addBuriedPointRequest(type, data, "", "", null);
    }

    public void addBuriedPointRequest(int type, BuriedPointData data, Object object){
        addBuriedPointRequest(type, data, "", "", object);
    }

    private synchronized void start(){
        // An empty list ends the send chain; the next add that leaves one entry restarts it.
        if(request.size() <= 0){
            return;
        }
        // The head is sent but not yet removed, so an add during the call sees at least two
        // entries and does not start a second send.
        StrategyController.dataTransformServer(new HttpAdvancedRequest.AdvancedResponseHandler<BaseResponse>() {
            @Override
            public void onRequestSuccess(BaseResponse bean) {
                // Logging runs before startNext because doLog reads the head entry that startNext
                // removes.
                doLog("", true);
                startNext();
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                doLog(msg, false);
                startNext();
            }
        }, 3, request.get(0), BaseResponse.class);
    }

    /**
     * Writes msg followed by each parameter of the head request as key:value with the value
     * URL-decoded. It logs at debug level on success and at error level on failure. Any exception,
     * such as a null parameter value, is printed and the log line is skipped.
     */
    private void doLog(String msg, boolean success){
        try {
            if(request.size() > 0){
                SortedMap<String, String> params = request.get(0).getParam();
                StringBuilder sb = new StringBuilder();
                sb.append(msg);
                sb.append("{");
                sb.append("\n");
                sb.append("\n");
                sb.append("{");
                sb.append("\n");
                Set<String> keys = params.keySet();
                for(String key : keys){
                    sb.append("   ").append(key).append(":").append(EncodeUtils.urlDecode(params.get(key).toString())).append("\n");
                }
                sb.append("}");
                if(success){
                    BaseLog.d(TAG, sb.toString());
                }else{
                    BaseLog.e(TAG, sb.toString());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The head is dropped after success and failure alike, so this queue does not resend a failed
     * report. Synchronized with the add, so an add never sees the head removed between its add
     * and its size check.
     */
    private synchronized void startNext(){
        request.remove(0);
        start();
    }

    /**
     * Field holder for one report, filled by BuriedPointController and handed to the builder
     * factories.
     */
    public static class BuriedPointData{
        public int timeConsume;
        public String placementId;
        public int advType;
        public int advCacheStatus;
        /**
         * Defaults to an empty string, which the bidding report keeps when bidding fails.
         */
        public String ecpm = "";
        /**
         * Stored by setIsSuccess as 1 for success and 0 for failure.
         */
        public int isSuccess;

        public AdSetting.DataDTO.AbTestItemsDTO abTest;
        public AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segment;
        public AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source;

        public void setAdvType(AdsType adsType){
            // BaseLog.transformAdsType converts the enum to the int code kept in advType.
            advType = BaseLog.transformAdsType(adsType);
        }

        public void setIsSuccess(boolean success){
            isSuccess = success ? 1 : 0;
        }
    }
}
