/*
 * Thin static wrappers. App name and version come from the blankj utility library, connectivity
 * from its NetworkUtils, and the device id from the app's AndroidUtil.
 */
package com.quatatec.unitionadbase.utils;

import com.blankj.utilcode.util.NetworkUtils;
import com.solvovia.ibuxing.utils.AndroidUtil;

/**
 * 应用信息：名称、版本、网络和设备主ID
 */
public class AppUtils {

    public static String getAppName() {
        return com.blankj.utilcode.util.AppUtils.getAppName();
    }

    public static String getVersionName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    public static int getVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    /**
     * True when no network is connected, the inverse of NetworkUtils.isConnected.
     */
    public static boolean checkNetWorkDisable() {
        return !NetworkUtils.isConnected();
    }

    /** 设备主ID：应用的设备标识 */
    public static String getPrimaryId() {
        return AndroidUtil.getDeviceID();
    }
}
