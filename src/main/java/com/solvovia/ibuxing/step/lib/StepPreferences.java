/*
 * Stores step-counting state in one private SharedPreferences file: the sensor offset, the last
 * raw sensor value, the current and last published counts, the day's date and the clean flag. Each
 * setter writes with commit, which blocks until the value is written, so the next read sees it
 * even after a process restart. Counts are kept as floats, and callers cast them back to int;
 * floats hold whole numbers exactly up to 16,777,216.
 */
package com.solvovia.ibuxing.step.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovia.ibuxing.step.utils.DateUtils;

/**
 * 用于保存和获取计步相关数据的 SharedPreferences 工具类
 */
public class StepPreferences {
    public static final String PREFS_NAME = "today_step_share_prefs";

    // Keys
    public static final String KEY_LAST_SENSOR_TIME = "last_sensor_time";
    public static final String KEY_STEP_OFFSET = "step_offset";
    public static final String KEY_STEP_TODAY = "step_today";
    public static final String KEY_CLEAN_STEP = "clean_step";
    public static final String KEY_CURR_STEP = "curr_step";
    public static final String KEY_CURR_STEP_LS = "curr_step_ls";
    public static final String KEY_SHUTDOWN = "shutdown";
    public static final String KEY_ELAPSED_REALTIME = "elapsed_realtime";
    private static final String TAG = "PreferencesHelper";

    /**
     * 获取保存计步数据的 SharedPreferences 实例
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存步数基点
     */
    public static void setStepOffset(Context context, float totalSteps) {
        getPrefs(context).edit()
                .putFloat(KEY_STEP_OFFSET, totalSteps)
                .commit();
    }

    /**
     * 获取保存的步数基点
     */
    public static float getStepOffset(Context context) {
        // Returns 0 when nothing is stored; StepCounterListener.applyOffset reads that as no
        // offset.
        return getPrefs(context)
                .getFloat(KEY_STEP_OFFSET, 0f);
    }

    public static void setDetectOffset(Context context, float totalSteps) {
        // Kept under its own literal key; the step service writes 0 here on a day reset.
        getPrefs(context).edit()
                .putFloat("detect_off", totalSteps)
                .commit();
    }

    public static float getDetectOffset(Context context) {
        return getPrefs(context)
                .getFloat("detect_off", 0f);
    }

    /**
     * 保存 TYPE_STEP_COUNTER 上一条事件步数
     */
    public static void setLastStep(Context context, int step) {
        // Holds the counter's raw value as an int, unlike the float counts.
        getPrefs(context).edit()
                .putInt("last_step", step)
                .commit();
    }

    /**
     * 获取上一次事件步数
     */
    public static int getLastStep(Context context) {
        return getPrefs(context).getInt("last_step", 0);
    }



    /**
     * 保存当天日期（yyyy-MM-dd）
     */
    public static void setStepToday(Context context, String date) {
        getPrefs(context).edit()
                .putString(KEY_STEP_TODAY, date)
                .commit();
    }

    /**
     * 获取当天保存的日期
     */
    public static String getStepToday(Context context) {
        // Falls back to today's date, so with no stored date the first check does not see a new
        // day.
        String today = DateUtils.formatNow("yyyy-MM-dd");
        return getPrefs(context)
                .getString(KEY_STEP_TODAY, today);
    }

    /**
     * 保存清理标记
     */
    public static void setCleanStep(Context context, boolean flag) {
        getPrefs(context).edit()
                .putBoolean(KEY_CLEAN_STEP, flag)
                .commit();
    }

    /**
     * 获取清理标记
     */
    public static boolean isCleanStep(Context context) {
        // Defaults to false, so with nothing stored the first event is not forced to calibrate.
        return getPrefs(context)
                .getBoolean(KEY_CLEAN_STEP, false);
    }

    /**
     * 保存当前步数
     */
    public static void setCurrStep(Context context, float step) {
        getPrefs(context).edit()
                .putFloat(KEY_CURR_STEP, step)
                .commit();
    }

    /**
     * 获取当前步数
     */
    public static float getCurrStep(Context context) {
        return getPrefs(context)
                .getFloat(KEY_CURR_STEP, 0f);
    }

    /**
     * 保存最后一次步数
     */
    public static void setCurrStepLs(Context context, float stepLs) {
        // The step service compares each published count with this value to tell rises from
        // repeats.
        getPrefs(context).edit()
                .putFloat(KEY_CURR_STEP_LS, stepLs)
                .commit();
    }

    /**
     * 获取上次保存的步数
     */
    public static float getCurrStepLs(Context context) {
        return getPrefs(context)
                .getFloat(KEY_CURR_STEP_LS, 0f);
    }



}
