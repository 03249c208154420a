/*
 * Static wrappers over one private preferences file for guide flags and progress. Every call
 * resolves the file through the application context, so passing an Activity does not keep it
 * referenced. The shown-flag methods read and write the same keys as getBoolean and putBoolean.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新手引导的标记（是否已展示、引导进度），存在独立的偏好文件里
 */
public class NoviceGuideHelper {
    private static final String NAME = "novice_guide";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate read sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean isNoviceGuideShown(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void setNoviceGuideShown(Context context, String key, boolean shown) {
        putBoolean(context, key, shown);
    }
}
