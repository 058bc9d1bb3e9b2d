package com.dalvafen.http.api;

import com.dalvafen.http.api.controller.DeviceController;

/**
 * Entry to the app API: one controller per area. The base URL comes from the app's settings
 * (setting_app_api_url), set by the Application at start.
 */
public class OpenAPIManager {
    private static final OpenAPIManager INSTANCE = new OpenAPIManager();
    private static String sBaseUrl = "";

    private final DeviceController mDeviceController = new DeviceController();

    public static OpenAPIManager getInstance() {
        return INSTANCE;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /** The full URL of an API path. */
    public static String url(String path) {
        return sBaseUrl + path;
    }

    public DeviceController getDeviceController() {
        return mDeviceController;
    }
}
