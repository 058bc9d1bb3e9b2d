package com.dalvafen.http.api.controller;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;

import java.util.Collections;

/** Device calls of the app API: the demo list and the play count of a shared demo. */
public class DeviceController {
    public <R> long getDemoList(Class<R> cls, JAResultListener<Integer, R> listener) {
        return JAHttpManager.getInstance().post(OpenAPIManager.url("device/demo/list"),
                Collections.<String, String>emptyMap(), cls, listener);
    }

    /** Raises the play count of the demo shared under shareid by one. */
    public <R> long getShareIdToPlayCount(String shareid, Class<R> cls, JAResultListener<Integer, R> listener) {
        return JAHttpManager.getInstance().post(OpenAPIManager.url("device/demo/playcount"),
                Collections.singletonMap("shareid", shareid), cls, listener);
    }
}
