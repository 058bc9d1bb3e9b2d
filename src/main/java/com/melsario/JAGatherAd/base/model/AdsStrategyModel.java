/*
 * Builds an ordered list of ad channels for one placement from downloaded ad settings and hands it
 * to an AfterStrategyCallback. convert picks one A/B test group, by weighted random draw when
 * there are several. sortAbTestGroup keeps the highest-priority segment that passes
 * SegmentRulesFilter for the placement. CalEcpmUtils then prices that segment's sources, and the
 * finish callback orders them by ecpm, breaking ties by ecpmRank, into channels. A failure ends
 * with after(null) and success with after(channels); the callback field is cleared after either
 * call. setAdsType has to be called before convert for splash timeouts to apply.
 */
package com.melsario.JAGatherAd.base.model;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsInsideEnquiry;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointController;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.utils.BigDecimalUtil;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsStrategyModel {

    /**
     * Set by convert and copied into each channel by preChannel.
     */
    public String placementId;
    public AdsType adsType;
    /**
     * Group chosen by convert; preChannel copies it into every channel.
     */
    public AdSetting.DataDTO.AbTestItemsDTO abTest;

    /**
     * Filled by payloadChannels in final request order and passed as is to after(). Nothing in
     * this class empties it, so a second convert on the same instance appends to the earlier
     * result.
     */
    public CopyOnWriteArrayList<AdsChannelInfo> channels = new CopyOnWriteArrayList<>();

    /**
     * Sum of all groups' traffic weights, used to turn each weight into a share of 10000 slots. It
     * only ever grows, so it is valid for a single convert call.
     */
    public double sumPercent = 0.0;

    /**
     * 命中的组
     */
    public AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segment;

    /**
     * Set at the start of convert and nulled right after its after() call, so any later path that
     * checks for null does nothing.
     */
    private AfterStrategyCallback afterStrategyCallback;

    private final String TAG = "[AdsStrategyModel]";

    /**
     * Picks an A/B group from mAdSetting and starts building channels; the result arrives later
     * through callback. Several groups go through hitAbTestGroup and a single group is used
     * outright. An empty list leaves abTestItemsDTO null, which sends after(null). Any exception,
     * such as missing data in mAdSetting, is also turned into after(null).
     */
    public void convert(AdSetting mAdSetting, String placementId, CalEcpmUtils.BiddingInitAdapter adapter, AfterStrategyCallback callback) {
        this.placementId = placementId;
        afterStrategyCallback = callback;
        try {
            AdSetting.DataDTO.AbTestItemsDTO abTestItemsDTO = null;
            int size = mAdSetting.getData().getAbTestItems().size();

            if (size > 1) {
                abTestItemsDTO = hitAbTestGroup(mAdSetting.getData().getAbTestItems(), this);
            } else if (size == 1) {
                BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, BaseLog.getAdLoadPathMainTitle("测试组数量唯一,策略全量执行"));
                abTestItemsDTO = mAdSetting.getData().getAbTestItems().get(0);
            }

            if (abTestItemsDTO == null) {
                BaseLog.fe(AdsError.ERROR_NONE_GROUP, TAG + "[fail to load ad]测试组数据异常");
                preFinishOver();
                return;
            }

            // abTest must be set before sortAbTestGroup, because preChannel copies it into each
            // channel.
            abTest = abTestItemsDTO;
            sortAbTestGroup(abTestItemsDTO, placementId, adapter);
        } catch (Throwable e) {
            e.printStackTrace();
            preFinishOver();
        }
    }

    /**
     * Reports failure with after(null) and drops the callback, so neither a second failure nor the
     * finish callback can report again.
     */
    private void preFinishOver() {
        if (afterStrategyCallback != null) {
            afterStrategyCallback.after(null);
            afterStrategyCallback = null;
        }
    }

    /**
     * 命中测试组
     *
     * @param abTestItemsDTOList 测试组中的所有组
     * @param model              出参数
     */
    private AdSetting.DataDTO.AbTestItemsDTO hitAbTestGroup(List<AdSetting.DataDTO.AbTestItemsDTO> abTestItemsDTOList, AdsStrategyModel model) {
        if (abTestItemsDTOList.size() <= 0 && model == null) {
            return null;
        }
        AdSetting.DataDTO.AbTestItemsDTO resAbTestItemsDTO = null;
        try {
            // Weighted random pick over the range 0..9999. If SHA1PRNG is unavailable, the
            // exception is caught and null is returned, which convert reports as a failure.
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            int randomPos = secureRandom.nextInt(10000);
            // Weights are summed into model.sumPercent rather than into a local, so the shares
            // below divide by this field.
            for (AdSetting.DataDTO.AbTestItemsDTO abTestItemsDTO : abTestItemsDTOList) {
                model.sumPercent = BigDecimalUtil.add(model.sumPercent, abTestItemsDTO.getTrafficVariation());
            }
            String detailLog = "";
            double gapNum;
            int highLimit = 0, lowLimit = 0;
            BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, BaseLog.getAdLoadPathMainTitle("命中测试组"));
            for (int i = 0; i < abTestItemsDTOList.size(); i++) {
                AdSetting.DataDTO.AbTestItemsDTO abTestItemsDTO = abTestItemsDTOList.get(i);
                // Example: weights 30 and 70 give sumPercent 100, shares 0.3 and 0.7, and gapNum
                // 3000 and 7000.
                double share = BigDecimalUtil.div(abTestItemsDTO.getTrafficVariation(), model.sumPercent, 4);
                gapNum = BigDecimalUtil.mul(share, 10000);
                // 每组区间紧接上一组的上限
                if (i > 0) {
                    lowLimit = highLimit + 1;
                }
                //控制最后一个组,直接返回9999
                if (i == abTestItemsDTOList.size() - 1) {
                    // Pinning the last group to 9999 takes up whatever rounding and int truncation
                    // dropped, so the ranges together cover 0..9999. In the example the second
                    // group gets 3000..9999.
                    highLimit = 9999;
                } else {
                    // With gapNum 3000 the first group covers 0..2999. A gapNum below 1 gives a
                    // highLimit below lowLimit, which is an empty range that randomPos never hits.
                    highLimit = lowLimit + (int) gapNum - 1;
                }
                doHitGroupLog(abTestItemsDTO, randomPos, gapNum, lowLimit, highLimit);
                // The loop does not stop on a hit, so every group is still logged. Each range
                // starts just above the previous highLimit, so non-empty ranges never overlap and
                // at most one group matches.
                if (randomPos >= lowLimit && randomPos <= highLimit) {
                    resAbTestItemsDTO = abTestItemsDTO;
                    detailLog = doHitGroupLog(abTestItemsDTO, share);
                }
            }
            // detailLog stays empty when no group matched; nothing extra is printed and null is
            // returned.
            if (!StringUtils.isEmpty(detailLog)) BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, detailLog);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return resAbTestItemsDTO;
    }

    /**
     * Logs one group's computed range next to randomPos, so the log shows why that group was hit
     * or missed. Errors while building the text are printed and ignored.
     */
    private void doHitGroupLog(AdSetting.DataDTO.AbTestItemsDTO abTestItemsDTO,
                               int randomPos,
                               double gapNum,
                               int lowLimit,
                               int highLimit) {
        try {
            BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, TAG + abTestItemsDTO.getAbTestItemName() + "(id:" + abTestItemsDTO.getAbTestItemId() + ")"
                    + " randomPos=" + randomPos
                    + " gapNum=" + gapNum
                    + " lowLimit=" + lowLimit
                    + " highLimit=" + highLimit
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the hit message, without printing it, showing the share times 100 as a percent.
     * Returns an empty string if building fails.
     */
    private String doHitGroupLog(AdSetting.DataDTO.AbTestItemsDTO abTestItemsDTO, double share) {
        String hitLog = "";
        try {
            hitLog = TAG + "根据已配置流量切分比例,策略组随机选择,此次命中: "
                    + abTestItemsDTO.getAbTestItemName() + "(id:" + abTestItemsDTO.getAbTestItemId() + ")"
                    + ",占比：" + BigDecimalUtil.mul(share, 100) + "%";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hitLog;
    }

    /**
     * 场景组
     *
     * @param abTestItemsDTO 选中的abTest组
     * @param placementId    广告位
     */
    private void sortAbTestGroup(AdSetting.DataDTO.AbTestItemsDTO abTestItemsDTO, String placementId, CalEcpmUtils.BiddingInitAdapter adapter) {
        // Only segments that SegmentRulesFilter accepts for this placement are candidates. A null
        // or empty result ends with after(null).
        List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO> segmentListDTOList = abTestItemsDTO.getSegmentList();
        SegmentRulesFilter segmentRulesFilter = new SegmentRulesFilter(segmentListDTOList);
        List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO> filterList = segmentRulesFilter.responseFilter(placementId);
        if (filterList != null && filterList.size() > 0) {
            //有符合规则的广告源列表,查看最大优先级
            String segmentId = "";
            int priority = -1;
            for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO : filterList) {
                // Strict greater-than keeps the first segment among equal priorities. A priority
                // of -1 or lower never replaces the starting -1.
                if (segmentListDTO.getPriority() > priority) {
                    priority = segmentListDTO.getPriority();
                    segmentId = segmentListDTO.getSegmentId();
                }
            }
            List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> sourceListDTOList = null;
            for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segmentListDTO : filterList) {
                // If several filtered segments share the chosen id, the last one's sources and
                // segment are kept.
                if (segmentListDTO.getSegmentId().equals(segmentId)) {
                    sourceListDTOList = segmentListDTO.getSourceList();
                    //选中的流量组
                    segment = segmentListDTO;
                }
            }

            // Both calls must come after segment is set: the log prints its sources and the
            // timeout reads its advRequestTimeout.
            doSegmentLog();

            doSegmentTimeout();

            if (sourceListDTOList != null && sourceListDTOList.size() > 0) {
                //计算ecpm
                CalEcpmUtils calEcpmUtils = new CalEcpmUtils(sourceListDTOList);
                calEcpmUtils.setCallBack(adapter);
                // Sources are sorted by ecpm, highest first. Each run of equal ecpm is flushed
                // through payloadChannels, which orders it by ecpmRank, and the finished channels
                // go to after().
                calEcpmUtils.setFinishCallback(sourceListDTOListRes -> {
                    List<Map.Entry<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer>> sourceListByECPM = sortByECPM(sourceListDTOListRes);
                    //同一优先级的源
                    HashMap<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer> samePrioritySameList = new HashMap<>();
                    int currentPriority = -1;
                    int firstTime = 0;
                    for (Map.Entry<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer> sourceListDTOIntegerEntry : sourceListByECPM) {
                        //ecpm排序后的值
                        int ecpm = sourceListDTOIntegerEntry.getValue();
                        AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source = sourceListDTOIntegerEntry.getKey();
                        //每次优先级不一致时,将此次的值放入集合
                        if (firstTime == 0) {
                            firstTime++;
                            currentPriority = ecpm;
                        }
                        // currentPriority holds an ecpm value. Example: sorted ecpm values 50, 50,
                        // 20 build a batch of the two 50s, flush it when 20 arrives, and flush the
                        // 20 after the loop.
                        if (currentPriority != ecpm) {
                            //说明此处已经遇见了下一优先级的起始
                            payloadChannels(samePrioritySameList);
                            samePrioritySameList.clear();
                            currentPriority = ecpm;
                        }
                        // The batch maps each source to its ecpmRank, the value payloadChannels
                        // sorts on.
                        samePrioritySameList.put(source, source.getEcpmRank());
                    }
                    // Flushes the last batch, which the loop itself never flushes.
                    payloadChannels(samePrioritySameList);

                    // If the callback was already cleared, sorting still fills channels, but
                    // nothing is reported or logged.
                    if (afterStrategyCallback != null) {

                        //服务端流量排序,上报埋点
                        BuriedPointController.doTransformServerSort(this);

                        //打印头部报价结果
                        doHeadBiddingLog(channels);

                        afterStrategyCallback.after(channels);
                        afterStrategyCallback = null;
                    }

                });
                calEcpmUtils.calEcpm(this);
            } else {
                // A chosen segment with no sources counts as a failure and is reported with
                // after(null).
                BaseLog.fe(AdsError.ERROR_NONE_SEGMENT, BaseLog.AD_LOAD_PATH_MAIN + "[fail to load ad]" + TAG + "选取的流量组中不存在有效广告源");
                preFinishOver();
            }
        } else {
            preFinishOver();
        }
    }

    /**
     * Tells the callback how long an ad request may take. SPLASH reads splashFetchTime from the
     * callback. Other types, including a null adsType, use the segment's advRequestTimeout times
     * UNIT_SECOND, or AdsManager's timeoutPull when that is absent.
     */
    private void doSegmentTimeout() {
        if (afterStrategyCallback != null) {
            int timeout = 0;
            if (AdsType.SPLASH.equals(adsType)) {
                timeout = afterStrategyCallback.splashFetchTime();
            } else {
                boolean hitTimeout = segment != null && segment.getAdvRequestTimeout() != null;
                timeout = hitTimeout ? segment.getAdvRequestTimeout() * SegmentRulesFilter.UNIT_SECOND : AdsManager.getInstance().timeoutPull;
            }
            // Clamps the value to at least UNIT_SECOND, so a configured timeout of 0 becomes one
            // unit.
            timeout = timeout < SegmentRulesFilter.UNIT_SECOND ? SegmentRulesFilter.UNIT_SECOND : timeout;
            afterStrategyCallback.timeoutPull(timeout);
        }
    }

    /**
     * Prints the chosen segment and each raw source before pricing. The AdsChannelInfo objects
     * built here are only for the log and are never added to channels. A source without sourceInfo
     * is logged without ids.
     */
    private void doSegmentLog() {
        try {
            if (segment != null) {
                BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, BaseLog.getAdLoadPathMainTitle("符合规则的广告源列表,选中的流量组:" + segment.getSegmentName() + "(id:" + segment.getSegmentId() + ")"));
                List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> sourceList = segment.getSourceList();
                if (sourceList != null && sourceList.size() > 0) {
                    for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO sourceListDTO : sourceList) {
                        AdsChannelInfo preChannel = new AdsChannelInfo();
                        preChannel.source = sourceListDTO;
                        if (sourceListDTO != null && sourceListDTO.getSourceInfo() != null) {
                            preChannel.appId = sourceListDTO.getSourceInfo().getAppId();
                            preChannel.adspotId = sourceListDTO.getSourceInfo().getUnitId();
                        }
                        BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, BaseLog.transformStrategyLog(preChannel) + "\n");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints channels in request order, labelling each one as fallback or waterfall by its
     * bottomType. Any exception, such as a channel without a source, is caught, so after() still
     * runs.
     */
    private void doHeadBiddingLog(CopyOnWriteArrayList<AdsChannelInfo> channelInfos) {
        try {
            BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, BaseLog.getAdLoadPathMainTitle("可用广告源排序"));
            for (AdsChannelInfo channelInfo : channelInfos) {
                String strategyLog = BaseLog.transformStrategyLog(channelInfo);
                String label;
                if (channelInfo.source.getBottomType().equals(AdsInsideEnquiry.INSIDE_SOURCE)) {
                    label = "(兜底)";
                } else {
                    label = "(瀑布流)";
                }
                label = label + strategyLog;

                BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, label + "\n");
            }
            // An empty list is logged as an error, but the caller still passes it to after().
            if (channelInfos.size() > 0) {
                BaseLog.v(BaseLog.AD_LOAD_PATH_MAIN, BaseLog.getAdLoadPathMainTitle("广告请求"));
            } else {
                BaseLog.e(BaseLog.AD_LOAD_PATH_MAIN, "无可用广告源");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从大到小排序好的列表
     *
     * @param sourceListDTOList
     * @return
     */
    private List<Map.Entry<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer>> sortByECPM(List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO> sourceListDTOList) {
        //转换为map,方便同时处理key和value,此map不需要排序
        HashMap<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer> mapSource = new HashMap<>();
        // Keys are source objects, so two sources that are equal as keys collapse into one entry
        // holding the later ecpm.
        for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source : sourceListDTOList) {
            //处理智选价格
            if (source.getEcpmOptimizationSwitch() == 1 && source.getAutoEcpm() > 0) {
                int ecpm = source.getEcpm();
                source.setEcpm(source.getAutoEcpm());
                source.setAutoEcpm(ecpm);
            }

            mapSource.put(source, source.getEcpm());
        }

        //降序排序
        return sortByMapValues(mapSource);
    }

    /**
     * hashmap按照value降序排序
     *
     * @param mapSource map数据源
     */
    private List<Map.Entry<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer>> sortByMapValues(HashMap<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer> mapSource) {
        // Sorts a list copy of the entries by value, highest first. The sort is stable, but
        // HashMap order is unspecified, so equal values come out in no fixed order.
        List<Map.Entry<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer>> list = new LinkedList<>(mapSource.entrySet());
        //降序从大到小
        Collections.sort(list,
                (o1, o2) -> o2.getValue().compareTo(o1.getValue())
        );
        return list;
    }

    /**
     * 装载处理每一优先级中的单个源
     *
     * @param samePrioritySameList 同级ecpm的源
     */
    private void payloadChannels(HashMap<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer> samePrioritySameList) {
        // Appends the batch to channels by ecpmRank, highest first; an empty batch adds nothing.
        // Example: sources at the same ecpm with ranks 1 and 3 are added rank 3 first.
        if (samePrioritySameList.size() > 0) {
            //将此次的放入集合
            List<Map.Entry<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer>> sourceListByECPM = sortByMapValues(samePrioritySameList);
            for (Map.Entry<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO, Integer> integerEntry : sourceListByECPM) {
                AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source = integerEntry.getKey();
                channels.add(preChannel(source));
            }
        }
    }

    /**
     * Builds one channel from a source together with this model's segment, abTest, placementId and
     * adsType. source.getSourceInfo() must be non-null. biddingSource and hisEcpm are set only
     * when the header bidding switch is 1.
     */
    public AdsChannelInfo preChannel(AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source) {
        AdsChannelInfo channelInfo = new AdsChannelInfo();
        channelInfo.appId = source.getSourceInfo().getAppId();
        channelInfo.adspotId = source.getSourceInfo().getUnitId();
        if (source.getHeaderBiddingSwitch() == 1) {
            channelInfo.biddingSource = source.getBiddingSource();
            channelInfo.hisEcpm = source.getEcpm();
        }
        channelInfo.ecpm = source.getEcpm();
        channelInfo.ecpmRank = source.getEcpmRank();
        channelInfo.source = source;
        channelInfo.segment = segment;
        channelInfo.abTest = abTest;
        channelInfo.appId = source.getSourceInfo().getAppId();
        channelInfo.placementId = placementId;
        channelInfo.adsType = adsType;

        // getPlatformId is matched as a String, so a null id throws. An id outside these cases
        // leaves tag unset.
        switch (source.getPlatformId()) {
            case AdsConstant.SDK_TAG_CSJ_INT:
                channelInfo.tag = AdsConstant.SDK_TAG_CSJ;
                break;
            case AdsConstant.SDK_TAG_YLH_INT:
                channelInfo.tag = AdsConstant.SDK_TAG_YLH;
                break;
            case AdsConstant.SDK_TAG_ADMOB_INT:
                channelInfo.tag = AdsConstant.SDK_TAG_ADMOB;
                break;
            case AdsConstant.SDK_TAG_KS_INT:
                channelInfo.tag = AdsConstant.SDK_TAG_KS;
                break;
            case AdsConstant.SDK_TAG_GRO_MORE_INT:
                channelInfo.tag = AdsConstant.SDK_TAG_GRO_MORE;
                break;
            case AdsConstant.SDK_TAG_HUA_WEI_INT:
                channelInfo.tag = AdsConstant.SDK_TAG_HUA_WEI;
                break;
            case AdsConstant.SDK_TAG_BAIDU_INT:
                channelInfo.tag = AdsConstant.SDK_TAG_BAIDU;
                break;
        }
        return channelInfo;
    }

    /**
     * Must be called before convert for a splash placement to get splashFetchTime; the value is
     * also copied into each channel.
     */
    public void setAdsType(AdsType adsType) {
        this.adsType = adsType;
    }

    /**
     * after() is called at most once per convert, with null when no strategy could be built.
     */
    public interface AfterStrategyCallback {
        /**
         * Receives the model's own channels field rather than a copy.
         */
        void after(CopyOnWriteArrayList<AdsChannelInfo> channels);

        void timeoutPull(int timeout);// 设置广告请求超时时间

        int splashFetchTime();// 开屏拉取时间
    }

}
