/*
 * Gives the shared texts stable SRC_* names by aliasing string resource ids. Callers pass these
 * ints to getString, Toast or TextView.setText. The constants hold resource ids, not texts, so
 * each is resolved through a Context in the current locale when used.
 */
package com.bravora.modulesrc;

import com.generalcomp.siteyun.R;

/** The app's shared texts: each SRC_* is the id of a string resource (res/values/src_strings.xml). */
public class SrcStringManager {
    public static final int SRC_access_readAndWrite = R.string.src_access_readAndWrite;
    public static final int SRC_access_readAndWrite_toWatch = R.string.src_access_readAndWrite_toWatch;
    public static final int SRC_confirm = R.string.src_confirm;
    public static final int SRC_cancel = R.string.src_cancel;
    public static final int SRC_do_not_tip_always = R.string.src_do_not_tip_always;
    public static final int SRC_myDevice_mobileNetworkAlert = R.string.src_myDevice_mobileNetworkAlert;
    public static final int SRC_interface_continue = R.string.src_interface_continue;
    public static final int SRC_preview_data_consumption = R.string.src_preview_data_consumption;
    public static final int SRC_cloud_Cloud_storage_device = R.string.src_cloud_Cloud_storage_device;
    public static final int SRC_me_nothing = R.string.src_me_nothing;
    public static final int SRC_get_serviceList_failed = R.string.src_get_serviceList_failed;
    public static final int SRC_devicelist_Password_setting_failed = R.string.src_devicelist_Password_setting_failed;
    public static final int SRC_play_error_tips_2 = R.string.src_play_error_tips_2;
}
