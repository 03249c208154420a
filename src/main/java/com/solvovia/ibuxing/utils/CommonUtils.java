/*
 * Static helpers: an Android P reflection step that suppresses the hidden-API warning dialog, a
 * lookup of the current process name, two debounce checks each with its own timestamp, and a
 * play-count formatter.
 */
package com.solvovia.ibuxing.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CommonUtils {

    private static long lastClickTime;
    private static long lastOperateTime;

    /**
     * 关闭 Android P 上使用非公开API时的提示弹窗
     */
    public static void closeAndroidPDialog() {
        // Runs only on API level 28; other levels return at once.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) return;
        // Each reflection step sits in its own try, so a failure in the first does not stop the
        // second.
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes null as its receiver; the field
            // below is set on the object it returns.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 当前进程名，取不到时为 null */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Compares this process's pid with each running process; null when the list is
            // unavailable or has no match.
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /** 500ms 内的第二次点击视为连点 */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastOperate(long interval) {
        long now = System.currentTimeMillis();
        // Uses its own timestamp, separate from isFastDoubleClick, so click checks and operation
        // checks never block each other.
        if (now - lastOperateTime < interval) {
            return true;
        }
        lastOperateTime = now;
        return false;
    }

    /** 播放次数：一万以上以"万"为单位保留一位小数，如 12345 显示 1.2万 */
    public static String formatViewNumber(int count) {
        if (count < 10000) return String.valueOf(count);
        // 12345 / 10000f = 1.2345, printed as 1.2万; 19999 gives 2.0万. Locale.US fixes '.' as the
        // decimal separator.
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
    }
}
