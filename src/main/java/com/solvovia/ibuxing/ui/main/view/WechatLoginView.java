/*
 * View callbacks for WeChat login results and errors. onBindWechat returns the bind result
 * together with the phone, session and WeChat name.
 */
package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.BingWechatBean;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;

public interface WechatLoginView extends BaseView {

    void onLogin(LoginBean loginBean);

    void onLoginError(String error);

    void onBindWechat(BingWechatBean bindBean, String phone, String session, String weChatName);
}
