package com.solvovia.ibuxing.step.lib;

import android.content.Context;

/**
 * Hands out the one TodayStepDao of the process, backed by SQLite.
 */
public class TodayStepDaoFactory {

    private static TodayStepDao instance;

    public static synchronized TodayStepDao getInstance(Context context) {
        if (instance == null) {
            instance = new TodayStepDBHelper(context.getApplicationContext());
        }
        return instance;
    }
}
