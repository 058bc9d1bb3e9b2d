/*
 * Loads and shows one AdMob placement per ad type through SplashImpl, BannerImpl,
 * InterstitialImpl, RewardImpl and NativeImpl, using the strategies the replacement serves.
 * ChannelAdTest waits for the exposure, clicks the view whose text is Ad, and waits for the show
 * and click reports. The no-fill placement must end in onAdFailed without onAdSucceed, and both
 * rewarded types must reward before they close.
 */
package com.melsario.JAGatherAd.channel.admob;

import com.melsario.JAGatherAd.base.core.banner.BannerEvent;
import com.melsario.JAGatherAd.base.core.banner.BannerImpl;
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

import static org.junit.Assert.assertFalse;

/** Each AdMob ad type through the SDK's public classes, its strategy served by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class AdmobChannelTest extends ChannelAdTest {

    @Test
    public void splashShowsTheAppOpenAd() {
        showsAndCounts(new SplashImpl(activity, container, recorder(SplashEvent.class)), "admob-splash");
    }

    @Test
    public void bannerShowsInTheContainer() {
        showsAndCounts(new BannerImpl(activity, container, recorder(BannerEvent.class)), "admob-banner");
    }

    @Test
    public void interstitialShows() {
        showsAndCounts(new InterstitialImpl(activity, recorder(InterstitialEvent.class)), "admob-interstitial");
    }

    @Test
    public void noFillEndsTheRequestInFailure() {
        // Not showsAndCounts: only the failure is awaited, then the absence of success is checked
        // against the events recorded up to that point.
        InterstitialImpl interstitial = new InterstitialImpl(activity, recorder(InterstitialEvent.class));
        interstitial.setPlacementID("admob-nofill");
        interstitial.loadAndShow();
        awaitEvent("onAdFailed");
        assertFalse(events.contains("onAdSucceed"));
    }

    @Test
    public void rewardedAdRewardsBeforeItCloses() {
        rewardsBeforeItCloses("admob-reward");
    }

    @Test
    public void rewardedInterstitialRewardsBeforeItCloses() {
        rewardsBeforeItCloses("admob-reward-interstitial");
    }

    @Test
    public void nativeAdShowsInItsTemplateAfterLoadOnly() {
        // The native ad takes two steps: loadOnly and a wait for onAdSucceed, then show. After
        // that, the placement-only showsAndCounts checks the exposure, click and reports without
        // loading again.
        NativeImpl nativeAd = new NativeImpl(activity, recorder(NativeEvent.class));
        nativeAd.setAdContainer(container);
        nativeAd.setPlacementID("admob-native");
        nativeAd.loadOnly();
        awaitEvent("onAdSucceed");
        nativeAd.show();
        showsAndCounts("admob-native");
    }
}
