/*
 * Tries an ordered list of fallback adapters one at a time, always from the head of the list.
 * startEnquiry first looks in AdsCache under the head adapter's key; on a hit it records that
 * cached adapter as the success and notifies HitCache, otherwise it starts loading the head.
 * Callers report the outcome with doSuccess, or with doFailure, which drops the head so the next
 * startEnquiry tries the following adapter. The check methods read this shared state.
 */
package com.melsario.JAGatherAd.base.core;

import com.melsario.JAGatherAd.base.cache.AdsCache;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;

import java.util.ArrayList;
import java.util.Objects;

public class AdsInsideEnquiry {
    private ArrayList<AdsBaseAdapter> insideEnquiry = new ArrayList<>();
    /**
     * The settled fallback adapter; once set, startEnquiry refuses to load again.
     */
    volatile AdsBaseAdapter successEnquiry;
    /**
     * Compared with a channel's bottom type in AdsBaseAdapter to label failures as fallback rather
     * than waterfall.
     */
    public static int INSIDE_SOURCE = 1;
    private final String TAG = "[AdsInsideEnquiry]";
    private HitCache hitCache;

    public void addInsideEnquiry(AdsBaseAdapter adsBaseAdapter) {
        this.insideEnquiry.add(adsBaseAdapter);
    }

    public void registerHitCache(HitCache hitCache) {
        this.hitCache = hitCache;
    }

    /**
     * 开启
     */
    public void startEnquiry() {
        if (insideEnquiry.size() <= 0) {
            BaseLog.fe(AdsError.ERROR_LOAD_INSIDE, TAG + "[fail to load ad]" + "兜底列表为空!");
            return;
        }
        if (successEnquiry != null) {
            BaseLog.fe(AdsError.ERROR_LOAD_INSIDE, TAG + "[fail to load ad]" + "兜底源已经加载成功,请不要重复加载!");
            return;
        }
        // Only the head adapter's key is looked up; other entries are not checked for cache hits
        // here.
        String cacheKey = AdsParallelEnquiry.getKeyByChannelInfo(insideEnquiry.get(0).channelInfo);
        AdsBaseAdapter cacheAds = AdsCache.getInstance().getCache(cacheKey);
        if (cacheAds != null) {
            successEnquiry = cacheAds;
            successEnquiry.channelInfo.isHitCache = true;
            BaseLog.i("[adLoadPathMain]", "兜底命中缓存: " + BaseLog.transformStrategyLog(successEnquiry.channelInfo));
            if (hitCache != null) {
                hitCache.hit(successEnquiry);
            }
            return;
        }
        AdsBaseAdapter adsBaseAdapter = insideEnquiry.get(0);
        BaseLog.i("[adLoadPathMain]", "开始兜底请求: " + BaseLog.transformStrategyLog(adsBaseAdapter.channelInfo));
        adsBaseAdapter.startAdapterADLoad();
    }

    /**
     * 兜底广告获取成功
     */
    public void doSuccess() {
        // Assumes the head is the adapter that just succeeded, and empties the list so
        // checkFinishAll becomes true.
        successEnquiry = insideEnquiry.get(0);
        insideEnquiry.clear();
        BaseLog.d("[adLoadPathMain]", "兜底请求成功: " + BaseLog.transformStrategyLog(successEnquiry.channelInfo));
    }

    public void doFailure() {
        // Drops the head, the adapter just tried; the list must not be empty.
        insideEnquiry.remove(0);

    }

    /**
     * 检测兜底推广是否成功
     */
    public boolean checkSuccess() {
        return successEnquiry != null;
    }


    /**
     * 检查兜底广告是否成功
     * （包含超时或未超时）
     */
    public AdsChannelInfo checkWithTimeout() {
        // Besides a recorded success, it accepts any remaining adapter that has a cached ad,
        // returning that adapter's channel info without setting successEnquiry.
        if (checkSuccess()) {
            return successEnquiry.channelInfo;
        }

        for (AdsBaseAdapter adsBaseAdapter : insideEnquiry) {
            AdsChannelInfo info = adsBaseAdapter.channelInfo;
            String key = AdsParallelEnquiry.getKeyByChannelInfo(info);
            AdsBaseAdapter cacheAds = AdsCache.getInstance().getCache(key);
            if (cacheAds != null) {
                return info;
            }
        }
        return null;
    }

    public boolean checkFinishAll() {
        return insideEnquiry.size() == 0 || successEnquiry != null;
    }

    /**
     * Matches by source id, which may be null, and source name; any error during matching ends the
     * search and returns null.
     */
    public AdsBaseAdapter getAdapterByKey(AdsChannelInfo channelInfo) {
        try {
            for (AdsBaseAdapter adsBaseAdapter : insideEnquiry) {
                String sourceId = adsBaseAdapter.channelInfo.source.getSourceId();
                String name = adsBaseAdapter.channelInfo.source.getSourceName();
                if (Objects.equals(sourceId, channelInfo.source.getSourceId()) && name.equals(channelInfo.source.getSourceName())) {
                    return adsBaseAdapter;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return null;
    }

    public interface HitCache {
        void hit(AdsBaseAdapter adsBaseAdapter);
    }

}
