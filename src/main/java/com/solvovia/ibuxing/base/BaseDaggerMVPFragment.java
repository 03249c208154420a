/*
 * Base Fragment that matches the activity base. Each onViewCreated builds a new Dagger fragment
 * component, injects the presenter and attaches this fragment as the presenter's view, and
 * onDestroyView detaches it. The presenter therefore follows the view's lifecycle, not the
 * fragment's. It also provides toast and push-tag helpers and an empty refresh hook.
 */
package com.solvovia.ibuxing.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.app.injector.component.DaggerFragmentComponent;
import com.solvovia.ibuxing.app.injector.component.FragmentComponent;
import com.solvovia.ibuxing.app.injector.module.DialogModule;
import com.solvovia.ibuxing.utils.MyToaste;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public abstract class BaseDaggerMVPFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {

    @Inject
    protected T mPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated, so the presenter is injected and attached before the
        // base fragment's own view setup runs; a recreated view gets a new component and a new
        // injection.
        initInjector();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view,savedInstanceState);
    }

    protected abstract void inject(FragmentComponent fragmentComponent);

    private void initInjector() {
        inject(DaggerFragmentComponent
                .builder()
                .appComponent(AppApplication.getAppComponent())
                .dialogModule(new DialogModule(this))
                .build());
    }

    @Override
    public void onDestroyView() {
        // Detach pairs with the attach in onViewCreated, once per view instance.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            MyToaste.getInstance(AppApplication.getInstance()).toastShort(message);
        }
    }

    public void setTags(String userId) {
        try {
            String mTags = "";
            mTags = mTags + "all";
            final Set<String> set = new HashSet<String>();// 给所有用户打个标签
            set.add(mTags);
            // Same rule as in the activity: nothing is sent without a non-empty userId, and
            // mActivity serves as the context.
            if (!TextUtils.isEmpty(userId)) {
                String userIds = "" + userId;// 一个用户一个标签
                set.add(userIds);
                JPushInterface.setTags(mActivity, 0, set);
                JPushInterface.setAlias(mActivity, 0, userIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void refresh(){

    }
}
