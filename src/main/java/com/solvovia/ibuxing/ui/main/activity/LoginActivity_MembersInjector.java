/*
 * Fills a LoginActivity's dependencies from three providers kept since construction. injectMembers
 * first sets the presenter through BaseActivity_MembersInjector, then assigns prefsHelper and
 * noClearPrefsHelper, each from its own provider's get(). The two static methods set one of those
 * prefs fields alone, from a provider passed in, for callers that inject a single member. The
 * activity must be non-null, and its two prefs fields must be reachable from this package.
 */
package com.solvovia.ibuxing.ui.main.activity;

import com.solvovia.ibuxing.base.BaseActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.LoginPresenter;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> prefsHelperProvider;

  private final Provider<NoClearSPHelper> noClearPrefsProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> prefsHelperProvider,
      Provider<NoClearSPHelper> noClearPrefsProvider) {
    // Each assert checks only when assertions are enabled; otherwise null providers are stored
    // unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsHelperProvider != null;
    this.prefsHelperProvider = prefsHelperProvider;
    assert noClearPrefsProvider != null;
    this.noClearPrefsProvider = noClearPrefsProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> prefsHelperProvider,
      Provider<NoClearSPHelper> noClearPrefsProvider) {
    return new LoginActivity_MembersInjector(
        presenterProvider, prefsHelperProvider, noClearPrefsProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members go in before the subclass fields, so the presenter is already set when
    // the prefs fields are assigned.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    instance.prefsHelper = prefsHelperProvider.get();
    instance.noClearPrefsHelper = noClearPrefsProvider.get();
  }

  public static void injectPrefsHelper(
      LoginActivity instance, Provider<ImplPreferencesHelper> prefsHelperProvider) {
    instance.prefsHelper = prefsHelperProvider.get();
  }

  public static void injectNoClearPrefsHelper(
      LoginActivity instance, Provider<NoClearSPHelper> noClearPrefsProvider) {
    instance.noClearPrefsHelper = noClearPrefsProvider.get();
  }
}
