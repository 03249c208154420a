/*
 * Formats money amounts and durations as text, and stamps the current date in a given pattern.
 */
package com.solvovia.ibuxing.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 金额保留两位小数（舍去），如 1.2345 → "1.23" */
    public static String getNum(float num) {
        // Going through Float.toString keeps the float's short decimal form. new BigDecimal(0.29f)
        // would give 0.2899999…, which truncates to 0.28 instead of 0.29.
        return new BigDecimal(Float.toString(num)).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 时长（毫秒）格式化为 时:分:秒，如 3723000 给出 "01:02:03"；负数按0算
     */
    public static String getFormatHMS(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Hours do not wrap at 24, so 90000000 ms gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
