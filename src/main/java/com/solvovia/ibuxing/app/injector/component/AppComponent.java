/*
 * Application-wide Dagger component exposing the context, the network service and the two
 * preference helpers; dependent components such as ActivityComponent and FragmentComponent read
 * them through these methods.
 */
package com.solvovia.ibuxing.app.injector.component;

import android.app.Application;
import android.content.Context;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.app.injector.ContextLife;
import com.solvovia.ibuxing.app.injector.module.AppContextModule;
import com.solvovia.ibuxing.app.injector.module.AppServiceModule;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AppContextModule.class, AppServiceModule.class})
public interface AppComponent {
    // The qualifier selects the application context that AppContextModule binds.
    @ContextLife("Application")
    Context getContext();

    ApiService getApiService();

    ImplPreferencesHelper getImplPreferencesHelper();

    NoClearSPHelper getNoClearSPHelper();

    void inject(Application application);
}
