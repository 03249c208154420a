// Stand-in for the appdsn commoncore activity helper: the top activity, as utilcode's ActivityUtils tracks it.
package com.appdsn.commoncore.utils;

import android.app.Activity;

public class ActivityUtils {
    public static Activity getTopActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }
}
