/*
 * Robolectric tests of CloudDeviceListActivity against the local HTTP server of ReplacementServer,
 * whose answer depends on the access token in UserCache. Each test opens the activity and waits in
 * answered until the refresh spinner stops. It then checks the device groups and their channel
 * children, the empty prompt, toasts or started intents. The base URL and the token are static
 * state that some tests change, so setUp sets both again before each test.
 */
package com.bradelor.moduleperson.activity.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.dalvafen.http.api.OpenAPIManager;
import com.generalcomp.siteyun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CloudDeviceListActivityTest {

    @Before
    public void setUp() {
        // The server keeps running across tests, so only the URL and token need resetting.
        ReplacementServer.startOnce();
        OpenAPIManager.setBaseUrl(ReplacementServer.baseUrl());
        UserCache.getInstance().setAccessToken("demo-access-token");
    }

    private static CloudDeviceListActivity open() {
        // setup drives create, start and resume, so the list request is already started on return.
        return Robolectric.buildActivity(CloudDeviceListActivity.class).setup().get();
    }

    /** Waits until the pending list request has been answered on the main thread. */
    private static CloudDeviceListActivity answered(CloudDeviceListActivity activity) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds. Sleeping lets the network thread
        // answer, and idle runs the callbacks it posted to the main thread.
        for (int i = 0; i < 1000 && activity.swipeRefreshLayout.isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when no answer came in time, instead of going on with a half-loaded
        // screen.
        assertTrue(!activity.swipeRefreshLayout.isRefreshing());
        return activity;
    }

    private static String groupText(CloudDeviceListActivity activity, int group) {
        // Builds the group row with no view to recycle and reads the device name it shows.
        return ((TextView) activity.mCloudList.getExpandableListAdapter()
                .getGroupView(group, false, null, activity.mCloudList)).getText().toString();
    }

    @Test
    public void groupsServicesByDeviceWithSortedChannels() throws Exception {
        // (A,1),(B,0),(A,0),(A,1) and one unbound service
        CloudDeviceListActivity activity = answered(open());
        ExpandableListAdapter adapter = activity.mCloudList.getExpandableListAdapter();
        // The unbound service makes no group; each group key is a device id.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("1001234567", adapter.getGroup(0));
        assertEquals("1007654321", adapter.getGroup(1));
        // Device A's repeated channel 1 appears once, and its channels come as 0 then 1 although 1
        // arrived first.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChild(0, 0));
        assertEquals(1, adapter.getChild(0, 1));
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals(0, adapter.getChild(1, 0));
        assertEquals("Front door", groupText(activity, 0));
        assertEquals("Garage", groupText(activity, 1));
        assertEquals(View.GONE, activity.mPromLl.getVisibility());
    }

    @Test
    public void emptyListShowsThePrompt() throws Exception {
        // A token for which the server answers an empty list. It is read when the request is
        // built, so it overrides setUp's token.
        UserCache.getInstance().setAccessToken("no-service-access-token");
        CloudDeviceListActivity activity = answered(open());
        assertEquals(0, activity.mCloudList.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, activity.mPromLl.getVisibility());
        assertEquals(activity.getString(R.string.src_me_nothing), activity.mEmptyTv.getText().toString());
    }

    @Test
    public void failedRequestShowsToastAndPromptRefusedTokenOnlyThePrompt() throws Exception {
        // Port 0 reserves a free port, and closing it at once leaves nobody listening there, so
        // the request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            OpenAPIManager.setBaseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        CloudDeviceListActivity activity = answered(open());
        // A failed connection gives the failure toast as well as the prompt.
        assertEquals(activity.getString(R.string.src_get_serviceList_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.mPromLl.getVisibility());

        // Clears the toast record so the second half sees only new toasts.
        ShadowToast.reset();
        OpenAPIManager.setBaseUrl(ReplacementServer.baseUrl());
        // An unknown token gets an answer that shows the prompt but no toast.
        UserCache.getInstance().setAccessToken("unknown-token");
        activity = answered(open());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, activity.mPromLl.getVisibility());
    }

    @Test
    public void refreshCancelsThePendingCall() throws Exception {
        // This socket accepts but never answers on its own, so the first request stays open.
        try (ServerSocket slow = new ServerSocket(0)) {
            OpenAPIManager.setBaseUrl("http://127.0.0.1:" + slow.getLocalPort() + "/");
            CloudDeviceListActivity activity = open();
            // accept blocks until the activity's first request connects, so that call is surely in
            // flight before the refresh.
            try (Socket pending = slow.accept()) {
                OpenAPIManager.setBaseUrl(ReplacementServer.baseUrl());
                // The refresh goes to ReplacementServer, whose answer gives the two expected
                // groups.
                activity.onRefresh();
                answered(activity);
                // the first call's answer arrives late: it must not be added to the lists
                OutputStream out = pending.getOutputStream();
                // An answer that would add device X as a third group.
                out.write(("HTTP/1.0 200 OK\r\n\r\n{\"count\":1,\"list\":[{\"bind_status\":"
                        + "{\"eseeid\":\"X\",\"channel\":5}}]}").getBytes(StandardCharsets.UTF_8));
                // Ending output closes the HTTP/1.0 body, and the sleep gives the client time to
                // read it before idle runs what it posted.
                pending.shutdownOutput();
                Thread.sleep(300);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, activity.mCloudList.getExpandableListAdapter().getGroupCount());
        }
    }

    @Test
    public void childClickOpensTheChannelsServices() throws Exception {
        CloudDeviceListActivity activity = answered(open());
        // With group 0 expanded, flat position 0 is group A, 1 is channel 0 and 2 is channel 1.
        activity.mCloudList.expandGroup(0);
        activity.mCloudList.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudServiceListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001234567", intent.getStringExtra("esee_id"));
        assertEquals(1, intent.getIntExtra("channel", -1));
        // The extra carries four services, more than this channel's two, so the opened screen
        // narrows them itself.
        assertEquals(4, ((List<?>) intent.getSerializableExtra("service_info")).size());
        // the opened screen lists the two services of that device channel
        CloudServiceListActivity services = Robolectric.buildActivity(CloudServiceListActivity.class, intent).setup().get();
        assertEquals(2, ((ListView) services.findViewById(R.id.person_cloud_service_lv)).getAdapter().getCount());
    }

    @Test
    public void backOpensTheStoreAndFinishes() throws Exception {
        CloudDeviceListActivity activity = answered(open());
        // Back button of the common title bar, from the commonutils resources.
        activity.findViewById(com.bravora.commonutils.R.id.common_title_back_fl).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudStoreActivity03.class.getName(), intent.getComponent().getClassName());
        // The store opens with extra "from" set to 12, and this screen finishes instead of staying
        // under it.
        assertEquals(12, intent.getIntExtra("from", 0));
        assertTrue(activity.isFinishing());
    }
}
