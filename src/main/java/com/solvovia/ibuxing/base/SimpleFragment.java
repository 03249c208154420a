/*
 * Base fragment that inflates getLayoutId, binds views in onViewCreated and calls initView, then
 * runs LazyLoading the first time the fragment is resumed while not hidden or is shown. The
 * lazyLoaded flag is never reset, so recreating the view does not load again.
 */
package com.solvovia.ibuxing.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 无Presenter的Fragment基类：布局、ButterKnife绑定、初始化流程
 */
public abstract class SimpleFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;
    protected View mView;
    private Unbinder unbinder;
    /**
     * Set on the first lazy load and kept for the life of the instance.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both references are set in onAttach, so they are available from onCreateView onwards.
        mActivity = getActivity();
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** 第一次对用户可见时加载数据（只一次） */
    protected void LazyLoading() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments switched by show and hide stay resumed, so onHiddenChanged covers the moment a
        // hidden fragment becomes visible.
        if (!isHidden()) lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) lazyLoad();
    }

    private void lazyLoad() {
        // mView is null until onCreateView, so a show before inflation does not use up the single
        // load.
        if (!lazyLoaded && mView != null) {
            lazyLoaded = true;
            LazyLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
