/*
 * View callback that receives the ShareDailyBean result of a daily share request.
 */
package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.ShareDailyBean;

public interface ShareView extends BaseView {

    void onShareDaily(ShareDailyBean shareBean);
}
