/*
 * Writes debug and info lines to Android's log, with each tag prefixed by "xnad-"; String.valueOf
 * turns a null message into the text "null".
 */
package com.quatatec.ads.utils;

import android.util.Log;

/**
 * 日志：debug 为调试信息，log 为一般信息
 */
public class Logger {
    private static final String PREFIX = "xnad-";

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }
}
