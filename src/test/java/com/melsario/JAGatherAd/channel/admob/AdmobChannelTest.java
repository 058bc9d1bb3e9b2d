package com.melsario.JAGatherAd.channel.admob;

import com.melsario.JAGatherAd.base.core.banner.BannerEvent;
import com.melsario.JAGatherAd.base.core.banner.BannerImpl;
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

import static org.junit.Assert.assertTrue;

/** Each AdMob ad type through the SDK's public classes, its strategy served by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class AdmobChannelTest extends ChannelAdTest {

    @Test
    public void splashShowsTheAppOpenAd() {
        SplashImpl splash = new SplashImpl(activity, container, recorder(SplashEvent.class));
        splash.setPlacementID("admob-splash");
        splash.loadAndShow();
        showsAndCounts("admob-splash");
    }

    @Test
    public void bannerShowsInTheContainer() {
        BannerImpl banner = new BannerImpl(activity, container, recorder(BannerEvent.class));
        banner.setPlacementID("admob-banner");
        banner.loadAndShow();
        showsAndCounts("admob-banner");
    }

    @Test
    public void interstitialShows() {
        InterstitialImpl interstitial = new InterstitialImpl(activity, recorder(InterstitialEvent.class));
        interstitial.setPlacementID("admob-interstitial");
        interstitial.loadAndShow();
        showsAndCounts("admob-interstitial");
    }

    @Test
    public void rewardedAdRewardsBeforeItCloses() {
        RewardImpl reward = new RewardImpl(activity, recorder(RewardEvent.class));
        reward.setPlacementID("admob-reward");
        reward.loadAndShow();
        showsAndCounts("admob-reward");
        awaitEvent("onAdClose");
        assertTrue(events.indexOf("onRewardServerInf") < events.indexOf("onAdClose"));
        assertTrue(events.indexOf("onAdReward") < events.indexOf("onAdClose"));
    }

    @Test
    public void nativeAdShowsInItsTemplateAfterLoadOnly() {
        NativeImpl nativeAd = new NativeImpl(activity, recorder(NativeEvent.class));
        nativeAd.setAdContainer(container);
        nativeAd.setPlacementID("admob-native");
        nativeAd.loadOnly();
        awaitEvent("onAdSucceed");
        nativeAd.show();
        showsAndCounts("admob-native");
    }
}
