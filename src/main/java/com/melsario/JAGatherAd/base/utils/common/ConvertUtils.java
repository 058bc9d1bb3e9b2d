/*
 * Each parser trims its text and returns the default on any exception. A null value throws
 * NullPointerException at trim and so lands in the same catch.
 */
package com.melsario.JAGatherAd.base.utils.common;

import android.content.res.Resources;

/**
 * Pixel to dp conversion, and parsing of text with a fallback for text that does not parse.
 */
public class ConvertUtils {

    public static int px2dp(float pxValue) {
        // Reads the system's display metrics, not those of a context, and rounds by adding 0.5
        // before the cast. For example, 150 px at density 2.0 gives (int) 75.5 = 75.
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // Out-of-range text such as "99999999999" throws and gives defaultValue, while " 12 "
            // gives 12 after the trim.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value, float defaultValue) {
        try {
            // parseFloat accepts "NaN", "Infinity" and a trailing "f", so that text does not fall
            // back.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * "true" or "false" in any case; other text gives the fallback.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        // Here null is checked directly. Text such as "1" or "yes" gives defaultValue.
        if (value == null) return defaultValue;
        String text = value.trim();
        if ("true".equalsIgnoreCase(text)) return true;
        if ("false".equalsIgnoreCase(text)) return false;
        return defaultValue;
    }
}
