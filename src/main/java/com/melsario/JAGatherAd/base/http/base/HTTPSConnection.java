/*
 * Opens a connection to the given URL and gives it a TLS socket factory built from platform
 * defaults; getURLConnection hands that connection to the BaseConnection parent.
 */
package com.melsario.JAGatherAd.base.http.base;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HTTPSConnection extends BaseConnection {
    private HttpsURLConnection mConn = null;
    private SSLContext mSSLContext = null;

    public HTTPSConnection(String strUrl) {
        try {
            mSSLContext = SSLContext.getInstance("TLS");
            // Null arguments select the default key managers, trust managers and random source.
            mSSLContext.init(null, null, null);
            mConn = (HttpsURLConnection) new URL(strUrl).openConnection();
            mConn.setSSLSocketFactory(mSSLContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getURLConnection() {
        return mConn;
    }
}
