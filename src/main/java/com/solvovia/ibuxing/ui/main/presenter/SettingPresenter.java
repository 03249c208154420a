/*
 * Runs the settings screen's two server actions: a manual update check shared with the main screen
 * through AppUpdate, and logout. A successful logout hands control to RefreshView.onRefresh. Any
 * failure keeps the user on the page and shows a toast or netError.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.callback.DownloadFinishListener;
import com.solvovia.ibuxing.ui.main.view.RefreshView;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;
import com.solvovia.ibuxing.utils.update.AppUpdate;

import javax.inject.Inject;

/**
 * 设置：检查更新、退出登录
 */
public class SettingPresenter extends BasePresenter<RefreshView> {

    private final ApiService apiService;

    @Inject
    public SettingPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 检查更新：与主界面同一个更新流程（AppUpdate，下载由 UpdateAgentDownload 完成）；手动检查，没有新版本也提示。
     */
    public void checkUpdate(Activity activity, DownloadFinishListener listener) {
        // true marks a manual check, and the Activity serves as AppUpdate's Context.
        addSubscribe(AppUpdate.check(apiService, activity, true, listener));
    }

    /** 服务端退出成功后交给页面清理（onRefresh）；失败时提示并留在页面 */
    public void logout() {
        addSubscribe(apiService.logout()
                .compose(RxUtil.<BaseEntity>rxSchedulerHelper())
                .subscribeWith(new Common4Subscriber<BaseEntity>() {
                    @Override
                    public void getData(BaseEntity entity) {
                        // Any successful response counts, and its body is not inspected.
                        if (mView != null) mView.onRefresh();
                    }

                    @Override
                    public void showExtraOp(String code, String message) {
                        // An empty server message falls back to the fixed logout-failure text, so
                        // a failure never shows a blank toast.
                        if (mView != null) mView.showToast(TextUtils.isEmpty(message) ? "退出登录失败" : message);
                    }

                    @Override
                    public void showExtraOp(String message) {
                        if (mView != null) mView.showToast(TextUtils.isEmpty(message) ? "退出登录失败" : message);
                    }

                    @Override
                    public void netConnectError() {
                        // Connection failures use the view's shared netError rather than a toast.
                        if (mView != null) mView.netError();
                    }
                }));
    }
}
