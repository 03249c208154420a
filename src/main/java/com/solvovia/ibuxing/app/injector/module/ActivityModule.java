/*
 * Wraps the activity passed in so the component can bind it; every call returns that same object.
 */
package com.solvovia.ibuxing.app.injector.module;

import android.app.Activity;

import com.solvovia.ibuxing.app.injector.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    public Activity provideActivity() {
        return activity;
    }
}
