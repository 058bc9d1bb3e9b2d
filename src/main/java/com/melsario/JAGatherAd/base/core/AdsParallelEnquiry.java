/*
 * Runs one batch of adapters concurrently, keyed by getKeyByChannelInfo. doEnquiry clears earlier
 * results, moves cache hits straight into the successes and passes them to HitCache, then starts a
 * load for every remaining adapter with a non-empty key. Callers report results with doSuccess and
 * doFail, which move keys out of the pending map. When checkEnquiryFinishAll is true,
 * getHighECPMInfo picks the winner: the highest ecpm, with ties broken by the largest ecpmRank.
 */
package com.melsario.JAGatherAd.base.core;

import com.melsario.JAGatherAd.base.cache.AdsCache;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdsParallelEnquiry {
    /**
     * Pending adapters by key; entries leave on cache hit, success or failure.
     */
    private ConcurrentHashMap<String, AdsBaseAdapter> currentParallelEnquiry;
    private ConcurrentHashMap<String, AdsChannelInfo> successEnquiry;
    private ConcurrentHashMap<String, AdsChannelInfo> failureEnquiry;
    public int oneParallelEnquiryNum = 5;
    /**
     * Batch size taken before cache hits are removed, so onlyHit fires only when every adapter was
     * served from cache.
     */
    public int enquiryNum = 0;
    private HitCache hitCache;

    public AdsParallelEnquiry() {
        this.currentParallelEnquiry = new ConcurrentHashMap<>();
        this.successEnquiry = new ConcurrentHashMap<>();
        this.failureEnquiry = new ConcurrentHashMap<>();

    }



    /**
     * The key should equal getKeyByChannelInfo(adapter.channelInfo) so that doSuccess and doFail
     * can remove the entry.
     */
    public void addEnquiry(String key, AdsBaseAdapter adsBaseAdapter) {
        this.currentParallelEnquiry.put(key, adsBaseAdapter);
    }


    /**
     * 执行并行请求
     */
    public void doEnquiry() {
        successEnquiry.clear();
        failureEnquiry.clear();
        enquiryNum = currentParallelEnquiry.size();
        HashMap<String, AdsBaseAdapter> cacheMap = new HashMap<>();
        for (String key : currentParallelEnquiry.keySet()) {
            AdsBaseAdapter adsAdapter = currentParallelEnquiry.get(key);
            if (adsAdapter != null) {
                BaseLog.v("[adLoadPathMain]", "本次请求数量:" + enquiryNum + " 分别为:" + getKeyByChannelInfo(adsAdapter.channelInfo) + "  平台-价格-优先级:" + BaseLog.transformPlatform(adsAdapter.channelInfo) + "-" + adsAdapter.channelInfo.ecpm + "-" + adsAdapter.channelInfo.ecpmRank);
                AdsBaseAdapter cacheAds = AdsCache.getInstance().getCache(key);
                if (cacheAds != null) {
                    successEnquiry.put(key, adsAdapter.channelInfo);
                    adsAdapter.channelInfo.isHitCache = true;
                    // Removing while iterating is allowed here because ConcurrentHashMap's key-set
                    // iterator is weakly consistent.
                    currentParallelEnquiry.remove(key);
                    BaseLog.i("[adLoadPathMain]", "并行请求命中缓存池:    " + BaseLog.transformStrategyLog(adsAdapter.channelInfo));
                    cacheMap.put(key, cacheAds);
                }
            }
        }
        // hit is called even when the map is empty.
        if (hitCache != null) {
            hitCache.hit(cacheMap);
            if (cacheMap.size() == enquiryNum) {
                hitCache.onlyHit();
            }
        }
        // Runs after the cache pass, so adapters served from cache are never requested.
        for (String key : currentParallelEnquiry.keySet()) {
            AdsBaseAdapter adsAdapter = currentParallelEnquiry.get(key);
            boolean isKeyValid = !StringUtils.isEmpty(key); // key = getKeyByChannelInfo(channelInfo)在 为空的时候，直接跳过，不走请求流程
            if (isKeyValid && adsAdapter != null) {
                BaseLog.i("[adLoadPathMain]", "开始请求: " + BaseLog.transformStrategyLog(adsAdapter.channelInfo));
                adsAdapter.startAdapterADLoad();
            }
        }
    }


    public interface HitCache {
        void hit(HashMap<String, AdsBaseAdapter> cacheMap);

        void onlyHit();
    }

    public void doFail(AdsChannelInfo channelInfo) {
        String key = getKeyByChannelInfo(channelInfo);
        failureEnquiry.put(key, channelInfo);
        currentParallelEnquiry.remove(key);
    }

    /**
     * Joins source id and name with "---", e.g. "12" and "abc" give "12---abc"; returns "" when
     * the channel or its source is null.
     */
    public static String getKeyByChannelInfo(AdsChannelInfo channelInfo) {
        String sourceId = "";
        String name = "";
        if (channelInfo != null && channelInfo.source != null) {
            sourceId = channelInfo.source.getSourceId();
            name = channelInfo.source.getSourceName();
            return sourceId + "---" + name;
        }
        return "";
    }

    public void doSuccess(AdsChannelInfo channelInfo) {
        String key = getKeyByChannelInfo(channelInfo);
        successEnquiry.put(key, channelInfo);
        currentParallelEnquiry.remove(key);
    }

    public boolean checkEnquiryFinishAll() {
        return currentParallelEnquiry.size() == 0;
    }

    public boolean containSuccess() {
        return successEnquiry.size() > 0;
    }

    /**
     * Expects at least one success. For example, successes at ecpm 300/rank 2, 300/rank 5 and
     * 200/rank 9 keep only the two 300s, and rank 5 wins. If ranks are equal, the map's iteration
     * order decides.
     */
    public AdsChannelInfo getHighECPMInfo() {
        ConcurrentHashMap<AdsChannelInfo, Integer> ecpmMap = new ConcurrentHashMap<>();
        int highECPM = 0;
        for (AdsChannelInfo info : successEnquiry.values()) {
            if (info.ecpm > highECPM) {
                highECPM = info.ecpm;
            }
        }
        for (AdsChannelInfo info : successEnquiry.values()) {
            if (highECPM == info.ecpm) {
                ecpmMap.put(info, info.ecpmRank);
            }
        }
        List<Map.Entry<AdsChannelInfo, Integer>> sortEcpmMap = sortByMapValues(ecpmMap);
        return sortEcpmMap.get(0).getKey();
    }

    private static List<Map.Entry<AdsChannelInfo, Integer>> sortByMapValues(ConcurrentHashMap<AdsChannelInfo, Integer> map) {
        List<Map.Entry<AdsChannelInfo, Integer>> list = new LinkedList<>(map.entrySet());
        // Sorts in descending order, so the largest ecpmRank comes first.
        Collections.sort(list, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        return list;
    }

    public void setHitCache(HitCache callback) {
        this.hitCache = callback;
    }
}
