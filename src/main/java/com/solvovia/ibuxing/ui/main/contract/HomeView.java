/*
 * Walking-page view contract plus a getUserInfo callback for account data; it empties the
 * inherited banner callback, so implementers need not handle banners.
 */
package com.solvovia.ibuxing.ui.main.contract;

import com.solvovia.ibuxing.ui.main.bean.HomeBannerBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.view.RewardView;

/**
 * 首页：走路页的回调，加上用户信息（金币）
 */
public interface HomeView extends RewardView {

    void getUserInfo(UserCtrInfoBean userInfo);

    /** 首页没有Banner */
    @Override
    default void onHomeBanner(HomeBannerBean bannerBean) {
    }
}
