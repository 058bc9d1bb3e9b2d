/*
 * In-memory and SharedPreferences cache of per-placement strategy settings (AdSetting).
 * Construction through getInstance loads the stored JSON. obtainResponse(id, callback) registers
 * the callback and runs checkAndRefreshAdResource. That method either returns the cached value at
 * once or fetches via StrategyController, persisting the result and its timestamp first. Every
 * path there ends in doCall, so a registered callback runs on fresh, stale-but-failed, and
 * unexpired cases alike, sometimes with null.
 */
package com.melsario.JAGatherAd.base.cache;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.base.JsonHelper;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointController;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.http.dispatch.controller.StrategyController;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.common.SPUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdSettingCache {
    private static final String TAG = "[AdSettingCache]";

    private static AdSettingCache ins;

    /**
     * Read once, at construction, from AdsManager.
     */
    private int updateSpace = AdsManager.getInstance().timeoutStrategy;//更新缓存策略的间隔时间

    private ConcurrentHashMap<String, AdSetting> cache;
    private ConcurrentHashMap<String, ObtainStrategy> response;

    public static synchronized AdSettingCache getInstance() {
        if (ins == null) {
            ins = new AdSettingCache();
            ins.initSetting();
        }
        return ins;
    }

    /**
     * One callback per placement. A new registration replaces the old one, and callbacks are never
     * removed, so later refreshes of the same id call the latest callback again.
     */
    public void obtainResponse(String placedId, ObtainStrategy response) {
        this.response.put(placedId, response);

        checkAndRefreshAdResource(placedId);
    }

    /**
     * Returns the cached setting only when a callback has been registered for this placement.
     * Otherwise it returns null, even if a setting is cached.
     */
    public AdSetting obtainResponse(String placedId) {
        if (this.response.containsKey(placedId) && this.response.get(placedId) != null) {
            return cache.get(placedId);
        } else
            return null;
    }

    //0: 没有cache 1: 有cache且有效 2: 有cache且失效
    public int checkStatusCache(String placedId) {
        // Expiry is judged from the stored update time, not from when the entry entered memory. An
        // entry loaded from storage with an old timestamp therefore reports 2.
        if (cache.containsKey(placedId)) {
            if (checkTimeout(placedId)) {
                return 2;
            } else return 1;
        } else {
            return 0;
        }
    }

    public interface ObtainStrategy {
        void obtain(AdSetting adSetting);
    }

    public AdSettingCache() {
        cache = new ConcurrentHashMap<>();
        response = new ConcurrentHashMap<>();
    }

    /**
     * Non-string values or unparsable JSON are skipped silently. Re-running overwrites in-memory
     * entries with the stored copies.
     */
    public void initSetting() {
        Map<String, ?> map = SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_Ad_SETTING_STRATEGY).getAll();
        if (map == null) {
            return;
        }
        Set<String> placementIds = map.keySet();
        for (String placementId : placementIds) {
            try {
                AdSetting adSetting = JsonHelper.fromJson(((String) map.get(placementId)), AdSetting.class);
                cache.put(placementId, adSetting);
            } catch (Exception e) {
            }
        }
    }

    //处理回调
    private void doCall(String placedId) {
        // cache.get may return null if this placement was never fetched or loaded.
        ObtainStrategy obtainStrategy = response.get(placedId);
        if (obtainStrategy != null) {
            obtainStrategy.obtain(cache.get(placedId));
        }
    }

    //检查更新缓存
    public void checkAndRefreshAdResource(final String placementId) {
        boolean needUpdate = checkTimeout(placementId);
        if (!needUpdate) {
            //无需更新 直接请求缓存 并返回回调
            doCall(placementId);
            return;
        }
        // Start time for the duration reported to BuriedPointController.
        final long startTime = System.currentTimeMillis();
        StrategyController.doRefreshAdResource(placementId, new HttpAdvancedRequest.AdvancedResponseHandler<AdSetting>() {
            @Override
            public void onRequestSuccess(AdSetting result) {
                BaseLog.d(TAG, "更新广告源,placementId:" + placementId);
                // Persisting resets the stored timestamp, which makes later checkTimeout calls
                // return false. Storage is keyed by the result's own getPlacementId(), while
                // memory uses the requested placementId.
                updateStrategyInfo(result);
                cache.put(placementId, result);
                doCall(placementId);
                doTransformServerObtain(startTime, placementId, true);
            }

            @Override
            public void onRequestFailure(int statusCode, String error_msg) {
                String msg = "更新策略数据失败,placementId:" + placementId + " code:" + statusCode + " response:" + error_msg;
                BaseLog.fe(AdsError.ERROR_NONE_STRATEGY, "[AdSettingCache][fail to load ad]" + msg);
                // Falls back to whatever is cached, possibly an expired setting or null, so the
                // caller still gets a callback.
                doCall(placementId);
                doTransformServerObtain(startTime, placementId, false);
            }
        }, 2);
    }

    private void doTransformServerObtain(long startTime, String placedId, boolean success) {
        BuriedPointController.doTransformServerObtain(startTime, placedId, success);
    }

    //更新广告策略数据
    private void updateStrategyInfo(AdSetting adSetting) {
        SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_Ad_SETTING_STRATEGY).put(adSetting.getPlacementId(), JsonHelper.toJSon(adSetting));
        SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_Ad_SETTING_UPDATE_MOMENT_STRATEGY).put(adSetting.getPlacementId(),
                System.currentTimeMillis());
    }

    //校验是否过期
    private boolean checkTimeout(String placementId) {
        // The comparison is strict. With a stored time of 1000, the setting is still fresh at 1000
        // + updateSpace − 1 and needs a refresh at exactly 1000 + updateSpace.
        Long updateMoment = SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_Ad_SETTING_UPDATE_MOMENT_STRATEGY).getLong(placementId);
        if (System.currentTimeMillis() - updateMoment < updateSpace) {
            BaseLog.v(TAG, "暂不需要更新广告位id为: " + placementId + " 的策略缓存");
            return false;
        }
        BaseLog.d(TAG, "需要更新广告位id为: " + placementId + " 的策略缓存");
        return true;
    }
}
