package com.melsario.JAGatherAd.base.http.builder;

import com.melsario.JAGatherAd.base.http.base.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * What one request sends: url, method, and either form parameters (values stored URL-encoded, keys
 * in sorted order) or, with contentType application/json, the jsonParam text.
 */
public class JARequestBuilder {
    public static final int METHOD_POST = 1;

    public String mUrl;
    public int method = METHOD_POST;
    public String contentType = Constants.CONTENT_TYPE_FORM;
    public String jsonParam;
    public SortedMap<String, String> param = new TreeMap<>();

    private final String reqId = UUID.randomUUID().toString();

    public JARequestBuilder(String url) {
        mUrl = url;
    }

    /**
     * Adds a form parameter; null is sent as an empty value.
     */
    public JARequestBuilder put(String key, Object value) {
        try {
            param.put(key, URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public SortedMap<String, String> getParam() {
        return param;
    }

    /**
     * A key of its own for this request.
     */
    public String getReqId() {
        return reqId;
    }
}
