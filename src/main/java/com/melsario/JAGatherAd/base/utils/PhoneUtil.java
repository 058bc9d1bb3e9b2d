/*
 * Reads device facts through static calls: screen class, model, brand, OS, identifiers, addresses,
 * operator and network type. The readers that query telephony, Wi-Fi, connectivity, network
 * interfaces or reflection catch any Throwable and fall back to "", false or NETWORK_UNKNOWN, so a
 * missing permission or service gives an empty value instead of a crash. The advertising ids come
 * through a callback posted to the main thread, so callers must take them asynchronously.
 */
package com.melsario.JAGatherAd.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device facts for the base data and the segment rules, read from Android's own APIs. A value
 * that the device does not give (or withholds for want of a permission) reads as "".
 */
public class PhoneUtil {

    /**
     * NETWORK_NO means there is no connected active network. NETWORK_UNKNOWN covers a failed
     * query, a transport that is neither Wi-Fi nor mobile, and a mobile subtype not listed in
     * getNetworkType.
     */
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    public interface OnIdResult {
        void onResult(String id);
    }

    /**
     * The screenLayout is masked to its size class and compared with LARGE, so large and xlarge
     * screens give true and small and normal ones give false.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    /**
     * The brand, e.g. "huawei" once lower-cased.
     */
    public static String getPhoneType() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static boolean isHarmonyOs() {
        try {
            // Looked up by reflection because the class is present only on some vendor builds.
            // Elsewhere forName throws and the catch returns false. getOsBrand is called as a
            // static method, so the object passed to invoke is not used.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(buildEx)));
        } catch (Throwable e) {
            return false;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getAndroidIMEI(Context context) {
        try {
            // On API 26 and above, getImei needs a phone-state permission, and the
            // SecurityException it throws without one is caught and gives "". The method does not
            // exist below API 26, and that error lands in the same catch.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The Google advertising id comes from Google Play services, which this build does not hold:
     * the callback gets "" on the main thread.
     */
    public static void getGaId(Context context, OnIdResult callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(""));
    }

    /**
     * The OAID comes from the device makers' identifier service, which this build does not hold
     * (see oaid.DeviceIdentifier): the callback gets "" on the main thread.
     */
    public static void getOAID(Context context, OnIdResult callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(""));
    }

    public static String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0 with a non-empty hardware address is used. When none
            // qualifies, the loop ends and "" is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equals(ni.getName()) && mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two lower-case hex digits, and a colon goes before
                        // every byte but the first: bytes 0x02 and 0x1A give "02:1a".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The first address of an interface that is up and not loopback.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or loopback are skipped. The first non-loopback address
                // of the requested family wins, in the order the system lists them.
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        // IPv6 addresses can carry a zone after '%', for example "fe80::1%wlan0",
                        // which is cut to "fe80::1".
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The locale's country code, e.g. "CN".
     */
    public static String getDisplayCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getNetworkOperatorName(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getIpAddressByWifi(Context context) {
        try {
            int ip = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().ipAddress;
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * From the SIM operator code, e.g. "46000": the mcc is "460", the mnc "00".
     */
    public static String getMncOrMcc(Context context, boolean mnc) {
        try {
            String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            // The first three digits are the mcc and the rest is the mnc. A code of three
            // characters or fewer, or a null one, skips this branch and gives "".
            if (operator != null && operator.length() > 3) {
                return mnc ? operator.substring(3) : operator.substring(0, 3);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info;
        try {
            info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Throwable e) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // A null active network, or one that is not yet connected, counts as no network.
        if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI;
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return NetworkType.NETWORK_UNKNOWN;
        // Subtypes map to a generation by the constants listed below, with IWLAN counted as 4G.
        // Any subtype not named, NETWORK_TYPE_UNKNOWN included, gives NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
