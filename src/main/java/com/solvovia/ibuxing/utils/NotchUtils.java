/*
 * Decides whether the activity's screen has a cutout, preferring the window's cutout data and
 * falling back to a status bar height test.
 */
package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏检测
 */
public class NotchUtils {

    /**
     * Android P 起以窗口的 DisplayCutout 判断；更早的系统以状态栏高于常规的24dp判断。
     * 窗口尚未附着时（取不到 insets）按状态栏高度判断。
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decor = activity.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                return cutout != null && !cutout.getBoundingRects().isEmpty();
            }
        }
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id <= 0) {
            return false;
        }
        // Compares against 24dp converted to pixels and rounded. At density 3 the threshold is
        // 72.5px, so an 84px status bar counts as a notch and a 72px one does not.
        return res.getDimensionPixelSize(id) > 24 * res.getDisplayMetrics().density + 0.5f;
    }
}
