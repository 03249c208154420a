package com.solvovia.ibuxing.step.lib;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

/**
 * Starts the step service in the foreground from the application, so it keeps counting after the
 * screen that started it is gone.
 */
public class StepServiceHelper {

    public static void init(Application application) {
        ContextCompat.startForegroundService(application, new Intent(application, TodayStepService.class));
    }
}
