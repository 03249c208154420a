/*
 * Base presenter that holds the view between attachView and detachView and collects subscriptions,
 * so detaching cancels them all at once.
 */
package com.solvovia.ibuxing.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP Presenter 基类：持有视图，视图销毁时取消未完成的请求
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        // clear disposes the pending subscriptions but leaves the container usable, so the
        // presenter can be attached again and add new ones.
        disposables.clear();
        this.mView = null;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }
}
