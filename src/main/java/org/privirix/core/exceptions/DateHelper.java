/*
 * Formats the current time with a pattern, turns millisecond durations into colon-separated clock
 * strings, and maps month numbers to Chinese month names.
 */
package org.privirix.core.exceptions;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.privirix.core.tools.NumberUtils;

/**
 * 时间帮助类.
 */
public class DateHelper {
    /**
     * 获取当前时间.
     *
     * @param pattern 格式化时间，例如：yyyy-MM-dd
     */
    public static String getCurrentDateString(String pattern) {
        // Locale.CHINA fixes the locale-dependent parts of the pattern, such as month and day
        // names, whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(System.currentTimeMillis());
    }

    public static String millisToTimeString(long millis) {
        // Each unit is peeled off in turn. For 3,725,000 ms this gives hours 1, leaving 125,000
        // ms. That gives minutes 2, leaving 5,000 ms, which gives seconds 5.
        int hours = (int) (millis / (60 * 60 * 1000));
        long minusHours = millis - hours * 60 * 60 * 1000;
        int minutes = (int) (minusHours / (60 * 1000));
        long minusMinutes = minusHours - minutes * 60 * 1000;
        int seconds = (int) (minusMinutes / 1000);
        String time = String.format("%s:%s:%s",
                NumberUtils.addZeroPrefix(hours),
                NumberUtils.addZeroPrefix(minutes),
                NumberUtils.addZeroPrefix(seconds));
        // When the hour field comes out as "00", it is cut off together with its colon, leaving
        // only minutes and seconds.
        return time.startsWith("00:") ? time.substring(3) : time;
    }

    public static String getChineseMonthCharacter(int month) {
        switch (month) {
            case 1:
                return "一月";
            case 2:
                return "二月";
            case 3:
                return "三月";
            case 4:
                return "四月";
            case 5:
                return "五月";
            case 6:
                return "六月";
            case 7:
                return "七月";
            case 8:
                return "八月";
            case 9:
                return "九月";
            case 10:
                return "十月";
            case 11:
                return "十一月";
            // Any value other than 1 to 11, including 0, 13 or negative numbers, is treated as
            // December.
            default:
                return "十二月";
        }

    }
}
