/*
 * Asks the launcher to pin a shortcut to the calling activity until one request is accepted. The
 * activity's class name is both the shortcut id and the key, in a private file named shortcut,
 * that records that success, so each activity class is tracked separately.
 */
package com.solvovia.ibuxing.utils.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.solvovia.ibuxing.R;

/**
 * 桌面快捷方式：首次进入页面时请求把该页面固定到桌面，请求成功后不再请求
 */
public class ShortCutUtil {

    private static final String PREFS = "shortcut";

    public static void createShortCut(Activity activity) {
        // Because the id is the class name, two instances of one activity class share one shortcut
        // and one flag.
        String id = activity.getClass().getName();
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(id, false) || !ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return;
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, id)
                .setShortLabel(activity.getTitle())
                .setIcon(IconCompat.createWithResource(activity, R.drawable.applogo))
                .setIntent(new Intent(activity, activity.getClass()).setAction(Intent.ACTION_MAIN))
                .build();
        // The flag is written only when the request call returns true, so after a false return the
        // next call asks again.
        if (ShortcutManagerCompat.requestPinShortcut(activity, info, null)) {
            prefs.edit().putBoolean(id, true).apply();
        }
    }
}
