package com.melsario.JAGatherAd.channel.ylh;

import com.melsario.JAGatherAd.base.core.banner.BannerEvent;
import com.melsario.JAGatherAd.base.core.banner.BannerImpl;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialEvent;
import com.melsario.JAGatherAd.base.core.interstitial.InterstitialImpl;
import com.melsario.JAGatherAd.base.core.nati.NativeEvent;
import com.melsario.JAGatherAd.base.core.nati.NativeImpl;
import com.melsario.JAGatherAd.base.core.reward.RewardEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardImpl;
import com.melsario.JAGatherAd.channel.ChannelAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Each YLH ad type through the SDK's public classes, its strategy served by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class YlhChannelTest extends ChannelAdTest {

    @Test
    public void bannerShowsInTheContainer() {
        BannerImpl banner = new BannerImpl(activity, container, recorder(BannerEvent.class));
        banner.setPlacementID("ylh-banner");
        banner.loadAndShow();
        showsAndCounts("ylh-banner");
    }

    @Test
    public void interstitialShows() {
        InterstitialImpl interstitial = new InterstitialImpl(activity, recorder(InterstitialEvent.class));
        interstitial.setPlacementID("ylh-interstitial");
        interstitial.loadAndShow();
        showsAndCounts("ylh-interstitial");
    }

    @Test
    public void rewardVideoIsCachedAndRewardsBeforeItCloses() {
        RewardImpl reward = new RewardImpl(activity, recorder(RewardEvent.class));
        reward.setPlacementID("ylh-reward");
        reward.loadAndShow();
        showsAndCounts("ylh-reward");
        awaitEvent("onAdClose");
        assertTrue(events.contains("onVideoCached"));
        assertTrue(events.indexOf("onRewardServerInf") < events.indexOf("onAdClose"));
        assertTrue(events.indexOf("onAdReward") < events.indexOf("onAdClose"));
    }

    @Test
    public void nativeExpressAdRendersAndShowsAfterLoadOnly() {
        NativeImpl nativeAd = new NativeImpl(activity, recorder(NativeEvent.class));
        nativeAd.setAdContainer(container);
        nativeAd.setPlacementID("ylh-native");
        nativeAd.loadOnly();
        awaitEvent("onAdSucceed");
        nativeAd.show();
        showsAndCounts("ylh-native");
        assertTrue(events.contains("onAdRenderSuccess"));
    }
}
