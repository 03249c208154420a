/*
 * Lazily created singleton that launches WindowActivity in a new task from the Context it was
 * first built with. It later finishes whichever activity was last passed to setCurrentActivity.
 * That activity is held only weakly, so it can be collected once gone, and finishing is then
 * skipped.
 */
package com.quatatec.xiaoniualive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quatatec.xiaoniualive.activity.WindowActivity;

import java.lang.ref.WeakReference;

/**
 * Description   : 屏幕管理工具
 */
public class ScreenManager {

  private static final String TAG = "ScreenManager";

  private static ScreenManager instance;

  private Context context;
  private WeakReference<Activity> activityRef;

  private ScreenManager(Context context) {
    this.context = context;
  }

  /**
   * The Context from the first call is kept for the life of the singleton, and arguments passed on
   * later calls are ignored.
   */
  public static ScreenManager getInstance(Context context) {
    if (instance == null) {
      instance = new ScreenManager(context);
    }
    return instance;
  }

  // 启动1像素的Activity
  public void startWindowActivity() {
    Intent intent = new Intent(context, WindowActivity.class);        // 直接启动1像素的Activity用于保活
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    // 在service中启动Activity则需要这个flag
    context.startActivity(intent);
  }

  // 记录当前的1像素Activity
  public void setCurrentActivity(Activity activity) {
    activityRef = new WeakReference<>(activity); // 让1像素的Activity持有WeakReference
  }

  public void finishCurrentActivity() {
    if (activityRef != null) {
      // Null once the activity has been garbage collected, in which case nothing is finished.
      Activity activity = activityRef.get();
      if (activity != null) {
        activity.finish();
      }
    }
  }
}
