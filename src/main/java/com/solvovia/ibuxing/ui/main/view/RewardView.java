/*
 * View callbacks for home-screen reward data: ball rewards, walking rewards (loaded and claimed)
 * and the home banner. onVideoLimit and onRewardGold also receive the BallBean their request
 * concerned, so each result can be matched to a specific ball. The walk-reward callbacks both take
 * a WalkRewardBean.DataBean, one after loading and one after claiming.
 */
package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.HomeBannerBean;
import com.solvovia.ibuxing.ui.main.bean.RewardGoldBean;
import com.solvovia.ibuxing.ui.main.bean.VideoLimitBean;
import com.solvovia.ibuxing.ui.main.bean.WalkRewardBean;

public interface RewardView extends BaseView {

    void onBallReward(BallRewardBean.DataBean dataBean);

    void onVideoLimit(VideoLimitBean.LimitBean limitBean, BallRewardBean.DataBean.BallBean ballBean);

    void onRewardGold(RewardGoldBean rewardGoldBean, BallRewardBean.DataBean.BallBean ballBean);

    void onWalkRewardLoaded(WalkRewardBean.DataBean dataBean);

    void onWalkRewardClaimed(WalkRewardBean.DataBean dataBean);

    void onHomeBanner(HomeBannerBean bannerBean);
}
