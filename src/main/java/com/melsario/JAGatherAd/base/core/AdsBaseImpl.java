/*
 * Runs one ad request for a placement from start to a single success or failure result. startLoad
 * checks SDK state and whether the placement is already in flight, fetches the placement's
 * AdSetting and builds an AdsStrategyModel from a copy of it. It then creates an adapter per
 * channel and moves bottom-type inside sources into AdsInsideEnquiry, while the remaining channels
 * form a waterfall. selectChannel sends batches of waterfall channels to AdsParallelEnquiry, and
 * the adapter callbacks adapterDidSucceed and adapterDidFailed feed back into the batch logic:
 * failed batches are dropped and the next batch is selected, with the inside source used once the
 * waterfall is empty. A timeout task can end the request early from AdsCache, and failure goes
 * through onTotalFailed, which nulls mAdsBaseEvent so onAdFailed fires at most once per instance.
 */
package com.melsario.JAGatherAd.base.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.JAGatherAd;
import com.melsario.JAGatherAd.base.cache.AdSettingCache;
import com.melsario.JAGatherAd.base.cache.AdsCache;
import com.melsario.JAGatherAd.base.cache.JAPhoneStatusCache;
import com.melsario.JAGatherAd.base.cache.PlacementRequestCache;
import com.melsario.JAGatherAd.base.core.nati.NativeImpl;
import com.melsario.JAGatherAd.base.core.splash.SplashLifeCallback;
import com.melsario.JAGatherAd.base.coreInf.AdsBaseAdapterEvent;
import com.melsario.JAGatherAd.base.coreInf.AdsBaseEvent;
import com.melsario.JAGatherAd.base.coreInf.AdsCoreAction;
import com.melsario.JAGatherAd.base.http.base.JsonHelper;
import com.melsario.JAGatherAd.base.http.base.ThreadManager;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointController;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsInfoImpl;
import com.melsario.JAGatherAd.base.model.AdsStrategyModel;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.model.CalEcpmUtils;
import com.melsario.JAGatherAd.base.model.SegmentRulesFilter;
import com.melsario.JAGatherAd.base.model.TestMode;
import com.melsario.JAGatherAd.base.utils.AdsAdapterLoader;
import com.melsario.JAGatherAd.base.utils.TimeoutUtils;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.common.NetworkUtils;
import com.melsario.JAGatherAd.base.utils.common.SPUtils;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AdsBase实现类
 */
public abstract class AdsBaseImpl implements AdsCoreAction, AdsBaseAdapterEvent {
    /**
     * Built from the runtime subclass name, so log lines name the concrete ad type rather than
     * this base class.
     */
    private String TAG = "[" + getClass().getSimpleName() + "]";
    /**
     * Receives the final outcome. onTotalFailed sets it to null, after which the success, exposure
     * and click paths that check it skip their notifications.
     */
    AdsBaseEvent mAdsBaseEvent;
    /**
     * Held softly so a pending request does not keep the activity alive; getActivity can therefore
     * return null at any point.
     */
    protected SoftReference<Activity> mSoftActivity;
    /**
     * 当前正在运行的渠道
     */
    protected AdsChannelInfo currentRunningChannel;
    /**
     * Matched against AdsType.SPLASH in many places: after a timeout, splash requests keep
     * handling adapter callbacks, while other types ignore them. It is also compared with the type
     * the placement setting declares.
     */
    protected AdsType adType;
    //渠道列表
    protected CopyOnWriteArrayList<AdsChannelInfo> channels;
    /**
     * 当前选中的渠道
     */
    protected AdsChannelInfo currentSelectChannel;

    /**
     * Only set through setPlacementID, which ignores empty values. It is also the key under which
     * the request is marked in flight.
     */
    protected String placementID;
    /**
     * Its isTimeout flag gates adapterDidSucceed, adapterDidFailed, doInsideAdShow,
     * doParallelEnquiry and the traffic report for non-splash types.
     */
    protected TimeoutUtils timeoutUtils;

    /**
     * 获取活动
     * @return Activity
     */
    protected Activity getActivity() {
        // Returns null when no reference was set or the activity has been collected; any Throwable
        // is printed and null is returned.
        try {
            if (mSoftActivity != null) {
                return mSoftActivity.get();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 策略数据
     */
    private AdsStrategyModel mStrategyModel;
    //当前活动被销毁
    private boolean fromActivityDestroy = false;
    /**
     * 只加载，不展示
     */
    protected boolean isLoadOnly = false;
    /**
     * 渠道信息key-渠道适配器
     */
    protected ConcurrentHashMap<String, AdsBaseAdapter> channelAdapters;

    /**
     * Holds the current batch of waterfall adapters sent in parallel; its results decide whether
     * the next batch is needed.
     */
    private AdsParallelEnquiry parallelEnquiry;
    /**
     * Holds the inside (bottom-type) sources, which run apart from the waterfall; successEnquiry
     * is the adapter that succeeded there, if any.
     */
    private AdsInsideEnquiry insideEnquiry;

    //生命周期返回类
    protected SplashLifeCallback mSplashLifeCallback;
    /**
     * Reset to false by every selectChannel; while it is true, parallelEnquiryFinishAll returns at
     * once without acting on the batch.
     */
    private boolean isFinishOneParallel = false;
    /**
     * One callback per instance, registered on the whole application and filtered to this
     * request's activity inside each method.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    //错误信息
    AdsError mAdsError;

    /**
     * Adapters, the timeout helper and both enquiries are created before the lifecycle callback is
     * registered, so a destroy arriving later finds them in place.
     */
    public AdsBaseImpl(Activity activity, AdsBaseEvent adsBaseEvent) {
        mAdsBaseEvent = adsBaseEvent;
        mSoftActivity = new SoftReference<>(activity);
        initChannelAdapters();
        timeoutUtils = new TimeoutUtils();
        channelAdapters = new ConcurrentHashMap<>();
        parallelEnquiry = new AdsParallelEnquiry();
        insideEnquiry = new AdsInsideEnquiry();
        if (lifecycleCallbacks != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Comparing against getActivity ignores every other activity in the app; once the
                // soft reference is cleared, nothing matches.
                if (mSplashLifeCallback != null && activity == getActivity()) {
                    mSplashLifeCallback.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mSplashLifeCallback != null && activity == getActivity()) {
                    mSplashLifeCallback.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The flag is set before destroy() because destroy only unregisters this callback
                // when it is true.
                if (activity == getActivity()) {
                    fromActivityDestroy = true;
                    destroy();
                }
            }
        };
        /*
          监听当前 activity 的生命周期
         */
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    /**
     * 初始化渠道适配器
     */
    private void initChannelAdapters() {
        // Reuses the map when it already exists, so references held elsewhere to the same map stay
        // valid after it is cleared.
        try {
            if (channelAdapters == null) {
                channelAdapters = new ConcurrentHashMap<>();
            } else {
                channelAdapters.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 只加载，不展示
     */
    @Override
    public void loadOnly() {
        // With the flag set, handleAdSuccess still reports onAdSucceed for non-splash types but
        // does not call show; the caller shows the ad later through show().
        isLoadOnly = true;
        startLoad();
    }

    /**
     * 加载展示
     */
    @Override
    public void loadAndShow() {
        // Clears a load-only flag left by an earlier loadOnly call, so the loaded ad is shown as
        // soon as it succeeds.
        isLoadOnly = false;
        startLoad();
    }

    /**
     * 展示已加载的广告
     */
    @Override
    public void show() {
        // Looks up the adapter for currentRunningChannel, which updateChannel set when the ad
        // succeeded, and falls back to the inside source's winning adapter.
        try {
            // 没有渠道适配器且兜底源未成功时，无法展示广告
            if (channelAdapters == null || channelAdapters.size() == 0) {
                // With no waterfall adapters, showing is only attempted when the inside enquiry
                // succeeded; the lookup below then misses and the inside adapter is used.
                if (!insideEnquiry.checkSuccess()) {
                    BaseLog.e(TAG, "无可用渠道");
                    return;
                }
            }
            AdsBaseAdapter adapter = channelAdapters.get(AdsParallelEnquiry.getKeyByChannelInfo(currentRunningChannel));
            if (adapter == null) {
                adapter = insideEnquiry.successEnquiry;
            }
            if (adapter == null) {
                BaseLog.e(TAG, "广告已销毁，无法展示，请重新初始化");
                return;
            }
            // A destroyed adapter is refused, so after destroy a new request has to be started.
            if (adapter.isDestroy) {
                BaseLog.e(TAG, "广告已销毁，无法展示，请重新初始化");
                return;
            }
            //调用adapter 的展示
            adapter.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false in four cases, and in three of them it reports failure through onTotalFailed.
     * The SDK check and the duplicate check pass false so no traffic report is sent. The
     * empty-placement case passes true, but the report is skipped anyway because placementID is
     * empty.
     */
    private boolean checkPlacementStatus() {
        if (!JAGatherAd.isInitialize) {
            mAdsError = AdsError.parseErr(AdsError.ERROR_INITIALIZE_SDK, "sdk initialize failure!");
            BaseLog.fe(AdsError.ERROR_INITIALIZE_SDK, "SDK未初始化");
            onTotalFailed(false);
            return false;
        }
        if (StringUtils.isEmpty(placementID)) {
            mAdsError = AdsError.parseErr(AdsError.ERROR_ADV_PLACEMENT_ID, "the placementId is empty!");
            BaseLog.fe(AdsError.ERROR_ADV_PLACEMENT_ID, "广告位为空!");
            onTotalFailed();
            return false;
        }
        // A placement marked in flight by an earlier startLoad blocks new requests until the
        // timeout task or the report path removes the mark.
        if (PlacementRequestCache.getInstance().isExist(placementID)) {
            // Native requests are parked in PlacementRequestCache under the placement instead of
            // failing, and no callback fires here for them; every other type fails with
            // ERROR_LOAD_BEFORE_FINISH.
            if (this instanceof NativeImpl) {
                PlacementRequestCache.getInstance().addNativeImpl(placementID, (NativeImpl) this);
                BaseLog.i("[adLoadPathMain]", "广告位请求进行中,缓存:" + placementID);
                return false;
            } else {
                mAdsError = AdsError.parseErr(AdsError.ERROR_LOAD_BEFORE_FINISH);
                BaseLog.fe(AdsError.ERROR_LOAD_BEFORE_FINISH + BaseLog.AD_LOAD_PATH_MAIN, "");
                onTotalFailed(false);
                return false;
            }
        }
        return true;
    }

    /**
     * Entry point shared by loadOnly and loadAndShow; everything after the placement mark runs
     * asynchronously through the obtainResponse callback.
     */
    protected void startLoad() {
        //检查初始化和placementID
        if (!checkPlacementStatus()) {
            return;
        }
        // This marks the placement as in flight. Until it is removed (the traffic report or the
        // timeout task removes it), checkPlacementStatus rejects further requests for the same
        // placement.
        PlacementRequestCache.getInstance().addPlacement(placementID);

        BaseLog.i("[adLoadPathMain]", "广告位请求开始:" + placementID);
        // The setting may arrive as null, which fails with ERROR_NONE_STRATEGY; every failure in
        // this callback goes through onTotalFailed with traffic reporting on.
        AdSettingCache.getInstance().obtainResponse(placementID, adSetting -> {
            if (adSetting != null) {
                // The type check only runs when the setting declares an advertising type. For
                // example, a placement configured for one type but loaded through a subclass of
                // another fails with ERROR_ADV_PLACEMENT_ID.
                if (adSetting.getData().getAdvType()  != null) {
                    if (!adSetting.getData().getAdvType().equals(BaseLog.transformAdsType(adType))) {
                        mAdsError = AdsError.parseErr(AdsError.ERROR_ADV_PLACEMENT_ID, "Request type and ad slot do not match");
                        onTotalFailed();
                        return;
                    }
                }
                // The JSON round trip gives doTestMode a separate object to prune, so the
                // AdSetting held by AdSettingCache stays intact for later requests. Any Throwable
                // in the copy or in convert ends the request with ERROR_BUSINESS.
                try {
                    //深拷贝
                    AdSetting settingCopy = JsonHelper.fromJson(JsonHelper.toJSon(adSetting), AdSetting.class);
                    // 处理测试模式
                    doTestMode(settingCopy);
                    // A fresh model is built on every load. During convert it calls createAdapter
                    // and removeAdapter to manage preloaded adapters in channelAdapters, and then
                    // calls after with the final channel list.
                    mStrategyModel = new AdsStrategyModel();
                    mStrategyModel.setAdsType(adType);
                    mStrategyModel.convert(settingCopy, placementID,
                            new CalEcpmUtils.BiddingInitAdapter() {
                                @Override
                                public AdsBaseAdapter createAdapter(AdsChannelInfo channelInfo) {
                                    // The adapter is stored in channelAdapters under the channel
                                    // key here, so initAdapter later skips creating a second one
                                    // for the same channel.
                                    return initPreloadAdapter(channelInfo);
                                }

                                @Override
                                public void removeAdapter(AdsChannelInfo channelInfo) {
                                    removePreloadAdapter(channelInfo);
                                }
                            },
                            new AdsStrategyModel.AfterStrategyCallback() {

                                @Override
                                public int splashFetchTime() {
                                    // Lets the strategy model read the subclass's fetch timeout,
                                    // which is 0 unless a subclass overrides fetchAdTimeout.
                                    return fetchAdTimeout();
                                }

                                @Override
                                public void timeoutPull(int timeout) {
                                    // The model decides the timeout value and calls this to start
                                    // the placement timeout task.
                                    timeoutRequestAdv(timeout);
                                }

                                @Override
                                public void after(CopyOnWriteArrayList<AdsChannelInfo> lastChannels) {
                                    // A null or empty final list fails with ERROR_NONE_SOURCE
                                    // before any adapter is touched.
                                    if (lastChannels != null && lastChannels.size() > 0) {
                                        channels = lastChannels;
                                        // The network check runs on a background thread, and the
                                        // channel work is switched back to the main thread
                                        // afterwards.
                                        ThreadManager.getInstance().start(() -> {
                                            boolean netAvailable = NetworkUtils.isAvailable();
                                            Utils.switchMainThread(() -> {
                                                //无网络情况下,移除无缓存的广告源
                                                if (removeAdapterWithoutCache(netAvailable)) {
                                                    // removeAdapterWithoutCache has already called
                                                    // onTotalFailed when it returns true, so nothing
                                                    // further may run.
                                                    return;
                                                }
                                                // Order matters: initAdapter must create every
                                                // adapter first, because splitInsideAdapter moves
                                                // the inside-source adapters out of channelAdapters,
                                                // and dispatchChannel then works on the waterfall
                                                // that remains.
                                                initAdapter();
                                                splitInsideAdapter();
                                                //分配流量
                                                dispatchChannel();
                                            });
                                        });
                                    } else {
                                        mAdsError = AdsError.parseErr(AdsError.ERROR_NONE_SOURCE, "None source available");
                                        onTotalFailed();
                                    }
                                }
                            });
                } catch (Throwable e) {
                    e.printStackTrace();
                    mAdsError = AdsError.parseErr(AdsError.ERROR_BUSINESS);
                    onTotalFailed();
                }
            } else {
                mAdsError = AdsError.parseErr(AdsError.ERROR_NONE_STRATEGY);
                onTotalFailed();
            }
        });
    }

    /**
     * Only acts when checkTestDevice matched this device. Every source in the test AB items whose
     * platformId and advValue do not both match the test mode is removed. For example, with test
     * platform P and value V, a segment with sources (P,V), (P,W) and (Q,V) keeps only (P,V).
     */
    private void doTestMode(AdSetting adSetting) {
        TestMode testMode = checkTestDevice(adSetting);
        if (testMode.isTestMode()) {
            BaseLog.v("[adLoadPathMain]", BaseLog.getAdLoadPathMainTitle("测试模式启用"));
            BaseLog.v("[adLoadPathMain]", "当前测试平台:" + BaseLog.transformPlatform(testMode.getPlatform()));
            AdSetting.DataDTO.TestDataDTO testData = adSetting.getData().getTestData();
            List<AdSetting.DataDTO.AbTestItemsDTO> abTestItems = testData.getAbTestItems();
            for (AdSetting.DataDTO.AbTestItemsDTO abTestItem : abTestItems) {
                List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO> segmentList = abTestItem.getSegmentList();
                for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO : segmentList) {
                    List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> sourceList = segmentListDTO.getSourceList();
                    Iterator<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> iterator = sourceList.iterator();
                    while (iterator.hasNext()) {
                        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO sourceListDTO = iterator.next();
                        // The empty branch keeps the matching source; only the else branch removes
                        // through the iterator, which avoids a concurrent modification of
                        // sourceList.
                        if (sourceListDTO.getPlatformId().equals(testMode.getPlatform()) && sourceListDTO.getAdvValue().equals(testMode.getAdvValue())) {

                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
            // The setters write into the same DataDTO that adSetting already holds, so the
            // following setData only stores it back.
            AdSetting.DataDTO dataDTO = adSetting.getData();
            // The data's own AB test fields are replaced with the pruned test data, so the
            // strategy model built next only sees the test sources.
            dataDTO.setAbTestId(testData.getAbTestId());
            dataDTO.setAbTestItems(testData.getAbTestItems());
            dataDTO.setAbTestName(testData.getAbTestName());
            dataDTO.setAbTestStatus(testData.getAbTestStatus());
            adSetting.setData(dataDTO);
        }
    }

    /**
     * 开始超时请求任务
     *
     * @param timeout 超时时间
     */
    final void timeoutRequestAdv(int timeout) {
        BaseLog.v("[adLoadPathMain]", BaseLog.getAdLoadPathMainTitle("广告位超时任务开启"));
        BaseLog.v("[adLoadPathMain]", "广告位超时时间(ms):" + timeout);
        // The delay must be set before doTimeout schedules the task, because the task reads it
        // when it is scheduled.
        timeoutUtils.setDelay(timeout);
        timeoutUtils.doTimeout(() -> {
            BaseLog.v("[adLoadPathMain]", BaseLog.getAdLoadPathMainTitle("广告位请求超时:" + placementID));
            // Clears the in-flight mark so that a later request for this placement can pass
            // checkPlacementStatus.
            PlacementRequestCache.getInstance().removePlacement(placementID);
            BaseLog.v("[adLoadPathMain]", "开始检查瀑布流广告请求");
            // Non-splash requests scan the waterfall in list order for any adapter already in
            // AdsCache. The first cached channel wins, and that is the earliest in the list, not
            // the one with the highest ecpm.
            if (!adType.equals(AdsType.SPLASH)) {
                for (AdsChannelInfo channelInfo : channels) {
                    String key = AdsParallelEnquiry.getKeyByChannelInfo(channelInfo);
                    AdsBaseAdapter adapter = AdsCache.getInstance().getCache(key);
                    if (adapter != null) {
                        BaseLog.d("[adLoadPathMain]", "超时前瀑布流请求成功," + BaseLog.transformStrategyLog(channelInfo));
                        handleAdSuccess(channelInfo);
                        return;
                    }
                }
                BaseLog.e("[adLoadPathMain]", "超时无瀑布流请求成功");
                BaseLog.v("[adLoadPathMain]", "开始检查兜底广告请求");
                // Only asked after no waterfall channel was cached; its channel counts only if its
                // adapter is also in AdsCache.
                AdsChannelInfo insideChannelInfo = insideEnquiry.checkWithTimeout();
                if (insideChannelInfo != null) {
                    String key = AdsParallelEnquiry.getKeyByChannelInfo(insideChannelInfo);
                    AdsBaseAdapter adapter = AdsCache.getInstance().getCache(key);
                    if (adapter != null) {
                        BaseLog.d("[adLoadPathMain]", "超时前兜底请求成功," + BaseLog.transformStrategyLog(insideChannelInfo));
                        handleAdSuccess(insideChannelInfo);
                        return;
                    }
                }
                BaseLog.e("[adLoadPathMain]", "超时无兜底请求成功");
                // An earlier, more specific error such as a load failure is kept; ERROR_TIMEOUT is
                // only used when nothing was recorded.
                if (mAdsError == null) {
                    mAdsError = AdsError.parseErr(AdsError.ERROR_TIMEOUT, "request time out!");
                }
                onTotalFailed(true);
            } else {
                // Splash timeouts are left entirely to the subclass hook: no cache scan and no
                // failure report happen here.
                doSplashTimeoutEvent();
            }
        });
    }

    /**
     * 取消超时任务
     */
    private void cancelTimeoutRequestAdv() {
        // Called before every final outcome so that the timeout task cannot fire after success or
        // failure has been reported.
        timeoutUtils.cancel();
    }


    /**
     * 上报流量组请求数据
     *
     * @param success 是否成功
     */
    private void doTrafficRequestReport(boolean success, AdsChannelInfo channel) {
        //非开屏广告超时后不再上报流量组请求数据
        if (timeoutUtils.isTimeout && !adType.equals(AdsType.SPLASH)) {
            return;
        }
        //上报流量组请求数据
        BuriedPointController.doTransformServerTraffic(placementID, adType, success, mStrategyModel, channel);
    }


    /**
     * Empty by default; splash subclasses override it to decide what happens when the placement
     * times out.
     */
    protected void doSplashTimeoutEvent() {
    }

    /**
     * 请求广告设置的超时时间
     *
     * @return 广告设置的超时时间
     */
    protected int fetchAdTimeout() {
        // Default fetch timeout handed to the strategy model through splashFetchTime; subclasses
        // override it to supply a real value.
        return 0;
    }


    /**
     * 检查测试设备
     *
     * @param adSetting 广告设置
     */
    private TestMode checkTestDevice(AdSetting adSetting) {
        // Starts as non-test and stays so for a null setting. The device IDs collected from
        // JAPhoneStatusCache are compared with each test device entry, and the first entry that
        // matches decides the platform and the advertising value.
        TestMode testMode = new TestMode();
        testMode.setTestMode(false);
        if (adSetting == null) {
            return testMode;
        }
        List<String> phoneInfo = new ArrayList<>();
        JAPhoneStatusCache instance = JAPhoneStatusCache.getInstance();
        phoneInfo.add(instance.gaId);
        phoneInfo.add(instance.androidID);
        phoneInfo.add(instance.oaID);
        phoneInfo.add(instance.imei);

        List<AdSetting.DataDTO.TestDeviceListDTO> testDeviceList = adSetting.getData().getTestDeviceList();
        for (AdSetting.DataDTO.TestDeviceListDTO item : testDeviceList) {
            String device = item.device;
            // An empty device string never counts as a match, even when one of the phone IDs is
            // also empty.
            if (phoneInfo.contains(device) && !StringUtils.isEmpty(device)) {
                testMode.setTestMode(true);
                testMode.setPlatform(item.platformId);
                List<AdSetting.DataDTO.TestDeviceListDTO.AdvTypeDTO> advTypes = item.getAdvType();
                for (AdSetting.DataDTO.TestDeviceListDTO.AdvTypeDTO advType : advTypes) {
                    // Stops at the first advertising type matching this request's type; if none
                    // matches, test mode stays on with no advertising value set.
                    if (BaseLog.transformAdsType(adType) == advType.getAdvType()) {
                        testMode.setAdvValue(advType.getAdvValue());
                        break;
                    }
                }
                // Only the first matching device entry is used; later entries are not examined.
                break;
            }
        }
        return testMode;
    }

    /**
     * The CopyOnWriteArrayList iterates over a snapshot, so removing channels inside the loop is
     * allowed. Each inside channel leaves the waterfall and its adapter joins insideEnquiry; an
     * inside channel without an adapter is logged and dropped.
     */
    final void splitInsideAdapter() {
        for (AdsChannelInfo channel : channels) {
            // 内部渠道适配器转移到内部渠道请求队列中
            if (channel.source.getBottomType() == AdsInsideEnquiry.INSIDE_SOURCE) {
                String key = getKeyByChannelInfo(channel);
                AdsBaseAdapter adapter = channelAdapters.get(key);
                channels.remove(channel);
                channelAdapters.remove(key);
                if (adapter != null) {
                    adapter.setSDKChannel(channel);
                    insideEnquiry.addInsideEnquiry(adapter);
                } else {
                    BaseLog.fe(AdsError.ERROR_INITIALIZE_ADAPTER, TAG + "[fail to load ad]兜底源适配器创建失败,移除该广告源" + BaseLog.transformStrategyLog(channel));
                }
            }
        }
    }

    private AdsBaseAdapter transformAdapterByChannel(AdsChannelInfo channelInfo) {
        return channelAdapters.get(getKeyByChannelInfo(channelInfo));
    }

    private String getKeyByChannelInfo(AdsChannelInfo channelInfo) {
        return AdsParallelEnquiry.getKeyByChannelInfo(channelInfo);
    }

    /**
     * 分配流量
     */
    final void dispatchChannel() {
        // A missing strategy model fails the request; an error recorded earlier is kept rather
        // than overwritten.
        if (mStrategyModel == null) {
            if (mAdsError == null) {
                mAdsError = AdsError.parseErr(AdsError.ERROR_NONE_STRATEGY);
            }
            onTotalFailed();
            return;
        }
        // The hit-cache listener is registered before startEnquiry, so an inside source served
        // from cache is already pointed at this activity.
        insideEnquiry.registerHitCache(adapter -> {
            hitCache(adapter);
        });
        insideEnquiry.startEnquiry();

        // Posted to the main thread; the inside enquiry runs alongside the waterfall that
        // selectChannel starts.
        Utils.switchMainThread(() -> selectChannel());
    }

    /**
     * 调用时序:dispatchChannel -> selectChannel
     */
    private void selectChannel() {
        // Called at the start and again after every failed batch. Each call either ends the
        // request or sends the next batch to parallelEnquiry.
        try {
            BaseLog.d(TAG, "策略调度执行中");
            // 瀑布流无可用渠道
            if (channels == null || channels.size() == 0) {
                BaseLog.v("[adLoadPathMain]" + TAG, "瀑布流流程结束");
                // With the waterfall empty, an inside success is shown. If the inside enquiry is
                // still running this returns without a result, and insideEnquiryFinished ends the
                // request later; only when every inside source is finished does the request fail
                // with ERROR_LOAD_ALL.
                if (insideEnquiry.checkSuccess()) {
                    AdsChannelInfo channelInfo = insideEnquiry.successEnquiry.channelInfo;
                    BaseLog.d("[adLoadPathMain]", "装载兜底广告源:    命中缓存: " + insideEnquiry.successEnquiry.channelInfo.isHitCache + BaseLog.transformStrategyLog(channelInfo));
                    doInsideAdShow();
                } else {
                    if (!insideEnquiry.checkFinishAll()) {
                        BaseLog.fe(AdsError.ERROR_LOAD_WATER_FLOW, TAG + "[fail to load ad]瀑布流渠道信息为空,兜底流程尚未结束");
                        return;
                    }
                    BaseLog.fe(AdsError.ERROR_LOAD_ALL, TAG + "[fail to load ad]瀑布流,兜底源全部加载失败");
                    if (mAdsError == null) {
                        mAdsError = AdsError.parseErr(AdsError.ERROR_LOAD_ALL);
                    }
                    onTotalFailed();
                }
                return;
            }

            // A destroyed activity stops further batches, and the request fails with
            // ERROR_NO_ACTIVITY.
            if (Utils.isActivityDestroyed(getActivity())) {
                try {
                    BaseLog.fe(AdsError.ERROR_NO_ACTIVITY, TAG + "[fail to load ad]当前activity已被销毁，不再请求广告");
                    mAdsError = AdsError.parseErr(AdsError.ERROR_NO_ACTIVITY);
                    onTotalFailed();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
            // Without a segment there is no parallel type or count to use, so the request fails
            // with ERROR_NONE_SEGMENT.
            if (mStrategyModel.segment == null) {
                BaseLog.fe(AdsError.ERROR_NONE_SEGMENT, TAG + "[fail to load ad]无可用流量组数据");
                mAdsError = AdsError.parseErr(AdsError.ERROR_NONE_SEGMENT);
                onTotalFailed();
                return;
            }
            isFinishOneParallel = false;
            int strategy = mStrategyModel.segment.getParallelRequestType();
            int requestNum = mStrategyModel.segment.getParallelRequestNum();

            // On a cache hit, each hit adapter is pointed at this activity, reported, and put into
            // channelAdapters under its key. onlyHit skips waiting for callbacks and goes straight
            // to finishing the batch.
            parallelEnquiry.setHitCache(new AdsParallelEnquiry.HitCache() {
                @Override
                public void hit(HashMap<String, AdsBaseAdapter> adapterHashMap) {
                    Set<String> keys = adapterHashMap.keySet();
                    for (String key : keys) {
                        AdsBaseAdapter adapter = adapterHashMap.get(key);
                        if (adapter != null) {
                            hitCache(adapter);
                            channelAdapters.put(key, adapter);
                        }
                    }
                }

                @Override
                public void onlyHit() {
                    parallelEnquiryFinishAll();
                }
            });
            // Price strategy: the batch is every channel whose ecpm equals the first channel's.
            // For example, ecpm values 50, 50, 30 and 50 give a batch of three, skipping the 30.
            if (AdsConstant.ENQUIRY_TYPE_PRICE == strategy) {
                // 与首个广告源ecpm相同的广告源进行并行请求
                int ecpm = 0;
                boolean isTopChannel = true;
                for (AdsChannelInfo channelInfo : channels) {
                    if (isTopChannel) {
                        ecpm = channelInfo.ecpm;
                        isTopChannel = false;
                    }
                    if (channelInfo.ecpm == ecpm) {
                        addEnquiry(channelInfo);
                    }
                }
            } else {
                // Fixed-number strategy: the first min(requestNum, oneParallelEnquiryNum) channels
                // in list order. For example, requestNum 5 with a cap of 3 sends three channels. A
                // channel without an adapter still counts toward the limit but is removed, not
                // sent.
                int i = 0;
                int enquiryNum = requestNum > parallelEnquiry.oneParallelEnquiryNum ? parallelEnquiry.oneParallelEnquiryNum : requestNum;
                for (AdsChannelInfo channelInfo : channels) {
                    if (i < enquiryNum) {
                        addEnquiry(channelInfo);
                        i++;
                    }
                }
            }
            // Starts the batch; results come back through adapterDidSucceed and adapterDidFailed,
            // or through the HitCache listener.
            parallelEnquiry.doEnquiry();
        } catch (Throwable e) {
            e.printStackTrace();
            mAdsError = AdsError.parseErr(AdsError.ERROR_BUSINESS);
            onTotalFailed();
        }
    }

    /**
     * A cache hit is reported as a successful request for the adapter after it has been pointed at
     * this request.
     */
    private void hitCache(AdsBaseAdapter adapter) {
        replaceAdvListener(adapter);
        adapter.doBuriedPointTransformServerAdvRequest(true, 1, 0);
        BaseLog.d("[adLoadPathMain]", "命中缓存替换资源");
    }

    private void replaceAdvListener(AdsBaseAdapter adapter) {
        if (adapter != null) {
            if (adapter.softReferenceActivity != null) {
                // The cached adapter may have been created for another activity. Its old reference
                // is cleared and it is pointed at this request's activity before doHitCache runs.
                // Each adapter holds a reference of its own, so clearing it leaves the request that
                // created the adapter its activity.
                if (!adapter.softReferenceActivity.equals(mSoftActivity)) {
                    adapter.softReferenceActivity.clear();
                    adapter.softReferenceActivity = new SoftReference<>(getActivity());
                }
            }
        }
        // doHitCache runs whether or not the reference was replaced, so subclasses see every hit.
        doHitCache(adapter);
    }

    /**
     * A channel without an adapter is removed from the waterfall so later batches skip it;
     * otherwise the adapter is given its channel before joining the batch.
     */
    private void addEnquiry(AdsChannelInfo channelInfo) {
        String key = getKeyByChannelInfo(channelInfo);
        AdsBaseAdapter adapter = channelAdapters.get(key);
        if (adapter == null) {
            channels.remove(channelInfo);
            BaseLog.fe(AdsError.ERROR_INITIALIZE_ADAPTER, TAG + "[fail to load ad]并行请求adapter为空:" + BaseLog.transformStrategyLog(channelInfo));
        } else {
            adapter.setSDKChannel(channelInfo);
            parallelEnquiry.addEnquiry(key, adapter);
        }
    }


    /**
     * Records ERROR_EXCEPTION_LOAD and moves on to the next batch; any Throwable from that
     * selection is only printed.
     */
    private void catchFailed() {
        try {
            mAdsError = AdsError.parseErr(AdsError.ERROR_EXCEPTION_LOAD, "");
            selectChannel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty ID is logged and ignored, and any previous placementID is kept.
     */
    public void setPlacementID(String placementID) {
        if (StringUtils.isEmpty(placementID)) {
            BaseLog.e(TAG, "广告位ID为空");
            return;
        }
        this.placementID = placementID;
    }


    /**
     * Default failure path, which always sends the traffic report.
     */
    final void onTotalFailed() {
        onTotalFailed(true);
    }

    /**
     * Acts only once: mAdsBaseEvent is nulled at the end, so a second call does nothing. The timer
     * is cancelled first so it cannot fire after this, then the report is sent, then listener and
     * subclass hook run.
     */
    private void onTotalFailed(boolean sendTrafficRequest) {
        if (mAdsBaseEvent != null) {
            cancelTimeoutRequestAdv();
            if (!StringUtils.isEmpty(placementID) && sendTrafficRequest) {
                doTrafficRequestReport(false, null);
            }
            mAdsBaseEvent.onAdFailed(mAdsError);
            onTotalFailedCustom();
            mAdsBaseEvent = null;
        }
    }

    /**
     * Empty hook run after onAdFailed, while the listener is still set; subclasses add
     * type-specific cleanup here.
     */
    protected void onTotalFailedCustom() {

    }

    @Override
    public void destroy() {
        try {
            if (channelAdapters != null && channelAdapters.size() > 0) {
                Set<String> keys = channelAdapters.keySet();
                for (String key : keys) {
                    AdsBaseAdapter adapter = channelAdapters.get(key);
                }
            }
            // Callbacks are only unregistered when destroy was triggered by the activity's own
            // destroy event, the only path that sets fromActivityDestroy.
            if (getActivity() != null) {
                if (fromActivityDestroy) {
                    getActivity().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        } catch (Throwable e) {
            BaseLog.e(TAG, " do destroy catch Throwable");
            e.printStackTrace();
        }
    }

    /**
     * 添加自定义广告适配器
     *
     * @param sdkTag  渠道标识
     * @param adapter 适配器，需继承AdsBaseAdapter
     */
    public void addCustomChannel(String sdkTag, AdsBaseAdapter adapter) {
        // Stored under sdkTag as given, not through getKeyByChannelInfo. If the tag already has an
        // adapter, the new one is ignored and the first stays.
        try {
            if (channelAdapters == null) {
                channelAdapters = new ConcurrentHashMap<>();
            }
            if (channelAdapters.get(sdkTag) == null) {
                channelAdapters.put(sdkTag, adapter);
            } else {
                BaseLog.d(TAG, "该sdkTag：" + sdkTag + "下已存在渠道adapter，无法重复添加");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 无网络无缓存资源移除
     *
     * @param netAvailable 网络是否可用
     * @return true 已无可用广告源并已回调失败
     */
    final boolean removeAdapterWithoutCache(boolean netAvailable) {
        //有缓存的广告源需保留
        if (!netAvailable) {
            // Offline, only channels with an adapter already in AdsCache survive. For example,
            // three channels with one cached leave one and the load continues; none cached fails
            // with ERROR_LOAD_ALL and returns true.
            for (AdsChannelInfo channel : channels) {
                String key = AdsParallelEnquiry.getKeyByChannelInfo(channel);
                AdsBaseAdapter adapterCache = AdsCache.getInstance().getCache(key);
                if (adapterCache == null) {
                    BaseLog.fe(AdsError.ERROR_NONE_SOURCE, "[adLoadPathMain]网络不可用,移除广告源:" + BaseLog.transformStrategyLog(channel));
                    channels.remove(channel);
                } else {
                    BaseLog.d("[adLoadPathMain]", "网络不可用,保留缓存广告源:" + BaseLog.transformStrategyLog(channel));
                }
            }
            if (channels.size() <= 0) {
                mAdsError = AdsError.parseErr(AdsError.ERROR_LOAD_ALL, "The network is unavailable, no cache-free advertisements exist in the request list.");
                onTotalFailed();
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化适配器
     */
    protected void initAdapter() {
        // Only channels without an adapter get one, so preloaded bidding adapters from
        // createAdapter are reused. A channel whose adapter cannot be created is removed from the
        // waterfall.
        try {
            for (AdsChannelInfo channel : channels) {
                String key = getKeyByChannelInfo(channel);
                if (!channelAdapters.containsKey(key)) {
                    AdsBaseAdapter adapter = AdsAdapterLoader.getSDKLoader(channel.tag, adType, new SoftReference<>(getActivity()), AdsBaseImpl.this);
                    if (adapter == null || channelAdapters == null) {
                        channels.remove(channel);
                    } else {
                        channelAdapters.put(key, adapter);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化预加载适配器
     *
     * @param channelInfo 渠道信息
     * @return 适配器
     */
    protected AdsBaseAdapter initPreloadAdapter(AdsChannelInfo channelInfo) {
        // Returns the adapter to the strategy model even when channelAdapters is null; any
        // Throwable returns null instead.
        try {
            AdsBaseAdapter adapter = AdsAdapterLoader.getSDKLoader(channelInfo.tag, adType, new SoftReference<>(getActivity()), AdsBaseImpl.this);
            if (adapter != null && channelAdapters != null) {
                channelAdapters.put(getKeyByChannelInfo(channelInfo), adapter);
            }
            return adapter;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 移除预加载适配器
     *
     * @param channelInfo 要移除的渠道信息
     */
    final void removePreloadAdapter(AdsChannelInfo channelInfo) {
        // Removes the adapter under the channel key; any Exception is printed and logged with the
        // channel.
        try {
            String key = getKeyByChannelInfo(channelInfo);
            channelAdapters.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
            BaseLog.e(TAG, "移除适配器失败:" + BaseLog.transformStrategyLog(channelInfo));
        }
    }

    /**
     * 广告源加载成功回调
     *
     * @param channelInfo 渠道信息
     */
    @Override
    public void adapterDidSucceed(AdsChannelInfo channelInfo) {
        // The adapter is cached before the timeout check, so a non-splash success that arrives
        // after the timeout is kept in AdsCache for the next request instead of being lost.
        adapterCacheAfterSuccess(channelInfo);
        if (timeoutUtils.isTimeout && !adType.equals(AdsType.SPLASH)) {
            BaseLog.i("[adLoadPathMain]", "流量组超时广告请求成功,缓存广告源等待下次请求使用!" + BaseLog.transformStrategyLog(channelInfo));
            return;
        }
        // Inside-source results go to insideEnquiry only and never touch the waterfall batch.
        if (channelInfo.source.getBottomType() == AdsInsideEnquiry.INSIDE_SOURCE) {
            insideEnquiry.doSuccess();
            insideEnquiryFinished();
            return;
        }
        // Only the fixed-number and price strategies feed the batch; any other strategy value
        // leaves the success unhandled here.
        int strategy = mStrategyModel.segment.getParallelRequestType();
        boolean isParallelStrategy = AdsConstant.ENQUIRY_TYPE_FIX_NUM == strategy;
        boolean isEcpmStrategy = AdsConstant.ENQUIRY_TYPE_PRICE == strategy;
        if (isEcpmStrategy || isParallelStrategy) {
            parallelEnquirySuccess(channelInfo);
        }
    }

    /**
     * 成功后缓存适配器，可复用
     *
     * @param channelInfo 渠道信息
     */
    private void adapterCacheAfterSuccess(AdsChannelInfo channelInfo) {
        // Inside adapters are looked up in insideEnquiry because splitInsideAdapter removed them
        // from channelAdapters.
        AdsBaseAdapter adapter = null;
        boolean isInside = channelInfo.source.getBottomType() == AdsInsideEnquiry.INSIDE_SOURCE;
        if (isInside) {
            adapter = insideEnquiry.getAdapterByKey(channelInfo);
        } else {
            adapter = transformAdapterByChannel(channelInfo);
        }
        if (adapter != null) {
            // Header-bidding adapters are not put into AdsCache; handleAdSuccess fetches them from
            // channelAdapters instead.
            if (channelInfo.source.getHeaderBiddingSwitch() != 1) {
                AdsCache.getInstance().addCache(getKeyByChannelInfo(channelInfo), adapter);
            }
        }
    }

    /**
     * A null channel is treated as a total failure rather than a success.
     */
    private void handleAdSuccess(AdsChannelInfo channelInfo) {
        if (channelInfo == null) {
            onTotalFailed();
            return;
        }
        // All the success handling runs on the main thread, and the order below matters.
        Utils.switchMainThread(() -> {
            String logPrefix = "装载";
            logPrefix += channelInfo.source.getBottomType().equals(AdsInsideEnquiry.INSIDE_SOURCE) ? "(兜底)" : "(瀑布流)";
            logPrefix += ": ";
            BaseLog.d("[adLoadPathMain]", logPrefix + BaseLog.transformStrategyLog(channelInfo));
            // Setting currentRunningChannel here is what lets show(), handleClosed and
            // getAdsChannelInfo find this adapter later.
            updateChannel("adapterDidSucceed", channelInfo);
            // 取出适配器
            AdsBaseAdapter adapterCache = AdsCache.getInstance().getCache(AdsParallelEnquiry.getKeyByChannelInfo(channelInfo));
            // A header-bidding source is never cached: its loaded adapter is the waterfall's own.
            if (adapterCache == null && channelInfo.source.getHeaderBiddingSwitch() == 1) {
                adapterCache = transformAdapterByChannel(channelInfo);
            }
            // 取出后移除此缓存
            AdsCache.getInstance().removeCache(getKeyByChannelInfo(channelInfo), false);
            // The cache entry is removed as soon as it is picked, so the same loaded ad is not
            // served to another request.
            BaseLog.d("[adLoadPathMain]", "选取展示移除缓存:" + BaseLog.transformStrategyLog(channelInfo));
            //命中缓存替换资源
            if (adapterCache != null) {
                // Points the adapter at this request's activity and lets the subclass take it over
                // through doHitCache.
                replaceAdvListener(adapterCache);
            }

            // A null listener means failure was already reported, so a late success neither
            // cancels the timer nor reports again.
            if (mAdsBaseEvent != null) {
                //取消定时器
                cancelTimeoutRequestAdv();
                //广告成功上报请求数据
                doTrafficRequestReport(true, channelInfo);

                // Splash success is left to the subclass. Other types show immediately unless
                // loadOnly was used, then report onAdSucceed.
                if (adType.equals(AdsType.SPLASH)) {
                    handleSplashAdSuccess(adapterCache);
                } else {
                    if (!isLoadOnly) {
                        if (adapterCache != null) {
                            adapterCache.show();
                        }
                    }
                    mAdsBaseEvent.onAdSucceed();
                }
            }
        });
    }


    /**
     * Empty by default; splash subclasses receive the chosen adapter, which may be null, and
     * decide how to present it.
     */
    protected void handleSplashAdSuccess(AdsBaseAdapter adapterCache) {

    }

    /**
     * 内部兜底流程完成判断
     */
    private void insideEnquiryFinished() {
        //瀑布流没有其他渠道且已无当前正在加载的渠道，兜底源成功则展示兜底
        if (channels.size() <= 0 && currentRunningChannel == null && insideEnquiry.checkSuccess()) {
            // The waterfall is empty, nothing is running and the inside enquiry succeeded, so the
            // inside source is shown.
            AdsChannelInfo channelInfo = insideEnquiry.successEnquiry.channelInfo;
            BaseLog.d("[adLoadPathMain]", "兜底结束-装载兜底广告源:    命中缓存: " + channelInfo.isHitCache + BaseLog.transformStrategyLog(channelInfo));
            doInsideAdShow();
            return;
        }
        // Every inside source has finished without success and the waterfall is exhausted, so the
        // request fails with ERROR_LOAD_ALL.
        if (insideEnquiry.checkFinishAll() && channels.size() <= 0 && currentRunningChannel == null) {
            BaseLog.fe(AdsError.ERROR_LOAD_ALL, "[fail to load ad][adLoadPathMain]瀑布流,兜底源全部加载失败");
            mAdsError = AdsError.parseErr(AdsError.ERROR_LOAD_ALL);
            onTotalFailed();
            return;
        }
        // While no inside source has succeeded, the enquiry is asked to continue; a success is
        // only shown once the waterfall has failed.
        if (!insideEnquiry.checkSuccess()) {
            insideEnquiry.startEnquiry();
        } else if (isFlowFailure() && insideEnquiry.checkSuccess()) {
            doInsideAdShow();
        }
    }

    /**
     * 加载兜底展示广告
     */
    private boolean doInsideAdShow() {
        // Returns true after a non-splash timeout so callers treat the request as already handled.
        if (timeoutUtils.isTimeout && !adType.equals(AdsType.SPLASH)) {
            return true;
        }
        if (!insideEnquiry.checkSuccess()) {
            BaseLog.e(TAG, "[adLoadPathMain]加载兜底源失败,无成功兜底源!");
            return false;
        }
        handleAdSuccess(insideEnquiry.successEnquiry.channelInfo);
        return true;
    }

    /**
     * 瀑布流流程判断是否失败
     *
     * @return 无剩余渠道且无当前运行渠道时为true
     */
    private boolean isFlowFailure() {
        // True when no waterfall channels remain and no channel has been marked as running by
        // updateChannel.
        return channels.size() <= 0 && currentRunningChannel == null;
    }

    /**
     * 并行请求流量组完成处理
     *
     * @param channelInfo 渠道信息
     */
    private void parallelEnquirySuccess(AdsChannelInfo channelInfo) {
        // Records the result and finishes the batch only when every adapter in it has reported.
        parallelEnquiry.doSuccess(channelInfo);
        BaseLog.d("[adLoadPathMain]", "请求成功: " + BaseLog.transformStrategyLog(channelInfo));
        if (parallelEnquiry.checkEnquiryFinishAll()) {
            parallelEnquiryFinishAll();
        }
    }

    /**
     * 并行流程完成处理
     */
    private void parallelEnquiryFinishAll() {
        // Called when a batch completes or is served fully from cache. It either shows a winner,
        // falls back to the inside source, or drops the batch and selects again.
        if (isFinishOneParallel) {
            return;
        }
        // 并行请求全部失败且无剩余广告源时，尝试展示兜底
        if (!parallelEnquiry.containSuccess() && channels.size() <= 0) {
            // Reached only when the batch had no success and no waterfall channels remain; an
            // inside success is then shown instead.
            BaseLog.d("[adLoadPathMain]", "并行全部请求结束: ");
            if (!parallelEnquiry.containSuccess()) {
                BaseLog.fe(AdsError.ERROR_LOAD_WATER_FLOW, "[fail to load ad][adLoadPathMain]瀑布流并行请求全部失败: ");
            }
            if (insideEnquiry.checkSuccess()) {
                doInsideAdShow();
                return;
            }
        }
        // True means the ad was handled: either a success was shown or a non-splash timeout
        // already ended the request.
        boolean success = doParallelEnquiry();
        if (success) {
            return;
        }
        // Failed batch: enquiryNum channels are removed from the front of the list. For example, a
        // batch of 2 over channels A, B, C leaves C for the next selectChannel.
        int enquiryNum = parallelEnquiry.enquiryNum;
        // 移除本次并行请求失败的广告源
        if (enquiryNum > 0) {
            for (int i = 0; i < enquiryNum; i++) {
                BaseLog.fe(AdsError.ERROR_LOAD_WATER_FLOW, "[adLoadPathMain][fail to load ad]删除: " + BaseLog.transformStrategyLog(channels.get(0)));
                channels.remove(0);
            }
            BaseLog.fe(AdsError.ERROR_LOAD_WATER_FLOW, "[adLoadPathMain][fail to load ad]瀑布流本次并行请求失败,数量: " + enquiryNum);
        }
        // Re-enters selection, which sends the next batch or ends the request once the list is
        // empty.
        selectChannel();
    }

    /**
     * 并行请求流量组结束
     */
    private boolean doParallelEnquiry() {
        // Returning true after a non-splash timeout stops the batch logic, since the timeout task
        // has already decided the result.
        if (timeoutUtils.isTimeout && !adType.equals(AdsType.SPLASH)) {
            return true;
        }
        // 选取ecpm最高的渠道展示
        if (parallelEnquiry.containSuccess()) {
            // Picks the successful channel with the highest ecpm; a missing adapter returns false,
            // so the batch is treated as failed.
            AdsChannelInfo channelInfo = parallelEnquiry.getHighECPMInfo();
            AdsBaseAdapter adapter = channelAdapters.get(getKeyByChannelInfo(channelInfo));
            if (adapter == null) {
                return false;
            }
            // Points the adapter's callbacks back at this instance before the success is handled.
            adapter.baseListener = AdsBaseImpl.this;
            handleAdSuccess(channelInfo);
            return true;
        }
        return false;
    }

    /**
     * 广告曝光回调
     *
     * @param channelInfo channelInfo
     */
    @Override
    public void adapterDidExposure(AdsChannelInfo channelInfo) {
        // Exposure also marks the channel as running and stores the last show time for both the
        // source and the segment in their SPUtils stores.
        updateChannel("adapterDidExposure", channelInfo);
        if (mAdsBaseEvent != null) {
            mAdsBaseEvent.onAdExposure(AdsInfoImpl.parseInfo(channelInfo));
            //记录广告源最近曝光时间
            String sourceId = channelInfo.source.getSourceId();

            SegmentRulesFilter.doUpdateDayHourSecond(
                    SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_AD_SOURCE_LAST_SHOW_STRATEGY).getString(String.valueOf(sourceId))
                    , true, sourceId, true);
            //记录广告组曝光时间
            String segmentId = channelInfo.segment.getSegmentId();

            SegmentRulesFilter.doUpdateDayHourSecond(
                    SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_AD_SEGMENT_LAST_SHOW_STRATEGY).getString(String.valueOf(segmentId))
                    , false, segmentId, true);

            //是否是Bidding请求 的返回
            if (channelInfo.source.getHeaderBiddingSwitch() == 1) {
                BaseLog.i("[adLoadPathMain]", "bidding曝光");
            }
            //是否是命中缓存
            if (channelInfo.isHitCache) {
                BaseLog.i("[adLoadPathMain]", "命中缓存展示: " + BaseLog.transformStrategyLog(channelInfo));
            }
        }
    }

    @Override
    public void adapterDidClicked(AdsChannelInfo channelInfo) {
        // Marks the channel as running, then forwards the click only while the listener is still
        // set.
        updateChannel("adapterDidClicked", channelInfo);
        if (mAdsBaseEvent != null) {
            mAdsBaseEvent.onAdClicked(AdsInfoImpl.parseInfo(channelInfo));
        }
    }

    /**
     * 分发的广告源渠道,广告加载失败的后续处理
     *
     * @param error       错误信息
     * @param channelInfo channelInfo
     */
    @Override
    public void adapterDidFailed(AdsError error, AdsChannelInfo channelInfo) {
        // Non-splash failures after the timeout are only logged; the timeout task has already
        // decided the result.
        if (timeoutUtils.isTimeout && !adType.equals(AdsType.SPLASH)) {
            BaseLog.e("[adLoadPathMain]", "流量组超时广告请求失败" + BaseLog.transformStrategyLog(channelInfo));
            return;
        }
        // Inside-source failures update insideEnquiry, which then decides whether to continue,
        // show or fail.
        if (channelInfo.source.getBottomType() == AdsInsideEnquiry.INSIDE_SOURCE) {
            insideEnquiry.doFailure();
            insideEnquiryFinished();
            return;
        }
        try {
            // Any Throwable while reading the strategy is printed, and the failure is then dropped
            // without further handling.
            int strategy = mStrategyModel.segment.getParallelRequestType();
            int requestNum = mStrategyModel.segment.getParallelRequestNum();
            boolean isParallelStrategy = AdsConstant.ENQUIRY_TYPE_FIX_NUM == strategy;
            boolean isEcpmStrategy = AdsConstant.ENQUIRY_TYPE_PRICE == strategy;
            if (isEcpmStrategy || isParallelStrategy) {
                parallelEnquiryFailure(channelInfo);
            }
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 并行请求流量组渠道失败,广告渠道的最后处理
     *
     * @param channelInfo 渠道信息
     */
    private void parallelEnquiryFailure(AdsChannelInfo channelInfo) {
        // Records the failure and finishes the batch only when every adapter in it has reported.
        parallelEnquiry.doFail(channelInfo);
        if (parallelEnquiry.checkEnquiryFinishAll()) {
            parallelEnquiryFinishAll();
        }
    }

    @Override
    public AdsChannelInfo getAdsChannelInfo() {
        // Null until updateChannel is first called with a channel, which happens on success,
        // exposure or click.
        return currentRunningChannel;
    }
    /**
     * Called by replaceAdvListener for every cache hit and for the adapter chosen in
     * handleAdSuccess; subclasses take over the adapter here.
     */
    protected abstract void doHitCache(AdsBaseAdapter adapter);

    /**
     * 更新当前运行的渠道并记录日志
     *
     * @param method      回调名称
     * @param channelInfo 渠道信息
     */
    protected void updateChannel(String method, AdsChannelInfo channelInfo) {
        // A null channel is only logged and leaves currentRunningChannel unchanged.
        try {
            String channelText = "";
            if (channelInfo != null) {
                currentRunningChannel = channelInfo;
                channelText = ", sdkChannel = " + channelInfo;
            }
            BaseLog.d(TAG, "_" + method + "_" + channelText);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the inside winner when the channel has no waterfall adapter; any Exception,
     * including one from a missing adapter, is printed.
     */
    protected void handleClosed(AdsChannelInfo channelInfo) {
        try {
            AdsBaseAdapter adapter = transformAdapterByChannel(channelInfo);
            if (adapter == null) {
                adapter = insideEnquiry.successEnquiry;
            }
            adapter.handleClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 遍历除当前广告渠道以外的渠道适配器
     *
     * @param channelInfo channelInfo
     */
    protected void destroyOtherChannel(AdsChannelInfo channelInfo) {
        try {
            if (channelAdapters != null && channelAdapters.size() > 0 && channelInfo != null) {
                Set<String> keys = channelAdapters.keySet();
                for (String key : keys) {
                    String tag = channelInfo.tag;
                    if (tag != null && !tag.equals(key)) {
                        AdsBaseAdapter adapter = channelAdapters.get(key);
                        if (adapter != null) {
                            AdsChannelInfo tempChannelInfo = adapter.channelInfo;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            BaseLog.e(TAG, "destroyOtherChannel catch Throwable");
            e.printStackTrace();
        }
    }

}
