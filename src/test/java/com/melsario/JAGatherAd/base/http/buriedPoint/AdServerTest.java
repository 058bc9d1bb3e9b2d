package com.melsario.JAGatherAd.base.http.buriedPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melsario.JAGatherAd.base.SdkTestSupport;
import com.melsario.JAGatherAd.base.cache.AdSettingCache;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialEvent;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialImpl;
import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.base.HttpAdvancedRequest;
import com.melsario.JAGatherAd.base.http.dispatch.bean.AdSetting;
import com.melsario.JAGatherAd.base.http.dispatch.controller.StrategyController;
import com.melsario.JAGatherAd.base.model.AdsChannelInfo;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.AdsInfo;
import com.melsario.JAGatherAd.base.model.AdsType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.AdServerRoutes;
import stubserver.ReplacementServer;

/** The ad SDK's http layer against the ad server of the local replacement. */
@RunWith(RobolectricTestRunner.class)
public class AdServerTest {
    /** stubserver/strategy/http_test.json: an interstitial placement whose source names no channel */
    private static final String PLACEMENT = "http_test";

    @Before
    public void setUp() {
        // the report queue is shared: drop what an earlier test left in it
        shadowOf(Looper.getMainLooper()).idle();
        BuriedPointManager.getInstance().request.clear();
        ReplacementServer.startOnce();
        Constants.HTTP_DOMAIN = ReplacementServer.baseUrl();
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
    }

    @After
    public void settleReports() throws InterruptedException {
        // the report queue is shared: let each test's reports finish before the next one
        await(() -> BuriedPointManager.getInstance().request.isEmpty());
    }

    @Test
    public void strategyComesFromTheServerAndIsServedFromTheStore() throws InterruptedException {
        AtomicReference<AdSetting> fetched = new AtomicReference<>();
        new AdSettingCache().obtainResponse(PLACEMENT, fetched::set);
        await(() -> fetched.get() != null);
        assertEquals("src-none", fetched.get().getData().getAbTestItems().get(0).getSegmentList().get(0)
                .getSourceList().get(0).getSourceId());
        int asked = strategyRequests(PLACEMENT);

        // as after a restart: a new cache loads the stored strategy and answers without a request
        AdSettingCache restarted = new AdSettingCache();
        restarted.initSetting();
        AtomicReference<AdSetting> stored = new AtomicReference<>();
        restarted.obtainResponse(PLACEMENT, stored::set);
        assertNotNull(stored.get());
        assertEquals(Integer.valueOf(4), stored.get().getData().getAdvType());
        assertEquals(asked, strategyRequests(PLACEMENT));
    }

    @Test
    public void nonOkAckIsRetriedAndThenFails() throws InterruptedException {
        AtomicReference<String> failure = new AtomicReference<>();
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
        await(() -> failure.get() != null);
        assertEquals("unknown placement,desc:no_such_placement", failure.get());
        assertEquals(3, strategyRequests("no_such_placement"));
    }

    @Test
    public void reportsReachTheServerInOrder() throws InterruptedException {
        AdsChannelInfo info = new AdsChannelInfo();
        info.placementId = "report_test";
        info.adsType = AdsType.NATIVE;
        info.source = new AdSetting.DataDTO.AbTestItemsDTO.SegmentListDTO.SourceListDTO();
        info.source.setSourceId("src-shown");
        int before = AdServerRoutes.reports().size();
        BuriedPointController.doTransformServerBaseData();
        BuriedPointController.doTransformServerShow(info);
        await(() -> AdServerRoutes.reports().size() >= before + 2);

        Map<String, String> baseData = AdServerRoutes.reports().get(before);
        assertEquals("1", baseData.get("type"));
        assertTrue(baseData.get("data"), baseData.get("data").contains("\"isPad\":false"));
        Map<String, String> show = AdServerRoutes.reports().get(before + 1);
        assertEquals("7", show.get("type"));
        assertEquals("report_test", show.get("placementId"));
        assertEquals("src-shown", show.get("sourceId"));
        assertEquals("1", show.get("advType"));
    }

    @Test
    public void trafficReportReleasesThePlacement() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            AtomicReference<AdsError> error = new AtomicReference<>();
            InterstitialImpl impl = new InterstitialImpl(activity, new FailureListener(error));
            impl.setPlacementID(PLACEMENT);
            impl.loadOnly();
            await(() -> error.get() != null);
            // no channel serves the source: the request fails, but is not refused as still running
            assertEquals("20012", error.get().code);
        }
        await(() -> reports(PLACEMENT).stream().filter(r -> "3".equals(r.get("type"))).count() >= 2);
    }

    private static int strategyRequests(String placementId) {
        return (int) AdServerRoutes.strategyRequests().stream().filter(placementId::equals).count();
    }

    private static List<Map<String, String>> reports(String placementId) {
        return AdServerRoutes.reports().stream().filter(r -> placementId.equals(r.get("placementId")))
                .collect(Collectors.toList());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static final class FailureListener implements InterstitialEvent {
        private final AtomicReference<AdsError> error;

        FailureListener(AtomicReference<AdsError> error) {
            this.error = error;
        }

        @Override
        public void onAdFailed(AdsError adsError) {
            error.set(adsError);
        }

        @Override
        public void onAdSucceed() {
        }

        @Override
        public void onAdExposure(AdsInfo adsInfo) {
        }

        @Override
        public void onAdClicked(AdsInfo adsInfo) {
        }

        @Override
        public void onAdClose(AdsInfo adsInfo) {
        }

        @Override
        public void onVideoSkipped(AdsChannelInfo info) {
        }

        @Override
        public void onVideoComplete(AdsChannelInfo info) {
        }
    }
}
