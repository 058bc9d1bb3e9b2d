/*
 * Checks three CSJ ad types under Robolectric through the SDK's public classes: splash, native and
 * reward. The native test also checks which buried points were reported for each source. It shows
 * that a no-fill source is requested but never shown before the next source fills.
 */
package com.melsario.JAGatherAd.channel.csj;

import com.melsario.JAGatherAd.base.core.nati.NativeEvent;
import com.melsario.JAGatherAd.base.core.nati.NativeImpl;
import com.melsario.JAGatherAd.base.core.splash.SplashEvent;
import com.melsario.JAGatherAd.base.core.splash.SplashImpl;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;
import com.melsario.JAGatherAd.channel.ChannelAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CSJ ad types through the SDK's public classes, their strategies served by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class CSJChannelTest extends ChannelAdTest {

    @Test
    public void splashShowsThenShrinksToTheClickEyeWhichFinishesTheActivity() {
        showsAndCounts(new SplashImpl(activity, container, recorder(SplashEvent.class)), "csj-splash");
        // zoomOutAdSw 2: when the splash ends, the click-eye view shows, and its close ends the activity
        await("activity finished", activity::isFinishing);
    }

    @Test
    public void nativeFallsThroughTheNoFillSourceToTheNextOneWhichShows() {
        NativeImpl ad = new NativeImpl(activity, recorder(NativeEvent.class));
        ad.setAdContainer(container);
        showsAndCounts(ad, "csj-native");
        // The no-fill source must have been requested, proving the round tried it first.
        assertTrue(reported(BuriedPointManager.PUT_BURIED_POINT_ADV_REQUEST, "csj-native", "csj-native-nofill"));
        // It got no ad, so no show point may be reported for it.
        assertFalse(reported(BuriedPointManager.PUT_BURIED_POINT_ADV_SHOW, "csj-native", "csj-native-nofill"));
        assertTrue(events.contains("onAdRenderSuccess"));
    }

    @Test
    public void rewardShowsAndRewardsBeforeItCloses() {
        rewardsBeforeItCloses("csj-reward");
        assertTrue(events.contains("onRewardServerInf"));
    }
}
