/*
 * Keeps small values in two SharedPreferences files. The int, boolean and string readers, setInt
 * and remove share one cached handle to the XML_NAME file, created on first use. The auto-flag
 * methods fetch the APP_SHARD file on every call and store a switch plus a companion "_state" flag
 * there. Every write uses commit, which writes synchronously.
 */
package com.solvovia.ibuxing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  文件操作工具类
 */

public class SPUtils {
    private static String XML_NAME = "zuilaidian";
    /**
     * Created by whichever accessor runs first and never reset, so once it is set the Context
     * passed to later calls is not used to open the file.
     */
    private static SharedPreferences sp;
    private static String APP_SHARD = "aibux";
    private static String AUTOFBFLAG = "autofb_flag";

    public static void setInt(Context context, String key, int value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // commit writes on the calling thread; its boolean result is dropped, so a failed write
        // goes unnoticed.
        sp.edit().putInt(key, value).commit();
    }
    public static int getInt(Context context, String key, int defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // Returns defValue when the key is absent; a value stored under the same key with another
        // type makes getInt throw ClassCastException.
        return sp.getInt(key, defValue);
    }
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defValue);
    }
    public static String getString(Context context, String key, String defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }
    /**
     * 删除
     */
    public static void remove(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().remove(key).commit();
    }


    /**
     * Opened fresh on each call and separate from sp, so these flags never share keys with the
     * XML_NAME file.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(APP_SHARD, Context.MODE_PRIVATE);
    }

    public static void setAutoFb(Context context, boolean value) {
        getSharedPreferences(context).edit().putBoolean(AUTOFBFLAG, value).commit();
    }

    /** 自动翻倍开关是否已按服务端初值设过 */
    public static void setAutoFbState(Context context, boolean value) {
        // Stored under "autofb_flag_state", beside the switch in the same file; it reads false
        // until set.
        getSharedPreferences(context).edit().putBoolean(AUTOFBFLAG + "_state", value).commit();
    }

    public static boolean getAutoFbState(Context context) {
        return getSharedPreferences(context).getBoolean(AUTOFBFLAG + "_state", false);
    }

    public static boolean getAutoFb(Context context) {
        // Defaults to true, so the switch counts as on until setAutoFb stores false.
        return getSharedPreferences(context).getBoolean(AUTOFBFLAG, true);
    }

}
