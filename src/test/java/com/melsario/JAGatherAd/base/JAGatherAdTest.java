/*
 * Checks that initialize refuses a key that fails the signature check. It returns false, leaves
 * isInitialize false and does not store the app id. A rewarded load-and-show made afterwards then
 * reaches the listener's onAdFailed with code 10001.
 */
package com.melsario.JAGatherAd.base;

import android.app.Activity;

import com.melsario.JAGatherAd.base.core.reward.RewardEvent;
import com.melsario.JAGatherAd.base.core.reward.RewardImpl;
import com.melsario.JAGatherAd.base.model.AdsError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class JAGatherAdTest {

    @Test
    public void wrongSignAnswersFalseAndEveryRequestFailsWith10001() {
        // The flag is static and SdkTestSupport sets it to true, so it is reset here; the
        // assertion after the call then reflects only what initialize did.
        JAGatherAd.isInitialize = false;
        assertFalse(JAGatherAd.initialize(RuntimeEnvironment.getApplication(), "wrong-sign", "app-1", "ch", "sub"));
        assertFalse(JAGatherAd.isInitialize);
        assertNotEquals("app-1", AdsConstant.appId);

        AdsError[] failed = new AdsError[1];
        // A dynamic proxy stands in for the listener. It keeps only the error passed to onAdFailed
        // and returns null for every other method, so if no failure is reported, failed[0] stays
        // null and the last assertion throws.
        RewardEvent event = (RewardEvent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RewardEvent.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onAdFailed")) failed[0] = (AdsError) args[0];
                    return null;
                });
        RewardImpl reward = new RewardImpl(Robolectric.buildActivity(Activity.class).setup().get(), event);
        reward.setPlacementID("placement-1");
        reward.loadAndShow();
        // The check comes right after loadAndShow with no wait, so the test expects the failure to
        // be delivered synchronously.
        assertEquals("10001", failed[0].code);
    }
}
