/*
 * Dagger factory for the API service binding: get() delegates to the static provideApiService,
 * which calls the module method and throws NullPointerException if it returns null. It holds no
 * cache of its own; AppComponentBuilder wraps it in DoubleCheck for that.
 */
package com.solvovia.ibuxing.app.injector.module;

import com.solvovia.ibuxing.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextModule_ProvideApiServiceFactory implements Factory<ApiService> {
    private final AppContextModule module;

    public AppContextModule_ProvideApiServiceFactory(AppContextModule module) {
        this.module = module;
    }

    @Override
    public ApiService get() {
        return provideApiService(module);
    }

    public static AppContextModule_ProvideApiServiceFactory create(AppContextModule module) {
        return new AppContextModule_ProvideApiServiceFactory(module);
    }

    public static ApiService provideApiService(AppContextModule instance) {
        return Preconditions.checkNotNull(instance.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
