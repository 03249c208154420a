/*
 * Lets an activity's content draw under the status bar, choosing the mechanism by API level:
 * nothing before KitKat, the translucent-status flag on KitKat, and from Lollipop a colored bar
 * background plus layout flags. Dark status bar icons are requested only from Marshmallow, and
 * only when asked for.
 */
package com.solvovia.ibuxing.widget.statusbarcompat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容延伸到状态栏下面（图片顶到屏幕顶部）
 */
public class StatusBarCompat {

    /**
     * @param hideStatusBarBackground true 时状态栏背景透明，false 时半透明黑
     * @param darkText                true 时状态栏图标/文字为深色（浅色页面顶部），false 时为浅色（Android 6.0 起生效）
     */
    public static void translucentStatusBarForImage(Activity activity, boolean hideStatusBarBackground, boolean darkText) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        // LAYOUT_FULLSCREEN lets the content extend under the bar; LAYOUT_STABLE keeps the insets
        // steady when system bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Sets the whole flag value, replacing any system UI flags set earlier rather than adding
        // to them.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
