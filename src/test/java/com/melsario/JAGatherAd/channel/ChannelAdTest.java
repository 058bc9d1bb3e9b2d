package com.melsario.JAGatherAd.channel;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsario.JAGatherAd.base.SdkTestSupport;
import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.AdServerRoutes;
import stubserver.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the channel tests share: an activity with an ad container, the SDK behind the licence
 * check talking to the replacement server, an event listener that records the names of the
 * events it hears, and bounded waits that let the SDK's timer threads and the main looper run.
 */
public abstract class ChannelAdTest {
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected Activity activity;
    protected FrameLayout container;

    @Before
    public void startBehindLicenceCheck() {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        ReplacementServer.startOnce();
        Constants.HTTP_DOMAIN = ReplacementServer.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * The report queue is a singleton whose next send waits for an answer on the main looper, so
     * each test lets its reports go out before the next test begins.
     */
    @After
    public void sendReports() throws ReflectiveOperationException {
        Field queue = BuriedPointManager.class.getDeclaredField("request");
        queue.setAccessible(true);
        List<?> reports = (List<?>) queue.get(BuriedPointManager.getInstance());
        await("reports sent", reports::isEmpty);
    }

    /** An event listener of the given type that records each event's name. */
    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "recorder";
                default:
                    events.add(method.getName());
                    return null;
            }
        });
    }

    protected void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!done.getAsBoolean()) {
            fail("no " + what + "; events: " + events);
        }
    }

    protected void awaitEvent(String name) {
        await(name, () -> events.contains(name));
    }

    /** Waits for success and exposure, clicks the shown ad, and waits for the click's event and report. */
    protected void showsAndCounts(String placementId) {
        awaitEvent("onAdExposure");
        assertTrue(events.indexOf("onAdSucceed") < events.indexOf("onAdExposure"));
        View ad = findAd(activity.getWindow().getDecorView());
        assertTrue("no ad on screen", ad != null && ad.isShown());
        ad.performClick();
        awaitEvent("onAdClicked");
        await("click report", () -> reported("7", placementId) && reported("9", placementId));
    }

    private static boolean reported(String type, String placementId) {
        for (Map<String, String> report : AdServerRoutes.reports()) {
            if (type.equals(report.get("type")) && placementId.equals(report.get("placementId"))) {
                return true;
            }
        }
        return false;
    }

    private static View findAd(View view) {
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View ad = findAd(((ViewGroup) view).getChildAt(i));
                if (ad != null) {
                    return ad;
                }
            }
        }
        return null;
    }
}
