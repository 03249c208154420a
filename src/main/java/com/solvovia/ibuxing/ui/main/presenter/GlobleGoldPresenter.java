/*
 * Fetches the user's account info through GlobleGoldModel and, when the response carries data,
 * stores it on the AppApplication instance for later readers. The view is touched only on a
 * connection error. Server messages are swallowed, and a null data payload leaves the stored value
 * unchanged.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.dialog.GlobleDialogEnum;
import com.solvovia.ibuxing.ui.main.model.GlobleGoldModel;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;

/**
 * 金币弹窗：领取后刷新账户信息，缓存到应用里供金币说明使用
 */
public class GlobleGoldPresenter<V extends BaseView> extends BasePresenter<V> {
    private final GlobleGoldModel model;

    public GlobleGoldPresenter(GlobleGoldModel model) {
        this.model = model;
    }

    public void requestData(GlobleDialogEnum dialogEnum) {
        // The model's observable is subscribed as it is returned; unlike the ApiService-based
        // presenters, no RxUtil scheduler transformer is applied here.
        addSubscribe(model.getUserInfo().subscribeWith(new Common4Subscriber<UserCtrInfoBean>() {
            @Override
            public void getData(UserCtrInfoBean bean) {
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
                if (mView != null) mView.netError();
            }
        }));
    }
}
