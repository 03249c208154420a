/*
 * Serves the My page. It logs in again through ApiService.getLogin, saving the result before
 * telling the view, and loads account info for UserInfoView. Every failure of either call,
 * whatever its kind, becomes onUserInfoError, so the view shows one error state instead of server
 * messages.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.common.http.RequestBodyFactory;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.view.UserInfoView;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 我的：登录（设备登录补登）、账户信息（金币、余额）
 */
public class UserCenterPresenter extends BasePresenter<UserInfoView> {

    private final ApiService apiService;
    /**
     * Written only after a login response that carries data.
     */
    private final ImplPreferencesHelper prefsHelper;

    @Inject
    public UserCenterPresenter(ApiService apiService, ImplPreferencesHelper prefsHelper) {
        this.apiService = apiService;
        this.prefsHelper = prefsHelper;
    }

    /**
     * @param loginType "1" 微信登录（id 为 openId），"2" 设备登录（id 为设备标识）
     */
    public void login(final String loginType, final String id, String nickname, String avatar) {
        RequestBody body = RequestBodyFactory.createLoginBody(loginType, id, nickname, avatar);
        addSubscribe(apiService.getLogin(body)
                .compose(RxUtil.<LoginBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<LoginBean>() {
                    @Override
                    public void getData(LoginBean loginBean) {
                        LoginBean.DataBean data = loginBean.getData();
                        // Null data is dropped silently: nothing is saved, and neither onLogin nor
                        // onUserInfoError is called.
                        if (data == null) return;
                        // saveLogin runs before onLogin is called. Only WeChat login ("1") stores
                        // the id; other types pass an empty string.
                        prefsHelper.saveLogin(data, "1".equals(loginType) ? id : "");
                        if (mView != null) mView.onLogin(loginBean);
                    }
                }));
    }

    /** 账户信息：金币、余额 */
    public void getUserCtrInfo() {
        addSubscribe(apiService.getInfo()
                .compose(RxUtil.<UserCtrInfoBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<UserCtrInfoBean>() {
                    @Override
                    public void getData(UserCtrInfoBean bean) {
                        // The bean goes to the view as it is, without checking its data.
                        if (mView != null) mView.onUserCtrInfo(bean);
                    }
                }));
    }

    /** 失败一律交给 onUserInfoError（显示登录提示与“--”） */
    private abstract class Subscriber<T> extends Common4Subscriber<T> {
        @Override
        public void showExtraOp(String code, String message) {
            // The code and message are ignored; the view decides what to show.
            if (mView != null) mView.onUserInfoError();
        }

        @Override
        public void showExtraOp(String message) {
            if (mView != null) mView.onUserInfoError();
        }

        @Override
        public void netConnectError() {
            if (mView != null) mView.onUserInfoError();
        }
    }
}
