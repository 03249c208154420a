package com.solvovia.ibuxing.ui.main.widget;

import android.os.CountDownTimer;

/**
 * 创建后立即开始的倒计时
 */
public abstract class AdCountDownTimer extends CountDownTimer {

    public AdCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        start();
    }
}
