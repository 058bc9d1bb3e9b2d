/*
 * Robolectric tests that drive the demo center on MainActivity against the replacement server,
 * which is started before any test in the class runs. Each test opens the home screen and waits
 * until the served list shows. It then finds rows by their visible title and reads a row's play
 * count from its second child. Where a click or refresh starts background work, waitUntil advances
 * the main looper and real time together until the screen or the server reaches the expected
 * count. The server's own counts are read back through the same form POST helper that the tests
 * use to change them.
 */
package com.bravora.modulemain.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity;
import com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DemoCenterFragment2Test {
    /**
     * Set by open and reused by the return test, which sends MainActivity a new intent through the
     * same controller.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() {
        ReplacementServer.startOnce();
    }

    @Test
    public void listsTheServedSectionsAndRefreshReloadsThem() throws Exception {
        MainActivity home = open(true);
        for (String text : new String[]{"Home", "Shop", "Living room", "Front door", "Shop counter", "Storeroom"}) {
            assertTrue(text, find(home.getWindow().getDecorView(), text) != null);
        }
        assertEquals("3 plays", countOf(home, "Storeroom"));

        // Raising the server's count for s-shop-2 and then refreshing must turn Storeroom's "3
        // plays" into "4 plays", so Storeroom is expected to be served under that share id.
        post("device/demo/playcount", "shareid=s-shop-2");
        ((DemoCenterFragment2) home.getFragmentManager().findFragmentById(com.bravora.modulemain.R.id.main_fragment_container)).onRefresh();
        waitUntil(() -> "4 plays".equals(countOf(home, "Storeroom")));
    }

    @Test
    public void aDemoOpensTheDisplayAndItsReturnCountsOnce() throws Exception {
        MainActivity home = open(true);
        rowOf(home, "Front door").performClick();

        // The click must start the display for a result, with from 11, uid_key "100002" and
        // channel 1 as extras.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CommonDisplayActivityV3.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11, started.intent.getIntExtra("from", 0));
        assertEquals("100002", started.intent.getStringExtra("uid_key"));
        assertEquals(1, started.intent.getIntExtra("channel", 0));

        // Delivers RESULT_OK to the home screen, then re-delivers MainActivity as a new intent, as
        // when the display returns.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        controller.newIntent(new Intent(home, MainActivity.class));
        waitUntil(() -> "8 plays".equals(countOf(home, "Front door")));
        waitUntil(() -> serverCount("s-home-2") == 8);
        // After the count reaches 8 on screen and on the server, the extra 300 ms lets any second
        // increment arrive, so the final check proves the return was counted only once.
        Thread.sleep(300);
        assertEquals(8, serverCount("s-home-2"));
    }

    @Test
    public void aTeachingVideoGoesToAnExternalPlayer() {
        MainActivity home = open(true);
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("http://127.0.0.1:18088/videos/teach.mp4"), "video/*");
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new android.content.pm.ActivityInfo();
        player.activityInfo.packageName = "player";
        player.activityInfo.name = "Player";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(view, player);

        rowOf(home, "Teach: adding a camera").performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }

    @Test
    public void withoutStorageAccessTheDialogLeadsToTheSettings() {
        // Opens without granting WRITE_EXTERNAL_STORAGE, so clicking a demo must show the app's
        // AlertDialog instead of the display.
        MainActivity home = open(false);
        rowOf(home, "Living room").performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.confirmBtn.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void moreListsTheSectionsDemos() {
        MainActivity home = open(true);
        // The section header is the parent of the "Shop" title. Searching for "More" only inside
        // it avoids hitting another section's button, because find returns the first match in
        // depth-first order.
        View header = (View) find(home.getWindow().getDecorView(), "Shop").getParent();
        find(header, "More").performClick();

        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ShowDemoCenterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Shop", started.intent.getStringExtra("video_type"));
        // Builds the list screen from the started intent so that video_type "Shop" reaches it; the
        // two rows match the Shop section's two demos.
        ShowDemoCenterActivity more = Robolectric.buildActivity(ShowDemoCenterActivity.class, started.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
    }

    private MainActivity open(boolean storageAccess) {
        if (storageAccess) {
            // The grant is made before the activity is built, so it is already in place when any
            // demo is clicked.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // "Storeroom" is the last served title the tests rely on, so its presence shows that the
        // server's list has been loaded and bound.
        waitUntil(() -> find(home.getWindow().getDecorView(), "Storeroom") != null);
        return home;
    }

    private static View rowOf(Activity activity, String title) {
        // The row is the parent of the first TextView with that title; a missing title gives a
        // NullPointerException rather than an assertion failure.
        return (View) find(activity.getWindow().getDecorView(), title).getParent();
    }

    private static String countOf(Activity activity, String title) {
        // Relies on the row layout keeping its count TextView at child index 1, for example "3
        // plays".
        TextView count = (TextView) ((ViewGroup) rowOf(activity, title)).getChildAt(1);
        return count.getText().toString();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string, or null. contentEquals compares characters, so styled text also matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Makes up to 500 rounds, each advancing the main looper by 20 ms and sleeping 20 ms of real
     * time so that the server and worker threads can answer. That gives about 10 s of each before
     * the final assert fails.
     */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int serverCount(String shareid) {
        // Posts an empty form to device/demo/list and scans its "list" array; -1 means that no
        // demo has this share id.
        for (JsonElement demo : JsonParser.parseString(post("device/demo/list", "")).getAsJsonObject().getAsJsonArray("list")) {
            if (demo.getAsJsonObject().get("shareid").getAsString().equals(shareid)) {
                return demo.getAsJsonObject().get("playcount").getAsInt();
            }
        }
        return -1;
    }

    private static String post(String path, String form) {
        try {
            // setDoOutput turns the request into a POST carrying the UTF-8 form body. An error
            // status makes getInputStream throw, which surfaces as an AssertionError.
            HttpURLConnection connection = (HttpURLConnection) new URL(ReplacementServer.baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
