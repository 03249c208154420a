/*
 * Starts the splash screen's background loading. It runs a silent login, whose result is saved
 * through ImplPreferencesHelper, and three configuration requests, whose responses are stored on
 * the ApplicationDelegate singleton. None of the four depends on another's result. None of them
 * passes data to the view, which hears only about errors, through the shared Subscriber.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.text.TextUtils;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.common.http.RequestBodyFactory;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;
import com.solvovia.ibuxing.ui.main.bean.BottomIconBean;
import com.solvovia.ibuxing.ui.main.bean.SysStartBean;
import com.solvovia.ibuxing.ui.main.bean.UserBean;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 启动页：登录、启动配置、广告配置、底部图标
 */
public class SplashPresenter extends BasePresenter<BaseView> {

    private final ApiService apiService;
    /**
     * Used only by login, to save the returned user data.
     */
    private final ImplPreferencesHelper prefsHelper;

    @Inject
    public SplashPresenter(ApiService apiService, ImplPreferencesHelper prefsHelper) {
        this.apiService = apiService;
        this.prefsHelper = prefsHelper;
    }

    /**
     * @param loginType "1" 微信登录（id 为 openId），"2" 设备登录（id 为设备标识）
     */
    public void login(final String loginType, final String id, String nickname, String avatar) {
        RequestBody body = RequestBodyFactory.createLoginBody(loginType, id, nickname, avatar);
        // Uses queryLogin, a different endpoint from the getLogin used by the login and
        // user-center screens.
        addSubscribe(apiService.queryLogin(body)
                .compose(RxUtil.<UserBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<UserBean>() {
                    @Override
                    public void getData(UserBean userBean) {
                        UserBean.DataBean data = userBean.getData();
                        // With no data, nothing is saved and no callback reaches the view.
                        if (data == null) return;
                        // The id is stored only for WeChat login ("1"). Other types, such as
                        // device login "2", pass an empty string instead.
                        prefsHelper.saveLogin(data, "1".equals(loginType) ? id : "");
                    }
                }));
    }

    /** 启动页配置 */
    public void requestAppConfig() {
        addSubscribe(apiService.getSysStartConfig("1")
                .compose(RxUtil.<SysStartBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<SysStartBean>() {
                    @Override
                    public void getData(SysStartBean bean) {
                        // The whole response bean is stored without checking its data, so readers
                        // of ApplicationDelegate must cope with an empty payload. The same holds
                        // for the two requests below.
                        ApplicationDelegate.getInstance().setSysStartBean(bean);
                    }
                }));
    }

    /** 广告位配置 */
    public void requestAppData() {
        addSubscribe(apiService.getAdManagement()
                .compose(RxUtil.<AdsConfigBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<AdsConfigBean>() {
                    @Override
                    public void getData(AdsConfigBean bean) {
                        ApplicationDelegate.getInstance().setAdsConfigBean(bean);
                    }
                }));
    }

    /** 底部导航图标（首次启动时请求） */
    public void requestBottomIcons() {
        addSubscribe(apiService.getBottomIconList()
                .compose(RxUtil.<BottomIconBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<BottomIconBean>() {
                    @Override
                    public void getData(BottomIconBean bean) {
                        ApplicationDelegate.getInstance().setBottomIconBean(bean);
                    }
                }));
    }

    /**
     * Error handling shared by the four requests. Server messages become toasts, with empty ones
     * skipped only by the two-argument form, and network failures go to netError. Each request
     * supplies its own success path.
     */
    private abstract class Subscriber<T> extends Common4Subscriber<T> {
        @Override
        public void showExtraOp(String code, String message) {
            if (mView != null && !TextUtils.isEmpty(message)) mView.showToast(message);
        }

        @Override
        public void showExtraOp(String message) {
            if (mView != null) mView.showToast(message);
        }

        @Override
        public void netConnectError() {
            if (mView != null) mView.netError();
        }
    }
}
