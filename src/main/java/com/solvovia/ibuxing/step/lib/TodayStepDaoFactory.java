package com.solvovia.ibuxing.step.lib;

import android.content.Context;

/**
 * Hands out the one TodayStepDao of the process, backed by SQLite.
 */
public class TodayStepDaoFactory {

    private static TodayStepDao instance;
    private static Context owner;

    public static synchronized TodayStepDao getInstance(Context context) {
        // One per application: a new application (a new process, or a test) opens its own store.
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = new TodayStepDBHelper(owner);
        }
        return instance;
    }
}
