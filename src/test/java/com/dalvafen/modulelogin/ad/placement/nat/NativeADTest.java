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

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NativeADTest {
    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Test
    public void topOnNativeShowsInTheContainerAndLogsLoadShowAndClick() throws Exception {
        FrameLayout container = loadAndShow(new ADPlatform(ADPlatform.TOPON, "", "topon_native", 21));
        shadowOf(Looper.getMainLooper()).idle();

        View adView = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertTrue(adView.isShown());
        Map<String, String> load = AdLogRecords.await(21, "load");
        Map<String, String> show = AdLogRecords.await(21, "show");
        adView.performClick();
        Map<String, String> click = AdLogRecords.await(21, "click");

        assertEquals("2", load.get("position"));
        assertEquals(load.get("adId"), show.get("adId"));
        assertEquals(load.get("adId"), click.get("adId"));
        assertEquals("0", show.get("adSource"));
        assertEquals("0", click.get("adSource"));
        assertTrue(Integer.parseInt(click.get("exDur")) >= 0);
    }

    @Test
    public void jaGatherNativeShowsTheServedAdInTheContainerAndLogsItsSource() throws Exception {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        try {
            FrameLayout container = loadAndShow(new ADPlatform(ADPlatform.JAGATHER, "", "siteyun_native", 22));
            for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(container.getChildAt(0).isShown());
            Map<String, String> show = AdLogRecords.await(22, "show");
            assertEquals("15", show.get("adSource"));
            assertEquals(AdLogRecords.await(22, "load").get("adId"), show.get("adId"));
            SdkTestSupport.awaitReportsSent();
        } finally {
            JAGatherAd.isInitialize = false;
        }
    }

    /** The platform's native placement, loaded and shown in an activity's container, as a host runs it. */
    private static FrameLayout loadAndShow(ADPlatform platform) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        BaseNativeAD ad = ADFactory.createNativeAD(host, platform);
        ad.setListener(new Host(container));
        ad.transformAdContainer(container);
        ad.load();
        ad.show();
        return container;
    }

    /** A host that attaches the ad view it is handed. */
    static class Host implements IADListener {
        private final ViewGroup container;

        Host(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdShow(boolean fullScreen, View adView, FrameLayout.LayoutParams layoutParams) {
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
