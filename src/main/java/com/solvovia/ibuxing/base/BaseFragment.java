/*
 * Base for fragments whose presenter Dagger injects, tied to the view lifecycle: onViewCreated
 * builds a new FragmentComponent, lets the subclass inject, and attaches the view; onDestroyView
 * detaches the presenter.
 */
package com.solvovia.ibuxing.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.app.injector.component.DaggerFragmentComponent;
import com.solvovia.ibuxing.app.injector.component.FragmentComponent;
import com.solvovia.ibuxing.app.injector.module.DialogModule;

import javax.inject.Inject;

/**
 * 由Dagger注入Presenter的Fragment基类
 */
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {

    @Inject
    protected T mPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Injection and attach happen before super.onViewCreated, so the presenter is in place
        // when the parent's version runs. A fragment whose view is recreated gets a new component
        // and a new presenter.
        inject(DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getAppComponent())
                .dialogModule(new DialogModule(this))
                .build());
        // Skipped when the subclass's inject leaves no presenter.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void inject(FragmentComponent fragmentComponent);

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
