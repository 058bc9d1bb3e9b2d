/*
 * Registers this module's screens with a router by filling a caller-owned map with 80 pairs, each
 * a string key and an activity class. The router passes its map to handle, which writes every pair
 * with put and returns nothing. Lookups then go from a key string to the stored Class object. No
 * state is kept here, so the table can run any number of times against any map. Most keys equal
 * the class's fully qualified name, but four keys leave out the class's backup package segment, so
 * callers must use the key text rather than Class.getName().
 */
package com.chenenyu.router;

import java.util.Map;

/**
 * Implements RouteTable with no fields and no constructor logic. Every instance behaves the same,
 * and its only behaviour is the handle callback.
 */
public class ModuleMainRouteTable implements RouteTable {

  /**
   * The annotation makes the compiler check that this really overrides the RouteTable method, so
   * changing the name or parameter type fails the build instead of quietly adding an unrelated
   * method.
   */
  @Override
  public void handle(Map<String, Class<?>> routes) {
    // Each line pairs a key string with a class literal. The literal ties this file to the class
    // at compile time, so deleting or moving an activity breaks the build here. A typo in the key
    // string still compiles and only shows up as a failed lookup. A class literal does not run the
    // activity's static initializers, so registering the routes executes no activity code.
    routes.put("com.bravora.modulemain.activity.setting.RecordAlarmVoiceActivity", com.bravora.modulemain.activity.setting.RecordAlarmVoiceActivity.class);
    // The key says activity.VideoBackupExploreActivity, but the class lives in activity.backup. A
    // lookup using VideoBackupExploreActivity.class.getName() would not find this entry; only the
    // literal key string does.
    routes.put("com.bravora.modulemain.activity.VideoBackupExploreActivity", com.bravora.modulemain.activity.backup.VideoBackupExploreActivity.class);
    routes.put("com.bravora.modulemain.activity.videodownload.TFCardVideoDownloadActivity", com.bravora.modulemain.activity.videodownload.TFCardVideoDownloadActivity.class);
    routes.put("com.bravora.modulemain.activity.guide.BindWeChatActivity", com.bravora.modulemain.activity.guide.BindWeChatActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.PrivacyMaskActivity", com.bravora.modulemain.activity.setting.PrivacyMaskActivity.class);
    // Classes from the mvpdisplay.activity package are registered in the same map. Their keys
    // match the classes' full names, so the package difference has no effect on lookup.
    routes.put("com.bravora.modulemain.mvpdisplay.activity.DoorbellDisplayActivity", com.bravora.modulemain.mvpdisplay.activity.DoorbellDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.AlarmVoiceCustomActivity", com.bravora.modulemain.activity.setting.AlarmVoiceCustomActivity.class);
    routes.put("com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity", com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.PIRScheduleActivity", com.bravora.modulemain.activity.setting.PIRScheduleActivity.class);
    routes.put("com.bravora.modulemain.mvpdisplay.activity.MessageDisplayActivityV2", com.bravora.modulemain.mvpdisplay.activity.MessageDisplayActivityV2.class);
    routes.put("com.bravora.modulemain.activity.setting.GateWayFirmwareUpgradeActivity", com.bravora.modulemain.activity.setting.GateWayFirmwareUpgradeActivity.class);
    routes.put("com.bravora.modulemain.activity.display.HLSNVRDisplayActivity", com.bravora.modulemain.activity.display.HLSNVRDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.GatewayChannelInfoActivity", com.bravora.modulemain.activity.setting.GatewayChannelInfoActivity.class);
    routes.put("com.bravora.modulemain.activity.democenter.DemoCenterActivityV2", com.bravora.modulemain.activity.democenter.DemoCenterActivityV2.class);
    routes.put("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity", com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity.class);
    routes.put("com.bravora.modulemain.activity.networkmap.SelectServiceProviderActivity", com.bravora.modulemain.activity.networkmap.SelectServiceProviderActivity.class);
    // Versioned screens such as GroupDisplayActivity and GroupDisplayActivityV2 are separate
    // classes with separate keys. Both stay reachable, and a caller picks one by the exact key it
    // passes.
    routes.put("com.bravora.modulemain.activity.display.GroupDisplayActivityV2", com.bravora.modulemain.activity.display.GroupDisplayActivityV2.class);
    routes.put("com.bravora.modulemain.activity.setting.RecordScheduleActivity", com.bravora.modulemain.activity.setting.RecordScheduleActivity.class);
    routes.put("com.bravora.modulemain.activity.networkmap.SelectCityActivity", com.bravora.modulemain.activity.networkmap.SelectCityActivity.class);
    // The key leaves out the backup segment that the class's package has, like the other backup
    // screens.
    routes.put("com.bravora.modulemain.activity.VideoBackupConfigActivity", com.bravora.modulemain.activity.backup.VideoBackupConfigActivity.class);
    routes.put("com.bravora.modulemain.activity.display.HLSSingleDisplayActivity2", com.bravora.modulemain.activity.display.HLSSingleDisplayActivity2.class);
    routes.put("com.bravora.modulemain.activity.display.HLSSingleDisplayActivity", com.bravora.modulemain.activity.display.HLSSingleDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.GateWaySettingActivity", com.bravora.modulemain.activity.setting.GateWaySettingActivity.class);
    routes.put("com.bravora.modulemain.activity.MainActivity", com.bravora.modulemain.activity.MainActivity.class);
    routes.put("com.bravora.modulemain.activity.networkmap.PlatformInActivity", com.bravora.modulemain.activity.networkmap.PlatformInActivity.class);
    routes.put("com.bravora.modulemain.activity.display.DemoDisplayActivity", com.bravora.modulemain.activity.display.DemoDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.TFCardSettingActivity", com.bravora.modulemain.activity.setting.TFCardSettingActivity.class);
    routes.put("com.bravora.modulemain.activity.home.ChangingHomeActivity", com.bravora.modulemain.activity.home.ChangingHomeActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.DeviceSettingLightAlarmActivity", com.bravora.modulemain.activity.setting.DeviceSettingLightAlarmActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.GatewayAdvancedSetting", com.bravora.modulemain.activity.setting.GatewayAdvancedSetting.class);
    // Keys are case-sensitive. GateWaySettingActivity and GatewaySettingActivityV2 differ in the
    // capital W as well as the suffix, so a lookup must match capitalisation exactly.
    routes.put("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2", com.bravora.modulemain.activity.setting.GatewaySettingActivityV2.class);
    routes.put("com.bravora.modulemain.activity.setting.DeviceWifiInfoActivity", com.bravora.modulemain.activity.setting.DeviceWifiInfoActivity.class);
    routes.put("com.bravora.modulemain.activity.videodownload.CloudVideoDownloadActivity", com.bravora.modulemain.activity.videodownload.CloudVideoDownloadActivity.class);
    routes.put("com.bravora.modulemain.activity.networkmap.SelectAddressActivity", com.bravora.modulemain.activity.networkmap.SelectAddressActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.SingleSettingActivityV2", com.bravora.modulemain.activity.setting.SingleSettingActivityV2.class);
    routes.put("com.bravora.modulemain.activity.setting.CordonHelpActivity", com.bravora.modulemain.activity.setting.CordonHelpActivity.class);
    routes.put("com.bravora.modulemain.activity.display.SingleDisplayActivity", com.bravora.modulemain.activity.display.SingleDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.RecordTypeActivity", com.bravora.modulemain.activity.setting.RecordTypeActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.MessagePushBitScheduleActivity", com.bravora.modulemain.activity.setting.MessagePushBitScheduleActivity.class);
    routes.put("com.bravora.modulemain.activity.networkmap.NetWorkMapActivity", com.bravora.modulemain.activity.networkmap.NetWorkMapActivity.class);
    // Here the key and the class package differ again: the key has no backup segment.
    routes.put("com.bravora.modulemain.activity.VideoBackupExploreByDeviceActivity", com.bravora.modulemain.activity.backup.VideoBackupExploreByDeviceActivity.class);
    routes.put("com.bravora.modulemain.mvpdisplay.activity.AlarmDisplayActivity", com.bravora.modulemain.mvpdisplay.activity.AlarmDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.DeviceModifyPasswordActivity", com.bravora.modulemain.activity.setting.DeviceModifyPasswordActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity", com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity.class);
    routes.put("com.bravora.modulemain.activity.TestActivity", com.bravora.modulemain.activity.TestActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.CordonSettingActivity", com.bravora.modulemain.activity.setting.CordonSettingActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.DeviceInfoActivity", com.bravora.modulemain.activity.setting.DeviceInfoActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.DeviceConnectWifiActivity", com.bravora.modulemain.activity.setting.DeviceConnectWifiActivity.class);
    routes.put("com.bravora.modulemain.activity.democenter.DemoCenterActivity", com.bravora.modulemain.activity.democenter.DemoCenterActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.WorkModeActivity", com.bravora.modulemain.activity.setting.WorkModeActivity.class);
    routes.put("com.bravora.modulemain.activity.preset.PresetUsageActivity", com.bravora.modulemain.activity.preset.PresetUsageActivity.class);
    routes.put("com.bravora.modulemain.activity.networkmap.AuditRecordsActivity", com.bravora.modulemain.activity.networkmap.AuditRecordsActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.DeviceMotionSettingManagerActivity", com.bravora.modulemain.activity.setting.DeviceMotionSettingManagerActivity.class);
    routes.put("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03", com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03.class);
    // This is the fourth and last entry whose key sits under activity while its class sits under
    // activity.backup.
    routes.put("com.bravora.modulemain.activity.VideoRecordSearchActivity", com.bravora.modulemain.activity.backup.VideoRecordSearchActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.DeviceWifiInfoActivityV2", com.bravora.modulemain.activity.setting.DeviceWifiInfoActivityV2.class);
    routes.put("com.bravora.modulemain.activity.share.DeviceShareActivity", com.bravora.modulemain.activity.share.DeviceShareActivity.class);
    routes.put("com.bravora.modulemain.activity.videodownload.VideoDownloadProgressActivity", com.bravora.modulemain.activity.videodownload.VideoDownloadProgressActivity.class);
    routes.put("com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity", com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.GateWayChannelSettingActivity", com.bravora.modulemain.activity.setting.GateWayChannelSettingActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.AudioVolumeActivity", com.bravora.modulemain.activity.setting.AudioVolumeActivity.class);
    routes.put("com.bravora.modulemain.activity.lte.SimCardStatusActivity", com.bravora.modulemain.activity.lte.SimCardStatusActivity.class);
    routes.put("com.bravora.modulemain.activity.display.HLSNVRDisplayActivity2", com.bravora.modulemain.activity.display.HLSNVRDisplayActivity2.class);
    routes.put("com.bravora.modulemain.activity.display.CommonDisplayActivity", com.bravora.modulemain.activity.display.CommonDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.display.SingleDisplayActivityV2", com.bravora.modulemain.activity.display.SingleDisplayActivityV2.class);
    routes.put("com.bravora.modulemain.activity.display.GroupDisplayActivity", com.bravora.modulemain.activity.display.GroupDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.lte.LTEManagerActivity", com.bravora.modulemain.activity.lte.LTEManagerActivity.class);
    routes.put("com.bravora.modulemain.activity.lte.LtePackageActivity", com.bravora.modulemain.activity.lte.LtePackageActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2", com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2.class);
    routes.put("com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2", com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2.class);
    routes.put("com.bravora.modulemain.activity.setting.AdjustCoordinateActivity", com.bravora.modulemain.activity.setting.AdjustCoordinateActivity.class);
    routes.put("com.bravora.modulemain.activity.display.NVRDisplayActivity", com.bravora.modulemain.activity.display.NVRDisplayActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.SingleSettingActivity", com.bravora.modulemain.activity.setting.SingleSettingActivity.class);
    routes.put("com.bravora.modulemain.activity.networkmap.SelectServiceRegTypeActivity", com.bravora.modulemain.activity.networkmap.SelectServiceRegTypeActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.TimeZoneActivity", com.bravora.modulemain.activity.setting.TimeZoneActivity.class);
    routes.put("com.bravora.modulemain.activity.lte.SimCardUnlockActivity", com.bravora.modulemain.activity.lte.SimCardUnlockActivity.class);
    routes.put("com.bravora.modulemain.activity.lte.LteRechargeActivity", com.bravora.modulemain.activity.lte.LteRechargeActivity.class);
    routes.put("com.bravora.modulemain.activity.setting.TimerScheduleActivity", com.bravora.modulemain.activity.setting.TimerScheduleActivity.class);
    routes.put("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3", com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3.class);
    // After this last put, handle returns. The map then holds these routes plus any entries the
    // caller had already added, except values that a key clash replaced.
    routes.put("com.bravora.modulemain.activity.setting.DeviceAPInfoActivity", com.bravora.modulemain.activity.setting.DeviceAPInfoActivity.class);
  }
}
