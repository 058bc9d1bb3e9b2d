/*
 * Tests native ad placements in a plain Activity. loadAndShow creates the ad through ADFactory,
 * hands it the Host listener and a FrameLayout container, then loads and shows it. Host attaches
 * an ad view it is given, unless the view already has a parent, and notes that the ad showed. The
 * tests poll the main looper until the ad appears, then check that its load, show and click log
 * records share one adId and carry the expected source. The JAGather tests initialise the SDK
 * behind its licence check and reset JAGatherAd.isInitialize in finally.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvafen.bussiness.ad.ADPlatform;
import com.dalvafen.bussiness.ad.IADListener;
import com.dalvafen.modulelogin.ad.factory.ADFactory;
import com.dalvafen.modulelogin.ad.placement.AdLogRecords;
import com.melsario.JAGatherAd.base.JAGatherAd;
import com.melsario.JAGatherAd.base.SdkTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.AdLogRoutes;
import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NativeADTest {
    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Test
    public void topOnNativeShowsInTheContainerAndLogsLoadShowAndClick() throws Exception {
        ViewGroup container = loadAndShow(new ADPlatform(ADPlatform.TOPON, "", "topon_native", 21)).container;
        shadowOf(Looper.getMainLooper()).idle();

        // The container holds a wrapper whose first child is the ad view itself, and that view is
        // what receives the click.
        View adView = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertTrue(adView.isShown());
        Map<String, String> load = AdLogRecords.await(21, "load");
        Map<String, String> show = AdLogRecords.await(21, "show");
        adView.performClick();
        Map<String, String> click = AdLogRecords.await(21, "click");

        // Native records carry position "2"; splash records carry "1".
        assertEquals("2", load.get("position"));
        assertEquals(load.get("adId"), show.get("adId"));
        assertEquals(load.get("adId"), click.get("adId"));
        assertEquals("0", show.get("adSource"));
        assertEquals("0", click.get("adSource"));
        // exDur must parse as an integer and be at least 0.
        assertTrue(Integer.parseInt(click.get("exDur")) >= 0);
    }

    @Test
    public void jaGatherNativeShowsTheServedAdInTheContainerAndLogsItsSource() throws Exception {
        // Each JAGather placement is expected to log the source id its strategy names: 15 here, 8
        // for the YLH placement.
        assertEquals("15", showJaGather("siteyun_native", 22).get("adSource"));
    }

    @Test
    public void jaGatherNativeShowsAYlhSourceThatAttachesItsViewOnLoad() throws Exception {
        assertEquals("8", showJaGather("ylh-native", 23).get("adSource"));
    }

    @Test
    public void jaGatherNativeLoadsAgainAfterAFailedRequest() throws Exception {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            BaseNativeAD ad = ADFactory.createNativeAD(activity, new ADPlatform(ADPlatform.JAGATHER, "", "ylh-nofill", 24));
            // Loads the same ad twice. Each failed request adds an error record, so a second
            // record proves the ad loads again after failing.
            ad.load();
            awaitFailures(24, 1);
            ad.load();
            awaitFailures(24, 2);
            SdkTestSupport.awaitReportsSent();
        } finally {
            JAGatherAd.isInitialize = false;
        }
    }

    private static void awaitFailures(int logType, int count) throws InterruptedException {
        long failures = 0;
        // Stops once enough error records exist. assertEquals then also fails if more records than
        // expected arrived in the same round.
        for (int i = 0; i < 100 && failures < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            failures = AdLogRoutes.records().stream()
                    .filter(r -> String.valueOf(logType).equals(r.get("type")) && r.containsKey("error")).count();
        }
        assertEquals(count, failures);
    }

    /** The JAGather native placement behind the licence check: its ad shows in the container; returns the show record. */
    private static Map<String, String> showJaGather(String placementId, int logType) throws Exception {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        try {
            Host host = loadAndShow(new ADPlatform(ADPlatform.JAGATHER, "", placementId, logType));
            // Polls up to about 5 s for Host to be told the ad showed, idling the looper each
            // round.
            for (int i = 0; i < 100 && !host.shown; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // Child 0 is the ad view, whether Host added it or the ad attached it itself through
            // the container.
            assertTrue(host.container.getChildAt(0).isShown());
            Map<String, String> show = AdLogRecords.await(logType, "show");
            assertEquals(AdLogRecords.await(logType, "load").get("adId"), show.get("adId"));
            // Waits for the SDK's reports to be sent before finally resets the initialisation
            // flag.
            SdkTestSupport.awaitReportsSent();
            return show;
        } finally {
            JAGatherAd.isInitialize = false;
        }
    }

    /** The platform's native placement, loaded and shown in an activity's container, as a host runs it. */
    private static Host loadAndShow(ADPlatform platform) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseNativeAD ad = ADFactory.createNativeAD(activity, platform);
        Host host = new Host(container);
        // The listener and container are handed over before load, and show follows load at once,
        // without waiting for a ready callback.
        ad.setListener(host);
        ad.transformAdContainer(container);
        ad.load();
        ad.show();
        return host;
    }

    /** A host that attaches the ad view it is handed and notes that the ad showed. */
    static class Host implements IADListener {
        private final ViewGroup container;
        private boolean shown;

        Host(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdShow(boolean fullScreen, View adView, FrameLayout.LayoutParams layoutParams) {
            shown = true;
            // Skips a null view or a view that already has a parent, such as one the ad attached
            // itself; adding a view that has a parent would throw IllegalStateException.
            if (adView != null && adView.getParent() == null) {
                container.addView(adView);
            }
        }

        @Override
        public void onAdReady() {
        }

        @Override
        public void onAdClick(String source) {
        }

        @Override
        public void onAdDismissed() {
        }
    }
}
