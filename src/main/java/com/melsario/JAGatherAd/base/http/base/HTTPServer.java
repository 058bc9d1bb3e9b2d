/*
 * Each HttpBasicRequest runs as one task on a ThreadManager worker, and the result goes to the
 * request's handler through a Handler bound to the main looper. The worker opens the connection
 * through BaseConnection.open, writes the body when there is one, then reads the status and the
 * reply as UTF-8 text and disconnects. Any Exception on that path, a timeout included, becomes
 * code 0 with the exception's text as the body.
 */
package com.melsario.JAGatherAd.base.http.base;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The client dispatcher of the SDK's requests: sends each request on a worker thread (POST when it
 * has data, else GET) and hands the status code and body of the reply to the request's handler on
 * the main thread, never inside doRequest. A failed connection gives code 0.
 */
public class HTTPServer {
    private static final int TIMEOUT = 10000;

    private static HTTPServer instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The instance is created on the first call, and the method is synchronized so two threads
     * racing here cannot create two instances.
     */
    public static synchronized HTTPServer getInstance() {
        if (instance == null) {
            instance = new HTTPServer();
        }
        return instance;
    }

    public void doRequest(final HttpBasicRequest request) {
        ThreadManager.getInstance().start(() -> {
            int code;
            String body;
            try {
                HttpURLConnection conn = BaseConnection.open(request.getUrl()).getURLConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestProperty("Content-Type", request.getContentType());
                if (request.data != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(request.data);
                    }
                }
                // When no body was written, getResponseCode is the call that connects and sends
                // the GET.
                code = conn.getResponseCode();
                // For 4xx and 5xx replies getInputStream throws, so the error stream is read
                // instead. It can be null when the server sent no body, and the result is then an
                // empty string.
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                body = in == null ? "" : read(in);
                conn.disconnect();
            } catch (Exception e) {
                code = 0;
                body = String.valueOf(e);
            }
            // The values are copied into finals because the posted lambda can capture only
            // effectively final locals, and code and body are assigned on two paths.
            final int responseCode = code;
            final String content = body;
            mainHandler.post(() -> request.getResponseHandler().onResponse(responseCode, content));
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Bytes are gathered until the end of the stream and decoded once at the end, so a
            // multi-byte character split across two 4096-byte reads still decodes whole. The
            // try-with-resources closes the stream that was passed in.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
