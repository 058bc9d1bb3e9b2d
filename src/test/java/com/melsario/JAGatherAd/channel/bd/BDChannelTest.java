/*
 * Runs each Baidu ad type under Robolectric through the SDK's public ad classes and checks the
 * callbacks they record. Every test builds the ad with the activity, container and event recorder
 * from ChannelAdTest. It then passes the ad and a placement id to showsAndCounts. The placement id
 * picks which bd-* strategy is served. Ad types that are never closed by the test also wait for
 * onAdClose.
 */
package com.melsario.JAGatherAd.channel.bd;

import com.melsario.JAGatherAd.base.core.banner.BannerEvent;
import com.melsario.JAGatherAd.base.core.banner.BannerImpl;
import com.melsario.JAGatherAd.base.core.full.FullScreenEvent;
import com.melsario.JAGatherAd.base.core.full.FullScreenScreenImpl;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialEvent;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialImpl;
import com.melsario.JAGatherAd.base.core.nati.NativeEvent;
import com.melsario.JAGatherAd.base.core.nati.NativeImpl;
import com.melsario.JAGatherAd.base.core.splash.SplashEvent;
import com.melsario.JAGatherAd.base.core.splash.SplashImpl;
import com.melsario.JAGatherAd.channel.ChannelAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The Baidu channel through the SDK's public classes, each placement's strategy served by the
 * replacement ad server (src/test/resources/stubserver/strategy/bd-*.json), behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class BDChannelTest extends ChannelAdTest {

    @Test
    public void splashShowsClicksAndCloses() {
        showsAndCounts(new SplashImpl(activity, container, recorder(SplashEvent.class)), "bd-splash");
        // Nothing in the test closes the splash, so this waits for a close that comes from the
        // ad's own flow.
        awaitEvent("onAdClose");
    }

    @Test
    public void bannerExposureComesFromTheAdShowing() {
        showsAndCounts(new BannerImpl(activity, container, recorder(BannerEvent.class)), "bd-banner");
    }

    @Test
    public void bannerWhoseSizeIsNotTwoNumbersShows() {
        // The placement's strategy gives a banner size that is not two numbers; the test only
        // needs the banner to show anyway.
        showsAndCounts(new BannerImpl(activity, container, recorder(BannerEvent.class)), "bd-banner-bad-size");
    }

    @Test
    public void interstitialOfEachUnitTypeShowsAndClicks() {
        // The three placements share one test, so each round must leave nothing behind for the
        // next.
        for (String placement : new String[]{"bd-interstitial", "bd-interstitial-video", "bd-interstitial-express"}) {
            showsAndCounts(new InterstitialImpl(activity, recorder(InterstitialEvent.class)), placement);
            awaitEvent("onAdClose");
            // Without the clear, the next round's awaitEvent("onAdClose") would be met at once by
            // this round's close.
            events.clear();
            newActivity();
        }
    }

    @Test
    public void rewardIsGrantedBeforeTheClose() {
        rewardsBeforeItCloses("bd-reward");
        assertTrue(events.contains("onRewardServerInf"));
    }

    @Test
    public void nativeFeedShowsAndClicks() {
        // NativeImpl takes no container in its constructor, so the container is set before the
        // show.
        NativeImpl impl = new NativeImpl(activity, recorder(NativeEvent.class));
        impl.setAdContainer(container);
        showsAndCounts(impl, "bd-native");
    }

    @Test
    public void fullScreenVideoShowsClicksAndCloses() {
        showsAndCounts(new FullScreenScreenImpl(activity, recorder(FullScreenEvent.class)), "bd-fullscreen");
        awaitEvent("onAdClose");
    }
}
