/*
 * Builds, on first request, one shared record of device, network, app, locale and location details
 * read from the SDK's utility helpers. Most fields are filled synchronously in initStatus. The
 * advertising ID, OAID, Play store version and city arrive later through callbacks or a worker
 * thread; the OAID, Play version and city paths then call
 * BuriedPointController.doTransformServerBaseData so dependent data can pick up the new values.
 * After construction, only updateBeforeCommit and the location callbacks change the stored values.
 */
package com.melsario.JAGatherAd.base.cache;

import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.JAGatherAd;
import com.melsario.JAGatherAd.base.http.base.ThreadManager;
import com.melsario.JAGatherAd.base.http.buriedPoint.BuriedPointController;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.model.SegmentRulesFilter;
import com.melsario.JAGatherAd.base.utils.GooglePlayAppVersion;
import com.melsario.JAGatherAd.base.utils.PhoneUtil;
import com.melsario.JAGatherAd.base.utils.RomUtil;
import com.melsario.JAGatherAd.base.utils.TimeUtil;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.base.utils.common.DeviceUtils;
import com.melsario.JAGatherAd.base.utils.common.LanguageUtils;
import com.melsario.JAGatherAd.base.utils.common.LocationUtils;
import com.melsario.JAGatherAd.base.utils.common.ScreenUtils;
import com.melsario.JAGatherAd.base.utils.common.StringUtils;

/**
 * Fields are public and written from background callbacks, so a reader may see a value before its
 * asynchronous update lands.
 */
public class JAPhoneStatusCache {
    /**
     * Log tag for the debug dumps of toString.
     */
    private final String TAG = "PhoneStatus";
    /**
     * Created and initialised only inside getInstance.
     */
    private static JAPhoneStatusCache ins;

    /**
     * 是否平板
     */
    public boolean isPad;

    /**
     * 手机型号
     */
    public String model;


    /**
     * 手机平台
     */
    public String phoneType;

    /**
     * 1-安卓 3-鸿蒙
     */
    public int sysPlatform = 1;

    /**
     * 手机系统版本
     */
    public String sysCode;

    /**
     * android id
     */
    public String androidID;

    /**
     * imei
     */
    public String imei;

    /**
     * google Advertising ID
     */
    public String gaId = "";

    /**
     * open Anonymous device identification
     */
    public String oaID;

    /**
     * mac address
     */
    public String mac;

    /**
     * public ipAddress
     */
    public String ipAddressPublic;

    /***
     * Country Code
     */
    public String displayCountry;

    /**
     * One of APK channels
     */
    public String appSource;

    /**
     * Second channel of apk
     */
    public String subAppSource;

    /**
     * Time zone
     */
    public int timeZone;

    /**
     * Version number of the request ad SDK
     */
    public String JAVersion;

    /***
     * If the phone is root
     */
    public boolean isDeviceRoot;

    /**
     * App version number
     */
    public String APPVersion;

    /**
     * App first installation time
     */
    public String APPFirstInstallTime;

    /**
     * App first installation time(moment)
     */
    public Long appFirstInstallMoment;

    /**
     * Network type (0 - unknown; 1 - wifi; 2 to 5 - mobile generation; 6 - other)
     */
    public int netWorkType;

    /**
     * Operator name
     */
    public String netWorkOperatorName;

    /**
     * Mobile phone intranet IP
     */
    public String ipAddressPrivate;

    /**
     * Screen orientation (1 - landscape; 2 - otherwise)
     */
    public int screenOrientation;


    /**
     * String representation of current time
     */
    public String nowString;

    /**
     * Language - system language code in upper case
     */
    public String language;


    /**
     * Unique device ID
     */
    public String deviceUUID;

    /**
     * distinguishably
     */
    public String distinguishably;


    /**
     * webUA
     */
    public String webViewUserAgent;


    /**
     * SysUA
     */
    public String sysUserAgent;

    /**
     * mcc
     */
    public String mcc;

    /**
     * mnc
     */
    public String mnc;


    /**
     * screenDensity
     */
    float screenDensity;


    /**
     * screenDensityDPI
     */
    float screenDensityDPI;


    /**
     * googlePlayerVersion
     */
    public String googlePlayerVersion;

    /**
     * inner city
     */
    public String city;

    /**
     * City code
     */
    public int cityCode;


    /**
     * Synchronized so only one instance is built. Because initStatus creates a WebView, the first
     * call has to come from a thread where Android permits creating one, normally the main thread.
     */
    public static synchronized JAPhoneStatusCache getInstance() {
        if (ins == null) {
            ins = new JAPhoneStatusCache();
            // ins is assigned before initStatus runs, so a getInstance call made during
            // initialisation on the same thread gets this instance rather than building a second
            // one, possibly with fields still unset.
            ins.initStatus();
        }
        return ins;
    }

    /**
     * Collects the device and app information
     */
    private void initStatus() {
        // AdsManager must already hold the Application, since most readers below take it as their
        // context.
        Application application = AdsManager.getApplication();
        isPad = PhoneUtil.isPad(application);
        model = PhoneUtil.getModel().toLowerCase();
        phoneType = PhoneUtil.getPhoneType().toLowerCase();
        // sysPlatform keeps its default of 1 unless the HarmonyOS check passes.
        if (PhoneUtil.isHarmonyOs()) sysPlatform = 3;
        // Stored as text, for example API level 33 becomes "33".
        sysCode = String.valueOf(Build.VERSION.SDK_INT);
        // doNull turns a null or empty identifier into "", so these fields are never null.
        androidID = doNull(PhoneUtil.getAndroidID(application));
        imei = doNull(PhoneUtil.getAndroidIMEI(application));
        // Arrives asynchronously; until then gaId stays "" from its initializer. This callback
        // neither applies doNull nor triggers doTransformServerBaseData.
        PhoneUtil.getGaId(application, s -> {
            gaId = s;
        });
        // Set to "" first so oaID is non-null before the callback fires.
        oaID = "";
        // Once the OAID is known, the full snapshot is logged and base data is pushed again so it
        // carries the identifier.
        PhoneUtil.getOAID(application, s -> {
            oaID = doNull(s);
            BaseLog.d(TAG, toString());
            BuriedPointController.doTransformServerBaseData();
        });
        mac = PhoneUtil.getMacAddress(application);
        ipAddressPublic = PhoneUtil.getIPAddress(true);
        displayCountry = PhoneUtil.getDisplayCountry();
        appSource = Utils.getAppChannel();
        subAppSource = Utils.getSubAppChannel();
        timeZone = TimeUtil.getTimeZone();
        JAVersion = JAGatherAd.getVersion();
        isDeviceRoot = RomUtil.isDeviceRooted();
        APPVersion = Utils.getAppVersionName();
        APPFirstInstallTime = Utils.getAppInstallerTime();
        appFirstInstallMoment = Utils.getAppInstallerTimeLong();
        netWorkOperatorName = PhoneUtil.getNetworkOperatorName(application);
        ipAddressPrivate = PhoneUtil.getIpAddressByWifi(application);
        nowString = TimeUtil.getNowString();
        // Upper-cased language code, for example "en" becomes "EN".
        language = LanguageUtils.getSystemLanguage().getLanguage().toUpperCase();
        deviceUUID = DeviceUtils.getUniqueDeviceId();
        // Width and height joined with "*", for example 1080 and 2400 give "1080*2400".
        distinguishably = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
        // A WebView is created only to read its default user agent string.
        webViewUserAgent = new WebView(AdsManager.getApplication()).getSettings().getUserAgentString();
        // The runtime's default HTTP agent, which may differ from the WebView user agent above.
        sysUserAgent = System.getProperty("http.agent");
        // The boolean picks which code is returned: true is stored as mnc, false as mcc.
        mnc = PhoneUtil.getMncOrMcc(AdsManager.getApplication(), true);
        mcc = PhoneUtil.getMncOrMcc(AdsManager.getApplication(), false);
        screenDensity = ScreenUtils.getScreenDensity();
        screenDensityDPI = ScreenUtils.getScreenDensityDpi();
        // Stays "" until the lookup returns a non-empty version; an empty result is ignored and no
        // refresh is triggered.
        googlePlayerVersion = "";
        new GooglePlayAppVersion(AdsManager.getApplication().getPackageName(), s -> {
            if (!StringUtils.isEmpty(s)) {
                googlePlayerVersion = s;
                BuriedPointController.doTransformServerBaseData();
            }
        }).execute();
        // Sets the first network type and orientation; later callers refresh these two through the
        // same method.
        updateBeforeCommit();
        // Starts location tracking, which may later overwrite displayCountry and fill city and
        // cityCode.
        updateCity();
        // Logged before the asynchronous lookups finish, so gaId, oaID, googlePlayerVersion and
        // city may still be empty here.
        BaseLog.d(TAG, toString());
    }

    /***
     * Returns an empty string for null or empty input
     */
    private String doNull(String value) {
        return StringUtils.isEmpty(value) ? "" : value;
    }


    /**
     * Registers only when both the GPS check and the location check pass; otherwise city stays
     * unset and cityCode stays 0.
     */
    private void updateCity() {
        if (LocationUtils.isGpsEnabled() && LocationUtils.isLocationEnabled()) {
            LocationUtils.register(SegmentRulesFilter.UNIT_HOUR, 0, new LocationUtils.OnLocationChangeListener() {
                @Override
                public void getLastKnownLocation(Location location) {
                    // The last known fix is routed through the same geocoding path as live
                    // updates.
                    getCity(location);
                }

                @Override
                public void onLocationChanged(Location location) {
                    getCity(location);
                }

                // Provider status changes are ignored.
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            });
        }
    }

    /**
     * Geocodes the fix on a ThreadManager worker so the callback thread is not blocked.
     */
    private void getCity(Location location) {
        ThreadManager.getInstance().start(() -> {
            Address address = LocationUtils.getAddress(location.getLatitude() , location.getLongitude());
            // When no address is found, city, cityCode and displayCountry keep their previous
            // values and no refresh is sent.
            if (address != null){
                city = address.getLocality();
                // Replaces the locale-based country read in initStatus with the country code of
                // the geocoded address.
                displayCountry = address.getCountryCode();
                // Derived from the locality name just stored.
                cityCode = Utils.getCityCode(city);
                BuriedPointController.doTransformServerBaseData();
            }
        });

    }

    /***
     * Refreshes the network type and screen orientation; call this before requesting an ad.
     */
    public void updateBeforeCommit() {
        // Maps the helper's enum to the numeric codes documented on the netWorkType field.
        PhoneUtil.NetworkType netWorkType = PhoneUtil.getNetworkType(AdsManager.getApplication());
        switch (netWorkType) {
            case NETWORK_WIFI:
                this.netWorkType = 1;
                break;
            case NETWORK_2G:
                this.netWorkType = 2;
                break;
            case NETWORK_3G:
                this.netWorkType = 3;
                break;
            case NETWORK_4G:
                this.netWorkType = 4;
                break;
            case NETWORK_5G:
                this.netWorkType = 5;
                break;
            case NETWORK_UNKNOWN:
                this.netWorkType = 0;
                break;
            // Any enum value not listed above, such as a non-cellular, non-wifi connection, is
            // reported as 6.
            default:
                this.netWorkType = 6;
                break;
        }
        // 1 for landscape, 2 for everything else, including portrait.
        this.screenOrientation = ScreenUtils.isLandscape() ? 1 : 2;
    }


    /**
     * Multi-line debug dump. isPortrait, isLandscape and isHarmonyOs are read live rather than
     * from stored fields. isPad, appSource, subAppSource, appFirstInstallMoment and
     * googlePlayerVersion are not printed.
     */
    @Override
    public String toString() {
        return "[" + "\n"
                + "     "
                + "model = "
                + model
                + "\n"
                + "     "
                + "phoneType = "
                + phoneType
                + "\n"
                + "     "
                + "sysPlatform = "
                + sysPlatform
                + "\n"
                + "     "
                + "sysCode = "
                + sysCode
                + "\n"
                + "     "
                + "androidID = "
                + androidID
                + "\n"
                + "     "
                + "imei = "
                + imei
                + "\n"
                + "     "
                + "gaId = "
                + gaId
                + "\n"
                + "     "
                + "oaID = "
                + oaID
                + "\n"
                + "     "
                + "mac = "
                + mac
                + "\n"
                + "     "
                + "ipAddressPublic = "
                + ipAddressPublic
                + "\n"
                + "     "
                + "displayCountry = "
                + displayCountry
                + "\n"
                + "     "
                + "timeZone = "
                + timeZone
                + "\n"
                + "     "
                + "JAVersion = "
                + JAVersion
                + "\n"
                + "     "
                + "isDeviceRoot = "
                + isDeviceRoot
                + "\n"
                + "     "
                + "APPVersion = "
                + APPVersion
                + "\n"
                + "     "
                + "APPFirstInstallTime = "
                + APPFirstInstallTime
                + "\n"
                + "     "
                + "netWorkType = "
                + netWorkType
                + "\n"
                + "     "
                + "netWorkOperatorName = "
                + netWorkOperatorName
                + "\n"
                + "     "
                + "ipAddressPrivate = "
                + ipAddressPrivate
                + "\n"
                + "     "
                + "nowString = "
                + nowString
                + "\n"
                + "     "
                + "language = "
                + language
                + "\n"
                + "     "
                + "deviceUUID = "
                + deviceUUID
                + "\n"
                + "     "
                + "distinguishably = "
                + distinguishably
                + "\n"
                + "     "
                + "screenOrientation = "
                + screenOrientation
                + "\n"
                + "     "
                + "isPortrait = "
                + ScreenUtils.isPortrait()
                + "\n"
                + "     "
                + "isLandscape = "
                + ScreenUtils.isLandscape()
                + "\n"
                + "     "
                + "webViewUserAgent = "
                + webViewUserAgent
                + "\n"
                + "     "
                + "sysUserAgent = "
                + sysUserAgent
                + "\n"
                + "     "
                + "mcc = "
                + mcc
                + "\n"
                + "     "
                + "mnc = "
                + mnc
                + "\n"
                + "     "
                + "screenDensity = "
                + screenDensity
                + "\n"
                + "     "
                + "screenDensityDPI = "
                + screenDensityDPI
                + "\n"
                + "     "
                + "isHarmonyOs = "
                + PhoneUtil.isHarmonyOs()
                + "\n"
                + "     "
                + "city = "
                + (StringUtils.isEmpty(city) ? "" : city)
                + "\n"
                + "     "
                + "cityCode = "
                + cityCode
                + "\n"
                + " ]";
    }

}
