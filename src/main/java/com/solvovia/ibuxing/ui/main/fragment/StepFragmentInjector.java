/*
 * Fills a StepFragment's injected fields from two providers: the presenter is set through
 * BaseFragment_MembersInjector and spHelper is assigned directly. create and the constructor only
 * store the providers. Each injection calls get on the providers again, so whether fragments share
 * objects depends on how those providers are scoped. injectNoClearSp sets spHelper on its own,
 * with a provider passed by the caller and without the null check.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import dagger.MembersInjector;

import com.solvovia.ibuxing.base.BaseFragment_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.BallRewardPresenter;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import javax.inject.Provider;

public final class StepFragmentInjector implements MembersInjector<StepFragment> {
  private final Provider<BallRewardPresenter> presenterProvider;

  private final Provider<NoClearSPHelper> spHelperProvider;

  public StepFragmentInjector(
      Provider<BallRewardPresenter> presenterProvider, Provider<NoClearSPHelper> spHelperProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider shows up
    // as a NullPointerException when a fragment is injected.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert spHelperProvider != null;
    this.spHelperProvider = spHelperProvider;
  }

  public static MembersInjector<StepFragment> create(
      Provider<BallRewardPresenter> presenterProvider, Provider<NoClearSPHelper> spHelperProvider) {
    return new StepFragmentInjector(presenterProvider, spHelperProvider);
  }

  @Override
  public void injectMembers(StepFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(StepFragment instance) {
    // A null fragment fails here with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter goes through the shared base-fragment injector, and the preferences helper is
    // set afterwards.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider);
    instance.spHelper = spHelperProvider.get();
  }

  public static void injectNoClearSp(
      StepFragment instance, Provider<NoClearSPHelper> noClearSpProvider) {
    instance.spHelper = noClearSpProvider.get();
  }
}
