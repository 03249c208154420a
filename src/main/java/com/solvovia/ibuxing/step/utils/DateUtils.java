/*
 * Formats and parses dates with one SimpleDateFormat per thread, kept in a ThreadLocal so that
 * threads never share a formatter. Each method applies its pattern to the thread's formatter
 * before use, because the formatter keeps whatever pattern was applied last. A parse failure
 * yields 0 rather than an exception, and convertDate reads that 0 as a signal to return its input
 * unchanged.
 */
package com.solvovia.ibuxing.step.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static ThreadLocal<SimpleDateFormat> formatters = new ThreadLocal<>();

    public static SimpleDateFormat getFormatter() {
        // Lazily creates the calling thread's formatter on first use; a later call on the same
        // thread returns that same instance.
        SimpleDateFormat formatter = formatters.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat();
            formatters.set(formatter);
        }
        return formatter;
    }

    public static String formatNow(String format) {
        getFormatter().applyPattern(format);
        Date date = new Date(System.currentTimeMillis());
        return getFormatter().format(date);
    }

    public static long parseToMillis(String date, String format) {
        getFormatter().applyPattern(format);
        // Stays 0 when the text does not match the pattern; the ParseException is only printed.
        long millis = 0;
        try {
            millis = getFormatter().parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String formatMillis(long millis, String format) {
        getFormatter().applyPattern(format);
        Date date = new Date(millis);
        return getFormatter().format(date);
    }

    public static String convertDate(String date, String fromFormat,  String toFormat) {
        long millis = parseToMillis(date, fromFormat);
        // For example, parsing "2018/05/28" with a dash-separated pattern fails, so that string is
        // returned exactly as given.
        if (0 == millis) {
            return date;
        }
        return formatMillis(millis, toFormat);
    }
}
