/*
 * Holds the ad strategy configuration carried by a response: a signature string ackX and a DataDTO
 * tree, shaped like the sample JSON in the comments. DataDTO carries the A/B test id, name and
 * status, its test items, a separate test-server copy in testData, and test devices with their ad
 * slots. Each test item holds segments with timing, bidding and frequency settings, rules and
 * sources, and each source ends in a SourceInfoDTO with per-network unit settings. Apart from
 * isDefault and getIsDefault, every method only gets, sets or formats a field.
 */
package com.melsario.JAGatherAd.base.http.dispatch.bean;

import java.util.List;

public class AdSetting extends BaseResponse {

    /**
     * The value 2 matches the code for a running test in the list on DataDTO's abTestStatus field.
     * It is an instance field rather than a static constant, so each AdSetting carries its own
     * copy.
     */
    public int AB_TEST_STATUS_ON = 2; // 测试服状态：测试中

    //"data": {
    //        "abTestId": "...",
    //        "abTestName": "...",
    //        "abTestStatus": 2,
    //        "abTestItems": []
    //},
    //"ackX": "<ackX>"
    private String ackX;   // 验签

    /**
     * Null until set, since nothing here creates a default DataDTO, so getData() has to be checked
     * before walking the tree.
     */
    private DataDTO data;   // 广告策略配置列表

    public String getAckX() {
        return ackX;
    }

    public void setAckX(String ackX) {
        this.ackX = ackX;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Every numeric field in this tree is a boxed Integer, so an absent value stays null, and
     * assigning it to an int or comparing it with == against a number unboxes it and throws
     * NullPointerException. Only isDefault and getIsDefault guard against that. Getters return the
     * stored lists and objects themselves, so a caller's changes to them show up here.
     */
    public static class DataDTO {
        // 广告类型：1开屏，2信息墙，3插屏，4激励视频，5banner，6模版banner
        private Integer advType;

        /**
         * Has the same four A/B fields as the top level (id, name, status, items) but no device
         * list, so test-server settings and live settings are read from different objects.
         */
        private TestDataDTO testData;   // 测试服

        private String abTestId;        // ab测试id
        private String abTestName;      // ab测试名称
        private Integer abTestStatus;   // ab测试状态：1草稿，2测试中，3已归档
        /**
         * Each item has its own segment list, so one DataDTO can hold several complete strategy
         * sets side by side.
         */
        private List<AbTestItemsDTO> abTestItems;   // ab实验列表
        /**
         * Each entry pairs a device identifier with its own list of AdvTypeDTO slots. The list is
         * not keyed by device, so finding one device means scanning it.
         */
        private List<TestDeviceListDTO> testDeviceList; // 测试设备列表

        /**
         * Leaves out advType and testData, so logged output shows neither the ad type nor the
         * test-server copy.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "abTestId=" + abTestId +
                    ", abTestName='" + abTestName + '\'' +
                    ", abTestStatus=" + abTestStatus +
                    ", abTestItems=" + abTestItems +
                    ", testDeviceList=" + testDeviceList +
                    '}';
        }

        /**
         * Null when no ad type was set; the numeric codes are listed on the field.
         */
        public Integer getAdvType() {
            return advType;
        }

        public void setAdvType(Integer advType) {
            this.advType = advType;
        }

        public void setTestData(TestDataDTO testData) {
            this.testData = testData;
        }

        public TestDataDTO getTestData() {
            return testData;
        }

        public String getAbTestId() {
            return abTestId;
        }

        public void setAbTestId(String abTestId) {
            this.abTestId = abTestId;
        }

        public String getAbTestName() {
            return abTestName;
        }

        public void setAbTestName(String abTestName) {
            this.abTestName = abTestName;
        }

        public Integer getAbTestStatus() {
            return abTestStatus;
        }

        public void setAbTestStatus(Integer abTestStatus) {
            this.abTestStatus = abTestStatus;
        }

        public List<AbTestItemsDTO> getAbTestItems() {
            return abTestItems;
        }

        public void setAbTestItems(List<AbTestItemsDTO> abTestItems) {
            this.abTestItems = abTestItems;
        }

        public List<TestDeviceListDTO> getTestDeviceList() {
            return testDeviceList;
        }

        public void setTestDeviceList(List<TestDeviceListDTO> testDeviceList) {
            this.testDeviceList = testDeviceList;
        }

        /**
         * Its items use the same AbTestItemsDTO type as the live list, so segments and sources
         * have the same structure in both places.
         */
        public static class TestDataDTO {

            private String abTestId;
            private List<AbTestItemsDTO> abTestItems;
            private String abTestName;
            private Integer abTestStatus;

            public String getAbTestId() {
                return abTestId;
            }

            public String getAbTestName() {
                return abTestName;
            }

            public Integer getAbTestStatus() {
                return abTestStatus;
            }

            public List<AbTestItemsDTO> getAbTestItems() {
                return abTestItems;
            }

            public void setAbTestId(String abTestId) {
                this.abTestId = abTestId;
            }

            public void setAbTestName(String abTestName) {
                this.abTestName = abTestName;
            }

            public void setAbTestStatus(Integer abTestStatus) {
                this.abTestStatus = abTestStatus;
            }

            public void setAbTestItems(List<AbTestItemsDTO> abTestItems) {
                this.abTestItems = abTestItems;
            }

            @Override
            public String toString() {
                return "TestDataDTO{" +
                        "abTestId=" + abTestId +
                        ", abTestName='" + abTestName + '\'' +
                        ", abTestStatus=" + abTestStatus +
                        ", abTestItems=" + abTestItems +
                        '}';
            }
        }

        // 测试设备列表
        public static class TestDeviceListDTO {

            //"testDeviceList": [
            //		{
            //			"device": "<device id>",
            //			"platformId": 1
            //		}
            // ],
            // device：唯一标识   platformId：平台Id
            public String device;
            public String deviceName;
            // 测试广告位列表
            private List<AdvTypeDTO> advType;

            /**
             * Held as a String, although the sample JSON above shows a number for platformId.
             * deviceName is not in that sample but is printed by toString.
             */
            public String platformId;

            /**
             * Omits the advType slot list, so a log line shows the device but not its slots.
             */
            @Override
            public String toString() {
                return "TestDeviceListDTO{" +
                        "device=" + device +
                        ", deviceName='" + deviceName + '\'' +
                        ", platformId=" + platformId +
                        '}';
            }

            public List<AdvTypeDTO> getAdvType() {
                return advType;
            }

            public void setAdvType(List<AdvTypeDTO> advType) {
                this.advType = advType;
            }

            // 测试广告位列表
            public static class AdvTypeDTO {

                //"advType": [
                //        {
                //        "advType": "1",
                //        "advValue": <advValue>
                //        }
                //        ]
                private Integer advType;
                /**
                 * Paired with advType in each entry. Both are Integers, though the sample above
                 * quotes advType as text.
                 */
                private Integer advValue;

                public Integer getAdvType() {
                    return advType;
                }

                public void setAdvType(Integer advType) {
                    this.advType = advType;
                }

                public Integer getAdvValue() {
                    return advValue;
                }

                public void setAdvValue(Integer advValue) {
                    this.advValue = advValue;
                }

                @Override
                public String toString() {
                    return "AdvTypeDTO{" +
                            "advType=" + advType +
                            ", advValue=" + advValue +
                            '}';
                }
            }
        }

        // ab实验列表
        public static class AbTestItemsDTO {
            private String abTestItemId;    // abTestItemId
            private String abTestItemName;
            private Integer trafficVariation;  // <2流量 <3基线（0～1） 3.7实验一  4.3实验二

            /**
             * Includes segmentList, declared just below. Printing an item therefore prints every
             * nested segment, rule and source, plus each source's short SourceInfoDTO form.
             */
            @Override
            public String toString() {
                return "AbTestItemsDTO{" +
                        "abTestItemId=" + abTestItemId +
                        ", abTestItemName='" + abTestItemName + '\'' +
                        ", trafficVariation=" + trafficVariation +
                        ", segmentList=" + segmentList +
                        '}';
            }

            // 策略列表
            private List<SegmentListDTO> segmentList;

            public String getAbTestItemId() {
                return abTestItemId;
            }

            public void setAbTestItemId(String abTestItemId) {
                this.abTestItemId = abTestItemId;
            }

            public String getAbTestItemName() {
                return abTestItemName;
            }

            public void setAbTestItemName(String abTestItemName) {
                this.abTestItemName = abTestItemName;
            }

            /**
             * Boxed, so null when unset; the setter makes no range check.
             */
            public Integer getTrafficVariation() {
                return trafficVariation;
            }

            public void setTrafficVariation(Integer trafficVariation) {
                this.trafficVariation = trafficVariation;
            }

            public List<SegmentListDTO> getSegmentList() {
                return segmentList;
            }

            public void setSegmentList(List<SegmentListDTO> segmentList) {
                this.segmentList = segmentList;
            }

            // 策略列表
            public static class SegmentListDTO {

                /**
                 * One strategy within an item: timing, bidding and request-mode settings, plus its
                 * rules and sources.
                 */
                private String segmentId;   // 策略id
                private String segmentName; // 名称
                /**
                 * Stored as given; nothing in this class orders segments by priority.
                 */
                private Integer priority;    // 优先级，值越大，优先级越高
                private Integer autoRefresh; // 是否自动刷新，0无，1有

                /**
                 * Kept as an Integer; no conversion to a decimal price happens in this class.
                 */
                private Integer baseBidding;    // 基准出价（0.01 精度,默认0.06）

                /**
                 * Both timeouts are stored as given. This class does not fix their unit, and
                 * neither appears in toString.
                 */
                private Integer advRequestTimeout;  // 超时
                private Integer headerBiddingTimeout;  // 超时

                private Integer parallelRequestType;    // 是否并行请求1顺序请求，2并行单源请求
                /**
                 * Stored independently of parallelRequestType; nothing here ties the count to the
                 * request mode.
                 */
                private Integer parallelRequestNum; //并行请求数

                /**
                 * The same three frequency fields exist again on SourceListDTO, so limits can be
                 * set per segment and per source. This class does not combine them.
                 */
                private Integer showTimesHour;  // 广告展示频次控制
                private Integer showTimesDay;   // 广告展示频次控制
                private Integer showIntervalSecond; // 广告展示时间间隔

                // 策略规则列表
                private List<RulesDTO> rules;

                public Integer getAdvRequestTimeout() {
                    return advRequestTimeout;
                }

                public void setAdvRequestTimeout(Integer advRequestTimeout) {
                    this.advRequestTimeout = advRequestTimeout;
                }

                public Integer getHeaderBiddingTimeout() {
                    return headerBiddingTimeout;
                }

                public void setHeaderBiddingTimeout(Integer headerBiddingTimeout) {
                    this.headerBiddingTimeout = headerBiddingTimeout;
                }

                /**
                 * Omits advRequestTimeout, headerBiddingTimeout and isDefault, so those do not
                 * show up in logs built from it.
                 */
                @Override
                public String toString() {
                    return "SegmentListDTO{" +
                            "segmentId=" + segmentId +
                            ", segmentName='" + segmentName + '\'' +
                            ", priority=" + priority +
                            ", autoRefresh=" + autoRefresh +
                            ", baseBidding=" + baseBidding +
                            ", parallelRequestType=" + parallelRequestType +
                            ", parallelRequestNum=" + parallelRequestNum +
                            ", showTimesHour=" + showTimesHour +
                            ", showTimesDay=" + showTimesDay +
                            ", showIntervalSecond=" + showIntervalSecond +
                            ", rules=" + rules +
                            ", sourceList=" + sourceList +
                            '}';
                }

                /**
                 * Boxed, so it is null when unset. Both accessors below read null as 0 (not default).
                 */
                private Integer isDefault;      // 是否是默认策略0非默认，1默认

                // 策略渠道列表
                private List<SourceListDTO> sourceList;

                public String getSegmentId() {
                    return segmentId;
                }

                public void setSegmentId(String segmentId) {
                    this.segmentId = segmentId;
                }

                public String getSegmentName() {
                    return segmentName;
                }

                public void setSegmentName(String segmentName) {
                    this.segmentName = segmentName;
                }

                public Integer getPriority() {
                    return priority;
                }

                public void setPriority(Integer priority) {
                    this.priority = priority;
                }

                public Integer getAutoRefresh() {
                    return autoRefresh;
                }

                public void setAutoRefresh(Integer autoRefresh) {
                    this.autoRefresh = autoRefresh;
                }

                public Integer getBaseBidding() {
                    return baseBidding;
                }

                public void setBaseBidding(Integer baseBidding) {
                    this.baseBidding = baseBidding;
                }

                public Integer getParallelRequestType() {
                    return parallelRequestType;
                }

                public void setParallelRequestType(Integer parallelRequestType) {
                    this.parallelRequestType = parallelRequestType;
                }

                public Integer getParallelRequestNum() {
                    return parallelRequestNum;
                }

                public void setParallelRequestNum(Integer parallelRequestNum) {
                    this.parallelRequestNum = parallelRequestNum;
                }

                public Integer getShowTimesHour() {
                    return showTimesHour;
                }

                public void setShowTimesHour(Integer showTimesHour) {
                    this.showTimesHour = showTimesHour;
                }

                public Integer getShowTimesDay() {
                    return showTimesDay;
                }

                public void setShowTimesDay(Integer showTimesDay) {
                    this.showTimesDay = showTimesDay;
                }

                public Integer getShowIntervalSecond() {
                    return showIntervalSecond;
                }

                public void setShowIntervalSecond(Integer showIntervalSecond) {
                    this.showIntervalSecond = showIntervalSecond;
                }

                public List<RulesDTO> getRules() {
                    return rules;
                }

                public void setRules(List<RulesDTO> rules) {
                    this.rules = rules;
                }

                /**
                 * Any value other than 1, including 0 and none, gives false.
                 */
                public boolean isDefault() {
                    // The null test runs first and short-circuits, because isDefault == 1 unboxes
                    // the Integer and would throw NullPointerException on null.
                    return this.isDefault != null && this.isDefault == 1;
                }

                /**
                 * Returns int, so an unset isDefault gives 0.
                 */
                public int getIsDefault() {
                    // Unlike isDefault(), the stored code passes through as is. 1 gives 1, and an
                    // unexpected 5 gives 5 while isDefault() returns false, so a check on
                    // getIsDefault() != 0 and a call to isDefault() can disagree.
                    return isDefault == null ? 0 : isDefault;
                }

                /**
                 * Accepts null, which returns the segment to the unset state that both readers
                 * treat as not default.
                 */
                public void setIsDefault(Integer isDefault) {
                    this.isDefault = isDefault;
                }

                public List<SourceListDTO> getSourceList() {
                    return sourceList;
                }

                public void setSourceList(List<SourceListDTO> sourceList) {
                    this.sourceList = sourceList;
                }

                // 策略渠道列表
                public static class SourceListDTO {

                    /**
                     * One ad source inside a segment. Its ids, ecpm values, switches and frequency
                     * limits are plain stored values, and its network-specific settings sit in
                     * sourceInfo.
                     */
                    private String sourceId;  // sourceId
                    private String sourceName; // 渠道名称
                    private String platformId;  // 竞价渠道标识Id
                    private String biddingSource; // 竞价渠道
                    /**
                     * ecpm, autoEcpm and the two switches are independent fields. No method here
                     * chooses between the fixed and the estimated ecpm based on autoEcpmSwitch.
                     */
                    private Integer ecpm;   // ecpm
                    private Integer ecpmRank;
                    private Integer bottomType;  // ecpm处理方式 默认不排序

                    /**
                     * Exposed through getEcpmOptimizationSwitch and setEcpmOptimizationSwitch, not
                     * accessors named after the field, and toString prints it under that name too.
                     */
                    private Integer autoEcpmSwitch; // 是否开启预估自动ECPM 0无 1有
                    private Integer autoEcpm;   // 预估自动ecpm
                    private Integer headerBiddingSwitch;    // 是否使用头部竞价 0无 1有

                    private Integer advValue;   // 广告位



                    private Integer showTimesHour;  // 广告展示频次控制
                    private Integer showTimesDay;   // 广告展示频次控制
                    private Integer showIntervalSecond; // 广告展示时间间隔

                    /**
                     * Omits advValue and biddingSource. It prints sourceInfo through that class's
                     * short form, which shows only unitId and unitVersion.
                     */
                    @Override
                    public String toString() {
                        return "SourceListDTO{" +
                                "sourceId=" + sourceId +
                                ", sourceName='" + sourceName + '\'' +
                                ", platformId=" + platformId +
                                ", ecpm=" + ecpm +
                                ", ecpmRank=" + ecpmRank +
                                ", bottomType=" + bottomType +
                                ", ecpmOptimizationSwitch=" + autoEcpmSwitch +
                                ", autoEcpm=" + autoEcpm +
                                ", headerBiddingSwitch=" + headerBiddingSwitch +
                                ", showTimesHour=" + showTimesHour +
                                ", showTimesDay=" + showTimesDay +
                                ", showIntervalSecond=" + showIntervalSecond +
                                ", sourceInfo=" + sourceInfo +
                                '}';
                    }

                    public Integer getAdvValue() {
                        return advValue;
                    }

                    public void setAdvValue(Integer advValue) {
                        this.advValue = advValue;
                    }

                    public String getSourceId() {
                        return sourceId;
                    }

                    public void setSourceId(String sourceId) {
                        this.sourceId = sourceId;
                    }

                    public String getSourceName() {
                        return sourceName;
                    }

                    public void setSourceName(String sourceName) {
                        this.sourceName = sourceName;
                    }

                    public String getPlatformId() {
                        return platformId;
                    }

                    public void setPlatformId(String platformId) {
                        this.platformId = platformId;
                    }

                    public Integer getEcpm() {
                        return ecpm;
                    }

                    public void setEcpm(Integer ecpm) {
                        this.ecpm = ecpm;
                    }

                    public Integer getEcpmRank() {
                        return ecpmRank;
                    }

                    public void setEcpmRank(Integer ecpmRank) {
                        this.ecpmRank = ecpmRank;
                    }

                    public Integer getBottomType() {
                        return bottomType;
                    }

                    public void setBottomType(Integer bottomType) {
                        this.bottomType = bottomType;
                    }

                    public Integer getEcpmOptimizationSwitch() {
                        return autoEcpmSwitch;
                    }

                    public void setEcpmOptimizationSwitch(Integer ecpmOptimizationSwitch) {
                        this.autoEcpmSwitch = ecpmOptimizationSwitch;
                    }

                    public Integer getAutoEcpm() {
                        return autoEcpm;
                    }

                    public void setAutoEcpm(Integer autoEcpm) {
                        this.autoEcpm = autoEcpm;
                    }

                    public Integer getHeaderBiddingSwitch() {
                        return headerBiddingSwitch;
                    }

                    public void setHeaderBiddingSwitch(Integer headerBiddingSwitch) {
                        this.headerBiddingSwitch = headerBiddingSwitch;
                    }

                    public Integer getShowTimesHour() {
                        return showTimesHour;
                    }

                    public void setShowTimesHour(Integer showTimesHour) {
                        this.showTimesHour = showTimesHour;
                    }

                    public Integer getShowTimesDay() {
                        return showTimesDay;
                    }

                    public void setShowTimesDay(Integer showTimesDay) {
                        this.showTimesDay = showTimesDay;
                    }

                    public Integer getShowIntervalSecond() {
                        return showIntervalSecond;
                    }

                    public void setShowIntervalSecond(Integer showIntervalSecond) {
                        this.showIntervalSecond = showIntervalSecond;
                    }

                    /**
                     * Null when no configuration was set for the source. The per-network values
                     * are public fields on the returned object, read directly.
                     */
                    public SourceInfoDTO getSourceInfo() {
                        return sourceInfo;
                    }

                    public void setSourceInfo(SourceInfoDTO sourceInfo) {
                        this.sourceInfo = sourceInfo;
                    }

                    public String getBiddingSource() {
                        return biddingSource;
                    }

                    public void setBiddingSource(String biddingSource) {
                        this.biddingSource = biddingSource;
                    }

                    // 策略渠道配置信息（默认，有效）
                    private SourceInfoDTO sourceInfo;

                    /**
                     * Mixes public fields, read and written directly and grouped by network in the
                     * existing comments, with three private fields behind getters and setters. Any
                     * field that is never assigned keeps Java's default of null.
                     */
                    public static class SourceInfoDTO {

                        // baidu
                        public Integer orientation;   // 方向
                        public Integer zoomOutAdSw;
                        public Integer videoAutoplay;
                        public Integer videoSound;
                        public String size;  // 尺寸
                        public Integer unitType;  // 单元id类型
                        public Integer videoMuted;
                        public Integer mediaRatio;
                        public Integer personalizedTemplate;
                        public Integer buttonType;
                        public Integer isVideo;
                        public Integer isFullscreen;
                        public Integer ctaButton;
                        public Integer videoDuration;

                        // gdt 新增广点通字段
                        public Integer layoutType;
                        public Integer dlType;  // 下载方式

                        // toutiao 新增头条字段
                        public String appName;

                        /**
                         * appId, unitId and unitVersion are the only fields with accessors here.
                         */
                        private String appId;
                        private String unitId;

                        private Integer unitVersion; // 版本号

                        /**
                         * Prints only unitId and unitVersion, so appId and all the public
                         * per-network fields are missing from logs.
                         */
                        @Override
                        public String toString() {
                            return "SourceInfoDTO{" +
                                    "unitId='" + unitId + '\'' +
                                    ", unitVersion=" + unitVersion +

                                    '}';
                        }

                        public String getAppId() {
                            return appId;
                        }

                        public void setAppId(String appId) {
                            this.appId = appId;
                        }

                        public String getUnitId() {
                            return unitId;
                        }

                        public void setUnitId(String unitId) {
                            this.unitId = unitId;
                        }

                        public Integer getUnitVersion() {
                            return unitVersion;
                        }

                        public void setUnitVersion(Integer unitVersion) {
                            this.unitVersion = unitVersion;
                        }

                    }
                }

                // 策略规则列表
                public static class RulesDTO {
                    /**
                     * This class does not evaluate rules; it only stores ruleType, ruleOperator
                     * and the content text.
                     */
                    private Integer ruleType;   // 规则类型
                    private Integer ruleOperator;   // 规则内容
                    private String content; // content

                    /**
                     * Labels ruleOperator as ruleContent in the output, so log lines use a
                     * different name from the field and its accessors.
                     */
                    @Override
                    public String toString() {
                        return "RulesDTO{" +
                                "ruleType=" + ruleType +
                                ", ruleContent=" + ruleOperator +
                                ", content='" + content + '\'' +
                                '}';
                    }

                    public Integer getRuleType() {
                        return ruleType;
                    }

                    public void setRuleType(Integer ruleType) {
                        this.ruleType = ruleType;
                    }

                    public Integer getRuleOperator() {
                        return ruleOperator;
                    }

                    public void setRuleOperator(Integer ruleOperator) {
                        this.ruleOperator = ruleOperator;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }

            }


        }
    }
}
