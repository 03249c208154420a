/*
 * Stores the signed-in user's id, token, nickname, avatar, WeChat openId and a first-start flag in
 * one private SharedPreferences file. saveLogin writes the login fields together, and the getters
 * read them with an empty-string default, or true for the flag. clear wipes everything except the
 * first-start flag.
 */
package com.solvovia.ibuxing.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;

/**
 * 用户数据（退出登录时清除）
 */
public class ImplPreferencesHelper {
    private static final String PREFS_NAME = "ibuxing_user";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_AVATER_URL = "avater_url";
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_FRIST_START = "frist_start";

    private final SharedPreferences prefs;

    public ImplPreferencesHelper() {
        // Every instance opens the same named file, so separate instances see the same data.
        prefs = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getCustomerId() {
        // Empty when never saved or after clear().
        return prefs.getString(KEY_CUSTOMER_ID, "");
    }

    public void setCustomerId(String customerId) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs.edit().putString(KEY_CUSTOMER_ID, customerId).apply();
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getNickName() {
        return prefs.getString(KEY_NICK_NAME, "");
    }

    public void setNickName(String nickName) {
        prefs.edit().putString(KEY_NICK_NAME, nickName).apply();
    }

    public String getAvaterUrl() {
        return prefs.getString(KEY_AVATER_URL, "");
    }

    public void setAvaterUrl(String avaterUrl) {
        prefs.edit().putString(KEY_AVATER_URL, avaterUrl).apply();
    }

    /** 微信 openId；非空表示微信登录 */
    public String getOpenID() {
        return prefs.getString(KEY_OPEN_ID, "");
    }

    public void setOpenID(String openID) {
        prefs.edit().putString(KEY_OPEN_ID, openID).apply();
    }

    /** 登录结果：用户 id、token、昵称、头像、微信 openId（设备登录为空） */
    public void saveLogin(LoginBean.DataBean data, String openID) {
        // Each setter applies its own edit, five in all, rather than one combined commit.
        setCustomerId(data.getCustomerId());
        setToken(data.getAccessToken());
        setNickName(data.getNickname());
        setAvaterUrl(data.getUserAvatar());
        setOpenID(openID);
    }

    public boolean getFristStart() {
        // Defaults to true until something stores false.
        return prefs.getBoolean(KEY_FRIST_START, true);
    }

    public void setFristStart(boolean fristStart) {
        prefs.edit().putBoolean(KEY_FRIST_START, fristStart).apply();
    }

    /** 清除用户数据；首次启动标记保留 */
    public void clear() {
        // The flag is read before clearing. The editor runs clear() before the put regardless of
        // call order, so a saved false survives and stays false.
        boolean fristStart = getFristStart();
        prefs.edit().clear().putBoolean(KEY_FRIST_START, fristStart).apply();
    }
}
