/*
 * Dagger members injector for BaseDaggerMVPFragment, built like the activity one. The Provider
 * given to create is stored, and each injectMembers call writes its get() result into mPresenter.
 */
package com.solvovia.ibuxing.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDaggerMVPFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseDaggerMVPFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseDaggerMVPFragment_MembersInjector( Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter > MembersInjector<BaseDaggerMVPFragment<T>> create(Provider<T> mPresenterProvider) {
        return new BaseDaggerMVPFragment_MembersInjector<T>(mPresenterProvider);
    }


    @Override
    public void injectMembers(BaseDaggerMVPFragment<T> instance) {
        // A null target throws a NullPointerException instead of being ignored.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter =  mPresenterProvider.get();
        }
    }

    /**
     * Static form without the null check; a null instance fails on the assignment.
     */
    public static <T extends BasePresenter> void injectMPresenter(BaseDaggerMVPFragment<T> instance, Provider<T>  mPresenterProvider) {
        instance.mPresenter =  mPresenterProvider.get();
    }
}
