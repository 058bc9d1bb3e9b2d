/*
 * Fills a map supplied by the caller with string route keys that each resolve to one device-module
 * activity class, implementing RouteTable as the login table in this document also does. The
 * single handle method only adds entries: it neither reads nor clears the map, so the caller owns
 * the map and decides when, and in what order, tables are applied. Most keys are the fully
 * qualified name of their target class, but two are not. Lookups must therefore always use the key
 * string rather than deriving it from a class.
 */
package com.chenenyu.router;

import java.util.Map;

/**
 * 设备模块路由表
 * 
 */
public class ModuleDeviceRouteTable implements RouteTable {

    /**
     * Each put replaces any value already stored under the same key, so if another table registers
     * one of these keys, whichever table is handled later decides the class. Passing a null map
     * makes the first put throw NullPointerException before anything is registered.
     */
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // Numbered variants of one flow (V2, V3, V4) are separate keys with separate classes.
        // Adding a newer screen means adding a new line, and existing keys keep resolving to the
        // older screens.
        routes.put("com.dalvafen.device.activity.discover.AddCommonDeviceV4Activity", com.dalvafen.device.activity.discover.AddCommonDeviceV4Activity.class);
        routes.put("com.dalvafen.device.activity.SearchDeviceHelpV2Activity", com.dalvafen.device.activity.SearchDeviceHelpV2Activity.class);
        // The plain and V2 LAN screens coexist; the V2 key is registered further down and puts the
        // suffix after "Activity", unlike most variants here.
        routes.put("com.dalvafen.device.activity.discover.AddLanDeviceActivity", com.dalvafen.device.activity.discover.AddLanDeviceActivity.class);
        routes.put("com.dalvafen.device.activity.SelectWifiV2Activity", com.dalvafen.device.activity.SelectWifiV2Activity.class);
        routes.put("com.dalvafen.device.activity.smartlink.SmartLinkDeviceActivity", com.dalvafen.device.activity.smartlink.SmartLinkDeviceActivity.class);
        routes.put("com.dalvafen.device.activity.ConnectDeviceHostActivity", com.dalvafen.device.activity.ConnectDeviceHostActivity.class);
        routes.put("com.dalvafen.device.activity.server.AddIPDeviceV3Activity", com.dalvafen.device.activity.server.AddIPDeviceV3Activity.class);
        // Four scan screens are registered independently: this one and the V3, V4 and V2 entries
        // below. A caller gets exactly the version whose key it passes; nothing falls back to
        // another version.
        routes.put("com.dalvafen.device.activity.scan.CodeScanActivity", com.dalvafen.device.activity.scan.CodeScanActivity.class);
        routes.put("com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity", com.dalvafen.device.activity.common.ConfirmScanDeviceV4Activity.class);
        // The key names the discover package, but the class lives in the wired package. Callers
        // must use this exact string, because a key built from the target class's own name would
        // not match.
        routes.put("com.dalvafen.device.activity.discover.SearchWiredDeviceActivity", com.dalvafen.device.activity.wired.SearchWiredDeviceActivity.class);
        routes.put("com.dalvafen.device.activity.connect.ConnectQrPairDeviceActivity", com.dalvafen.device.activity.connect.ConnectQrPairDeviceActivity.class);
        routes.put("com.dalvafen.device.activity.SearchGuidedActivity", com.dalvafen.device.activity.SearchGuidedActivity.class);
        routes.put("com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity", com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity.class);
        routes.put("com.dalvafen.device.activity.ResetDeviceActivity", com.dalvafen.device.activity.ResetDeviceActivity.class);
        routes.put("com.dalvafen.device.activity.common.AddDeviceTypeActivity", com.dalvafen.device.activity.common.AddDeviceTypeActivity.class);
        routes.put("com.dalvafen.device.activity.ResetQrPairDeviceActivity", com.dalvafen.device.activity.ResetQrPairDeviceActivity.class);
        routes.put("com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity", com.dalvafen.device.activity.smartlink.AboutSmartLinkActivity.class);
        routes.put("com.dalvafen.device.activity.CloudPromotionActivity", com.dalvafen.device.activity.CloudPromotionActivity.class);
        routes.put("com.dalvafen.device.activity.scan.CodeScanV3Activity", com.dalvafen.device.activity.scan.CodeScanV3Activity.class);
        routes.put("com.dalvafen.device.activity.SelectWifiForQrPairActivity", com.dalvafen.device.activity.SelectWifiForQrPairActivity.class);
        routes.put("com.dalvafen.device.activity.QrPairOperationActivity", com.dalvafen.device.activity.QrPairOperationActivity.class);
        routes.put("com.dalvafen.device.activity.DeviceNotFoundActivity", com.dalvafen.device.activity.DeviceNotFoundActivity.class);
        routes.put("com.dalvafen.device.activity.server.AddDeviceSuccessV2Activity", com.dalvafen.device.activity.server.AddDeviceSuccessV2Activity.class);
        routes.put("com.dalvafen.device.activity.smartlink.SmartLinkConnectFailedActivity", com.dalvafen.device.activity.smartlink.SmartLinkConnectFailedActivity.class);
        routes.put("com.dalvafen.device.activity.common.AddDeviceGuideTipVoiceV2Activity", com.dalvafen.device.activity.common.AddDeviceGuideTipVoiceV2Activity.class);
        routes.put("com.dalvafen.device.activity.discover.AddLanDeviceActivityV2", com.dalvafen.device.activity.discover.AddLanDeviceActivityV2.class);
        routes.put("com.dalvafen.device.activity.PreViewDeviceVideoActivity", com.dalvafen.device.activity.PreViewDeviceVideoActivity.class);
        routes.put("com.dalvafen.device.activity.SelectWifiSetActivity", com.dalvafen.device.activity.SelectWifiSetActivity.class);
        routes.put("com.dalvafen.device.activity.server.AddIPDeviceActivity", com.dalvafen.device.activity.server.AddIPDeviceActivity.class);
        // Same pattern as the wired search entry: the key says common while the class sits in the
        // server package, so a lookup by the class's real name finds nothing.
        routes.put("com.dalvafen.device.activity.common.GroupChannelSelectActivity", com.dalvafen.device.activity.server.GroupChannelSelectActivity.class);
        routes.put("com.dalvafen.device.activity.common.AddDeviceTypeActivityV2", com.dalvafen.device.activity.common.AddDeviceTypeActivityV2.class);
        // Here the version suffix follows "Activity"; the V2 counterpart appears further down, and
        // both keys must be spelled exactly as registered.
        routes.put("com.dalvafen.device.activity.ConnectWifiActivityV4", com.dalvafen.device.activity.ConnectWifiActivityV4.class);
        routes.put("com.dalvafen.device.activity.server.AddIDDeviceV3Activity", com.dalvafen.device.activity.server.AddIDDeviceV3Activity.class);
        routes.put("com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity", com.dalvafen.device.activity.smartlink.WifiInfoSettingActivity.class);
        routes.put("com.dalvafen.device.activity.PreConnectDeviceActivity", com.dalvafen.device.activity.PreConnectDeviceActivity.class);

        // The blank lines from here on only group the source. The map keeps no notion of sections;
        // only the key strings matter.
        routes.put("com.dalvafen.device.activity.common.AddQrPairDeviceTypeActivity", com.dalvafen.device.activity.common.AddQrPairDeviceTypeActivity.class);

        routes.put("com.dalvafen.device.activity.scan.CodeScanV4Activity", com.dalvafen.device.activity.scan.CodeScanV4Activity.class);

        routes.put("com.dalvafen.device.activity.server.GroupNameInputActivity", com.dalvafen.device.activity.server.GroupNameInputActivity.class);

        routes.put("com.dalvafen.device.activity.AddPrepareActivity", com.dalvafen.device.activity.AddPrepareActivity.class);

        routes.put("com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity", com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity.class);

        routes.put("com.dalvafen.device.activity.QrPairFailedActivity", com.dalvafen.device.activity.QrPairFailedActivity.class);

        routes.put("com.dalvafen.device.activity.SelectWifiActivity", com.dalvafen.device.activity.SelectWifiActivity.class);

        // Together with the V4 key above, this shows the second suffix style. A new variant's key
        // should copy its class name exactly, since nothing normalizes names.
        routes.put("com.dalvafen.device.activity.ConnectWifiActivityV2", com.dalvafen.device.activity.ConnectWifiActivityV2.class);

        routes.put("com.dalvafen.device.activity.connect.ConnectQrDeviceHostActivity", com.dalvafen.device.activity.connect.ConnectQrDeviceHostActivity.class);

        routes.put("com.dalvafen.device.activity.server.AddIDDeviceActivity", com.dalvafen.device.activity.server.AddIDDeviceActivity.class);

        routes.put("com.dalvafen.device.activity.QrPairCodeActivity", com.dalvafen.device.activity.QrPairCodeActivity.class);

        routes.put("com.dalvafen.device.activity.smartlink.SmartLinkActivity", com.dalvafen.device.activity.smartlink.SmartLinkActivity.class);

        // Keys must also stay unique inside this method. Repeating one would silently keep only
        // the class from the later put.
        routes.put("com.dalvafen.device.activity.scan.CodeScanV2Activity", com.dalvafen.device.activity.scan.CodeScanV2Activity.class);

    }

}
