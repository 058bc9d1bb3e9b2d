/*
 * Runs the YLH ad types under Robolectric through the SDK's public classes: banner, interstitial,
 * reward, full-screen reward and native. It also covers a no-fill placement and sources whose info
 * carries only the app and unit ids. Most tests go through showsAndCounts or
 * rewardsBeforeItCloses. The bare-source tests call loads, which checks only that a load succeeds
 * and never shows the ad.
 */
package com.melsario.JAGatherAd.channel.ylh;

import com.melsario.JAGatherAd.base.core.AdsBaseImpl;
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each YLH ad type through the SDK's public classes, its strategy served by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class YlhChannelTest extends ChannelAdTest {

    @Test
    public void bannerShowsInTheContainer() {
        showsAndCounts(new BannerImpl(activity, container, recorder(BannerEvent.class)), "ylh-banner");
    }

    @Test
    public void interstitialShows() {
        showsAndCounts(new InterstitialImpl(activity, recorder(InterstitialEvent.class)), "ylh-interstitial");
    }

    @Test
    public void rewardVideoIsCachedAndRewardsBeforeItCloses() {
        rewardsBeforeItCloses("ylh-reward");
        // Beyond the reward, the video must also have reported that it was cached.
        assertTrue(events.contains("onVideoCached"));
    }

    @Test
    public void aVideoCachedWhileItsParallelRoundRunsIsNoFault() {
        RewardImpl reward = new RewardImpl(activity, recorder(RewardEvent.class));
        reward.setPlacementID("ylh-reward-parallel");
        // The test passes if the load still succeeds when the video is cached while the parallel
        // round is under way.
        reward.loadOnly();
        awaitEvent("onAdSucceed");
    }

    @Test
    public void fullScreenInterstitialRewardsBeforeItCloses() {
        rewardsBeforeItCloses("ylh-reward-fullscreen");
    }

    @Test
    public void noFillEndsTheRequestInFailure() {
        NativeImpl nativeAd = new NativeImpl(activity, recorder(NativeEvent.class));
        nativeAd.setAdContainer(container);
        nativeAd.setPlacementID("ylh-nofill");
        // loadAndShow on a placement with no fill must end in onAdFailed.
        nativeAd.loadAndShow();
        awaitEvent("onAdFailed");
        // A failure alone is not enough; a success recorded alongside it would mean the request
        // also filled.
        assertFalse(events.contains("onAdSucceed"));
    }

    @Test
    public void nativeExpressAdRendersAndShowsAfterLoadOnly() {
        NativeImpl nativeAd = new NativeImpl(activity, recorder(NativeEvent.class));
        nativeAd.setAdContainer(container);
        nativeAd.setPlacementID("ylh-native");
        // Loads without showing, so the show below is a separate step on an ad that is already
        // loaded.
        nativeAd.loadOnly();
        awaitEvent("onAdSucceed");
        nativeAd.show();
        // This overload takes no ad, since the show has already started; it only checks the
        // results for the placement.
        showsAndCounts("ylh-native");
        assertTrue(events.contains("onAdRenderSuccess"));
    }

    /** Sources whose info holds only the app and unit ids load with the adapters' defaults. */
    @Test
    public void nativeSourceWithoutTheOptionalSettingsLoads() {
        NativeImpl nativeAd = new NativeImpl(activity, recorder(NativeEvent.class));
        nativeAd.setAdContainer(container);
        loads(nativeAd, "ylh-native-bare");
    }

    @Test
    public void interstitialSourceWithoutTheOptionalSettingsLoads() {
        loads(new InterstitialImpl(activity, recorder(InterstitialEvent.class)), "ylh-interstitial-bare");
    }

    @Test
    public void rewardSourcesOfEitherUnitTypeWithoutTheOptionalSettingsLoad() {
        for (String placement : new String[]{"ylh-reward-bare", "ylh-reward-fullscreen-bare"}) {
            // Each bare reward placement gets its own RewardImpl, so no load state carries over.
            loads(new RewardImpl(activity, recorder(RewardEvent.class)), placement);
            // Without the clear, the second placement's awaitEvent("onAdSucceed") would be met by
            // the first placement's success.
            events.clear();
        }
    }

    /**
     * Sets the placement, loads without showing and waits for onAdSucceed; a load that never
     * succeeds fails through awaitEvent.
     */
    private void loads(AdsBaseImpl ad, String placementId) {
        ad.setPlacementID(placementId);
        ad.loadOnly();
        awaitEvent("onAdSucceed");
    }
}
