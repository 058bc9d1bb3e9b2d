/*
 * Tests SegmentRulesFilter.responseFilter on strategies written as JSON text. Helper methods build
 * sources, segments and rules, the JSON is parsed into SegmentListDTO objects, and filter turns
 * the result into a string of kept segment ids, each with its kept source ids. Before each test
 * the SDK is set up behind the licence check, which sets the app channel to test, so channel rules
 * containing test match and others do not. The cases cover channel, weekday, date-range and
 * version rules, the default segment, and caps recorded through SPUtils.
 */
package com.melsario.JAGatherAd.base.model;

import com.melsario.JAGatherAd.base.SdkTestSupport;
import com.melsario.JAGatherAd.base.http.base.JsonHelper;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO;
import com.melsario.JAGatherAd.base.utils.common.SPUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SegmentRulesFilterTest {

    @Before
    public void initSdk() {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
    }

    private static String source(String id, String unitId, int showTimesDay, int showIntervalSecond) {
        // Each source has showTimesHour 0; an empty unitId makes a source the filter drops, as the
        // first test expects.
        return "{\"sourceId\":\"" + id + "\",\"platformId\":\"1\",\"showTimesDay\":" + showTimesDay
                + ",\"showTimesHour\":0,\"showIntervalSecond\":" + showIntervalSecond
                + ",\"sourceInfo\":{\"appId\":\"app\",\"unitId\":\"" + unitId + "\"}}";
    }

    private static String segment(String id, int isDefault, int showTimesDay, String rule, String... sources) {
        return "{\"segmentId\":\"" + id + "\",\"isDefault\":" + isDefault + ",\"showTimesDay\":" + showTimesDay
                + ",\"showTimesHour\":0,\"showIntervalSecond\":0,\"rules\":[" + rule + "],\"sourceList\":["
                + String.join(",", sources) + "]}";
    }

    private static String rule(int type, SegmentRulesCondition operator, String content) {
        // JSONObject.quote turns the content, itself JSON text, into a JSON string, so the rule
        // carries its list or range as a string.
        return "{\"ruleType\":" + type + ",\"ruleOperator\":" + operator.val + ",\"content\":" + JSONObject.quote(content) + "}";
    }

    /** The ids of the segments kept, each with the ids of its sources kept. */
    private static String filter(String... segments) {
        // A resizable copy is passed, since Arrays.asList gives a fixed-size list.
        SegmentListDTO[] parsed = JsonHelper.fromJson("[" + String.join(",", segments) + "]", SegmentListDTO[].class);
        List<String> kept = new ArrayList<>();
        for (SegmentListDTO segment : new SegmentRulesFilter(new ArrayList<>(Arrays.asList(parsed))).responseFilter("p1")) {
            List<String> sources = new ArrayList<>();
            segment.getSourceList().forEach(s -> sources.add(s.getSourceId()));
            // Each entry reads like channel[a]: the segment id followed by the source list's own
            // toString.
            kept.add(segment.getSegmentId() + sources);
        }
        // For example, two kept segments give "[channel[a], week[c]]".
        return kept.toString();
    }

    @Test
    public void rulesKeepOnlyMatchingSegmentsAndConfiguredSources() {
        long now = System.currentTimeMillis() / 1000;
        // The range runs from two days before now to two days after, in seconds, so BETWEEN
        // matches and NO_BETWEEN does not in any time zone.
        String today = "[[" + (now - 2 * 86400) + "," + (now + 2 * 86400) + "]]";
        // channel keeps a but drops b, whose unitId is empty. otherChannel and notDate fail their
        // rules. week lists all seven days, so it matches any day. noUnit has no rule, but its
        // only source has no unit, so it is expected to be dropped.
        assertEquals("[channel[a], week[c], date[d]]", filter(
                segment("channel", 0, 0, rule(18, SegmentRulesCondition.CONTAIN, "[\"test\"]"),
                        source("a", "unit", 0, 0), source("b", "", 0, 0)),
                segment("otherChannel", 0, 0, rule(18, SegmentRulesCondition.CONTAIN, "[\"other\"]"), source("x", "unit", 0, 0)),
                segment("week", 0, 0, rule(4, SegmentRulesCondition.CONTAIN, "[0,1,2,3,4,5,6]"), source("c", "unit", 0, 0)),
                segment("date", 0, 0, rule(3, SegmentRulesCondition.BETWEEN, today), source("d", "unit", 0, 0)),
                segment("notDate", 0, 0, rule(3, SegmentRulesCondition.NO_BETWEEN, today), source("e", "unit", 0, 0)),
                segment("noUnit", 0, 0, "", source("f", "", 0, 0))));
    }

    /**
     * With version 35, GT 9 keeps above9 and LT 9 drops below9; comparing the texts would put "35"
     * before "9" and flip both.
     */
    @Test
    public void versionRulesCompareTheNumbers() {
        // the system version of the tests is 35 (robolectric.properties)
        assertEquals("[above9[a]]", filter(
                segment("above9", 0, 0, rule(10, SegmentRulesCondition.GT, "9"), source("a", "unit", 0, 0)),
                segment("below9", 0, 0, rule(10, SegmentRulesCondition.LT, "9"), source("b", "unit", 0, 0))));
    }

    /**
     * Both segments fail the channel rule. The one with isDefault 1 is returned anyway, while
     * first stays dropped.
     */
    @Test
    public void theDefaultSegmentComesBackWhenEveryOneIsDropped() {
        String otherChannel = rule(18, SegmentRulesCondition.CONTAIN, "[\"other\"]");
        assertEquals("[fallback[b]]", filter(
                segment("first", 0, 0, otherChannel, source("a", "unit", 0, 0)),
                segment("fallback", 1, 0, otherChannel, source("b", "unit", 0, 0))));
    }

    /**
     * The isDefault key is removed from both texts, so neither can come back as the default and
     * only the rule decides.
     */
    @Test
    public void segmentsWithoutTheDefaultFlagAreFilteredAsOthers() {
        String kept = segment("kept", 0, 0, rule(18, SegmentRulesCondition.CONTAIN, "[\"test\"]"), source("a", "unit", 0, 0));
        String dropped = segment("dropped", 0, 0, rule(18, SegmentRulesCondition.CONTAIN, "[\"other\"]"), source("b", "unit", 0, 0));
        assertEquals("[kept[a]]", filter(kept.replace("\"isDefault\":0,", ""), dropped.replace("\"isDefault\":0,", "")));
    }

    @Test
    public void showCapsDropASegmentAndASourceOnceTheyAreUsedUp() {
        // capped allows one show a day, s2 needs 3600 seconds between shows, and s3 has neither
        // limit; before any show, all are kept.
        String[] strategy = {segment("capped", 0, 1, "", source("s1", "unit", 0, 0)),
                segment("free", 0, 0, "", source("s2", "unit", 0, 3600), source("s3", "unit", 0, 0))};
        assertEquals("[capped[s1], free[s2, s3]]", filter(strategy));

        // an exposure records the show as AdsBaseImpl.adapterDidExposure does
        SegmentRulesFilter.doUpdateDayHourSecond(SPUtils.getInstance("JAGatherAdSegmentLastShow").getString("capped"), false, "capped", true);
        SegmentRulesFilter.doUpdateDayHourSecond(SPUtils.getInstance("JAGatherAdSourceLastShow").getString("s2"), true, "s2", true);
        assertEquals("[free[s3]]", filter(strategy));
    }
}
