package com.dalvafen.modulelist.manager;

/** Holder of the app's device lists; the demo centre's list is getDemo(). */
public class DeviceListManager {
    private static final DeviceListManager DEFAULT = new DeviceListManager();

    private final DemoListManager mDemo = new DemoListManager();

    public static DeviceListManager getDefault() {
        return DEFAULT;
    }

    public DemoListManager getDemo() {
        return mDemo;
    }
}
