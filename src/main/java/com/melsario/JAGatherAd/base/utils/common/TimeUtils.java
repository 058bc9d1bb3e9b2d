package com.melsario.JAGatherAd.base.utils.common;

import com.melsario.JAGatherAd.base.utils.TimeUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Times in the device zone, as text in the form "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtils {
    private static final String[] CHINESE_WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String millis2String(long millis) {
        return TimeUtil.millis2String(millis, TimeUtil.getDefaultFormat());
    }

    /**
     * -1 for text that does not parse.
     */
    public static long string2Millis(String time) {
        try {
            return TimeUtil.getDefaultFormat().parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /**
     * "周日" (Sunday) to "周六" (Saturday).
     */
    public static String getChineseWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return CHINESE_WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
