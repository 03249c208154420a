/*
 * View callbacks for the results of binding a phone and checking whether one is bound, plus a
 * final signal once the request finishes.
 */
package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.BindPhoneBean;
import com.solvovia.ibuxing.ui.main.bean.IsPhoneBindBean;

public interface PhoneBindView extends BaseView {

    void onBindPhone(BindPhoneBean bindPhoneBean);

    void onIsPhoneBind(IsPhoneBindBean isPhoneBindBean);

    void onRequestDone();
}
