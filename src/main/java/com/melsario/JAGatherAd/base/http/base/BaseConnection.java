package com.melsario.JAGatherAd.base.http.base;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The connection of one request: a plain HttpURLConnection for http: URLs; HTTPSConnection
 * serves https: ones.
 */
public class BaseConnection {
    private HttpURLConnection mConn;

    protected BaseConnection() {
    }

    private BaseConnection(String strUrl) throws IOException {
        mConn = (HttpURLConnection) new URL(strUrl).openConnection();
    }

    public static BaseConnection open(String strUrl) throws IOException {
        return strUrl.startsWith("https:") ? new HTTPSConnection(strUrl) : new BaseConnection(strUrl);
    }

    protected HttpURLConnection getURLConnection() {
        return mConn;
    }
}
