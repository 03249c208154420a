/*
 * Asks ActivityManager two stateless questions. The first is whether the calling process is the
 * app's main process, decided by comparing its process name with the package name. The second is
 * whether a service with a given fully qualified class name is among the running services. Each
 * method fetches a fresh system list on every call and returns false when that list is null.
 */
package com.quatatec.xiaoniualive.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Description   : 进程工具
 */
public class ProcessUtils {

  /**
   * 判断当前进程是否为主进程
   */
  public static boolean isMainProcess(Context context) {
    int pid = android.os.Process.myPid();
    // Stays empty when no running-process entry has this pid, which makes the comparison below
    // false.
    String process = "";
    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (mActivityManager.getRunningAppProcesses() != null) {
      for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
        if (appProcess.pid == pid) {
          process = appProcess.processName;
          break;
        }
      }
      // The main process is named after the package, while processes declared with android:process
      // carry a suffix such as ":remote", so they compare false.
      return process.equals(context.getPackageName());
    }
    return false;
  }

  /**
   * 通过类名查询Service是否在运行
   */
  @SuppressWarnings("deprecation")
  public static boolean isServiceRunning(Context context, String serviceName) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    // Integer.MAX_VALUE asks for as many entries as the system will return.
    List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

    if (serviceList == null) {
      return false;
    }

    boolean isRunning = false;
    for (ActivityManager.RunningServiceInfo info : serviceList) {
      // Matches the full class name only. The loop keeps going after a hit, but the result cannot
      // change back to false.
      if (serviceName.equals(info.service.getClassName())) {
        isRunning = true;
      }
    }

    return isRunning;
  }
}
