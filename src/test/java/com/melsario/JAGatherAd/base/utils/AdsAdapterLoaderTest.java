package com.melsario.JAGatherAd.base.utils;

import android.app.Activity;

import com.melsario.JAGatherAd.base.SdkTestSupport;
import com.melsario.JAGatherAd.base.core.reward.RewardEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardImpl;
import com.melsario.JAGatherAd.base.model.AdsType;
import com.melsario.JAGatherAd.channel.test.adapter.TESTRewardAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.SoftReference;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsAdapterLoaderTest {

    @Test
    public void findsTheChannelAdapterByNameAndAnswersNullForAbsentPairs() {
        SdkTestSupport.initBehindLicenceCheck(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardImpl impl = new RewardImpl(activity, (RewardEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RewardEvent.class}, (proxy, method, args) -> null));
        SoftReference<Activity> ref = new SoftReference<>(activity);

        Object adapter = AdsAdapterLoader.getSDKLoader("test", AdsType.REWARD, ref, impl);
        assertTrue(adapter instanceof TESTRewardAdapter);
        assertSame(impl, ((TESTRewardAdapter) adapter).listener);

        assertNull(AdsAdapterLoader.getSDKLoader("test", AdsType.SPLASH, ref, impl));
        assertNull(AdsAdapterLoader.getSDKLoader("groMore", AdsType.REWARD, ref, impl));
    }
}
