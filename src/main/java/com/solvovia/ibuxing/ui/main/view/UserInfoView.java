/*
 * View callbacks for the login result and the user control info, plus payload-free signals for a
 * user-info error and a refresh request.
 */
package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;

public interface UserInfoView extends BaseView {

    void onLogin(LoginBean loginBean);

    void onUserCtrInfo(UserCtrInfoBean ctrInfoBean);

    void onUserInfoError();

    void onUserInfoRefresh();
}
