/*
 * Runs header bidding end to end. Each test loads and shows a placement whose strategy has bidding
 * sources and waits for the exposure. It then checks which network unit was shown and at what
 * eCPM, along with the bidding and waterfall reports the ad server logged. Before each test both
 * bidding URLs are pointed at the replacement server. The listener wrapper keeps the last
 * exposure's AdsInfo in shown, while the wrapped recorder still logs each event name for
 * awaitEvent.
 */
package com.melsario.JAGatherAd.base.model;

import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialEvent;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialImpl;
import com.melsario.JAGatherAd.base.core.splash.SplashEvent;
import com.melsario.JAGatherAd.base.core.splash.SplashImpl;
import com.melsario.JAGatherAd.base.http.base.Constants;
import com.melsario.JAGatherAd.channel.ChannelAdTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AdServerRoutes;
import stubserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Header bidding (CalEcpmUtils) through the bidding servers of the replacement: the strategies
 * stubserver/strategy/bidding-*.json, the bids stubserver/bidding/<ad spot or token>.json.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderBiddingTest extends ChannelAdTest {
    /**
     * Set on onAdExposure and read once show returns; JUnit makes a new instance per test, so each
     * test starts with it empty.
     */
    private final AtomicReference<AdsInfo> shown = new AtomicReference<>();

    @Before
    public void pointBiddingAtTheReplacement() {
        // Both URLs are static, so they are set again before every test so that bids go to the
        // replacement.
        Constants.URL_CAL_ECPM_BD = ReplacementServer.baseUrl() + "sbid/std";
        Constants.URL_CAL_ECPM_YLH = ReplacementServer.baseUrl() + "server_bidding";
    }

    @Test
    public void ylhBidAtOrAboveBaseBiddingTakesItsPriceAndIsShown() {
        // bid-win (ecpm 10) is bid at 300, the plain source's ecpm is 200
        show(new InterstitialImpl(activity, listener(InterstitialEvent.class)), "bidding-ylh-win");
        // The bid of 300 beats the plain source's 200, so the bidding unit is shown at the bid
        // price rather than its configured 10.
        assertEquals("bid-win-unit", shown.get().getNetworkPlacementId());
        assertEquals(300.0, shown.get().getEcpm(), 0);
        Map<String, String> bidding = report("4", "bidding-ylh-win", "bid-win");
        assertEquals("1", bidding.get("isSuccess"));
        // The type "4" report for the bidding source records success and the bid price as text.
        assertEquals("300", bidding.get("ecpm"));
    }

    @Test
    public void bidBelowBaseBiddingNoBidAndTimeoutDropTheirSources() {
        // each bidding source has ecpm 1000: kept, it would outrank the plain one (ecpm 10)
        show(new InterstitialImpl(activity, listener(InterstitialEvent.class)), "bidding-ylh-drops");
        assertEquals("plain-unit", shown.get().getNetworkPlacementId());
        // The type "5" report is not tied to one source, so it is matched with an empty sourceId.
        // Its sources list must name the plain unit and no unit starting with bid-.
        String waterfall = report("5", "bidding-ylh-drops", "").get("sources");
        assertTrue(waterfall, waterfall.contains("plain-unit") && !waterfall.contains("bid-"));
        assertEquals("0", report("4", "bidding-ylh-drops", "bid-none").get("isSuccess"));
        assertTrue(report("4", "bidding-ylh-drops", "bid-slow").get("cpm").contains("40001"));
    }

    @Test
    public void bdBidWinsTheSplashAndIsShown() {
        // bd-bid (ecpm 10) is bid at 300 for its token, the plain source's ecpm is 200
        show(new SplashImpl(activity, container, listener(SplashEvent.class)), "bidding-bd-splash");
        assertEquals("bd-bid-unit", shown.get().getNetworkPlacementId());
        assertEquals(300.0, shown.get().getEcpm(), 0);
        // The splash draws into the container given to SplashImpl, so at least one child there
        // shows it was placed on screen.
        assertTrue(container.getChildCount() > 0);
        assertEquals("300", report("4", "bidding-bd-splash", "bd-bid").get("ecpm"));
    }

    /** An event listener that records the events and keeps the exposure's info. */
    private <T> T listener(Class<T> type) {
        T recorder = recorder(type);
        // Every call is forwarded to the recorder, so event names are still logged for awaitEvent,
        // and the recorder's answers to hashCode, equals and toString come back through this proxy
        // too.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onAdExposure")) {
                // Stored before forwarding, so the info is in place by the time awaitEvent sees
                // onAdExposure in the event list.
                shown.set((AdsInfo) args[0]);
            }
            return method.invoke(recorder, args);
        }));
    }

    private void show(AdsBaseImpl impl, String placementId) {
        impl.setPlacementID(placementId);
        impl.loadAndShow();
        awaitEvent("onAdExposure");
    }

    /** Waits for the report of the given type on the source ("" for none) and answers it. */
    private Map<String, String> report(String type, String placementId, String sourceId) {
        AtomicReference<Map<String, String>> found = new AtomicReference<>();
        // The loop does not stop at the first match, so when several reports match, the last one
        // in the log is returned.
        await("report " + type + " of " + sourceId, () -> {
            for (Map<String, String> report : AdServerRoutes.reports()) {
                if (type.equals(report.get("type")) && placementId.equals(report.get("placementId"))
                        && sourceId.equals(report.get("sourceId"))) {
                    found.set(report);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }
}
