/*
 * A process-wide, lazily created holder for one Context and an enabled flag that starts as true.
 * getInstance creates the instance on first use, peekInstance only reads it, and setInstance
 * replaces it or clears it with null.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.content.Context;

public class ContextHolder {

    static ContextHolder instance;

    Context context;
    boolean enabled = true;  //默认启用

    public static ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    /**
     * Unlike getInstance, this never creates an instance, so it returns null until getInstance or
     * setInstance has supplied one.
     */
    public static ContextHolder peekInstance() {
        return instance;
    }

    public static void setInstance(ContextHolder instance) {
        ContextHolder.instance = instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
