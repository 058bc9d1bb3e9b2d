package com.melsario.JAGatherAd.channel;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsario.JAGatherAd.base.SdkTestSupport;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives a placement of the ad SDK as an app does, behind the licence check, with its strategy
 * served by the replacement ad server, on an activity whose content is {@link #container}.
 */
public final class ChannelTestSupport {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout container = new FrameLayout(activity);

    public ChannelTestSupport() throws ReflectiveOperationException {
        // The report queue is a singleton whose next send waits for an answer on the main looper:
        // what an earlier test left in it would never go out and would hold back this test's.
        Field queue = BuriedPointManager.class.getDeclaredField("request");
        queue.setAccessible(true);
        ((List<?>) queue.get(BuriedPointManager.getInstance())).clear();
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        startServer(240);
        Constants.HTTP_DOMAIN = ReplacementServer.baseUrl();
        activity.setContentView(container);
    }

    /** Waits for the port while another test run on this machine holds it. */
    private static void startServer(int tries) {
        try {
            ReplacementServer.startOnce();
        } catch (IllegalStateException portTaken) {
            if (tries == 0) {
                throw portTaken;
            }
            sleep(500);
            startServer(tries - 1);
        }
    }

    /** A listener of the given event type that records the names of the methods called. */
    public <T> T event(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getName();
            }
            events.add(method.getName());
            return null;
        }));
    }

    /**
     * Loads and shows the placement; it ends in success and exposure, and a click on the ad
     * reaches the event and the click report of the source.
     */
    public void showsAndClicks(AdsBaseImpl impl, String placementId, String sourceId) {
        impl.setPlacementID(placementId);
        impl.loadAndShow();
        await(() -> events.contains("onAdExposure"));
        assertTrue(events.toString(), events.contains("onAdSucceed"));
        findAd(activity.getWindow().getDecorView()).performClick();
        await(() -> events.contains("onAdClicked"));
        await(() -> reported(BuriedPointManager.PUT_BURIED_POINT_ADV_CLICK, sourceId));
    }

    /** Whether the ad server got a report of this type (BuriedPointManager) for the source. */
    public static boolean reported(int type, String sourceId) {
        for (Map<String, String> report : AdServerRoutes.reports()) {
            if (String.valueOf(type).equals(report.get("type")) && sourceId.equals(report.get("sourceId"))) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper along with the clock until the condition holds, at most 15 s. */
    public void await(BooleanSupplier condition) {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
        assertTrue("not in time; events " + events, condition.getAsBoolean());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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
