/*
 * Drives the SDK's strategy fetch, strategy store, retries and reports against the replacement ad
 * server, then inspects what that server logged through AdServerRoutes. ChannelAdTest points the
 * HTTP domain at the replacement and waits for queued reports after each test. The server's logs
 * span the whole run, so tests compare counts or log indexes taken before and after a step, or use
 * a placement id no other test asks for.
 */
package com.melsario.JAGatherAd.base.http.buriedPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melsario.JAGatherAd.base.cache.AdSettingCache;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialEvent;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialImpl;
import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.http.dispatch.controller.StrategyController;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.channel.ChannelAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import stubserver.AdServerRoutes;

/** The ad SDK's http layer against the ad server of the local replacement. */
@RunWith(RobolectricTestRunner.class)
public class AdServerTest extends ChannelAdTest {
    /** stubserver/strategy/http_test.json: an interstitial placement whose source names no channel */
    private static final String PLACEMENT = "http_test";

    @Test
    public void strategyComesFromTheServerAndIsServedFromTheStore() {
        AtomicReference<AdSetting> fetched = new AtomicReference<>();
        new AdSettingCache().obtainResponse(PLACEMENT, fetched::set);
        // obtainResponse answers through a callback, so the test polls with await, which also runs
        // the main looper, until a value is set.
        await("strategy", () -> fetched.get() != null);
        assertEquals("src-none", fetched.get().getData().getAbTestItems().get(0).getSegmentList().get(0)
                .getSourceList().get(0).getSourceId());
        // The first cache had nothing stored, so this count includes the fetch just made; if the
        // restarted cache went to the server, the final count would be higher.
        int asked = strategyRequests(PLACEMENT);

        // as after a restart: a new cache loads the stored strategy and answers without a request
        AdSettingCache restarted = new AdSettingCache();
        // initSetting loads what the first fetch stored. The assertNotNull right after
        // obtainResponse, with no wait, expects the stored strategy to be answered synchronously.
        restarted.initSetting();
        AtomicReference<AdSetting> stored = new AtomicReference<>();
        restarted.obtainResponse(PLACEMENT, stored::set);
        assertNotNull(stored.get());
        assertEquals(Integer.valueOf(4), stored.get().getData().getAdvType());
        assertEquals(asked, strategyRequests(PLACEMENT));
    }

    @Test
    public void nonOkAckIsRetriedAndThenFails() {
        AtomicReference<String> failure = new AtomicReference<>();
        // The server does not know this placement; the expected three requests are read as the
        // first try plus the 2 passed as the last argument.
        StrategyController.doRefreshAdResource("no_such_placement", new HttpAdvancedRequest.AdvancedResponseHandler<AdSetting>() {
            @Override
            public void onRequestSuccess(AdSetting response) {
                failure.set("succeeded");
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                failure.set(msg);
            }
        }, 2);
        await("failure", () -> failure.get() != null);
        // The expected message carries the placement id after ",desc:".
        assertEquals("unknown placement,desc:no_such_placement", failure.get());
        assertEquals(3, strategyRequests("no_such_placement"));
    }

    @Test
    public void reportsReachTheServerInOrder() {
        AdsChannelInfo info = new AdsChannelInfo();
        info.placementId = "report_test";
        info.adsType = AdsType.NATIVE;
        info.source = new AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO();
        info.source.setSourceId("src-shown");
        // Reports from earlier tests stay in the shared log, so the new ones are located by index
        // from the size taken here.
        int before = AdServerRoutes.reports().size();
        // The two reports are queued in this order, and the test expects the server to log them in
        // the same order, at before and before + 1.
        BuriedPointController.doTransformServerBaseData();
        BuriedPointController.doTransformServerShow(info);
        await("reports", () -> AdServerRoutes.reports().size() >= before + 2);

        Map<String, String> baseData = AdServerRoutes.reports().get(before);
        assertEquals("1", baseData.get("type"));
        // The data field is a JSON string; its text is searched for isPad false, and the data
        // itself is the failure message.
        assertTrue(baseData.get("data"), baseData.get("data").contains("\"isPad\":false"));
        Map<String, String> show = AdServerRoutes.reports().get(before + 1);
        assertEquals("7", show.get("type"));
        assertEquals("report_test", show.get("placementId"));
        assertEquals("src-shown", show.get("sourceId"));
        assertEquals("1", show.get("advType"));
    }

    @Test
    public void trafficReportReleasesThePlacement() {
        for (int i = 0; i < 2; i++) {
            // no channel serves the source: the request fails, but is not refused as still running
            assertEquals("20012", loadFailure(PLACEMENT).code);
        }
        // Two failed loads should give at least two type "3" reports for the placement; reports
        // are picked by placementId rather than by index.
        await("traffic reports", () -> reports(PLACEMENT).stream().filter(r -> "3".equals(r.get("type"))).count() >= 2);
    }

    @Test
    public void strategyThatPicksNoGroupFailsTheRequest() {
        // stubserver/strategy/zero_traffic.json: two groups, each with a traffic weight of 0
        assertEquals("20005", loadFailure("zero_traffic").code);
    }

    /** Loads an interstitial of the placement and waits for its failure. */
    private AdsError loadFailure(String placementId) {
        AtomicReference<AdsError> error = new AtomicReference<>();
        // Unlike ChannelAdTest's recorder, this proxy records no event names; it keeps only the
        // error of onAdFailed and returns null for everything else.
        InterstitialImpl impl = new InterstitialImpl(activity, (InterstitialEvent) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{InterstitialEvent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAdFailed")) error.set((AdsError) args[0]);
                    return null;
                }));
        impl.setPlacementID(placementId);
        // loadOnly is enough, since each placement used here is expected to fail before anything
        // is shown.
        impl.loadOnly();
        await("failure", () -> error.get() != null);
        return error.get();
    }

    private static int strategyRequests(String placementId) {
        // Counts the logged strategy requests whose placement id equals the argument.
        return (int) AdServerRoutes.strategyRequests().stream().filter(placementId::equals).count();
    }

    private static List<Map<String, String>> reports(String placementId) {
        // Reports without a placementId key are skipped, since equals on null returns false.
        return AdServerRoutes.reports().stream().filter(r -> placementId.equals(r.get("placementId")))
                .collect(Collectors.toList());
    }
}
