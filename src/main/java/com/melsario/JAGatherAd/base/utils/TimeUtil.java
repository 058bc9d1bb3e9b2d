/*
 * Current time and zone of the device as numbers or text. getNowString chains the current millis
 * through millis2String with a fresh getDefaultFormat.
 */
package com.melsario.JAGatherAd.base.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * The device zone's current offset from UTC in whole hours, e.g. 8 for China.
     */
    public static int getTimeZone() {
        // getOffset counts daylight saving at this instant, and integer division truncates toward
        // zero, so a +5:30 zone gives 5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    public static DateFormat getDefaultFormat() {
        // A new formatter on each call, because a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String getNowString() {
        return millis2String(System.currentTimeMillis(), getDefaultFormat());
    }
}
