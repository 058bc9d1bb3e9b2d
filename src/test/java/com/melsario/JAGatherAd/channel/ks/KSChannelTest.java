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
import com.melsario.JAGatherAd.channel.ChannelTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KSChannelTest {

    @Test
    public void splashShowsAndClicks() throws ReflectiveOperationException {
        ChannelTestSupport t = new ChannelTestSupport();
        t.showsAndClicks(new SplashImpl(t.activity, t.container, t.event(SplashEvent.class)), "ks-splash", "ks-splash-source");
    }

    @Test
    public void interstitialShowsAndClicks() throws ReflectiveOperationException {
        ChannelTestSupport t = new ChannelTestSupport();
        t.showsAndClicks(new InterstitialImpl(t.activity, t.event(InterstitialEvent.class)), "ks-interstitial", "ks-interstitial-source");
    }

    @Test
    public void rewardShowsAndRewardsBeforeItCloses() throws ReflectiveOperationException {
        ChannelTestSupport t = new ChannelTestSupport();
        t.showsAndClicks(new RewardImpl(t.activity, t.event(RewardEvent.class)), "ks-reward", "ks-reward-source");
        t.await(() -> t.events.contains("onAdClose"));
        assertTrue(t.events.toString(), t.events.indexOf("onAdReward") >= 0
                && t.events.indexOf("onAdReward") < t.events.indexOf("onAdClose"));
    }

    @Test
    public void nativeFeedShowsAndClicks() throws ReflectiveOperationException {
        ChannelTestSupport t = new ChannelTestSupport();
        NativeImpl ad = new NativeImpl(t.activity, t.event(NativeEvent.class));
        ad.setAdContainer(t.container);
        t.showsAndClicks(ad, "ks-native", "ks-native-source");
    }

    @Test
    public void fullScreenVideoShowsClicksAndCloses() throws ReflectiveOperationException {
        ChannelTestSupport t = new ChannelTestSupport();
        t.showsAndClicks(new FullScreenScreenImpl(t.activity, t.event(FullScreenEvent.class)), "ks-fullscreen", "ks-fullscreen-source");
        t.await(() -> t.events.contains("onAdClose"));
    }
}
