/*
 * Static device helpers: unit conversion and screen sizes from the system display metrics, cache
 * directory and network state lookups, identifiers that delegate to AndroidUtil or return fixed
 * values, and a debounce check with its own timestamp.
 */
package com.solvovia.ibuxing.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import com.solvovia.ibuxing.app.AppApplication;

import java.io.File;

public class DeviceUtils {

    private static long lastClickTime;

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28. The density comes from Resources.getSystem, not from an app context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dip) {
        return dp2px(dip);
    }

    public static int px2dp(float px) {
        // Inverse of dp2px with the same rounding.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the framework has no such dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** 外部缓存目录，不可用时用内部缓存目录 */
    public static File getExternalCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can still return null while storage is mounted, so the internal
        // cache covers both cases.
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 应用不再读取IMEI，返回设备标识 */
    public static String getIMEI() {
        // Returns the same persisted id as AndroidUtil.getDeviceID.
        return AndroidUtil.getDeviceID();
    }

    /** Android 6 起系统不再提供真实MAC地址 */
    public static String getRealMacAddress() {
        return "02:00:00:00:00:00";
    }

    /** 网络类型：WIFI、MOBILE、NONE */
    public static String getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Own timestamp, independent of the click checks in AndroidUtil and CommonUtils.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
