/*
 * Drives each KS ad type under Robolectric through the SDK's public classes, mostly via
 * showsAndCounts with a ks-* placement. One test loads two reward ads on the same parallel
 * placement in turn. It then shows the first, to check that an ad already loaded still shows after
 * a later request takes the other cached source.
 */
package com.melsario.JAGatherAd.channel.ks;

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
import com.melsario.JAGatherAd.channel.ChannelAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each KS ad type through the SDK's public classes, its strategy served by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class KSChannelTest extends ChannelAdTest {

    @Test
    public void splashShowsAndClicks() {
        showsAndCounts(new SplashImpl(activity, container, recorder(SplashEvent.class)), "ks-splash");
    }

    @Test
    public void interstitialShowsAndClicks() {
        showsAndCounts(new InterstitialImpl(activity, recorder(InterstitialEvent.class)), "ks-interstitial");
    }

    @Test
    public void rewardShowsAndRewardsBeforeItCloses() {
        rewardsBeforeItCloses("ks-reward");
    }

    @Test
    public void aLoadedRewardStillShowsAfterAnotherRequestTakesTheCachedSourceOfItsRound() {
        // both sources load: the first request keeps source a, source b stays cached
        RewardImpl first = new RewardImpl(activity, recorder(RewardEvent.class));
        first.setPlacementID("ks-reward-parallel");
        // Loads without showing, so the ad can be shown later, after the second request has run.
        first.loadOnly();
        awaitEvent("onAdSucceed");
        RewardImpl second = new RewardImpl(activity, recorder(RewardEvent.class));
        second.setPlacementID("ks-reward-parallel");
        second.loadOnly();
        // Both ads record into events, so the second success is there once onAdSucceed appears
        // twice: with successes at positions 0 and 3, indexOf gives 0 and lastIndexOf 3, and they
        // differ.
        await("the second success", () -> events.indexOf("onAdSucceed") != events.lastIndexOf("onAdSucceed"));
        // The first ad is shown only now, after the second request, so its loaded source must
        // still be usable.
        first.show();
        awaitEvent("onAdExposure");
    }

    @Test
    public void nativeFeedShowsAndClicks() {
        NativeImpl ad = new NativeImpl(activity, recorder(NativeEvent.class));
        ad.setAdContainer(container);
        showsAndCounts(ad, "ks-native");
    }

    @Test
    public void fullScreenVideoShowsClicksAndCloses() {
        showsAndCounts(new FullScreenScreenImpl(activity, recorder(FullScreenEvent.class)), "ks-fullscreen");
        // No step of the test closes the video, so this waits for the close its own playback
        // brings.
        awaitEvent("onAdClose");
    }
}
