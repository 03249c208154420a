/*
 * Creates the two preference helpers with their no-argument constructors. Each call returns a new
 * object, so having one instance per app relies on the component's memoization.
 */
package com.solvovia.ibuxing.app.injector.module;

import android.app.Application;

import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 本地存储
 */
@Module
public class AppServiceModule {
    private final Application application;

    public AppServiceModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public ImplPreferencesHelper provideImplPreferencesHelper() {
        return new ImplPreferencesHelper();
    }

    @Provides
    @Singleton
    public NoClearSPHelper provideNoClearSPHelper() {
        return new NoClearSPHelper();
    }
}
