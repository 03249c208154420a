/*
 * Tracks activities through lifecycle callbacks. It keeps a weak reference to the most recently
 * created or resumed activity for getCurrentActivity. It also keeps a list of every activity that
 * has been created but not yet destroyed, which isActivityExist searches.
 */
package com.solvovia.ibuxing.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前位于前台的Activity
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so this field alone does not keep a finished activity in memory.
     */
    private WeakReference<Activity> current;
    /**
     * Strong references, removed only in onActivityDestroyed.
     */
    private final List<Activity> alive = new ArrayList<>();

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    /**
     * 是否有该类的Activity尚未销毁
     */
    public boolean isActivityExist(Class<?> type) {
        for (Activity activity : alive) {
            // The match is on the exact class, so a subclass of type does not count.
            if (activity.getClass() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set at creation as well, so the activity is current even before it resumes.
        current = new WeakReference<>(activity);
        alive.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        alive.remove(activity);
        // current is cleared only when it holds the destroyed activity, so another activity that
        // resumed keeps its place.
        if (getCurrentActivity() == activity) {
            current = null;
        }
    }
}
