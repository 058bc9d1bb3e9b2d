package com.melsario.JAGatherAd.channel.csj;

import com.melsario.JAGatherAd.base.core.nati.NativeEvent;
import com.melsario.JAGatherAd.base.core.nati.NativeImpl;
import com.melsario.JAGatherAd.base.core.reward.RewardEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardImpl;
import com.melsario.JAGatherAd.base.core.splash.SplashEvent;
import com.melsario.JAGatherAd.base.core.splash.SplashImpl;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointManager;
import com.melsario.JAGatherAd.channel.ChannelTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CSJChannelTest {

    @Test
    public void splashShowsThenShrinksToTheClickEyeWhichFinishesTheActivity() throws ReflectiveOperationException {
        ChannelTestSupport t = new ChannelTestSupport();
        t.showsAndClicks(new SplashImpl(t.activity, t.container, t.event(SplashEvent.class)), "csj-splash", "csj-splash-source");
        // zoomOutAdSw 2: when the splash ends, the click-eye view shows, and its close ends the activity
        t.await(t.activity::isFinishing);
    }

    @Test
    public void nativeFallsThroughTheNoFillSourceToTheNextOneWhichShows() throws ReflectiveOperationException {
        ChannelTestSupport t = new ChannelTestSupport();
        NativeImpl ad = new NativeImpl(t.activity, t.event(NativeEvent.class));
        ad.setAdContainer(t.container);
        t.showsAndClicks(ad, "csj-native", "csj-native-source");
        assertTrue(ChannelTestSupport.reported(BuriedPointManager.PUT_BURIED_POINT_ADV_REQUEST, "csj-native-nofill"));
        assertFalse(ChannelTestSupport.reported(BuriedPointManager.PUT_BURIED_POINT_ADV_SHOW, "csj-native-nofill"));
        assertTrue(t.events.contains("onAdRenderSuccess"));
    }

    @Test
    public void rewardShowsAndRewardsBeforeItCloses() throws ReflectiveOperationException {
        ChannelTestSupport t = new ChannelTestSupport();
        t.showsAndClicks(new RewardImpl(t.activity, t.event(RewardEvent.class)), "csj-reward", "csj-reward-source");
        t.await(() -> t.events.contains("onAdClose"));
        assertTrue(t.events.toString(), t.events.indexOf("onAdReward") >= 0
                && t.events.indexOf("onAdReward") < t.events.indexOf("onAdClose"));
        assertTrue(t.events.contains("onRewardServerInf"));
    }
}
