// Stand-in for dkplayer's logger: logs to logcat while debug is on.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    private static final String TAG = "dkplayer";
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }
}
