// Stand-in for the appdsn commoncore thread helper: posts and removes tasks on the main thread.
package com.appdsn.commoncore.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static Handler main;

    private static synchronized Handler main() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    public static void runOnUiThreadDelay(Runnable task, long delayMillis) {
        main().postDelayed(task, delayMillis);
    }

    public static void removeUiThreadTask(Runnable task) {
        main().removeCallbacks(task);
    }
}
