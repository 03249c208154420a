/*
 * Single-method listener that receives one BallRewardBean.DataBean.BallBean through onReward.
 */
package com.solvovia.ibuxing.callback;

import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;

public interface BallRewardCallback {
    void onReward(BallRewardBean.DataBean.BallBean bean);
}
