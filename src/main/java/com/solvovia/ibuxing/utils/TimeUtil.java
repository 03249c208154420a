package com.solvovia.ibuxing.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 金额保留两位小数（舍去），如 1.2345 → "1.23" */
    public static String getNum(float num) {
        return new BigDecimal(Float.toString(num)).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
