/*
 * Routes RxJava results to abstract callbacks. onNext checks the business status of BaseEntity
 * results, and onError separates IO failures from all other errors.
 */
package com.solvovia.ibuxing.utils.net;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

/**
 * 接口结果分发：code 为 "200" 交给 getData，其它 code 交给 showExtraOp(code, msg)，
 * 网络不通交给 netConnectError，其它异常交给 showExtraOp(message)
 */
public abstract class Common4Subscriber<T> extends DisposableObserver<T> {

    public abstract void getData(T t);

    public abstract void showExtraOp(String code, String message);

    public abstract void showExtraOp(String message);

    public abstract void netConnectError();

    @Override
    public void onNext(T t) {
        // Results that are not a BaseEntity go straight to getData without any status check.
        if (t instanceof BaseEntity && !((BaseEntity) t).isSuccess()) {
            showExtraOp(((BaseEntity) t).code, ((BaseEntity) t).msg);
        } else {
            getData(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Timeouts and unreachable hosts surface as IOException subclasses, so they count as
        // network errors.
        if (e instanceof IOException) {
            netConnectError();
        } else {
            // getMessage may return null, and that null is passed on unchanged.
            showExtraOp(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
