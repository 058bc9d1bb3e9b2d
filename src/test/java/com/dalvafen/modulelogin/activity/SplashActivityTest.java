/*
 * Checks that the ad SDK's server constants point at the local address, then starts the program
 * from the launcher intent of the manifest. The JAGather splash must finish at once and hand over
 * to MainActivity, whose fragment container must be shown.
 */
package com.dalvafen.modulelogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bravora.modulemain.activity.MainActivity;
import com.melsario.JAGatherAd.base.JAGatherAd;
import com.melsario.JAGatherAd.base.http.base.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void startingTheLauncherEndsOnTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:18088/", Constants.HTTP_DOMAIN);
        assertEquals("http://127.0.0.1:18088/sbid/std", Constants.URL_CAL_ECPM_BD);
        assertEquals("http://127.0.0.1:18088/server_bidding", Constants.URL_CAL_ECPM_YLH);
        // no valid sign ships: the SDK stays uninitialised (whatever an SDK test set before), so the
        // JAGather splash fails at once with 10001
        JAGatherAd.isInitialize = false;

        // The launcher intent must resolve to SplashActivity, and it is passed to the build so the
        // splash starts as Android would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // The splash must already be finishing right after setup, without any looper idling.
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Builds the home screen from the started intent so that its extras carry over; isShown
        // needs the container and all its ancestors to be visible.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.findViewById(com.bravora.modulemain.R.id.main_fragment_container).isShown());
    }
}
