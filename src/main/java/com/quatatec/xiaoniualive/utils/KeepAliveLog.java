/*
 * Wraps android.util.Log under the fixed tag keepAlive and drops every message while the shared
 * static switch is off.
 */
package com.quatatec.xiaoniualive.utils;

import android.util.Log;

/**
 * Description   : 打印控制
 */
public class KeepAliveLog {

  private static final String TAG = "keepAlive";
  /**
   * Starts false, so nothing is logged until setEnabled(true) is called.
   */
  private static boolean enabled;

  public static void setEnabled(boolean flag) {
    enabled = flag;
  }

  public static void info(String message) {
    if (enabled) {
      Log.i(TAG, message);
    }
  }

  public static void debug(String message) {
    if (enabled) {
      Log.d(TAG, message);
    }
  }

  public static void error(String message) {
    if (enabled) {
      Log.e(TAG, message);
    }
  }
}
