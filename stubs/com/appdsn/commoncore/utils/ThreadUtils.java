// Stand-in for the appdsn commoncore thread helper: posts and removes tasks on the main thread.
package com.appdsn.commoncore.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThreadDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeUiThreadTask(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
