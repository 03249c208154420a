/*
 * Supplies the application as the Context and builds the Retrofit-backed ApiService, whose
 * requests go to EnvConfig.gatewayUrl through an OkHttp client carrying HeaderInterceptor. The
 * single shared instance comes from the component's memoization, not from this class.
 */
package com.solvovia.ibuxing.app.injector.module;

import android.app.Application;
import android.content.Context;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.app.EnvConfig;
import com.solvovia.ibuxing.app.injector.ContextLife;
import com.solvovia.ibuxing.utils.net.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用上下文与网络（Retrofit + RxJava2，所有请求带签名请求头）
 */
@Module
public class AppContextModule {
    private final Application application;

    public AppContextModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @ContextLife("Application")
    public Context provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    public ApiService provideApiService() {
        return getApiService();
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, with 15-second connect and
     * read timeouts, and reads gatewayUrl at that moment. EnvConfig.applyEnvironment must
     * therefore run first, because Retrofit rejects a base URL that is not an absolute http(s) URL
     * ending in /.
     */
    public ApiService getApiService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Gson handles body conversion, and the RxJava2 adapter lets ApiService methods return
        // RxJava types.
        return new Retrofit.Builder()
                .baseUrl(EnvConfig.gatewayUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
