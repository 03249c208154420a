/*
 * Sends body-data queries and single-item updates through ApiService and passes the answer back to
 * BodyDataActivity. Both public methods end in request(), so a fetch and a save share one response
 * type, UpdateBodyDataBean, and one handler. Data goes to updateUI, non-empty server messages
 * become toasts, and connection failures go to netError.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.ui.usercenter.activity.BodyDataActivity;
import com.solvovia.ibuxing.ui.usercenter.bean.UpdateBodyDataBean;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 身体数据：查询、保存（每次保存改动的一项），结果交给页面刷新
 */
public class BodyDataPresenter extends BasePresenter<BodyDataActivity> {

    private final ApiService apiService;

    @Inject
    public BodyDataPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void getBodyData() {
        request(apiService.getBodyData());
    }

    public void updateBodyData(HashMap<String, Object> params) {
        // Gson serializes the map into a JSON object body, so a map holding one changed entry
        // sends a one-field object. Values keep their JSON kinds: an Integer becomes a number and
        // a String becomes a string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        request(apiService.updateBodyData(body));
    }

    private void request(Observable<UpdateBodyDataBean> observable) {
        // The subscription is registered through addSubscribe. Every callback checks mView for
        // null first, because the view reference may be null when the response arrives.
        addSubscribe(observable
                .compose(RxUtil.<UpdateBodyDataBean>rxSchedulerHelper())
                .subscribeWith(new Common4Subscriber<UpdateBodyDataBean>() {
                    @Override
                    public void getData(UpdateBodyDataBean bean) {
                        if (mView != null) mView.updateUI(bean.getData());
                    }

                    @Override
                    public void showExtraOp(String code, String message) {
                        if (mView != null && !TextUtils.isEmpty(message)) mView.showToast(message);
                    }

                    @Override
                    public void showExtraOp(String message) {
                        if (mView != null && !TextUtils.isEmpty(message)) mView.showToast(message);
                    }

                    @Override
                    public void netConnectError() {
                        if (mView != null) mView.netError();
                    }
                }));
    }
}
