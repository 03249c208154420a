/*
 * Static state for the hot-patch setup: the ApplicationLike saved by setApplicationLike is needed
 * before setUpgradeRetryEnable does anything, installTinker runs TinkerInstaller once per process,
 * and initCrashProtect chains a logging handler in front of the existing default handler.
 */
package com.solvovia.ibuxing.hotfix.util;

import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * 热更新安装辅助：保存ApplicationLike，崩溃保护，安装Tinker（只安装一次）
 */
public class HotfixHelper {
    private static final String TAG = "Tinker.HotfixHelper";

    private static ApplicationLike applicationLike;
    private static boolean installed = false;
    private static Thread.UncaughtExceptionHandler previousHandler;

    public static void setApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    /**
     * 记录未捕获异常后交给原来的处理器
     */
    public static void initCrashProtect() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second call would make the handler its own predecessor, and a crash
        // would recurse forever.
        if (current instanceof CrashHandler) {
            return;
        }
        // May be null, in which case a crash is only logged.
        previousHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Does nothing until setApplicationLike has been called.
        if (applicationLike != null) {
            UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
        }
    }

    public static void installTinker(ApplicationLike appLike) {
        if (installed) {
            Log.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(appLike);
        // Set only after install returns, so an exception from install leaves the flag false and
        // allows another attempt.
        installed = true;
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e(TAG, "uncaught exception", e);
            if (previousHandler != null) {
                previousHandler.uncaughtException(t, e);
            }
        }
    }
}
