/*
 * Injects a MainActivity: the presenter goes in through BaseActivity_MembersInjector, then
 * noClearSpHelper and noClearSpHelperAlt are both filled from the same NoClearSPHelper provider.
 * Two static helpers set either field alone from a provider passed in.
 */
package com.solvovia.ibuxing.ui.main.activity;

import com.solvovia.ibuxing.base.BaseActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.MainPresenter;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<NoClearSPHelper> noClearPrefsProvider;

  public MainActivity_MembersInjector(
      Provider<MainPresenter> presenterProvider,
      Provider<NoClearSPHelper> noClearPrefsProvider) {
    // Null providers are caught here only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert noClearPrefsProvider != null;
    this.noClearPrefsProvider = noClearPrefsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider,
      Provider<NoClearSPHelper> noClearPrefsProvider) {
    return new MainActivity_MembersInjector(presenterProvider, noClearPrefsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity fails fast with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
    // Each field takes its own get() call, so whether the two fields hold one object or two
    // depends on how the provider is scoped.
    instance.noClearSpHelper = noClearPrefsProvider.get();
    instance.noClearSpHelperAlt = noClearPrefsProvider.get();
  }

  public static void injectFirstPrefsHelper(
      MainActivity instance, Provider<NoClearSPHelper> noClearPrefsProvider) {
    instance.noClearSpHelper = noClearPrefsProvider.get();
  }

  public static void injectSecondPrefsHelper(
      MainActivity instance, Provider<NoClearSPHelper> noClearPrefsProvider) {
    instance.noClearSpHelperAlt = noClearPrefsProvider.get();
  }
}
