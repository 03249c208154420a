/*
 * Base for activities whose presenter Dagger injects. During initVariable it builds a fresh
 * ActivityComponent, lets the subclass call the matching inject overload, then attaches the view;
 * onDestroy detaches the presenter.
 */
package com.solvovia.ibuxing.base;

import android.content.Intent;
import android.text.TextUtils;

import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.app.injector.component.ActivityComponent;
import com.solvovia.ibuxing.app.injector.component.DaggerActivityComponent;
import com.solvovia.ibuxing.app.injector.module.ActivityModule;
import com.blankj.utilcode.util.ToastUtils;

import javax.inject.Inject;

/**
 * 由Dagger注入Presenter的Activity基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {

    @Inject
    protected T mPresenter;

    @Override
    protected void initVariable(Intent intent) {
        // AppApplication's component must already exist when this runs, since the builder rejects
        // a null app component with NullPointerException.
        inject(DaggerActivityComponent.builder()
                .appComponent(AppApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build());
        // A subclass whose inject leaves mPresenter unset simply gets no attach.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public abstract void inject(ActivityComponent activityComponent);

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        // Null or empty messages are ignored instead of showing a blank toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
