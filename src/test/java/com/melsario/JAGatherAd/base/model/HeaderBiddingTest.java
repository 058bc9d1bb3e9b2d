package com.melsario.JAGatherAd.base.model;

import com.melsario.JAGatherAd.base.core.interstitial.InterstitialEvent;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialImpl;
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

/**
 * Header bidding (CalEcpmUtils) through the bidding servers of the replacement: the strategies
 * stubserver/strategy/bidding-*.json, the bids stubserver/bidding/<ad spot or token>.json.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderBiddingTest extends ChannelAdTest {
    private final AtomicReference<AdsInfo> shown = new AtomicReference<>();

    @Before
    public void pointBiddingAtTheReplacement() {
        Constants.URL_CAL_ECPM_BD = ReplacementServer.baseUrl() + "sbid/std";
        Constants.URL_CAL_ECPM_YLH = ReplacementServer.baseUrl() + "server_bidding";
    }

    @Test
    public void ylhBidAtOrAboveBaseBiddingTakesItsPriceAndIsShown() {
        // bid-win (ecpm 10) is bid at 300, the plain source's ecpm is 200
        show("bidding-ylh-win");
        assertEquals("bid-win-unit", shown.get().getNetworkPlacementId());
        assertEquals(300.0, shown.get().getEcpm(), 0);
        Map<String, String> bidding = report("4", "bidding-ylh-win", "bid-win");
        assertEquals("1", bidding.get("isSuccess"));
        assertEquals("300", bidding.get("ecpm"));
    }

    @Test
    public void bidBelowBaseBiddingNoBidAndTimeoutDropTheirSources() {
        // each bidding source has ecpm 1000: kept, it would outrank the plain one (ecpm 10)
        show("bidding-ylh-drops");
        assertEquals("plain-unit", shown.get().getNetworkPlacementId());
        assertEquals("0", report("4", "bidding-ylh-drops", "bid-none").get("isSuccess"));
        assertEquals("0", report("4", "bidding-ylh-drops", "bid-slow").get("isSuccess"));
    }

    /** Loads and shows an interstitial of the placement and waits for its exposure. */
    private void show(String placementId) {
        InterstitialEvent recorder = recorder(InterstitialEvent.class);
        InterstitialImpl interstitial = new InterstitialImpl(activity, (InterstitialEvent) Proxy.newProxyInstance(
                InterstitialEvent.class.getClassLoader(), new Class[]{InterstitialEvent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAdExposure")) {
                        shown.set((AdsInfo) args[0]);
                    }
                    return method.invoke(recorder, args);
                }));
        interstitial.setPlacementID(placementId);
        interstitial.loadAndShow();
        awaitEvent("onAdExposure");
    }

    /** Waits for the report of the given type on the source and answers it. */
    private Map<String, String> report(String type, String placementId, String sourceId) {
        AtomicReference<Map<String, String>> found = new AtomicReference<>();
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
