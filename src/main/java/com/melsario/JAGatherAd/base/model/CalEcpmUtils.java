/*
 * Runs a header-bidding price enquiry over a list of ad sources and reports the pruned list once
 * every enquiry has ended. calEcpm puts the sources whose bidding switch equals BIDDING_SOURCE
 * into a pending map. doCalEcpm then builds an adapter for each of them, fetches a token and
 * queues a platform request on one shared ParallelRequest. Each source is settled through
 * checkFinishCal, and the last one to settle starts all queued requests. Their result handlers
 * either write the price into the source or drop it from the shared sources list, and
 * doFinishCallback hands that list to FinishBidding once. Both callbacks must be set before
 * calEcpm is called.
 */
package com.melsario.JAGatherAd.base.model;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.http.builder.BuilderManager;
import com.melsario.JAGatherAd.base.http.builder.EnquiryParallelBuilder;
import com.melsario.JAGatherAd.base.http.builder.JARequestBuilder;
import com.melsario.JAGatherAd.base.http.builder.ParallelBuilder;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointController;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.http.parallel.ParallelRequest;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CalEcpmUtils {
    /**
     * Value of getHeaderBiddingSwitch that marks a source for price enquiry; a source with any
     * other value is never enquired and stays in the list untouched.
     */
    public static final int BIDDING_SOURCE = 1;
    private final String TAG = "[CalEcpmUtils]";
    private BiddingInitAdapter callBack;
    /**
     * Becomes true once any source is priced at or above its floor, or when no source bids at all;
     * it only decides whether the all-failed error is logged at finish.
     */
    private boolean isContainSuccess = false;
    /**
     * Pruned in place by removeAdapter; this same list object is what finishBidding receives.
     */
    private List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> sources;
    /**
     * Set to null after firing, so the finish callback runs at most once.
     */
    private FinishBidding finishCallback;

    CalEcpmUtils(List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> sources) {
        this.sources = sources;
    }

    public void setCallBack(BiddingInitAdapter callBack) {
        this.callBack = callBack;
    }

    public void setFinishCallback(FinishBidding finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Entry point. Example: sources A (switch 1), B (switch 0) and C (switch 1) put A and C in the
     * pending map, while B keeps its place in the list unpriced. With no switch-1 source, the
     * finish callback fires at once and the all-failed error is not logged.
     */
    public void calEcpm(AdsStrategyModel strategyModel) {
        Iterator<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> iterator = sources.iterator();
        ConcurrentHashMap<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Iterator<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO>> hashMap = new ConcurrentHashMap<>();
        while (iterator.hasNext()) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO sourceListDTO = iterator.next();
            if (BIDDING_SOURCE == sourceListDTO.getHeaderBiddingSwitch()) {
                hashMap.put(sourceListDTO, iterator);
            }
        }
        if (hashMap.size() <= 0) {
            isContainSuccess = true;
            doFinishCallback();
            return;
        }
        BaseLog.v("[adLoadPathMain]", BaseLog.getAdLoadPathMainTitle("竞价开始"));
        doCalEcpm(strategyModel, hashMap);
    }


    /**
     * The map holds the sources not yet settled. Every branch of the loop must end in
     * checkFinishCal for its source, or the map never empties and the parallel request never
     * starts.
     */
    private void doCalEcpm(AdsStrategyModel strategyModel, ConcurrentHashMap<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Iterator<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO>> hashMap) {
        int timeoutBidding;
        // Segment values replace the AdsManager defaults only when the model, its segment and the
        // value are all present.
        boolean biddingTimeout = strategyModel != null && strategyModel.segment != null && strategyModel.segment.getHeaderBiddingTimeout() != null;
        if (biddingTimeout) {
            timeoutBidding = strategyModel.segment.getHeaderBiddingTimeout();
        } else {
            timeoutBidding = AdsManager.getInstance().timeoutBidding;
        }
        int timeoutPull;
        boolean pullTimeout = strategyModel != null && strategyModel.segment != null && strategyModel.segment.getAdvRequestTimeout() != null;
        if (pullTimeout) {
            // The pull timeout is configured in seconds and scaled by UNIT_SECOND, while the
            // bidding timeout is used as stored.
            timeoutPull = strategyModel.segment.getAdvRequestTimeout() * SegmentRulesFilter.UNIT_SECOND;
        } else {
            timeoutPull = AdsManager.getInstance().timeoutPull;
        }
        // The smaller of the two caps the whole parallel request. Example: bidding 500 and pull
        // 3000 give 500; equal values give that value.
        int timeout = timeoutBidding <= timeoutPull ? timeoutBidding : timeoutPull;
        ParallelRequest parallelRequest = new ParallelRequest();
        parallelRequest.setTimeout(timeout);
        for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source : hashMap.keySet()) {
            if (callBack != null && strategyModel != null) {
                final AdsChannelInfo sdkChannel = strategyModel.preChannel(source);
                AdsBaseAdapter adapter = callBack.createAdapter(sdkChannel);
                if (adapter == null) {
                    BaseLog.fe(AdsError.ERROR_HEAD_BIDDING, "[CalEcpmUtils][fail to load ad]询价提前创建适配器失败:" + BaseLog.transformStrategyLog(sdkChannel));
                    checkFinishCal(parallelRequest, source, hashMap);
                    continue;
                }
                adapter.setSDKChannel(sdkChannel);
                // The rest of the work for this source runs inside the token callback, so the
                // source stays pending until a token, or an empty one, is delivered.
                adapter.obtainBiddingToken(token -> {
                    BaseLog.d("[CalEcpmUtils]", "token:" + token);
                    // An empty token reports a failed bid with the token timeout as its duration,
                    // drops the source from the list and settles it.
                    if (StringUtils.isEmpty(token)) {
                        BaseLog.fe(AdsError.ERROR_HEAD_BIDDING, "[adLoadPathMain][fail to load ad][CalEcpmUtils]询价失败,获取token失败移除该广告源:" + BaseLog.transformStrategyLog(sdkChannel));
                        BuriedPointController.doTransformServerBidding(false, "{\"msg\" :\"None available token\"}", AdsManager.getInstance().timeoutBiddingToken, strategyModel, sdkChannel.ecpm, sdkChannel);
                        removeAdapter(sdkChannel);
                        checkFinishCal(parallelRequest, source, hashMap);
                        return;
                    }
                    BaseLog.v("[adLoadPathMain][CalEcpmUtils]", "即将发起询价的广告源: " + BaseLog.transformStrategyLog(sdkChannel));
                    JARequestBuilder builder = null;
                    ParallelBuilder parallelBuilder = null;
                    // Only the two platform ids below get a request. Any other platform leaves
                    // builder null and adds nothing, but it is still settled below and keeps its
                    // place in the list without a price.
                    switch (source.getPlatformId()) {
                        case AdsConstant.SDK_TAG_BAIDU_INT:
                            builder = BuilderManager.createBuilderCalEcpmBD(token);
                            // The time taken here is the start that buriedPoint later subtracts to
                            // report the enquiry duration.
                            parallelBuilder = EnquiryParallelBuilder.createParallelBD(
                                    builder,
                                    createEnquiryCallback(sdkChannel, source, System.currentTimeMillis(), strategyModel)
                            );
                            break;
                        case AdsConstant.SDK_TAG_YLH_INT:
                            builder = BuilderManager.createBuilderCalEcpmYLH(token, sdkChannel.adspotId, sdkChannel.appId);
                            parallelBuilder = EnquiryParallelBuilder.createParallelYLH(
                                    builder,
                                    createEnquiryCallback(sdkChannel, source, System.currentTimeMillis(), strategyModel)
                            );
                            break;
                    }
                    // Requests are keyed by the builder's request id; they are only queued here
                    // and are sent when the last source settles.
                    if (builder != null) {
                        parallelRequest.addRequest(
                                builder.getReqId(),
                                parallelBuilder
                        );
                    }
                    checkFinishCal(parallelRequest, source, hashMap);
                });
            } else {
                // Without a callback or model no adapter can be made, so the source is settled
                // unpriced, as a source without an adapter is.
                checkFinishCal(parallelRequest, source, hashMap);
            }
        }
    }

    /**
     * Settles one source. When the map empties, it registers the finish callback and starts the
     * parallel request, so every queued enquiry is sent together. Synchronized, so that two
     * sources settled at once on different threads cannot both see the map empty.
     */
    private synchronized void checkFinishCal(ParallelRequest parallelRequest, AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source, ConcurrentHashMap<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Iterator<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO>> hashMap) {
        if (hashMap == null) {
            return;
        }
        hashMap.remove(source);
        if (hashMap.size() <= 0) {
            // The result and failure counts are ignored; finishing depends only on the whole batch
            // ending.
            parallelRequest.register((result, failed, total) -> {
                doFinishCallback();
            });
            parallelRequest.start();
        }
    }


    /**
     * Builds the result handler for one source; start is the clock time when its request was built
     * and is used only for the reported duration.
     */
    private EnquiryParallelBuilder.ParallelEnquiry createEnquiryCallback(final AdsChannelInfo sdkChannel, final AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source, final long start, final AdsStrategyModel strategyModel) {
        return new EnquiryParallelBuilder.ParallelEnquiry() {
            @Override
            public void success(String advertisingId, int priceResult) {
                // A price counts only if it is at least the segment's floor and an ad id came
                // back. Example: with a floor of 100, a price of 100 or 120 is kept, while a price
                // of 90, or any price with an empty id, removes the source.
                if (priceResult >= sdkChannel.segment.getBaseBidding() && !StringUtils.isEmpty(advertisingId)) {
                    source.setEcpm(priceResult);
                    source.setBiddingSource(advertisingId);
                    BaseLog.d("[adLoadPathMain][CalEcpmUtils]", "询价成功:" + BaseLog.transformStrategyLog(sdkChannel)
                            + " 设置的底价为:" + sdkChannel.segment.getBaseBidding()
                            + " 询价后价格(最高价):" + priceResult
                            + " 询价广告ID:" + advertisingId);
                    isContainSuccess = true;
                    return;
                }

                String message = StringUtils.isEmpty(advertisingId) ? "信息源为空" : "均低于底价";
                BaseLog.fe(AdsError.ERROR_HEAD_BIDDING, "[adLoadPathMain][fail to load ad][CalEcpmUtils]询价成功," + message +
                        ".设置的底价为:" + sdkChannel.segment.getBaseBidding()
                        + ",询价后价格(最高价):" + priceResult
                        + "," + BaseLog.transformStrategyLog(sdkChannel));
                removeAdapter(sdkChannel);
            }

            @Override
            public void failure(int code, String msg) {
                BaseLog.fe(AdsError.ERROR_HEAD_BIDDING, "[adLoadPathMain][fail to load ad][CalEcpmUtils]询价失败,移除该广告源:" + BaseLog.transformStrategyLog(sdkChannel) + " 询价错误信息:" + msg);
                // A failed enquiry is handled like a price below the floor: the adapter is
                // released and the source leaves the list.
                removeAdapter(sdkChannel);
            }

            @Override
            public void buriedPoint(boolean successOrFail, String msg, int priceResult) {
                // Elapsed milliseconds since the request was built, cast to int for reporting.
                int realTime = (int) (System.currentTimeMillis() - start);
                BuriedPointController.doTransformServerBidding(successOrFail, msg, realTime, strategyModel, priceResult, sdkChannel);
            }
        };
    }

    /**
     * Synchronized together with the null-out below, so two finishing paths cannot both deliver
     * the list.
     */
    private synchronized void doFinishCallback() {
        if (finishCallback != null) {
            if (!isContainSuccess) {
                BaseLog.fe(AdsError.ERROR_HEAD_BIDDING_ALL, "[adLoadPathMain][fail to load ad][CalEcpmUtils]询价全部失败");
            }
            finishCallback.finishBidding(sources);
            finishCallback = null;
        }
    }

    /**
     * Tells the callback to drop the adapter, then removes the first list entry whose source id,
     * platform id and source name all equal the channel's source. Entries with any of those three
     * null are skipped, and the list is left unchanged when no callback is set.
     */
    private void removeAdapter(AdsChannelInfo info) {
        if (info == null || info.source == null) {
            BaseLog.fe(AdsError.ERROR_NONE_SOURCE, "[CalEcpmUtils][fail to load ad]移除适配器失败,渠道信息为空");
            return;
        }
        if (callBack != null) {
            callBack.removeAdapter(info);
            for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO sourceListDTO : sources) {
                if (sourceListDTO.getSourceId() == null || sourceListDTO.getSourceName() == null || sourceListDTO.getPlatformId() == null) {
                    continue;
                }
                if (info.source.getSourceId().equals(sourceListDTO.getSourceId())
                        && info.source.getPlatformId().equals(sourceListDTO.getPlatformId())
                        && info.source.getSourceName().equals(sourceListDTO.getSourceName())) {
                    sources.remove(sourceListDTO);
                    // Stopping at the first match keeps the for-each from going on over a list it
                    // has just changed, which would throw for the standard list types.
                    break;
                }
            }
        }
    }

    /**
     * Supplied by the caller to build and discard adapters for a channel; a null from
     * createAdapter is treated as a failed source and settled unpriced.
     */
    public interface BiddingInitAdapter {
        AdsBaseAdapter createAdapter(AdsChannelInfo info);

        void removeAdapter(AdsChannelInfo info);
    }

    /**
     * Receives the sources list after all enquiries end, with failed bidders removed and winners
     * carrying their ecpm and bidding source.
     */
    public interface FinishBidding {
        void finishBidding(List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> sourceList);
    }

}
