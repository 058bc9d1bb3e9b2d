package com.melsario.JAGatherAd.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.oaid.DeviceIdentifier;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * SDK tests begin behind the licence check: this does what the success branch of
 * JAGatherAd.initialize does, without SignUtil (and without the base-data report).
 */
public final class SdkTestSupport {
    public static final String TEST_APP_ID = "test-app-id";

    private SdkTestSupport() {
    }

    public static void initBehindLicenceCheck(Application app) {
        AdsConstant.appId = TEST_APP_ID;
        DeviceIdentifier.register(app);
        Utils.setAppChannel("test", "");
        AdsManager.initialize(app);
        JAGatherAd.isInitialize = true;
    }

    /**
     * The report queue is a singleton whose next send waits for an answer on the main looper, and
     * Robolectric resets that looper between tests: a test that sends reports lets them all go out
     * at its end (at most 20 s), so that none is in flight when the next test begins.
     */
    public static void awaitReportsSent() throws ReflectiveOperationException, InterruptedException {
        Field queue = BuriedPointManager.class.getDeclaredField("request");
        queue.setAccessible(true);
        List<?> reports = (List<?>) queue.get(BuriedPointManager.getInstance());
        for (int i = 0; i < 2000 && !reports.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("reports not sent: " + reports.size(), reports.isEmpty());
    }
}
