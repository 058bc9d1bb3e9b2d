package com.dalvafen.http.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.ReplacementServer;

/** Under Robolectric, so that it shares the replacement server with the screens' tests. */
@RunWith(RobolectricTestRunner.class)
public class JAHttpManagerTest {
    private final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(4);

    private long post(String url, String shareid) {
        return JAHttpManager.getInstance().post(url, Collections.singletonMap("shareid", shareid), BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo result, IOException e) {
                        answers.add(new Object[]{shareid, code, result, e});
                    }
                });
    }

    @Test
    public void aRefusedRequestFailsSilentlyAndAnAnsweredOneSucceeds() throws Exception {
        ReplacementServer.startOnce();
        String url = ReplacementServer.baseUrl() + "device/demo/playcount";
        post(url, "no-such-demo");
        Object[] refused = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(-2, refused[1]);
        assertNull(refused[2]);

        post(url, "s-shop-1");
        Object[] answered = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(1, answered[1]);
        assertTrue(answered[2] instanceof BaseInfo);
    }

    @Test
    public void aRemovedCallsListenerNeverRunsAndALostConnectionFails() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/";
            JAHttpManager.getInstance().removeCall(post(url, "removed"));
            post(url, "kept");
            new Thread(() -> {
                while (true) {
                    try (Socket connection = server.accept()) {
                        connection.getInputStream().read();
                    } catch (IOException closed) {
                        return;
                    }
                }
            }).start();
            Object[] kept = answers.poll(10, TimeUnit.SECONDS);
            assertEquals("kept", kept[0]);
            assertEquals(-1, kept[1]);
            assertTrue(kept[3] instanceof IOException);
            assertNull(answers.poll(1, TimeUnit.SECONDS));
        }
    }
}
