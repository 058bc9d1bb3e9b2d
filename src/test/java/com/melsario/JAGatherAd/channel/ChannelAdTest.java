package com.melsario.JAGatherAd.channel;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsario.JAGatherAd.base.SdkTestSupport;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.core.reward.RewardEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardImpl;
import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
 * A placement "x" of the replacement ad server shows its ad from the source "x-source".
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
        newActivity();
    }

    protected void newActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void sendReports() throws ReflectiveOperationException, InterruptedException {
        SdkTestSupport.awaitReportsSent();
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

    /** Loads and shows the placement, then as {@link #showsAndCounts(String)}. */
    protected void showsAndCounts(AdsBaseImpl ad, String placementId) {
        ad.setPlacementID(placementId);
        ad.loadAndShow();
        showsAndCounts(placementId);
    }

    /**
     * Waits for success and exposure, clicks the shown ad, and waits for the click's event and
     * the source's show and click reports.
     */
    protected void showsAndCounts(String placementId) {
        awaitEvent("onAdExposure");
        assertTrue(events.toString(), before("onAdSucceed", "onAdExposure"));
        View ad = findAd(activity.getWindow().getDecorView());
        assertTrue("no ad on screen", ad != null && ad.isShown());
        ad.performClick();
        awaitEvent("onAdClicked");
        String sourceId = placementId + "-source";
        await("show and click reports", () -> reported(BuriedPointManager.PUT_BURIED_POINT_ADV_SHOW, placementId, sourceId)
                && reported(BuriedPointManager.PUT_BURIED_POINT_ADV_CLICK, placementId, sourceId));
    }

    /**
     * A rewarded placement: shown and counted as above, and the reward (and the server-side
     * reward data, where the channel gives it) comes before the close.
     */
    protected void rewardsBeforeItCloses(String placementId) {
        showsAndCounts(new RewardImpl(activity, recorder(RewardEvent.class)), placementId);
        awaitEvent("onAdClose");
        assertTrue(events.toString(), before("onAdReward", "onAdClose")
                && events.indexOf("onRewardServerInf") < events.indexOf("onAdClose"));
    }

    /** Whether both events came, the first one before the other. */
    private boolean before(String first, String then) {
        return events.contains(first) && events.indexOf(first) < events.indexOf(then);
    }

    /** Whether the ad server got a report of this type (BuriedPointManager) for the placement's source. */
    protected static boolean reported(int type, String placementId, String sourceId) {
        for (Map<String, String> report : AdServerRoutes.reports()) {
            if (String.valueOf(type).equals(report.get("type")) && placementId.equals(report.get("placementId"))
                    && sourceId.equals(report.get("sourceId"))) {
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
