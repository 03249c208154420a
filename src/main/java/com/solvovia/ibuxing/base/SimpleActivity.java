package com.solvovia.ibuxing.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 无Presenter的Activity基类：布局、ButterKnife绑定、初始化流程
 */
public abstract class SimpleActivity extends AppCompatActivity {

    protected Activity mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setStatusBar();
        initVariable(getIntent());
        initView();
    }

    public abstract int getLayoutId();

    protected void setStatusBar() {
    }

    protected void initVariable(Intent intent) {
    }

    protected abstract void initView();

    /**
     * 通过ARouter打开页面；finish[0] 为 true 时关闭当前页面
     */
    public void startActivity(String path, boolean... finish) {
        ARouter.getInstance().build(path).navigation(this);
        if (finish != null && finish.length > 0 && finish[0]) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
