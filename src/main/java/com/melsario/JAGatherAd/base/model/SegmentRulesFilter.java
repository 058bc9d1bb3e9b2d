/*
 * Narrows a list of segments to those the current device may serve, by show-count limits and by
 * targeting rules. responseFilter walks the list given to the constructor and removes segments
 * from it in place. First doFilterDisplayNum checks the stored per-segment and per-source counters
 * and drops unusable sources. Then filterCondition tests each rule against the cached phone
 * status. The time zone rule is applied first, because the date, weekday, hour and natural-day
 * rules read the offset it stores. Counters are JSON records in two SPUtils stores, keyed by
 * segment or source id, and doUpdateDayHourSecond resets and saves them.
 */
package com.melsario.JAGatherAd.base.model;

import com.melsario.JAGatherAd.base.AdsConstant;
import com.melsario.JAGatherAd.base.JAGatherAd;
import com.melsario.JAGatherAd.base.cache.JAPhoneStatusCache;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.common.SPUtils;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;
import com.melsario.JAGatherAd.base.utils.common.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SegmentRulesFilter {

    private static final String TAG = "[SegmentRulesFilter]";

    /**
     * This is the caller's list itself, not a copy. responseFilter removes failing segments from
     * it and doFilterDisplayNum removes failing sources from each segment, so the caller sees the
     * narrowed result even when responseFilter returns early through its catch.
     */
    List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO> list;

    public SegmentRulesFilter(List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO> list) {
        super();
        this.list = list;
    }

    /**
     * Offset in hours used by the date, week, hour and natural-day rules. It is set back to 8 for
     * each segment and replaced when that segment's time zone rule (type 6) parses.
     */
    private int timeZoneTarget = 8;
    /**
     * Tolerance for EQUAL in the numeric filterValue: two values within 0.000001 count as equal,
     * so 1.0000004 equals 1.0.
     */
    float diff = 0.000001f;
    /**
     * Set at the start of responseFilter and read by doCustomFilter to pick the placement's custom
     * map, so custom rules depend on responseFilter having set it first.
     */
    private String placementID;

    /**
     * Millisecond units used for window lengths and elapsed-time divisions; UNIT_DAY is 86,400,000
     * and UNIT_WEEK is 604,800,000, which both still fit in an int.
     */
    public static int UNIT_SECOND = 1000;
    public static int UNIT_MINUTE = UNIT_SECOND * 60;
    public static int UNIT_HOUR = UNIT_MINUTE * 60;
    public static int UNIT_DAY = UNIT_HOUR * 24;
    public static int UNIT_WEEK = UNIT_DAY * 7;
    /**
     * Field names of the JSON counter record stored per segment or source id;
     * doUpdateDayHourSecond writes all five and the availability check reads them back.
     */
    private static final String showDayNum = "showDayNum";
    private static final String showHourNum = "showHourNum";
    private static final String lastShowTime = "lastShowTime";
    private static final String refreshHourTime = "refreshHourTime";
    private static final String refreshDayTime = "refreshDayTime";

    /**
     * Returns the same list object after filtering. A throw from a rule, such as non-numeric
     * install-time content, lands in the catch. That stops filtering and returns the list with the
     * segments already removed gone and the rest unchecked.
     */
    public List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO> responseFilter(String placementID) {
        this.placementID = placementID;
        try {
            if (list != null) {
                /*保存默认流量组对象 用来做兜底*/
                AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO defaultSegment = null;
                Iterator<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO> iterator = list.iterator();
                while (iterator.hasNext()) {
                    AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segment = iterator.next();
                    // Captured before this segment's own checks, so the default can be restored
                    // below even if those checks remove it; a later default overwrites an earlier
                    // one.
                    if (segment.isDefault()) {
                        //覆盖
                        defaultSegment = segment;
                    }
                    /*判断流量组及组内广告源的可用次数*/
                    if (!doFilterDisplayNum(segment)) {
                        iterator.remove();
                        continue;
                    }

                    /*判断对应规则*/
                    List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.RulesDTO> rules = segment.getRules();
                    /*时区规则需要先判断, 供日期等规则使用*/
                    doFilterTimeZone(rules);
                    // The time zone rule is evaluated again here, so a segment whose zone does not
                    // match the phone is removed. The first failing rule stops the loop, so later
                    // rules of that segment are neither evaluated nor logged.
                    for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.RulesDTO rulesDTO : rules) {
                        if (!filterCondition(rulesDTO.getRuleType(), rulesDTO.getRuleOperator(), rulesDTO.getContent())) {
                            BaseLog.fe(AdsError.ERROR_NONE_SEGMENT, TAG+"[fail to load ad]流量组规则不符 流量组id:" + segment.getSegmentId());
                            iterator.remove();
                            break;
                        }
                    }
                }
                // Restoration happens only when no segment survives. The default then comes back
                // with whatever sources doFilterDisplayNum left in it, which can be none if its
                // source checks removed them all.
                if (list.size() <= 0) {
                    /*流量组全部被移除时 使用默认流量组兜底*/
                    if (defaultSegment != null) {
                        list.add(defaultSegment);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns false when the segment is null, when its own limits are used up, or when no
     * configured source with remaining quota is left. Checking also saves a refreshed counter
     * record for the segment and for each configured source it reaches, through
     * doUpdateDayHourSecond.
     */
    private  boolean doFilterDisplayNum(AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO segment) {
        if (segment == null) {
            BaseLog.fe(AdsError.ERROR_NONE_SEGMENT, TAG+"[fail to load ad]流量组对象为空,移除");
            return false;
        }
        String segmentId = segment.getSegmentId();
        int showDay = segment.getShowTimesDay();
        int showHour = segment.getShowTimesHour();
        int showSecond = segment.getShowIntervalSecond();
        // segmentId+"" turns a null id into the key "null", so all segments without an id share
        // one counter record.
        String jsonStr = SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_AD_SEGMENT_LAST_SHOW_STRATEGY).getString(segmentId+"");
        boolean isAllow = doFilterDayHourSecond(jsonStr,showDay,showHour,showSecond,false,segmentId);
        if (!isAllow) {
            BaseLog.fe(AdsError.ERROR_NONE_SEGMENT, TAG+"[fail to load ad]流量组可用次数不足,流量组ID:    " + segment.getSegmentId());
            return false;
        }

        // Sources are removed from the segment's own list, so a surviving segment carries only the
        // sources that passed.
        Iterator<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO
                > iterator = segment.getSourceList().iterator();
        while (iterator.hasNext()) {
            AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source = iterator.next();
            if (!checkSourceSettingUnitIdAppId(source)) {
                iterator.remove(); //未配置信息
                continue;
            }
            String sourceId = source.getSourceId();
            int showDay_new = source.getShowTimesDay();
            int showHour_new = source.getShowTimesHour();
            int showSecond_new = source.getShowIntervalSecond();

            String jsonSourceStr = SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_AD_SOURCE_LAST_SHOW_STRATEGY).getString(sourceId + "");
            boolean isAllow_new = doFilterDayHourSecond(jsonSourceStr,showDay_new,showHour_new,showSecond_new,true,sourceId);
            if (!isAllow_new) {
                // The info object only feeds the log line; sourceInfo is non-null here because
                // checkSourceSettingUnitIdAppId has already passed.
                AdsChannelInfo adsChannelInfo = new AdsChannelInfo();
                adsChannelInfo.source = source;
                adsChannelInfo.appId = source.getSourceInfo().getAppId();
                adsChannelInfo.adspotId = source.getSourceInfo().getUnitId();
                BaseLog.fe(AdsError.ERROR_NONE_SOURCE, TAG+"[fail to load ad]广告源可用次数不足:" + BaseLog.transformStrategyLog(adsChannelInfo) + "\n");
                iterator.remove();
                continue;
            }
        }
        if(segment.getSourceList().size() <= 0){
            BaseLog.fe(AdsError.ERROR_NONE_SEGMENT, TAG+"[fail to load ad]流量组可用,组内广告源全部不可用.流量组ID:" + segment.getSegmentId());
            return false;
        }
        return true;
    }

    /*判断广告源地址id是否配置好*/
    private boolean checkSourceSettingUnitIdAppId(AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO source) {
        // A source needs a non-empty unit id. An empty app id is accepted only when the platform
        // id equals SDK_TAG_ADMOB_INT.
        if(source == null || source.getSourceInfo() == null){
            BaseLog.fe(AdsError.ERROR_NONE_SOURCE,TAG +"[fail to load ad]广告源对象为空,不可用");
            return false;
        }
        String sourceId = source.getSourceId();

        if (StringUtils.isEmpty(source.getSourceInfo().getUnitId())) {
            BaseLog.fe(AdsError.ERROR_NONE_SOURCE,TAG+"[fail to load ad]id为:" + sourceId +"广告源广告位未配置,不可用");
            return false;
        }
        if (StringUtils.isEmpty(source.getSourceInfo().getAppId())) {
            // getPlatformId() is dereferenced here. A source with a unit id, no app id and a null
            // platform id therefore throws, and the throw ends the whole responseFilter pass in
            // its catch.
            if(!source.getPlatformId().equals(AdsConstant.SDK_TAG_ADMOB_INT)){
                BaseLog.e(AdsError.ERROR_NONE_SOURCE,TAG+"[fail to load ad]id为:" + sourceId +"广告源应用位未配置,不可用");
                return false;
            }
        }
        return true;
    }

    /*分别更新流量组以及流量组下对应的次数组的基础数据*/
    private JSONObject doUpdateDayHourSecond(String jsonStr,boolean isSourceType,String id){
        // Refreshes and saves the record without counting a show; the availability check uses this
        // form.
        return doUpdateDayHourSecond(jsonStr,isSourceType,id,false);
    }

    /*分别更新流量组以及流量组下对应的次数组的基础数据
     * */

    public static JSONObject doUpdateDayHourSecond(String jsonStr,boolean isSourceType,String id,boolean isShowSuccess){
        // Starts null, so a JSONException while parsing a stored record returns null. The catch in
        // doFilterDayHourSecond then treats that segment or source as usable.
        JSONObject obj = null;
        try {
            // A missing record starts with zero timestamps. Both windows are then more than one
            // unit old, so the checks below reset them to the current time on this first call.
            if (StringUtils.isEmpty(jsonStr)) {
                obj = new JSONObject();
                obj.put(refreshHourTime,0);
                obj.put(refreshDayTime,0);
                obj.put(lastShowTime,0);
                obj.put(showHourNum,0);
                obj.put(showDayNum,0);
            }else{
                obj = new JSONObject(jsonStr);
            }

            long refreshHourTimeValue = obj.getLong(refreshHourTime);
            long refreshDayTimeValue = obj.getLong(refreshDayTime);
            String sourceTypeStr = isSourceType ? "广告源" : "流量组";
            // Windows roll from the last reset, not from clock boundaries. A reset at 10:20 is
            // next due after 11:20, and the day window resets 24 hours after its last reset,
            // whatever the calendar date.
            if (System.currentTimeMillis() - refreshHourTimeValue > UNIT_HOUR) {
                obj.put(refreshHourTime,System.currentTimeMillis());
                obj.put(showHourNum,0);
                BaseLog.d(TAG, "重置小时次数,"+sourceTypeStr+" id:"+id +" 重置时间： "+TimeUtils.millis2String(System.currentTimeMillis()));
            }
            if (System.currentTimeMillis() - refreshDayTimeValue > UNIT_DAY) {
                obj.put(refreshDayTime,System.currentTimeMillis());
                obj.put(showDayNum,0);
                BaseLog.d(TAG, "重置天次数,"+sourceTypeStr+" id:"+id +" 重置时间： "+TimeUtils.millis2String(System.currentTimeMillis()));
            }
            // Only a successful show increments both counters and stamps lastShowTime, which the
            // seconds-interval check measures from.
            if(isShowSuccess){
                int countDay = obj.getInt(showDayNum) + 1;
                obj.put(showDayNum,countDay);
                int countHour = obj.getInt(showHourNum) + 1;
                obj.put(showHourNum,countHour);
                obj.put(lastShowTime,System.currentTimeMillis());
                BaseLog.d(TAG, "曝光次数增加,"+sourceTypeStr +" id:"+id +" 当前曝光次数： 天: "+obj.getInt(showDayNum)+ " 小时: " + obj.getInt(showHourNum));
            }
            // Written back on every call, even when nothing changed, into the store that matches
            // the entity type.
            if(isSourceType){
                SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_AD_SOURCE_LAST_SHOW_STRATEGY).put(id + "", obj.toString());
            }else{
                SPUtils.getInstance(AdsConstant.SP_KEY_JA_GATHER_AD_SEGMENT_LAST_SHOW_STRATEGY).put(id + "", obj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /*根据更新完毕的数据判断是否还有可用的展示次数*/
    private  boolean doFilterDayHourSecond(String jsonStr,int day,int hour,int second,boolean isSourceType,String id) {
        // Starts true and stays true if anything below throws.
        boolean isUsable = true;
        try {
            JSONObject obj = doUpdateDayHourSecond(jsonStr,isSourceType,id);
            long lastShowTimeValue = obj.getLong(lastShowTime);
            int showDayNumValue = obj.getInt(showDayNum);
            int showHourNumValue = obj.getInt(showHourNum);
            // Whole seconds since the last show. A record that never showed has lastShowTime 0,
            // which gives a huge gap that passes any interval.
            long lastShowSecondTimeValue = (System.currentTimeMillis() - lastShowTimeValue) / UNIT_SECOND;
            String sourceTypeStr = isSourceType ? "广告源":"流量组";
            // A limit of 0 means unlimited. With day 5 and five shows counted, 5 < 5 fails. With
            // second 30 and 30.9 s elapsed, the division gives 30 and 30 > 30 fails, so the
            // interval must be exceeded, not just met.
            boolean isDay = showDayNumValue < day || day == 0;
            boolean isHour = showHourNumValue < hour || hour == 0;
            boolean isSecond = lastShowSecondTimeValue > second || second == 0;
            if(!isDay || !isHour || !isSecond){
                BaseLog.fe(isSourceType ? AdsError.ERROR_NONE_SOURCE : AdsError.ERROR_NONE_SEGMENT, TAG+"[fail to load ad]可用展示次数不足: " + sourceTypeStr+"id:"+id +" 已用次数:天-小时-秒(间隔):"+showDayNumValue+"-"+showHourNumValue+"-"+lastShowSecondTimeValue
                        +"  设置次数:天-小时-秒(间隔):"+day+"-"+hour+"-"+second);
                isUsable = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUsable;
    }

    /**
     * 先处理流量组的时区规则, 存下目标时区供其他规则使用
     */
    private void doFilterTimeZone(List<AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.RulesDTO> rules) {
        // Reset for each segment so one segment's zone does not carry into the next. Only the
        // first TIME_ZONE rule is applied here and its result is ignored; the main loop evaluates
        // it again for pass or fail.
        timeZoneTarget = 8;
        for (AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.RulesDTO rulesDTO : rules) {
            int ruleType = rulesDTO.getRuleType();
            if (SegmentRules.TIME_ZONE == ruleType) {
                filterCondition(ruleType, rulesDTO.getRuleOperator(), rulesDTO.getContent());
                break;
            }
        }
    }

    /**
     * 比较用户当前状态是否满足某条件
     * <p/>
     * 比较结果转为boolean
     *
     * @param ruleType      规则类型
     * @param operatorValue 比较方式
     * @param content       规则内容
     */

    private boolean filterCondition(int ruleType, int operatorValue, String content) {
        // Empty content fails every rule type, including DEVICE_TYPE, before the switch is
        // reached.
        if (StringUtils.isEmpty(content)) return false;
        boolean result = false;//默认所有规则都不符合
        String message = "";
        JAPhoneStatusCache status = JAPhoneStatusCache.getInstance();
        switch (ruleType) {
            case SegmentRules.AREA://地区
                // Content that is not a JSON array parses to null, and filterCollection lets null
                // pass, so a malformed list matches every device.
                result = this.filterCollection(parseContainJsonArray(content), operatorValue, status.displayCountry);
                message = "地区";
                break;
            case SegmentRules.CITY://城市
                // When the country equals Utils.INSIDE_COUNTRY, the city rule passes without
                // reading the content or the operator.
                if (JAPhoneStatusCache.getInstance().displayCountry.equals(Utils.INSIDE_COUNTRY)) {
                    return true;
                }
                result = this.filterCollection(parseContainJsonArray(content), operatorValue, status.cityCode);
                message = "城市";
                break;
            case SegmentRules.DATE://日期
                // Compares the target-zone wall time from getDateTargetZoneLong, in seconds,
                // against each [start, end] pair in the content.
                result = this.filterBetween(parseBetweenJsonArray(content), getDateTargetZoneLong(timeZoneTarget) / UNIT_SECOND, operatorValue);
                message = "日期";
                break;
            case SegmentRules.DAY://星期
                // Weekday as 0 to 6 with Sunday as 0, so content [0,6] with CONTAIN passes on
                // Saturday and Sunday. The array must hold numbers, because a string "0" does not
                // equal the boxed int. An unknown weekday name gives -1 and leaves the rule false.
                int weekFormat = transformWeekFormat(TimeUtils.getChineseWeek(getDateTargetZoneLong(timeZoneTarget)));
                if (weekFormat != -1) {
                    result = this.filterCollection(parseContainJsonArray(content), operatorValue, weekFormat);
                }
                message = "星期";
                break;
            case SegmentRules.HOUR://小时
                Date date = TimeUtils.millis2Date(getDateTargetZoneLong(timeZoneTarget));
                // Encodes the time as hhmm, so 14:05 becomes 1405. Content [[900,1800]] with
                // BETWEEN then passes from 09:00 to 18:00 inclusive.
                int dayHour = date.getHours() * 100 + date.getMinutes();
                result = this.filterBetween(parseBetweenJsonArray(content), dayHour, operatorValue);//按分钟来计算
                message = "小时";
                break;
            case SegmentRules.TIME_ZONE://时区
                try {
                    //时区规则存下来供日期等规则使用
                    message = "时区";
                    // timeZoneTarget is assigned before the comparison, so later rules use the
                    // rule's zone even when this rule fails. Non-numeric content leaves the
                    // previous offset in place and the rule false. The string forms are compared
                    // as numbers.
                    timeZoneTarget = Integer.parseInt(content);
                    result = this.filterValue(String.valueOf(JAPhoneStatusCache.getInstance().timeZone), String.valueOf(timeZoneTarget), SegmentRulesCondition.EQUAL.val);
                } catch (NumberFormatException throwables) {
                }
                break;
            case SegmentRules.NETWORK://网络类型
                result = this.filterCollection(parseContainJsonArray(content), operatorValue, status.netWorkType);
                message = "网络类型";
                break;
            case SegmentRules.APP_VERSION://APP版本
                result = this.filterCollection(parseContainJsonArray(content), operatorValue, status.APPVersion);
                message = "APP版本";
                break;
            case SegmentRules.SDK_VERSION://SDK版本 包含 不包含 大于 小于
                // Only CONTAIN, NO_CONTAIN, GT and LT are handled; any other operator leaves the
                // rule false. GT and LT go through the dotted numeric compare, so a part such as
                // "2-beta" throws NumberFormatException, which filterCondition does not catch.
                if (operatorValue == SegmentRulesCondition.CONTAIN.val || operatorValue == SegmentRulesCondition.NO_CONTAIN.val) {
                    result = this.filterCollection(parseContainJsonArray(content), operatorValue, status.JAVersion);
                } else if (operatorValue == SegmentRulesCondition.GT.val || operatorValue == SegmentRulesCondition.LT.val) {
                    result = this.filterValue(status.JAVersion, content, operatorValue);
                }
                message = "SDK版本";
                break;
            case SegmentRules.SYS_VERSION://系统版本 包含 不包含 大于 小于
                // Same operator handling as the SDK version rule, applied to status.sysCode.
                if (operatorValue == SegmentRulesCondition.CONTAIN.val || operatorValue == SegmentRulesCondition.NO_CONTAIN.val) {
                    result = this.filterCollection(parseContainJsonArray(content), operatorValue, status.sysCode);
                } else if (operatorValue == SegmentRulesCondition.GT.val || operatorValue == SegmentRulesCondition.LT.val) {
                    result = this.filterValue(status.sysCode, content, operatorValue);
                }
                message = "系统版本";
                break;
            case SegmentRules.DEVICE_ID://设备ID
                // The four device ids are checked together: CONTAIN passes if any one of them is
                // listed, and NO_CONTAIN fails if any one of them is listed.
                ArrayList<Object> objects = new ArrayList<>();
                objects.add(status.androidID);
                objects.add(status.oaID);
                objects.add(status.imei);
                objects.add(status.gaId);
                result = this.filterCollection(parseContainJsonArray(content),objects, operatorValue);
                message = "设备ID";
                break;
            case SegmentRules.DEVICE_TYPE://安全模式 不做判断
                // Passes whatever the content and operator are, as long as the content is
                // non-empty.
                result = true;
                break;
            case SegmentRules.DEVICE_BRAND://设备品牌
                result = this.filterCollection(parseContainJsonArray(content), operatorValue, status.phoneType);
                message = "设备品牌";
                break;
            case SegmentRules.INSTALL_HOUR://安装时间小时
                // Elapsed time since first install, as a fraction of the unit, is compared as
                // elapsed OP content. An install 36 hours ago gives 1.5 days, so INSTALL_DAY with
                // GE and "1" passes. Non-numeric content throws out of filterCondition into
                // responseFilter's catch.
                result = this.filterValue(getOffsetCurrentToFirstWithoutZone(status.appFirstInstallMoment, UNIT_HOUR), Double.parseDouble(content), operatorValue);
                message = "安装时间(小时)";
                break;
            case SegmentRules.INSTALL_DAY://安装时间天
                result = this.filterValue(getOffsetCurrentToFirstWithoutZone(status.appFirstInstallMoment, UNIT_DAY), Double.parseDouble(content), operatorValue);
                message = "安装时间(天)";
                break;
            case SegmentRules.INSTALL_WEEK://安装时间周
                result = this.filterValue(getOffsetCurrentToFirstWithoutZone(status.appFirstInstallMoment, UNIT_WEEK), Double.parseDouble(content), operatorValue);
                message = "安装时间(周)";
                break;
            case SegmentRules.INSTALL_DAY_NATURAL://安装时间自然天
                // Counts calendar midnights crossed in the target zone, not 24-hour spans. With
                // content 3 and GT the test is 3 > days, so it passes only for devices installed
                // fewer than three natural days ago.
                float naturalDayTwo = getOffsetNaturalDay(timeZoneTarget, status.appFirstInstallMoment);
                result = this.filterValue(Double.parseDouble(content), naturalDayTwo, operatorValue);//规则值在前, 与其他安装时间规则的参数顺序相反
                message = "安装时间(自然天)";
                break;
            case SegmentRules.CHANNEL://渠道
                result = this.filterCollection(parseContainJsonArray(content), operatorValue, Utils.getAppChannel());
                message = "渠道";
                break;
            case SegmentRules.CHILD_CHANNEL://子渠道
                result = this.filterCollection(parseContainJsonArray(content), operatorValue, Utils.getSubAppChannel());
                message = "子渠道";
                break;
            case SegmentRules.CUSTOM://自定义规则
                result = doCustomFilter(content);
                message = "自定义规则";
                break;
            default:
                result = false;
                break;
        }
        // message stays empty for unknown rule types, so their log line names no rule.
        if (!result){
            BaseLog.fe(AdsError.ERROR_REGULAR_SEGMENT, TAG+"[fail to load ad]"+message + "条件不符合");
        }
        return result;
    }
    //自定义规则
    private boolean doCustomFilter(String content) {
        try {
            boolean isCorrect = true;
            // Works on a copy, so merging placement values into it leaves the global map
            // unchanged.
            HashMap<String,String> tempCustomMap = new HashMap<>(JAGatherAd.getGlobalCustomMap());
            HashMap<String,String> placementHashMap = null;
            if(JAGatherAd.getPlacementCustomMap().containsKey(placementID)){
                placementHashMap = JAGatherAd.getPlacementCustomMap().get(placementID);
            }else{
                placementHashMap = null;
            }
            if(placementHashMap != null){
                //与全局值冲突时直接判定不符合
                for(String key : placementHashMap.keySet()){
                    // A placement key that also exists globally must carry the same value, or the
                    // rule fails at once. Keys that only the placement has are added to the copy.
                    if(tempCustomMap.containsKey(key)){
                        String placementValue = placementHashMap.get(key);
                        if(!tempCustomMap.get(key).equals(placementValue)){
                            return false;
                        }
                    }
                    tempCustomMap.put(key,placementHashMap.get(key));
                }
            }
            // Content is key=value pairs joined by &, such as "tier=gold&ab=b", and every pair
            // must be present in the merged map with an equal value. A pair without a value, such
            // as "tier=" or "tier", throws on keyValue[1] and ends in false. "a=1=2" reads the
            // value as "1".
            String[] pairs = content.split("&");
            for(String kv : pairs){
                String[] keyValue = kv.split("=");
                String key = keyValue[0];
                String value = keyValue[1];

                if(tempCustomMap.containsKey(key)){
                    if(value.equals(tempCustomMap.get(key))){
                        isCorrect = true;
                    }else{
                        isCorrect = false;
                        break;
                    }
                }else{
                    isCorrect = false;
                    break;
                }
            }
            return isCorrect;
        }catch (Throwable e){
            e.printStackTrace();
            return false;//异常直接返回false
        }
    }

    /**
     * Maps the weekday names 周日 to 周六 to 0 (Sunday) through 6; any other string gives -1.
     */
    private int transformWeekFormat(String chineseWeek) {
        switch (chineseWeek) {
            case "周日":
                return 0;
            case "周一":
                return 1;
            case "周二":
                return 2;
            case "周三":
                return 3;
            case "周四":
                return 4;
            case "周五":
                return 5;
            case "周六":
                return 6;
        }
        return -1;
    }

    /**
     * Keeps each element with the type org.json gives it, so [1,2] holds numbers and ["1"] holds
     * strings; contains() then needs a status value of the same type. Returns null on any parse
     * failure, which the collection filters treat as a pass.
     */
    private ArrayList parseContainJsonArray(String content) {
        try {
            ArrayList<Object> objects = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                objects.add(jsonArray.get(i));
            }
            return objects;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Content is an array of pairs such as [[900,1200],[1400,1800]]. Inner arrays shorter than two
     * are skipped and extra elements are ignored. Returns null on failure, which filterBetween
     * treats as a pass.
     */
    private ArrayList<Section> parseBetweenJsonArray(String content) {
        try {
            ArrayList<Section> sections = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArraySmall = jsonArray.getJSONArray(i);
                if (jsonArraySmall.length() > 1) {
                    Section section = new Section(jsonArraySmall.getLong(0), jsonArraySmall.getLong(1));
                    sections.add(section);
                }
            }
            return sections;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any operator other than CONTAIN or NO_CONTAIN returns false.
     */
    private boolean filterCollection(ArrayList dataList, int operatorValue, Object dataValue) {
        if (dataList == null) return true;
        if (operatorValue == SegmentRulesCondition.CONTAIN.val) {
            return dataList.contains(dataValue);
        } else if (operatorValue == SegmentRulesCondition.NO_CONTAIN.val) {
            return !dataList.contains(dataValue);
        }
        return false;
    }

    /**
     * Starts true for NO_CONTAIN and false otherwise. CONTAIN turns true on the first listed
     * value, NO_CONTAIN turns false on the first listed value, and other operators stay false.
     */
    private boolean filterCollection(ArrayList dataList,ArrayList dataValues, int operatorValue) {
        if (dataList == null) return true;
        boolean result = operatorValue == SegmentRulesCondition.NO_CONTAIN.val;
        for (Object dataValue : dataValues) {
            if(filterCollection(dataList,operatorValue,dataValue) && SegmentRulesCondition.CONTAIN.val == operatorValue){
                result = true;
                break;
            } else if(SegmentRulesCondition.NO_CONTAIN.val == operatorValue && !filterCollection(dataList,operatorValue,dataValue)){
                result = false;
                break;
            }
        }
        return result;
    }


    /**
     * Both bounds belong to the section. With [900, 1800], a value of 900 passes BETWEEN and
     * fails NO_BETWEEN.
     */
    private boolean filterBetween(double small, double big, double middle, int operatorValue) {
        //保证区间左小右大
        if (small > big) {
            double temp = small;
            small = big;
            big = temp;
        }
        if (SegmentRulesCondition.BETWEEN.val == operatorValue) {
            return middle >= small && middle <= big;
        } else if (SegmentRulesCondition.NO_BETWEEN.val == operatorValue) {
            return middle < small || middle > big;
        }
        return false;
    }

    /**
     * With sections [[900,1200],[1400,1800]] and 1300, BETWEEN is false because no section holds
     * it, and NO_BETWEEN is true because it lies outside all of them. An empty section list makes
     * BETWEEN false and NO_BETWEEN true.
     */
    private boolean filterBetween(ArrayList<Section> dataList,long middle, int operatorValue) {
        if (dataList == null) return true;
        boolean result = operatorValue == SegmentRulesCondition.NO_BETWEEN.val;
        for (Section dataValue : dataList) {
            if (filterBetween(dataValue.left, dataValue.right, middle, operatorValue) && SegmentRulesCondition.BETWEEN.val == operatorValue) {
                result = true;
                break;
            } else if (SegmentRulesCondition.NO_BETWEEN.val == operatorValue && !filterBetween(dataValue.left, dataValue.right, middle, operatorValue)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * GE, LE, GT, LT and EQUAL are supported; any other operator gives false.
     */
    private boolean filterValue(double valueOne, double valueTwo, int operatorValue) {
        if (SegmentRulesCondition.GE.val == operatorValue) {
            return valueOne >= valueTwo;
        } else if (SegmentRulesCondition.LE.val == operatorValue) {
            return valueOne <= valueTwo;
        } else if (SegmentRulesCondition.GT.val == operatorValue) {
            return valueOne > valueTwo;
        } else if (SegmentRulesCondition.LT.val == operatorValue) {
            return valueOne < valueTwo;
        } else if (SegmentRulesCondition.EQUAL.val == operatorValue) {
            return Math.abs(valueOne - valueTwo) < diff;
        }
        return false;
    }

    /**
     * String 类型需要特殊计算
     */
    private boolean filterValue(String valueOne, String valueTwo, int operatorValue) {
        // Compared part by part as numbers, so "1.10.0" is greater than "1.9.0", and "10" than
        // "9". A missing part counts as 0.
        String[] partsOne = valueOne.split("\\.");
        String[] partsTwo = valueTwo.split("\\.");
        int i = 0;
        // The loop stops at the first unequal part, so i holds the sign of the first difference.
        for (int k = 0; i == 0 && k < Math.max(partsOne.length, partsTwo.length); k++) {
            i = Long.compare(k < partsOne.length ? Long.parseLong(partsOne[k]) : 0, k < partsTwo.length ? Long.parseLong(partsTwo[k]) : 0);
        }
        // Only GT, LT and EQUAL are answered here; GE or LE give false.
        if (operatorValue == SegmentRulesCondition.GT.val) {
            return i > 0;
        } else if (operatorValue == SegmentRulesCondition.LT.val) {
            return i < 0;
        } else if (operatorValue == SegmentRulesCondition.EQUAL.val) {
            return i == 0;
        }
        return false;
    }

    private boolean filterValueString(String valueOne, String valueTwo) {
        return valueOne.equals(valueTwo);
    }

    /**
     * Returns a millisecond value for the current wall-clock text in the target zone, parsed back
     * by TimeUtils.string2Millis. Offsets outside -12 to 13 become 0. An offset of 8 gives a raw
     * 28,800,000 ms and 5.5 gives 19,800,000. If no zone id has that raw offset, the device
     * default zone is used; otherwise a SimpleTimeZone with that fixed offset and no daylight
     * saving.
     */
    private static long getDateTargetZoneLong(float timeZone) {
        timeZone = timeZone > 13.0f || timeZone < -12.0f ? 0 : timeZone;
        int raw = (int) (timeZone * 60f * 60f * 1000f);//将时间转为了毫秒数
        String[] availableIDs = TimeZone.getAvailableIDs(raw);
        TimeZone zone = availableIDs.length == 0 ? TimeZone.getDefault() : new SimpleTimeZone(raw, availableIDs[0]);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(zone);
        String date = simpleDateFormat.format(new Date());
        return TimeUtils.string2Millis(date);
    }

    /**
     * Same conversion as getDateTargetZoneLong, applied to a given instant instead of now and with
     * a whole-hour offset.
     */
    private static long transformTargetZone(int timeZone, long milli) {
        timeZone = timeZone > 13 || timeZone < -12 ? 0 : timeZone;
        int raw = timeZone * 60 * 60 * 1000;//将时间转为了毫秒数
        String[] availableIDs = TimeZone.getAvailableIDs(raw);
        TimeZone zone = availableIDs.length == 0 ? TimeZone.getDefault() : new SimpleTimeZone(raw, availableIDs[0]);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(zone);
        String date = simpleDateFormat.format(new Date(milli));
        return TimeUtils.string2Millis(date);
    }

    /**
     * Long division truncates, so 47 hours measured in UNIT_DAY gives 1.
     */
    private static long getOffsetCurrentToFirst(int timeZone, long firstInstallMilli, int UNIT_TIME) {
        long targetZoneLong = getDateTargetZoneLong(timeZone);//拿取到时区的时间
        return (targetZoneLong - transformTargetZone(timeZone, firstInstallMilli)) / UNIT_TIME;
    }

    private static float getOffsetCurrentToFirstWithoutZone(long firstInstallMilli, int UNIT_TIME) {
        // Plain elapsed time from the device clock, kept fractional by the float divisor: 90
        // minutes in UNIT_HOUR gives 1.5.
        return (System.currentTimeMillis() - firstInstallMilli) / (float) UNIT_TIME;
    }

    /**
     * Shifts both the install time and now into the target zone before counting midnights, so the
     * day boundary follows that zone.
     */
    private static float getOffsetNaturalDay(int timeZone, long firstInstallMilli) {
        long dateTargetZoneLong = getDateTargetZoneLong(timeZone);
        long storeTime = transformTargetZone(timeZone, firstInstallMilli);
        return betweenDays(storeTime, dateTargetZoneLong);
    }

    /**
     * 计算两个时间之间相隔的天数
     *
     * @param firstInstallMilli 起始时间
     * @param milli             结束时间
     */
    private static int betweenDays(long firstInstallMilli, long milli) {
        // Both ends are truncated to midnight with a default-zone Calendar, so an install at 23:30
        // and a check at 00:10 the next day count as 1 day. A start after the end gives a negative
        // count. The loop below only logs each date in the span.
        Date startDate = new Date(firstInstallMilli);
        Date endDate = new Date(milli);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar toCal = Calendar.getInstance();
        toCal.setTime(endDate);
        toCal.set(Calendar.HOUR_OF_DAY, 0);
        toCal.set(Calendar.MINUTE, 0);
        toCal.set(Calendar.SECOND, 0);
        toCal.set(Calendar.MILLISECOND, 0);
        //获取天数
        int between_days = (int) ((toCal.getTimeInMillis() - calendar.getTimeInMillis()) / (UNIT_DAY));
        if (between_days > 0) {
            for (int j = 0; j <= between_days; j++) {
                BaseLog.i("打印日期", getCustomFormatTime(calendar.getTimeInMillis() + (long) j * UNIT_DAY, "yyyy-MM-dd"));
            }
        } else {
            BaseLog.i("打印日期", getCustomFormatTime(firstInstallMilli, "yyyy-MM-dd"));
        }
        return between_days;
    }


    /**
     * 按指定格式格式化时间
     *
     * @param millis         毫秒时间
     * @param desFormat      日期格式
     * @return 格式化后的时间
     */
    public static String getCustomFormatTime(long millis, String desFormat) {
        // Formats in the device default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(desFormat);
        return simpleDateFormat.format(new Date(millis));
    }


    /**
     * One inclusive range from parseBetweenJsonArray. left may exceed right, because filterBetween
     * swaps them before comparing.
     */
    private class Section {
        long left;
        long right;

        Section(long left, long right) {
            this.left = left;
            this.right = right;
        }
    }

}
