/*
 * Sends debug messages to Logcat under one fixed tag.
 */
package com.solvovia.ibuxing.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class UtilsLog {

    private static final String TAG = "UtilsLog";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
