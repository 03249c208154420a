// Stand-in for the appdsn commoncore logger: logs an object's text under a tag.
package com.appdsn.commoncore.utils.log;

import android.util.Log;

public class LogUtils {
    public static void mix(String tag, Object object) {
        Log.d(tag, String.valueOf(object));
    }
}
