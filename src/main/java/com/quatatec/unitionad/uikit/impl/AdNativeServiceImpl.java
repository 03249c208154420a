/*
 * Creates one AdNativeView, keeps it in mView, and forwards the root view and ad binding to it.
 * initView must run first, because setYlhRootView and bindView do nothing while mView is null.
 */
package com.quatatec.unitionad.uikit.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.unitionad.uikit.view.AdNativeView;
import com.quatatec.unitionadbase.impl.AdCallbackListener;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.provider.AdNativeService;
import com.quatatec.unitionadbase.widget.AdBaseView;

/**
 * The route path lets ARouter find this implementation by path.
 */
@Route(path = "/uikit_module/schedule", name = "广告样式调度器")
public class AdNativeServiceImpl implements AdNativeService {

    AdBaseView mView = null;
    @Override
    public void init(Context context) {

    }

    @Override
    public AdBaseView initView(Context context) {
        // Each call replaces mView, so later calls act only on the newest view.
        mView = new AdNativeView(context);
        return mView;
    }

    @Override
    public void setYlhRootView(ViewGroup view) {
        if (mView != null){
            mView.setYlhRootView(view);
        }
    }


    @Override
    public void bindView(AdInfoModel mAdInfoModel, AdCallbackListener listener) {
        if (mView != null){
            mView.setAdCallbackListener(listener);
            mView.bindView(mAdInfoModel);
            // The model keeps a reference to the view it was bound to.
            mAdInfoModel.view = mView;
        }
    }
}
