/*
 * Backs the main screen with three independent jobs. It starts the automatic update check,
 * refreshes account info into AppApplication, and picks the bottom-bar tab when the screen is
 * opened from the step notification. requestData and refreshData run the same request. Its
 * failures stay silent, so the last stored user data is kept.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.content.Context;
import android.os.Bundle;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.cache.CacheStore;
import com.solvovia.ibuxing.callback.DownloadFinishListener;
import com.solvovia.ibuxing.ui.main.bean.BottomIconBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.widget.BottomBar;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;
import com.solvovia.ibuxing.utils.update.AppUpdate;

import java.util.List;

import javax.inject.Inject;

/**
 * 主页：检查更新、账户信息（金币余额）、通知栏点击带来的跳转
 */
public class MainPresenter extends BasePresenter<BaseView> {

    private final ApiService apiService;

    @Inject
    public MainPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /** 启动时自动检查，只在有新版本时弹框 */
    public void checkUpdate(Context context, DownloadFinishListener onDownloadFinish) {
        // Passing false marks this as the automatic check; the settings screen passes true.
        addSubscribe(AppUpdate.check(apiService, context, false, onDownloadFinish));
    }

    /** 账户信息，金币余额存入 AppApplication；失败时保留原值 */
    public void requestData() {
        addSubscribe(apiService.getInfo()
                .compose(RxUtil.<UserCtrInfoBean>rxSchedulerHelper())
                .subscribeWith(new Common4Subscriber<UserCtrInfoBean>() {
                    @Override
                    public void getData(UserCtrInfoBean bean) {
                        // Only non-null data overwrites the stored user data; a response without
                        // data changes nothing.
                        if (bean.getData() != null) {
                            AppApplication.getInstance().setUserData(bean.getData());
                        }
                    }

                    @Override
                    public void showExtraOp(String code, String message) {
                    }

                    @Override
                    public void showExtraOp(String message) {
                    }

                    @Override
                    public void netConnectError() {
                    }
                }));
    }

    public void refreshData() {
        requestData();
    }

    /**
     * 来自计步通知（broadcas=1）时切到走路页；没有图标数据时走路页是第 0 个，
     * 图标里没有走路页时不切换
     */
    public void handleIntentExtras(Bundle extras, BottomBar bottomBar) {
        // Any other value, including a missing key (getString then returns null), leaves the
        // current tab alone.
        if (!"1".equals(extras.getString("broadcas"))) {
            return;
        }
        List<BottomIconBean.DataBean> icons = CacheStore.getBottomIconBean().getData();
        if (icons == null || icons.isEmpty()) {
            bottomBar.setCurrentItem(0);
            return;
        }
        // The first icon whose preIconName is "1" wins. For example, if that icon sits at index 2,
        // tab 2 is selected; if no icon matches, the loop ends without switching.
        for (int i = 0; i < icons.size(); i++) {
            if ("1".equals(icons.get(i).getPreIconName())) {
                bottomBar.setCurrentItem(i);
                return;
            }
        }
    }
}
