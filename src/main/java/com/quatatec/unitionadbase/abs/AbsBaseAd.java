/*
 * Base for one ad type of one network. It wraps the caller's IRequestAdListener so that the first
 * success or error reported by a subclass completes the RxJava stream created in
 * AbsAlliancePlugin.requestAd and is then passed on, unless the model is already marked timed out.
 * Subclasses implement requestAd and showAd and report results through the protected onLoadSuccess
 * and onLoadError.
 */
package com.quatatec.unitionadbase.abs;

import android.view.View;
import android.view.ViewGroup;

import com.quatatec.unitionadbase.base.BaseAdEvent;
import com.quatatec.unitionadbase.impl.IRequestAdListener;
import com.quatatec.unitionadbase.model.AdInfoModel;

import io.reactivex.ObservableEmitter;

import java.util.List;

public abstract class AbsBaseAd extends BaseAdEvent {

    //判断 rxjava 是否 onComplete 或者 onError
    private ObservableEmitter<Object> observableEmitter;
    /**
     * Holds the timeout-aware wrapper built in setIRequestAdListener, not the listener passed in;
     * while null, onLoadSuccess and onLoadError do nothing.
     */
    private IRequestAdListener iRequestAdListener;

    public void setObservableEmitter(ObservableEmitter<Object> observableEmitter) {
        this.observableEmitter = observableEmitter;
    }

    //完成之前 首先执行
    private void onCompleteRxJava() {
        // Null until setObservableEmitter is called; in that case completion is skipped and only
        // the listener is told.
        if (observableEmitter != null) {
            // One item followed by completion ends the timeout in the subscriber chain.
            observableEmitter.onNext(1);
            observableEmitter.onComplete();  //默认执行
        }
    }

    /***
     * 默认的值adInfoModel 只设置了 是否广告超时
     */
    protected boolean isTimeOut() {
        return adInfoModel != null && adInfoModel.isTimeOut();
    }

    /**
     * 设置广告事件回调监听接口
     */
    public void setIRequestAdListener(IRequestAdListener iRequestAdListener) {
        // Both callbacks read the timeout flag from the inherited adInfoModel field, not from the
        // callback's argument.
        this.iRequestAdListener = new IRequestAdListener() {
            @Override
            public void onLoadSuccess(AdInfoModel adInfoModel) { // 超时之后
                if (isTimeOut()) {
                    return;
                }
                // Completing first keeps the timeout from turning this result into a later
                // AD_REQUEST_TIME_OUT error.
                onCompleteRxJava();
                iRequestAdListener.onLoadSuccess(adInfoModel);
            }

            @Override
            public void onLoadError(AdInfoModel adInfoModel, String errorCode, String msg) {
                // 超时之后
                if (isTimeOut()) {
                    return;
                }
                onCompleteRxJava();
                iRequestAdListener.onLoadError(adInfoModel, errorCode, msg);
            }
        };
    }

    /**
     * 监听事件 请求广告成功之后
     */
    protected void onLoadSuccess() {
        // Passes the inherited adInfoModel, so requestAd must set it on the ad before a subclass
        // reports a result.
        if (iRequestAdListener != null) {
            iRequestAdListener.onLoadSuccess(adInfoModel);
        }
    }

    /**
     * 监听事件   请求广告失败之后
     */
    protected void onLoadError(String errorCode, String msg) {
        if (iRequestAdListener != null) {
            iRequestAdListener.onLoadError(adInfoModel, errorCode, msg);
        }
    }

    /**
     * 请求成功的广告 ，需要绑定 到某一个view容器中
     */
    public  void bindAdToView(AdInfoModel adInfoModel, ViewGroup view, List<View> manyClickView) {
    }

    /**
     * 请求广告数据
     */
    public abstract void requestAd();

    /**
     * 展示广告
     */
    public abstract void showAd();

    /**
     * 销毁广告
     */
    public  void onDestroy( AdInfoModel adInfoModel) {
    }

    public void onResume(AdInfoModel adInfoModel) {
    }
}
