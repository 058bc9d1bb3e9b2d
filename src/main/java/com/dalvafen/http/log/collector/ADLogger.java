package com.dalvafen.http.log.collector;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One record of the app's ad log: the placement's position and log type, then what happened (the
 * event calls put their flag in as given) and where. upload() sends it to the app API (ad/log).
 */
public class ADLogger {
    private final Map<String, String> mRecord = new LinkedHashMap<>();

    public ADLogger(int position) {
        put("position", position);
    }

    public void type(int type) {
        put("type", type);
    }

    public void Area(int area) {
        put("area", area);
    }

    public void AdSource(int source) {
        put("adSource", source);
    }

    public void adId(String adId) {
        put("adId", adId);
    }

    /** Milliseconds from the show to this event. */
    public void ExDur(int duration) {
        put("exDur", duration);
    }

    public void load(boolean flag) {
        put("load", flag);
    }

    public void show(boolean flag) {
        put("show", flag);
    }

    public void click() {
        put("click", true);
    }

    public void error(boolean flag, String detail) {
        put("error", flag);
        put("errorDetail", detail);
    }

    public void upload() {
        put("time", System.currentTimeMillis());
        JAHttpManager.getInstance().post(OpenAPIManager.url("ad/log"), new LinkedHashMap<>(mRecord), BaseInfo.class, null);
    }

    private void put(String key, Object value) {
        mRecord.put(key, String.valueOf(value));
    }
}
