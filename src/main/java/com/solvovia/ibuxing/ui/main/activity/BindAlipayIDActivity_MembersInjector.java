/*
 * Fills a BindAlipayIDActivity's presenter by passing the activity and the stored
 * BindAlipayIDPresenter provider to BaseActivity_MembersInjector.injectMPresenter; that is the
 * only member it sets.
 */
package com.solvovia.ibuxing.ui.main.activity;

import com.solvovia.ibuxing.base.BaseActivity_MembersInjector;
import com.solvovia.ibuxing.ui.main.presenter.BindAlipayIDPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BindAlipayIDActivity_MembersInjector implements MembersInjector<BindAlipayIDActivity> {
  private final Provider<BindAlipayIDPresenter> presenterProvider;

  public BindAlipayIDActivity_MembersInjector(Provider<BindAlipayIDPresenter> presenterProvider) {
    // The assert checks only when Java assertions are enabled; otherwise a null provider is stored
    // without any check.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindAlipayIDActivity> create(
      Provider<BindAlipayIDPresenter> presenterProvider) {
    return new BindAlipayIDActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BindAlipayIDActivity instance) {
    // A null activity fails at once with a message instead of reaching the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider);
  }
}
