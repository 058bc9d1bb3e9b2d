/*
 * Tests the password-change callbacks of DeviceListFragmentV2. The fragment is added without a
 * view to a plain Activity, and each listener's onResultBack is called directly. Results 1, 0 and
 * -1 are used as the outcomes. Each test idles the main looper so that posted work runs, then
 * checks toasts, the next started activity and mIsModifying. A successful change with
 * DeviceModifyPasswordListener also starts watching the device, which the test drives through
 * dispatchConnectChanged.
 */
package com.bravora.modulemain.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bravora.modulemain.activity.MainActivity;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentV2CallbacksTest {
    private Activity host;
    private DeviceListFragmentV2 fragment;

    @Before
    public void attach() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new DeviceListFragmentV2();
        // commitNow attaches the fragment synchronously, so the listeners find it attached before
        // any result arrives.
        host.getFragmentManager().beginTransaction().add(fragment, "devices").commitNow();
    }

    @Test
    public void aChangedPasswordGoesHomeAndWatchesTheDevice() {
        MonitorDevice device = new MonitorDevice();
        // Marks a change as under way; the success path must clear it.
        fragment.mIsModifying = true;
        new DeviceModifyPasswordListener(fragment, new DeviceWrapper(device)).onResultBack(1, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragment.mIsModifying);
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The success path must return to MainActivity with from 2 and action 0, clearing the
        // activities above it.
        assertEquals(2, home.getIntExtra("from", -1));
        assertEquals(0, home.getIntExtra("action", -1));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // State 5 produces no toast, while the first state 10 shows the play error tip; a second
        // 10 adds no further toast, so the tip appears once.
        device.dispatchConnectChanged(5, 0);
        assertEquals(0, ShadowToast.shownToastCount());
        device.dispatchConnectChanged(10, 0);
        assertEquals(host.getString(com.bravora.modulesrc.SrcStringManager.SRC_play_error_tips_2), ShadowToast.getTextOfLatestToast());
        device.dispatchConnectChanged(10, 0);
        assertEquals(1, ShadowToast.shownToastCount());

        // A second success on the same device, now with the flag already cleared, must not make
        // states 2 and then 10 show another toast.
        new DeviceModifyPasswordListener(fragment, new DeviceWrapper(device)).onResultBack(1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        device.dispatchConnectChanged(2, 0);
        device.dispatchConnectChanged(10, 0);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedChangeShowsTheFailure() {
        // -1 is a failure: it shows the failure text and starts no activity.
        new DeviceModifyPasswordListener(fragment, new DeviceWrapper(new MonitorDevice())).onResultBack(-1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Password setting failed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theModifyingFlagGatesTheResult() {
        // With mIsModifying false, even a success result shows nothing.
        new ModifyPasswordListener(fragment).onResultBack(1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        fragment.mIsModifying = true;
        new ModifyPasswordListener(fragment).onResultBack(1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        new ModifyPasswordListener(fragment).onResultBack(0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The failure toast is read from its view's TextView, because the failure path builds its
        // toast with its own view.
        assertEquals("Password setting failed", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(fragment.mIsModifying);
    }

    @Test
    public void aResultAfterTheScreenIsLeftIsDropped() {
        fragment.mIsModifying = true;
        // Removing the fragment first means the later result finds it detached and must show
        // nothing.
        host.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        new ModifyPasswordListener(fragment).onResultBack(1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theFailureRunnableShowsItAndResetsTheFlag() {
        fragment.mIsModifying = true;
        // Runs the task directly on the test thread, so no looper idle is needed before checking
        // the toast and the flag.
        new ModifyPasswordFailedTask(fragment).run();
        assertEquals("Password setting failed", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(fragment.mIsModifying);
    }
}
