/*
 * Fills a caller's route map with the person module's activity classes in one stateless call to
 * handle, putting 49 key-to-class pairs. No key repeats within the list, so reordering the lines
 * does not change the final map. Running handle again only rewrites the same pairs. Most keys are
 * the fully qualified name of the class they map to, and the keys that differ are noted at their
 * lines.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.bradelor.moduleperson.activity.about.AboutActivity;
import com.bradelor.moduleperson.activity.alarm.DateSelectedActivity;
import com.bradelor.moduleperson.activity.alarm.MessageAlertActivity;
import com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity;
import com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity;
import com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivity;
import com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2;
import com.bradelor.moduleperson.activity.cloud.CloudRebindActivity;
import com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2;
import com.bradelor.moduleperson.activity.cloud.CloudServiceNotBuyActivity;
import com.bradelor.moduleperson.activity.cloud.CloudStoreActivity02;
import com.bradelor.moduleperson.activity.help.AddDeviceHelpActivity;
import com.bradelor.moduleperson.activity.help.AddHelpActivity;
import com.bradelor.moduleperson.activity.help.CloudFunctionHelp;
import com.bradelor.moduleperson.activity.help.CommonPreviewActivity;
import com.bradelor.moduleperson.activity.help.CommonProblemActivity;
import com.bradelor.moduleperson.activity.help.DianJiangStoreActivity;
import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bradelor.moduleperson.activity.help.HelpPageActivity;
import com.bradelor.moduleperson.activity.help.MoreHelpActivity;
import com.bradelor.moduleperson.activity.help.OfflineHelpActivity;
import com.bradelor.moduleperson.activity.help.QuestHelpV2Activity;
import com.bradelor.moduleperson.activity.help.ReasonsHelpV2Activity;
import com.bradelor.moduleperson.activity.help.UsingHelpActivity;
import com.bradelor.moduleperson.activity.help.UsingHelpActivity02;
import com.bradelor.moduleperson.activity.information.BindAccountActivity;
import com.bradelor.moduleperson.activity.information.BindMailActivity;
import com.bradelor.moduleperson.activity.information.BindMobileActivity;
import com.bradelor.moduleperson.activity.information.CancellationActivity;
import com.bradelor.moduleperson.activity.information.CancellationResultActivity;
import com.bradelor.moduleperson.activity.information.CheckCancellationActivity;
import com.bradelor.moduleperson.activity.information.InputNewPasswordActivity;
import com.bradelor.moduleperson.activity.information.InputVerifyCodeActivity;
import com.bradelor.moduleperson.activity.information.IotGetSupportActivity;
import com.bradelor.moduleperson.activity.information.LoginRecordActivity;
import com.bradelor.moduleperson.activity.information.ModifyPasswordActivity;
import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity;
import com.bradelor.moduleperson.activity.resource.NativeGalleryActivity;
import com.bradelor.moduleperson.activity.resource.NativePlayActivity;
import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bradelor.moduleperson.activity.setting.MobileDataStatisticsActivity;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.activity.share.DeviceShareManageActivity;
import com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity;
import com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity;
import com.bradelor.moduleperson.activity.systemmessage.SystemMessageDetailActivity;
import com.bradelor.moduleperson.activity.systemmessage.SystemMessageTypeActivity;
import com.bradelor.moduleperson.activity.terms.TermsServiceActivity;

import java.util.Map;

/**
 * Adds this module's routes to a caller-supplied map. Keys start with "com.bradelor.moduleperson.",
 * so they do not overwrite the main module's "com.bravora.modulemain." entries in a shared map.
 * Several keys here do not spell the class name of their value, and callers must use the exact key
 * strings.
 */
public class ModulePersonRouteTable implements RouteTable {
    /**
     * Adds entries through the given map's put, so existing entries with other keys remain. A null
     * map throws NullPointerException before anything is added. No synchronization is done here,
     * so concurrent use depends on the map the caller supplies.
     */
    @Override
  public void handle(Map<String, Class<?>> routes) {
    // In the common case the key is the prefix, the package path and the simple name, for example
    // "com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity" for
    // PrivacySettingActivity.
    routes.put("com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity", PrivacySettingActivity.class);
    routes.put("com.bradelor.moduleperson.activity.resource.NativeGalleryActivity", NativeGalleryActivity.class);
    routes.put("com.bradelor.moduleperson.activity.information.IotGetSupportActivity", IotGetSupportActivity.class);
    // The key ends in TestWebViewCookiekActivity while the value is DianJiangStoreActivity, so
    // only this literal string reaches that class. A key built from DianJiangStoreActivity's own
    // name misses.
    routes.put("com.bradelor.moduleperson.activity.help.TestWebViewCookiekActivity", DianJiangStoreActivity.class);
    routes.put("com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity", SystemMessageActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.CommonPreviewActivity", CommonPreviewActivity.class);
    // This key ends in "bindAccount", with a lowercase b and no Activity suffix, so it does not
    // equal BindAccountActivity's name.
    routes.put("com.bradelor.moduleperson.activity.information.bindAccount", BindAccountActivity.class);
    routes.put("com.bradelor.moduleperson.activity.information.BindMailActivity", BindMailActivity.class);
    routes.put("com.bradelor.moduleperson.activity.information.CancellationActivity", CancellationActivity.class);
    // CloudRebindActivity and CloudRebindActivityV2 two lines below have separate keys, and both
    // stay registered.
    routes.put("com.bradelor.moduleperson.activity.cloud.CloudRebindActivity", CloudRebindActivity.class);
    routes.put("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivity", CloudOfflineRebindActivity.class);
    routes.put("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2", CloudRebindActivityV2.class);
    // The key "personInformationActivity" differs from the class name PersonalInformationActivity
    // both in letter case and in the word itself, so it must be copied exactly.
    routes.put("com.bradelor.moduleperson.activity.information.personInformationActivity", PersonalInformationActivity.class);
    routes.put("com.bradelor.moduleperson.activity.setting.SettingActivity", SettingActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.OfflineHelpActivity", OfflineHelpActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity", HelpAndFeedBackActivity.class);
    routes.put("com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity", CloudExchangeActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.CommonProblemActivity", CommonProblemActivity.class);
    routes.put("com.bradelor.moduleperson.activity.resource.NativePlayActivity", NativePlayActivity.class);
    // The lowercase m in "modifyPasswordActivity" makes this key differ from
    // ModifyPasswordActivity's name, because map lookups match keys case by case.
    routes.put("com.bradelor.moduleperson.activity.information.modifyPasswordActivity", ModifyPasswordActivity.class);
    // The value is NativeResourcesActivity02, but the key is "nativeResourcesActivity", with a
    // lowercase n and no 02 suffix.
    routes.put("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity", NativeResourcesActivity02.class);
    routes.put("com.bradelor.moduleperson.activity.systemmessage.SystemMessageTypeActivity", SystemMessageTypeActivity.class);
    routes.put("com.bradelor.moduleperson.activity.alarm.DateSelectedActivity", DateSelectedActivity.class);
    routes.put("com.bradelor.moduleperson.activity.information.CheckCancellationActivity", CheckCancellationActivity.class);
    routes.put("com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity", SupportCenterActivity.class);
    routes.put("com.bradelor.moduleperson.activity.cloud.CloudServiceNotBuyActivity", CloudServiceNotBuyActivity.class);
    routes.put("com.bradelor.moduleperson.activity.cloud.CloudStoreActivity02", CloudStoreActivity02.class);
    routes.put("com.bradelor.moduleperson.activity.systemmessage.SystemMessageDetailActivity", SystemMessageDetailActivity.class);
    routes.put("com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity", MessageScreenInfoActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.MoreHelpActivity", MoreHelpActivity.class);
    // UsingHelpActivity and UsingHelpActivity02, registered further down, are distinct keys with
    // distinct classes.
    routes.put("com.bradelor.moduleperson.activity.help.UsingHelpActivity", UsingHelpActivity.class);
    routes.put("com.bradelor.moduleperson.activity.about.AboutActivity", AboutActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.ReasonsHelpV2Activity", ReasonsHelpV2Activity.class);
    routes.put("com.bradelor.moduleperson.activity.information.LoginRecordActivity", LoginRecordActivity.class);
    routes.put("com.bradelor.moduleperson.activity.information.BindMobileActivity", BindMobileActivity.class);
    routes.put("com.bradelor.moduleperson.activity.terms.TermsServiceActivity", TermsServiceActivity.class);
    // This V2 offline rebind entry sits alongside CloudOfflineRebindActivity, registered earlier,
    // under a different key.
    routes.put("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2", CloudOfflineRebindActivityV2.class);
    routes.put("com.bradelor.moduleperson.activity.help.CloudFunctionHelp", CloudFunctionHelp.class);
    routes.put("com.bradelor.moduleperson.activity.help.AddHelpActivity", AddHelpActivity.class);
    routes.put("com.bradelor.moduleperson.activity.setting.MobileDataStatisticsActivity", MobileDataStatisticsActivity.class);
    // The key starts its last segment with a lowercase i, "inputNewPasswordActivity", so it does
    // not equal InputNewPasswordActivity's name.
    routes.put("com.bradelor.moduleperson.activity.information.inputNewPasswordActivity", InputNewPasswordActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.HelpPageActivity", HelpPageActivity.class);
    routes.put("com.bradelor.moduleperson.activity.share.DeviceShareManageActivity", DeviceShareManageActivity.class);
    routes.put("com.bradelor.moduleperson.activity.information.CancellationResultActivity", CancellationResultActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.UsingHelpActivity02", UsingHelpActivity02.class);
    routes.put("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity", MessageAlertActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.AddDeviceHelpActivity", AddDeviceHelpActivity.class);
    routes.put("com.bradelor.moduleperson.activity.help.QuestHelpV2Activity", QuestHelpV2Activity.class);
    // This is the last put. After it the map contains all 49 person routes, in addition to
    // whatever the caller or the main module's table had already stored under other keys.
    routes.put("com.bradelor.moduleperson.activity.information.InputVerifyCodeActivity", InputVerifyCodeActivity.class);
  }
}
