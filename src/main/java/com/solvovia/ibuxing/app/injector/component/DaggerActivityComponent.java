/*
 * Dagger component for a single activity, built on an AppComponent. It keeps the activity in a
 * memoized provider. For each supported activity type it constructs a fresh presenter from the
 * app-wide ApiService (the splash presenter also takes the preference helper) and writes it, plus
 * any helper fields, into the activity. Presenters are unscoped, so every inject call creates new
 * ones, while the helpers are whatever instances AppComponent returns. BaseActivity builds one of
 * these per activity through the nested Builder and then calls the matching inject overload.
 */
package com.solvovia.ibuxing.app.injector.component;

import android.app.Activity;

import com.solvovia.ibuxing.app.injector.module.ActivityModule;
import com.solvovia.ibuxing.base.BaseActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.activity.SettingActivity;
import com.solvovia.ibuxing.ui.main.activity.SettingActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.activity.MainActivity;
import com.solvovia.ibuxing.ui.main.activity.MainActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.activity.SplashActivity;
import com.solvovia.ibuxing.ui.main.activity.SplashActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.BodyDataPresenter;
import com.solvovia.ibuxing.ui.main.presenter.LoginPresenter;
import com.solvovia.ibuxing.ui.main.presenter.SettingPresenter;
import com.solvovia.ibuxing.ui.main.presenter.MainPresenter;
import com.solvovia.ibuxing.ui.main.presenter.SplashPresenter;
import com.solvovia.ibuxing.ui.usercenter.activity.BodyDataActivity;
import com.solvovia.ibuxing.ui.main.activity.VideoDetailsActivity;
import com.solvovia.ibuxing.ui.main.presenter.VideoDetailsPresenter;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Every app-wide binding is read through this on demand; none are copied at construction.
     */
    private final AppComponent appComponent;
    private Provider<Activity> provideActivityProvider;

    private DaggerActivityComponent(final ActivityModule activityModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        // The activity binding is memoized, so getActivity returns the same object every time; the
        // module is only asked on first use.
        this.provideActivityProvider = DoubleCheck.provider(new Provider<Activity>() {
            @Override
            public Activity get() {
                return Preconditions.checkNotNull(activityModuleParam.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new presenter on each call; a null from either AppComponent method fails fast with
     * NullPointerException.
     */
    private SplashPresenter getSplashPresenter() {
        return new SplashPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getImplPreferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private VideoDetailsPresenter getVideoDetailsPresenter() {
        return new VideoDetailsPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
    }

    private MainPresenter getMainPresenter() {
        return new MainPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public Activity getActivity() {
        return provideActivityProvider.get();
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        // The helpers come straight from AppComponent, so the activity and its presenter share the
        // same preference helper whenever AppComponent returns a single instance.
        SplashActivity_MembersInjector.injectMPresenter(splashActivity, getSplashPresenter());
        SplashActivity_MembersInjector.injectNoClearSpHelper(splashActivity, Preconditions.checkNotNull(appComponent.getNoClearSPHelper(), "Cannot return null from a non-@Nullable component method"));
        SplashActivity_MembersInjector.injectImplPrefsHelper(splashActivity, Preconditions.checkNotNull(appComponent.getImplPreferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private LoginPresenter getLoginPresenter() {
        return new LoginPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        // Method references act as providers, so the injector decides when the presenter and
        // helpers are actually obtained; each get() on the presenter provider creates a new
        // LoginPresenter.
        LoginActivity_MembersInjector.create(this::getLoginPresenter, appComponent::getImplPreferencesHelper, appComponent::getNoClearSPHelper)
                .injectMembers(loginActivity);
    }

    @Override
    public void inject(BodyDataActivity bodyDataActivity) {
        // The lambda defers presenter construction until injectMPresenter calls get(). That
        // happens once here, so one BodyDataPresenter is built per inject.
        BaseActivity_MembersInjector.injectMPresenter(bodyDataActivity,
                () -> new BodyDataPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method")));
    }

    @Override
    public void inject(VideoDetailsActivity videoDetailsActivity) {
        // Unlike the body-data case, the presenter is built before the injector runs;
        // InstanceFactory then hands that one instance back on each get().
        BaseActivity_MembersInjector.injectMPresenter(videoDetailsActivity, InstanceFactory.create(getVideoDetailsPresenter()));
    }

    @Override
    public void inject(SettingActivity settingActivity) {
        // Same shape as the login case, with the presenter built inside a lambda on demand.
        SettingActivity_MembersInjector.create(
                () -> new SettingPresenter(Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method")),
                appComponent::getImplPreferencesHelper, appComponent::getNoClearSPHelper)
                .injectMembers(settingActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // The presenter is built eagerly and wrapped, while the no-clear helper stays lazy behind
        // an anonymous provider that rechecks for null on each get().
        MainActivity_MembersInjector.create(InstanceFactory.create(getMainPresenter()), new Provider<NoClearSPHelper>() {
            @Override
            public NoClearSPHelper get() {
                return Preconditions.checkNotNull(appComponent.getNoClearSPHelper(), "Cannot return null from a non-@Nullable component method");
            }
        }).injectMembers(mainActivity);
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both the activity module and the app component must be set first, or this throws
         * IllegalStateException; the setters reject null with NullPointerException.
         */
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerActivityComponent(activityModule, appComponent);
        }
    }
}
