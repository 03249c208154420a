package com.solvovia.ibuxing.callback;

import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;

/**
 * 金币气泡被点击
 */
public interface IBullListener {
    /**
     * @param positon 气泡的位置（1 左上、2 右上、3 左下、4 右下）
     */
    void onBullClick(BallRewardBean.DataBean.BallBean bullBean, int positon);
}
