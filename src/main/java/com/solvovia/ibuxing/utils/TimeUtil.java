package com.solvovia.ibuxing.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与数字格式化
 */
public class TimeUtil {

    /**
     * 当前日期按格式输出，如 "yyyy-MM-dd" 给出 "2020-05-01"
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 时长（毫秒）格式化为 时:分:秒，如 3723000 给出 "01:02:03"；负数按0算
     */
    public static String getFormatHMS(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 金额保留两位小数，如 1.2345 给出 "1.23"
     */
    public static String getNum(float num) {
        return String.format(Locale.US, "%.2f", num);
    }
}
