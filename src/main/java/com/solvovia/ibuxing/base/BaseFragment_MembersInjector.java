/*
 * Sets BaseFragment.mPresenter by calling the provider's get() once per injection, through either
 * injectMembers or the static injectMPresenter. An unscoped provider therefore gives each injected
 * fragment its own presenter.
 */
package com.solvovia.ibuxing.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(Provider<T> mPresenterProvider) {
        return new BaseFragment_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {
        injectMPresenter(instance, mPresenterProvider);
    }

    public static <T extends BasePresenter> void injectMPresenter(BaseFragment<T> instance, Provider<T> mPresenterProvider) {
        // A null from get() is stored as is, and BaseFragment then skips the attach.
        instance.mPresenter = mPresenterProvider.get();
    }
}
