/*
 * Fetches account info for the gold dialog through the app-wide API service.
 */
package com.solvovia.ibuxing.ui.main.model;

import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.utils.net.RxUtil;

import io.reactivex.Observable;

/**
 * 金币弹窗的数据：账户信息（金币与折合金额）
 */
public class GlobleGoldModel {
    /**
     * Returns the request's Observable with RxUtil's scheduler helper composed on; callers
     * subscribe to receive the bean.
     */
    public Observable<UserCtrInfoBean> getUserInfo() {
        return AppApplication.getAppComponent().getApiService().getInfo()
                .compose(RxUtil.<UserCtrInfoBean>rxSchedulerHelper());
    }
}
