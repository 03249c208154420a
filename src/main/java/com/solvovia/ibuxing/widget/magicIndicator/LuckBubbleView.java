/*
 * Shows a reward bubble: a 48 dp oval text view centred in the frame, holding the current bean's
 * gold amount and bobbing up 6 dp and back. setDataCheckToShow is the one entry for state: a bean
 * makes the view visible and starts floating, null hides it and stops floating. A click does
 * nothing while no bean is held; otherwise it goes first to the BallRewardCallback and then to the
 * IBullListener, together with the position read from the layout. The float animator is created
 * once and runs only while attached, so attach and detach restart and stop it.
 */
package com.solvovia.ibuxing.widget.magicIndicator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.callback.BallRewardCallback;
import com.solvovia.ibuxing.callback.IBullListener;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;

/**
 * 金币气泡：有数据时显示金币数并上下浮动，点击交给监听者；没有数据时隐藏。
 * 布局里用 lbv_position 标出位置（1 左上、2 右上、3 左下、4 右下），随点击报给 IBullListener。
 */
public class LuckBubbleView extends FrameLayout {
    private final TextView amountView;
    /**
     * Read once from the layout; 0 when the attribute is absent or the view is created in code.
     */
    private final int position;
    private BallRewardBean.DataBean.BallBean bullBean;
    private BallRewardCallback rewardCallback;
    private IBullListener bullListener;
    private ObjectAnimator floatAnimator;

    public LuckBubbleView(Context context) {
        this(context, null);
    }

    public LuckBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pos = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LuckBubbleView);
            pos = a.getInt(R.styleable.LuckBubbleView_lbv_position, 0);
            // The TypedArray must be recycled after reading so it can be reused.
            a.recycle();
        }
        position = pos;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setShape(GradientDrawable.OVAL);
        bubble.setColor(Color.parseColor("#FFFFC83D"));
        bubble.setStroke(dp(2), Color.parseColor("#FFFFE9A8"));
        amountView = new TextView(context);
        amountView.setBackground(bubble);
        amountView.setGravity(Gravity.CENTER);
        amountView.setTextColor(Color.WHITE);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(amountView, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        setOnClickListener(v -> {
            if (bullBean == null) {
                return;
            }
            if (rewardCallback != null) {
                rewardCallback.onReward(bullBean);
            }
            if (bullListener != null) {
                bullListener.onBullClick(bullBean, position);
            }
        });
        // INVISIBLE rather than GONE, so the bubble keeps its layout space while it waits for
        // data.
        setVisibility(INVISIBLE);
    }

    /**
     * Overloaded by parameter type: a BallRewardCallback and an IBullListener are stored in
     * separate fields, so setting one never clears the other, and a click calls each one that is
     * set.
     */
    public void setIBullListener(BallRewardCallback callback) {
        rewardCallback = callback;
    }

    public void setIBullListener(IBullListener listener) {
        bullListener = listener;
    }

    /** 当前显示的气泡数据，隐藏时为null */
    public BallRewardBean.DataBean.BallBean getBullBean() {
        return bullBean;
    }

    /**
     * 有数据时显示其金币数并开始浮动，null 时隐藏并停止浮动
     */
    public void setDataCheckToShow(BallRewardBean.DataBean.BallBean bean) {
        bullBean = bean;
        if (bean == null) {
            stopFloating();
            setVisibility(INVISIBLE);
            return;
        }
        amountView.setText(String.valueOf(bean.getGoldAmount()));
        setVisibility(VISIBLE);
        startFloating();
    }

    private void startFloating() {
        if (floatAnimator == null) {
            // Keyframes 0, -6 dp, 0 give one up-and-back bob per 2 s cycle, repeated without end.
            floatAnimator = ObjectAnimator.ofFloat(amountView, View.TRANSLATION_Y, 0, -dp(6), 0);
            floatAnimator.setDuration(2000);
            floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // isStarted prevents a restart mid-cycle when the data is refreshed; the attach check
        // leaves the start to onAttachedToWindow.
        if (!floatAnimator.isStarted() && isAttachedToWindow()) {
            floatAnimator.start();
        }
    }

    private void stopFloating() {
        if (floatAnimator != null) {
            floatAnimator.cancel();
            // Cancel leaves the offset wherever the bob was, so it is reset to the resting place.
            amountView.setTranslationY(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes floating after reattach only when a bean is still shown.
        if (bullBean != null) {
            startFloating();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFloating();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; e.g. 2 dp at density 2.75 is 5.5, rounded to 6.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
