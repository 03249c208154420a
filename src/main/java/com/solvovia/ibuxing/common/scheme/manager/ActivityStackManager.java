/*
 * Asks whether an activity of a given class is alive, via the tracker held by ApplicationDelegate.
 */
package com.solvovia.ibuxing.common.scheme.manager;

import com.solvovia.ibuxing.app.ActivityTracker;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;

/**
 * 页面栈查询，由应用的 ActivityTracker 回答
 */
public class ActivityStackManager {

    public static boolean isActivityExist(Class<?> type) {
        ApplicationDelegate delegate = ApplicationDelegate.getInstance();
        ActivityTracker tracker = delegate == null ? null : delegate.getActivityLifecycleCallbacks();
        // Returns false, rather than failing, when the delegate or its tracker is not available.
        return tracker != null && tracker.isActivityExist(type);
    }
}
