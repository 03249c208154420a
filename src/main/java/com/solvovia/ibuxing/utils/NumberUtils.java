/*
 * Parses a float leniently and turns null or malformed text into 0, so callers cannot tell a real
 * 0 from a failure.
 */
package com.solvovia.ibuxing.utils;

/**
 * 数字解析
 */
public class NumberUtils {

    /** 解析失败（空或非数字）时为 0 */
    public static float getFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
