/*
 * Fills a SettingActivity's injected fields from three providers, which create and the constructor
 * store unchanged. Each injectMembers call asks the providers again, so whether instances are
 * shared depends on how the providers were built.
 */
package com.solvovia.ibuxing.ui.main.activity;

import com.solvovia.ibuxing.base.BaseActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.SettingPresenter;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> implPrefsHelperProvider;

  private final Provider<NoClearSPHelper> noClearSpHelperProvider;

  public SettingActivity_MembersInjector(
      Provider<SettingPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> implPrefsHelperProvider,
      Provider<NoClearSPHelper> noClearSpHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.implPrefsHelperProvider = implPrefsHelperProvider;
    this.noClearSpHelperProvider = noClearSpHelperProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> implPrefsHelperProvider,
      Provider<NoClearSPHelper> noClearSpHelperProvider) {
    return new SettingActivity_MembersInjector(
        presenterProvider, implPrefsHelperProvider, noClearSpHelperProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter provider itself is handed over, so BaseActivity_MembersInjector decides when
    // get() runs. The two helpers are resolved right here.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    instance.implPrefsHelper = implPrefsHelperProvider.get();
    instance.noClearSpHelper = noClearSpHelperProvider.get();
  }
}
