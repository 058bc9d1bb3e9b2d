package com.melsario.JAGatherAd.channel.bd;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsario.JAGatherAd.base.SdkTestSupport;
import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.core.banner.BannerEvent;
import com.melsario.JAGatherAd.base.core.banner.BannerImpl;
import com.melsario.JAGatherAd.base.core.full.FullScreenEvent;
import com.melsario.JAGatherAd.base.core.full.FullScreenScreenImpl;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialEvent;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialImpl;
import com.melsario.JAGatherAd.base.core.nati.NativeEvent;
import com.melsario.JAGatherAd.base.core.nati.NativeImpl;
import com.melsario.JAGatherAd.base.core.reward.RewardEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardImpl;
import com.melsario.JAGatherAd.base.core.splash.SplashEvent;
import com.melsario.JAGatherAd.base.core.splash.SplashImpl;
import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * The Baidu channel through the SDK's public classes, each placement's strategy served by the
 * replacement ad server (stubs/resources/stubserver/strategy/bd-*.json), behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class BDChannelTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        ReplacementServer.startOnce();
        Constants.HTTP_DOMAIN = ReplacementServer.baseUrl();
        newActivity();
    }

    /**
     * The report queue is a singleton whose next send waits for an answer on the main looper, so
     * each test lets its reports go out before the next test begins.
     */
    @After
    public void sendReports() throws ReflectiveOperationException {
        Field queue = BuriedPointManager.class.getDeclaredField("request");
        queue.setAccessible(true);
        await(((List<?>) queue.get(BuriedPointManager.getInstance()))::isEmpty);
    }

    @Test
    public void splashShowsClicksAndCloses() {
        showsAndClicks(new SplashImpl(activity, container, event(SplashEvent.class)), "bd-splash");
        await(() -> events.contains("onAdClose"));
    }

    @Test
    public void bannerExposureComesFromTheAdShowing() {
        showsAndClicks(new BannerImpl(activity, container, event(BannerEvent.class)), "bd-banner");
    }

    @Test
    public void interstitialOfEachUnitTypeShowsAndClicks() {
        for (String placement : new String[]{"bd-interstitial", "bd-interstitial-video", "bd-interstitial-express"}) {
            showsAndClicks(new InterstitialImpl(activity, event(InterstitialEvent.class)), placement);
            await(() -> events.contains("onAdClose"));
            events.clear();
            newActivity();
        }
    }

    @Test
    public void rewardIsGrantedBeforeTheClose() {
        showsAndClicks(new RewardImpl(activity, event(RewardEvent.class)), "bd-reward");
        await(() -> events.contains("onAdClose"));
        assertTrue(events.toString(), events.indexOf("onRewardServerInf") >= 0
                && events.indexOf("onAdReward") < events.indexOf("onAdClose"));
    }

    @Test
    public void nativeFeedShowsAndClicks() {
        NativeImpl impl = new NativeImpl(activity, event(NativeEvent.class));
        impl.setAdContainer(container);
        showsAndClicks(impl, "bd-native");
    }

    @Test
    public void fullScreenVideoShowsClicksAndCloses() {
        showsAndClicks(new FullScreenScreenImpl(activity, event(FullScreenEvent.class)), "bd-fullscreen");
        await(() -> events.contains("onAdClose"));
    }

    /** Load and show end in success and exposure; a click reaches the event and the report. */
    private void showsAndClicks(AdsBaseImpl impl, String placementId) {
        impl.setPlacementID(placementId);
        impl.loadAndShow();
        await(() -> events.contains("onAdExposure"));
        assertTrue(events.toString(), events.contains("onAdSucceed"));
        findAd(activity.getWindow().getDecorView()).performClick();
        await(() -> events.contains("onAdClicked"));
        await(() -> reported(BuriedPointManager.PUT_BURIED_POINT_ADV_CLICK, placementId + "-source"));
    }

    private void newActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private <T> T event(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getName();
            }
            events.add(method.getName());
            return null;
        }));
    }

    /** Whether the ad server got a report of this type for the source. */
    private static boolean reported(int type, String sourceId) {
        for (Map<String, String> report : AdServerRoutes.reports()) {
            if (String.valueOf(type).equals(report.get("type")) && sourceId.equals(report.get("sourceId"))) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper along with the clock until the condition holds, at most 15 s. */
    private void await(BooleanSupplier condition) {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("not in time; events " + events, condition.getAsBoolean());
    }

    private static View findAd(View view) {
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View ad = findAd(((ViewGroup) view).getChildAt(i));
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }
}
