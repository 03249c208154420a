/*
 * View callback that receives the LoginBean from a login request.
 */
package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;

public interface LoginResultView extends BaseView {

    void onLoginResult(LoginBean loginBean);
}
