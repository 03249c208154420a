/*
 * Builds the login request body with RequestBodyFactory, posts it through ApiService.getLogin and
 * reports the outcome to LoginResultView. Only a response with data reaches onLoginResult. A
 * response without data, a server error or a connection failure each ends in a toast, so the view
 * hears onLoginResult only on success.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.text.TextUtils;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.common.http.RequestBodyFactory;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;
import com.solvovia.ibuxing.ui.main.view.LoginResultView;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 登录页：微信资料换取服务端登录
 */
public class LoginPresenter extends BasePresenter<LoginResultView> {

    private final ApiService apiService;

    @Inject
    public LoginPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * @param loginType "1" 微信登录（id 为 openId）
     */
    public void login(String loginType, String id, String nickname, String avatar) {
        RequestBody body = RequestBodyFactory.createLoginBody(loginType, id, nickname, avatar);
        addSubscribe(apiService.getLogin(body)
                .compose(RxUtil.<LoginBean>rxSchedulerHelper())
                .subscribeWith(new Common4Subscriber<LoginBean>() {
                    @Override
                    public void getData(LoginBean loginBean) {
                        if (mView == null) return;
                        // Null data counts as a failure even though the call itself succeeded. It
                        // gets the same fixed toast as an error that comes with no message.
                        if (loginBean.getData() == null) {
                            mView.showToast("登录失败");
                            return;
                        }
                        mView.onLoginResult(loginBean);
                    }

                    @Override
                    public void showExtraOp(String code, String message) {
                        // A non-empty server message is shown as it is; an empty one falls back to
                        // the generic login-failure text.
                        if (mView != null) mView.showToast(TextUtils.isEmpty(message) ? "登录失败" : message);
                    }

                    @Override
                    public void showExtraOp(String message) {
                        if (mView != null) mView.showToast(TextUtils.isEmpty(message) ? "登录失败" : message);
                    }

                    @Override
                    public void netConnectError() {
                        // Connection failures get their own fixed toast here instead of the view's
                        // netError.
                        if (mView != null) mView.showToast("网络连接失败");
                    }
                }));
    }
}
