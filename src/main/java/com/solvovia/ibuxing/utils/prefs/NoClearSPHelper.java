/*
 * Keeps a new-red-packet flag, the market channel and a device id in their own private preferences
 * file, opened through the application object. Every instance reads and writes the same file.
 * Setters use apply, so a read in the same process sees the new value at once, while the disk
 * write may finish later.
 */
package com.solvovia.ibuxing.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovia.ibuxing.app.AppApplication;

/**
 * 不随退出登录清除的数据
 */
public class NoClearSPHelper {
    private static final String PREFS_NAME = "ibuxing_no_clear";

    private final SharedPreferences prefs;

    public NoClearSPHelper() {
        prefs = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getNewRedPacket() {
        // Defaults to true, so the flag reads as set until something writes false.
        return prefs.getBoolean("new_red_packet", true);
    }

    public void setNewRedPacket(boolean newRedPacket) {
        prefs.edit().putBoolean("new_red_packet", newRedPacket).apply();
    }

    public String getMarketChannel() {
        // An empty string, not null, when nothing was saved; device_id below behaves the same way.
        return prefs.getString("market_channel", "");
    }

    public void setMarketChannel(String channel) {
        prefs.edit().putString("market_channel", channel).apply();
    }

    /** 本机生成的设备标识（取不到系统标识时使用） */
    public String getDeviceId() {
        return prefs.getString("device_id", "");
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).apply();
    }
}
