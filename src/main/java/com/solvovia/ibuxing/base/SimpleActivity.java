/*
 * Base activity that fixes the creation order for subclasses: inflate the layout, bind views,
 * style the status bar, read the intent, then build the view. Subclasses override these hooks
 * instead of onCreate, and the startActivity helpers open other pages through ARouter.
 */
package com.solvovia.ibuxing.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 无Presenter的Activity基类：布局、ButterKnife绑定、初始化流程
 */
public abstract class SimpleActivity extends AppCompatActivity {

    protected Activity mContext;
    private Unbinder unbinder;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Kept so the default initView can pass it on to initViews; it is null on first creation.
        savedState = savedInstanceState;
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks up views in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        setStatusBar();
        // Intent values are read before initView so the views can be set up from them.
        initVariable(getIntent());
        initView();
    }

    protected int getLayoutId() {
        // Subclasses override either this or getLayoutResId; if neither is overridden the layout
        // id is 0.
        return getLayoutResId();
    }

    /** 另一版本的布局入口（未覆写 getLayoutId 的页面用） */
    protected int getLayoutResId() {
        return 0;
    }

    protected void setStatusBar() {
    }

    protected void initVariable(Intent intent) {
    }

    protected void initView() {
        // Passes the window's content container and the saved state to the older-style hook.
        initViews(findViewById(android.R.id.content), savedState);
    }

    /** 另一版本的初始化入口（未覆写 initView 的页面用） */
    protected void initViews(FrameLayout container, Bundle state) {
    }

    /** 通过ARouter打开页面并带上参数 */
    public void startActivity(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(this);
    }

    /**
     * 通过ARouter打开页面；finish[0] 为 true 时关闭当前页面
     */
    public void startActivity(String path, boolean... finish) {
        ARouter.getInstance().build(path).navigation(this);
        // Called with no flag, or with false, the current page stays open.
        if (finish != null && finish.length > 0 && finish[0]) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding releases the bound view references; nulling makes a repeated call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
