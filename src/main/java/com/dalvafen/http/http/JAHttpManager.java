/*
 * Runs each app API call as a form POST on a pooled thread. post stores the listener under a fresh
 * tag, queues the request, and returns the tag at once. The worker maps the HTTP status or the
 * failure to a code, then takes the listener out of the map and calls it. The shared map is the
 * only link between the caller and the worker, so removeCall works only until the worker finishes.
 */
package com.dalvafen.http.http;

import com.dalvafen.http.http.response.JAResultListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The http client of the app API. Each call is a form POST run on a worker thread; its JSON answer
 * is read into the asked class. A call is known by the tag that post returns; a removed call's
 * listener never runs.
 * Result codes: 1 the server answered 2xx with a body; -1 no answer, a server error or an
 * unreadable body (the user is told); -2 the server refused the request (4xx, not shown).
 */
public class JAHttpManager {
    private static final JAHttpManager INSTANCE = new JAHttpManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Pending listeners by tag. Each entry leaves the map once, by the worker or by removeCall. A
     * post with no listener, such as an ad log upload, never gets an entry.
     */
    private final Map<Long, JAResultListener<Integer, ?>> mCalls = new ConcurrentHashMap<>();
    /**
     * Tags start at 1 and rise by one for each post.
     */
    private final AtomicLong mNextTag = new AtomicLong(1);
    private final Gson mGson = new Gson();

    public static JAHttpManager getInstance() {
        return INSTANCE;
    }

    public <R> long post(final String url, final Map<String, String> form, final Class<R> cls,
                         JAResultListener<Integer, R> listener) {
        final long tag = mNextTag.getAndIncrement();
        if (listener != null) {
            // The listener is stored before the task is queued, so even a worker that finishes at
            // once finds it.
            mCalls.put(tag, listener);
        }
        // A cached pool gives each call that runs alongside another its own thread.
        mExecutor.execute(() -> {
            int code;
            R result = null;
            IOException error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // A connect or read timeout after 10 s is an IOException, so it ends in code -1
                // with that error.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(encode(form).getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                if (status >= 200 && status < 300) {
                    try (InputStream in = connection.getInputStream()) {
                        result = mGson.fromJson(new String(readAll(in), StandardCharsets.UTF_8), cls);
                    }
                    // Gson gives null for an empty body or a literal null, so a 2xx like that
                    // still counts as -1.
                    code = result != null ? 1 : -1;
                } else {
                    // Example: 404 gives -2, and 500 gives -1.
                    code = status >= 400 && status < 500 ? -2 : -1;
                }
            } catch (IOException e) {
                code = -1;
                error = e;
            } catch (JsonParseException e) {
                code = -1;
            }
            @SuppressWarnings("unchecked")
            JAResultListener<Integer, R> l = (JAResultListener<Integer, R>) mCalls.remove(tag);
            if (l != null) {
                l.onResultBack(code, result, error);
            }
        });
        return tag;
    }

    public void removeCall(long tag) {
        mCalls.remove(tag);
    }

    private static String encode(Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as an empty field. For example, {eseeid=null} becomes
            // "eseeid=", and URLEncoder turns a space into '+'.
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
