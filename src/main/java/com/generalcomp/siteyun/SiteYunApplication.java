package com.generalcomp.siteyun;

import android.app.Application;

import com.bravora.commonutils.helper.ApplicationHelper;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.melsario.JAGatherAd.base.http.base.Constants;

/**
 * The app's start: reads the settings (res/values/settings.xml) and points the parts at them.
 */
public class SiteYunApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Constants.HTTP_DOMAIN = getString(R.string.setting_ad_server_url);
        OpenAPIManager.setBaseUrl(getString(R.string.setting_app_api_url));
        registerActivityLifecycleCallbacks(ApplicationHelper.getInstance());
        registerActivityLifecycleCallbacks(ProcessDetectHelper.getInstance());
    }
}
