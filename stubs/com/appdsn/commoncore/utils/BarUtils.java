// Stand-in for the appdsn commoncore status-bar helper: sets the status bar colour (a colour resource or a colour value).
package com.appdsn.commoncore.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

public class BarUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int value;
        try {
            value = activity.getResources().getColor(color);
        } catch (Resources.NotFoundException e) {
            value = color;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(value);
    }
}
