/*
 * Fills a UserCenterFragment's presenter and its two preference helpers from three providers held
 * since construction. injectFragment sets the presenter through BaseFragment_MembersInjector, then
 * preferencesHelper, then noClearSpHelper, calling get on a provider each time. The static
 * injectPrefs and injectNoClearSp each set one field from a provider the caller passes in. They
 * skip the null check, so a null fragment fails on the field write.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import com.solvovia.ibuxing.base.BaseFragment_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.UserCenterPresenter;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterFragmentInjector implements MembersInjector<UserCenterFragment> {
  private final Provider<UserCenterPresenter> presenterProvider;

  private final Provider<ImplPreferencesHelper> prefsProvider;

  private final Provider<NoClearSPHelper> noClearSpProvider;

  public UserCenterFragmentInjector(
      Provider<UserCenterPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> prefsProvider,
      Provider<NoClearSPHelper> noClearSpProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later, at
    // its first get call during injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert noClearSpProvider != null;
    this.noClearSpProvider = noClearSpProvider;
  }

  public static MembersInjector<UserCenterFragment> create(
      Provider<UserCenterPresenter> presenterProvider,
      Provider<ImplPreferencesHelper> prefsProvider,
      Provider<NoClearSPHelper> noClearSpProvider) {
    return new UserCenterFragmentInjector(presenterProvider, prefsProvider, noClearSpProvider);
  }

  @Override
  public void injectMembers(UserCenterFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(UserCenterFragment instance) {
    // This rejects a null fragment before any provider is asked for a value, so no field is left
    // half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider);
    // Each call gets a fresh value from the provider; whether two fragments share one helper
    // depends on the provider's scoping.
    instance.preferencesHelper = prefsProvider.get();
    instance.noClearSpHelper = noClearSpProvider.get();
  }

  /**
   * This sets only preferencesHelper and leaves the presenter and the other helper untouched.
   */
  public static void injectPrefs(
      UserCenterFragment instance, Provider<ImplPreferencesHelper> prefsProvider) {
    instance.preferencesHelper = prefsProvider.get();
  }

  /**
   * This mirrors injectFragment's last step and writes only noClearSpHelper.
   */
  public static void injectNoClearSp(
      UserCenterFragment instance, Provider<NoClearSPHelper> noClearSpProvider) {
    instance.noClearSpHelper = noClearSpProvider.get();
  }
}
