/*
 * Static helpers for login state, device identity, app and build info, HMAC signing, foreground
 * checks, click debouncing and a coin sound. Login checks read the user id, token and openId
 * through a preferences helper on every call, and getPhoneNum combines isLogin with getDeviceID.
 */
package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.solvovia.ibuxing.BuildConfig;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 设备与登录信息
 */
public class AndroidUtil {

    /** 是否刘海屏 */
    public static boolean haveLiuhai = false;

    /**
     * Time of the last accepted click; one value shared by all callers of isFastDoubleClick,
     * whatever interval they pass.
     */
    private static long lastClickTime;

    public static String getCustomerId() {
        return new ImplPreferencesHelper().getCustomerId();
    }

    public static String getToken() {
        return new ImplPreferencesHelper().getToken();
    }

    /** 有用户id和token即为已登录（设备登录或微信登录） */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getCustomerId()) && !TextUtils.isEmpty(getToken());
    }

    /** 保存过微信 openId 即为微信登录 */
    public static boolean isWxLogin() {
        return !TextUtils.isEmpty(new ImplPreferencesHelper().getOpenID());
    }

    /**
     * 设备唯一标识：ANDROID_ID，取不到时生成一个并保存（不随退出登录清除）
     */
    public static String getDeviceID() {
        // A saved id is returned first, so after the first call the value stays fixed even if
        // ANDROID_ID later differs.
        NoClearSPHelper helper = new NoClearSPHelper();
        String id = helper.getDeviceId();
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // Fallback is a random UUID with hyphens removed, 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            helper.setDeviceId(id);
        }
        return id;
    }

    public static String getMarketId() {
        return BuildConfig.CHANNEL;
    }

    /** 推送别名：已登录用用户id，否则用设备标识 */
    public static String getPhoneNum() {
        return isLogin() ? getCustomerId() : getDeviceID();
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getAppVersionName() {
        try {
            Context context = AppApplication.getInstance();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Falls back to the build-time version name when the package lookup gives no name or
            // throws.
            return info.versionName == null ? BuildConfig.VERSION_NAME : info.versionName;
        } catch (Exception e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /**
     * HmacSHA256，结果为大写十六进制
     */
    public static String hashByHmacSHA256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Any exception, including a null data or key, makes the method return an empty
            // string.
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            byte[] hash = mac.doFinal(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking keeps each byte to two digits, 00–FF; the 32-byte digest gives 64
                // characters.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only the process named after the package counts, and only at IMPORTANCE_FOREGROUND;
            // a null process list gives false.
            if (p.processName.equals(context.getPackageName())
                    && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged, so the window runs from the last
        // accepted click: taps every 300 ms with interval 500 are accepted at 0, 600 and 1200.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 播放 assets 下的金币音效
     */
    public static void openAssetMusics(Activity activity) {
        try {
            android.content.res.AssetFileDescriptor fd = activity.getAssets().openFd("coin.mp3");
            // Each call creates its own player, which the completion listener releases once the
            // sound ends; prepare runs synchronously on the calling thread.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
