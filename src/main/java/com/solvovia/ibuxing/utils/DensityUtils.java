/*
 * Converts between dp and pixels using the system display density rather than the app's own
 * resources.
 */
package com.solvovia.ibuxing.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {
    public static float dp2px(int dpVal) {
        // 10 dp at density 2.0 gives 20.0 px; the result is a float and is not rounded.
        return dpVal * Resources.getSystem().getDisplayMetrics().density * 1.0f;
    }

    public static float px2dp(int pxVal) {
        return pxVal / Resources.getSystem().getDisplayMetrics().density * 1.0f;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
