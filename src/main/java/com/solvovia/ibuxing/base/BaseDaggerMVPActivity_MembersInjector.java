/*
 * Dagger members injector for BaseDaggerMVPActivity. It stores the Provider given to create and
 * writes the provider's get() result into the protected mPresenter field, which it can reach from
 * the same package.
 */
package com.solvovia.ibuxing.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDaggerMVPActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseDaggerMVPActivity<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseDaggerMVPActivity_MembersInjector(Provider<T> mPresenterProvider){
        this.mPresenterProvider = mPresenterProvider;
    }
    public static <T extends BasePresenter> MembersInjector<BaseDaggerMVPActivity<T>> create(Provider<T> mPresenterProvider) {
        return new BaseDaggerMVPActivity_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseDaggerMVPActivity<T> instance) {
        // A null target fails at once with a NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = this.mPresenterProvider.get();
        }
    }

    /**
     * Static form that takes the provider directly; it has no null check, so a null instance
     * throws on the field write.
     */
    public static <T extends BasePresenter> void injectMPresenter(BaseDaggerMVPActivity<T> instance, Provider<T> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
