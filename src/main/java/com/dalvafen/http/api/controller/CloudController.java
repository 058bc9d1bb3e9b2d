package com.dalvafen.http.api.controller;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;

import java.util.HashMap;
import java.util.Map;

/** Cloud-storage calls of the app API. */
public class CloudController {
    /** The cloud-storage services of the account of accessToken, of the device eseeid if one is given. */
    public <R> long getCloudList(String accessToken, String eseeid, Class<R> cls, JAResultListener<Integer, R> listener) {
        Map<String, String> form = new HashMap<>();
        form.put("access_token", accessToken);
        form.put("eseeid", eseeid);
        return JAHttpManager.getInstance().post(OpenAPIManager.url("cloud/service/list"), form, cls, listener);
    }
}
