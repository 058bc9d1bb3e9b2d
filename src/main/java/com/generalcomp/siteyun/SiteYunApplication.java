/*
 * Runs once per process when Android creates the application. It copies the server URLs, the ad
 * platform and its placement ids, a log type, an access token, and the SDK's sign, app id and
 * channels from resources into static holders and singletons that other code reads, then starts
 * the ad SDK with JAGatherAd.initialize.
 */
package com.generalcomp.siteyun;

import android.app.Application;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.dalvafen.bussiness.ad.ADPlatform;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.melsario.JAGatherAd.base.JAGatherAd;
import com.melsario.JAGatherAd.base.http.base.Constants;

/**
 * The app's start: reads the settings (res/values/settings.xml, ad_settings.xml) and points the parts at them.
 */
public class SiteYunApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // BuilderManager reads these three Constants URLs each time it builds a request, so they
        // must be assigned before JAGatherAd.initialize and before any ad request is built.
        Constants.HTTP_DOMAIN = getString(R.string.setting_ad_server_url);
        Constants.URL_CAL_ECPM_BD = getString(R.string.setting_bidding_bd_url);
        Constants.URL_CAL_ECPM_YLH = getString(R.string.setting_bidding_ylh_url);
        OpenAPIManager.setBaseUrl(getString(R.string.setting_app_api_url));
        ADPlatform.setCurrent(new ADPlatform(getString(R.string.setting_ad_platform),
                getString(R.string.setting_ad_splash_placement_id),
                getString(R.string.setting_ad_native_placement_id),
                getResources().getInteger(R.integer.setting_ad_log_type)));
        // Both helpers are registered here, before any activity exists, so they see the lifecycle
        // of every activity from the first one on.
        registerActivityLifecycleCallbacks(ApplicationHelper.getInstance());
        registerActivityLifecycleCallbacks(ProcessDetectHelper.getInstance());
        UserCache.getInstance().setAccessToken(getString(R.string.setting_access_token));
        JAGatherAd.initialize(this, getString(R.string.setting_sdk_sign), getString(R.string.setting_sdk_app_id),
                getString(R.string.setting_sdk_channel), getString(R.string.setting_sdk_sub_channel));
    }
}
