/*
 * Implements AppComponent by hand in Dagger's style. Each binding is a provider wrapped in
 * DoubleCheck, so the first get() calls the module method and every later call returns that same
 * object. Modules arrive through the nested Builder, which requires both of them before build().
 * Nothing is created at construction; the API service in particular is built on its first request
 * and reads EnvConfig.gatewayUrl at that moment.
 */
package com.solvovia.ibuxing.app.injector.component;

import android.app.Application;
import android.content.Context;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.app.injector.module.AppContextModule;
import com.solvovia.ibuxing.app.injector.module.AppServiceModule;
import com.solvovia.ibuxing.app.injector.module.AppContextModule_ProvideApiServiceFactory;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The app's DaggerAppComponent (written in generated style): singletons held in DoubleCheck.
 */
public final class AppComponentBuilder implements AppComponent {
    private Provider<Context> provideApplicationContextProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<ImplPreferencesHelper> provideImplPreferencesHelperProvider;
    private Provider<NoClearSPHelper> provideNoClearSPHelperProvider;

    private AppComponentBuilder(final AppContextModule appContextModule, final AppServiceModule appServiceModule) {
        initialize(appContextModule, appServiceModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AppContextModule appContextModule, final AppServiceModule appServiceModule) {
        this.provideApplicationContextProvider = DoubleCheck.provider(new Provider<Context>() {
            @Override
            public Context get() {
                // A module that returns null makes this throw NullPointerException with the
                // message shown, instead of caching null.
                return Preconditions.checkNotNull(appContextModule.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // The API service goes through its factory class, which applies the same null check.
        // Wrapping it in DoubleCheck limits AppContextModule.provideApiService, which builds a
        // fresh Retrofit client on each call, to a single call.
        this.provideApiServiceProvider = DoubleCheck.provider(AppContextModule_ProvideApiServiceFactory.create(appContextModule));
        this.provideImplPreferencesHelperProvider = DoubleCheck.provider(new Provider<ImplPreferencesHelper>() {
            @Override
            public ImplPreferencesHelper get() {
                return Preconditions.checkNotNull(appServiceModule.provideImplPreferencesHelper(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        this.provideNoClearSPHelperProvider = DoubleCheck.provider(new Provider<NoClearSPHelper>() {
            @Override
            public NoClearSPHelper get() {
                return Preconditions.checkNotNull(appServiceModule.provideNoClearSPHelper(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    @Override
    public Context getContext() {
        return provideApplicationContextProvider.get();
    }

    @Override
    public ApiService getApiService() {
        return provideApiServiceProvider.get();
    }

    @Override
    public ImplPreferencesHelper getImplPreferencesHelper() {
        return provideImplPreferencesHelperProvider.get();
    }

    @Override
    public NoClearSPHelper getNoClearSPHelper() {
        return provideNoClearSPHelperProvider.get();
    }

    /**
     * The body is empty, so calling this injects nothing into the application.
     */
    @Override
    public void inject(Application application) {
    }

    /**
     * Collects the two modules; each setter returns this for chaining and keeps only the last
     * value passed.
     */
    public static final class Builder {
        private AppContextModule appContextModule;
        private AppServiceModule appServiceModule;

        private Builder() {
        }

        public Builder appContextModule(AppContextModule appContextModule) {
            this.appContextModule = Preconditions.checkNotNull(appContextModule);
            return this;
        }

        public Builder appServiceModule(AppServiceModule appServiceModule) {
            this.appServiceModule = Preconditions.checkNotNull(appServiceModule);
            return this;
        }

        /**
         * Both modules are required: if either setter was skipped, checkBuilderRequirement throws
         * IllegalStateException naming the missing module class. The setters themselves reject
         * null.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            Preconditions.checkBuilderRequirement(appServiceModule, AppServiceModule.class);
            return new AppComponentBuilder(appContextModule, appServiceModule);
        }
    }
}
