/*
 * Fills a SplashActivity's presenter and its two preference helpers. injectMembers passes the
 * presenter provider to the base injector, then resolves the no-clear helper and the preferences
 * helper in that order. It writes them through the static inject methods, which can also be called
 * alone with ready instances.
 */
package com.solvovia.ibuxing.ui.main.activity;

import com.solvovia.ibuxing.base.BaseActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.SplashPresenter;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<SplashPresenter> mPresenterProvider;
    private final Provider<NoClearSPHelper> noClearSpHelperProvider;
    private final Provider<ImplPreferencesHelper> implPrefsHelperProvider;

    /**
     * Parameter order puts the no-clear helper before the preferences helper, the reverse of
     * SettingActivity_MembersInjector; create uses the same order.
     */
    public SplashActivity_MembersInjector(Provider<SplashPresenter> mPresenterProvider,
                                          Provider<NoClearSPHelper> noClearSpHelperProvider,
                                          Provider<ImplPreferencesHelper> implPrefsHelperProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.noClearSpHelperProvider = noClearSpHelperProvider;
        this.implPrefsHelperProvider = implPrefsHelperProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<SplashPresenter> mPresenterProvider,
                                                         Provider<NoClearSPHelper> noClearSpHelperProvider,
                                                         Provider<ImplPreferencesHelper> implPrefsHelperProvider) {
        return new SplashActivity_MembersInjector(mPresenterProvider, noClearSpHelperProvider, implPrefsHelperProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        injectNoClearSpHelper(instance, noClearSpHelperProvider.get());
        injectImplPrefsHelper(instance, implPrefsHelperProvider.get());
    }

    public static void injectMPresenter(SplashActivity instance, final SplashPresenter presenter) {
        // Wraps the fixed presenter in a provider that always returns it, so the base injector's
        // provider-taking method can be reused.
        BaseActivity_MembersInjector.injectMPresenter(instance, new Provider<SplashPresenter>() {
            @Override
            public SplashPresenter get() {
                return presenter;
            }
        });
    }

    /**
     * Plain field write: the value, null included, is stored as given.
     */
    public static void injectNoClearSpHelper(SplashActivity instance, NoClearSPHelper noClearSpHelper) {
        instance.noClearSpHelper = noClearSpHelper;
    }

    public static void injectImplPrefsHelper(SplashActivity instance, ImplPreferencesHelper implPrefsHelper) {
        instance.implPrefsHelper = implPrefsHelper;
    }
}
