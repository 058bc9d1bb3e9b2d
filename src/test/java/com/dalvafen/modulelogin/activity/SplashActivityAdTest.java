/*
 * Each test picks an ADPlatform, builds SplashActivity through setup and drives the main looper.
 * It then checks what the ad container holds, which log records reached the replacement server and
 * that the splash finished by starting MainActivity. The JAGather tests first initialise the SDK
 * behind its licence check. They wait for its reports before resetting JAGatherAd.isInitialize in
 * finally, so later tests see an uninitialised SDK.
 */
package com.dalvafen.modulelogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.bravora.modulemain.activity.MainActivity;
import com.dalvafen.bussiness.ad.ADPlatform;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.ad.placement.AdLogRecords;
import com.melsario.JAGatherAd.base.JAGatherAd;
import com.melsario.JAGatherAd.base.SdkTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubads.StandInAd;
import stubserver.ReplacementServer;

/** Each splash placement, run by the launcher, ends on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityAdTest {
    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Test
    public void topOnShowsItsAdAndGoesHomeWhenItCloses() throws Exception {
        // The last ADPlatform argument is the log type that the records carry, so
        // AdLogRecords.await(11, ...) finds this test's records.
        SplashActivity splash = start(new ADPlatform(ADPlatform.TOPON, "topon_splash", "", 11));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.ad_container)).getChildCount());
        // While the ad shows, the back key is consumed and does not finish the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        // the ad source, set after performShow(), is in the show record
        assertEquals("0", AdLogRecords.await(11, "show").get("adSource"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInAd.CLOSE_AFTER_MS + 500));
        assertWentHome(splash);
    }

    @Test
    public void topOnForeignWithoutFillGoesHomeAndLogsTheError() throws Exception {
        SplashActivity splash = start(new ADPlatform(ADPlatform.TOPON_FOREIGN, "nofill_splash", "", 12));
        shadowOf(Looper.getMainLooper()).idle();

        // A placement without fill goes home within the first idle and logs position "1", with the
        // log type 12 as the area.
        assertWentHome(splash);
        Map<String, String> error = AdLogRecords.await(12, "error");
        assertEquals("1", error.get("position"));
        assertEquals("No fill for nofill_splash", error.get("errorDetail"));
        assertEquals("12", error.get("area"));
    }

    @Test
    public void adMobShowsNothingAndTheBaseGoesHome() {
        SplashActivity splash = start(new ADPlatform(ADPlatform.ADMOB, "", "", 13));
        shadowOf(Looper.getMainLooper()).idle();
        // AdMob shows nothing, yet the splash stays open after the first idle; only a further
        // second of looper time takes it home.
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertWentHome(splash);
    }

    @Test
    public void jaGatherShowsTheServedAdAndGoesHomeWhenItCloses() throws Exception {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        try {
            SplashActivity splash = start(new ADPlatform(ADPlatform.JAGATHER, "siteyun_splash", "", 14));
            ViewGroup container = splash.findViewById(R.id.ad_container);
            // The JAGather load runs on real threads, so the container is polled rather than
            // checked after a single idle.
            waitFor(() -> container.getChildCount() > 0);
            assertFalse(splash.isFinishing());
            // the CSJ ad that the strategy names, logged under its TopOn network id
            assertEquals("15", AdLogRecords.await(14, "show").get("adSource"));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInAd.CLOSE_AFTER_MS + 500));
            assertWentHome(splash);
            SdkTestSupport.awaitReportsSent();
        } finally {
            JAGatherAd.isInitialize = false;
        }
    }

    @Test
    public void jaGatherLoadFailureGoesHome() throws Exception {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        try {
            SplashActivity splash = start(new ADPlatform(ADPlatform.JAGATHER, "splash_without_strategy", "", 15));
            // A placement without a strategy fails to load, and the splash is expected to finish
            // without any ad showing.
            waitFor(splash::isFinishing);
            assertWentHome(splash);
            AdLogRecords.await(15, "error");
            SdkTestSupport.awaitReportsSent();
        } finally {
            JAGatherAd.isInitialize = false;
        }
    }

    /**
     * Up to 100 rounds of a 50 ms sleep followed by a looper idle, about 5 s, before the final
     * assert.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static SplashActivity start(ADPlatform platform) {
        // The current platform is set before the activity is built, so it is already in place when
        // setup runs the lifecycle.
        ADPlatform.setCurrent(platform);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static void assertWentHome(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        // Consumes the splash's next started activity, which must be MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
