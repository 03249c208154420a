/*
 * Draws a gray 240-degree track, a colored arc over it sized by mCreditValue relative to mMax, and
 * the number in the middle. The shown value changes only through setCreditValueWithAnim, whose
 * animator writes mCreditValue each frame and invalidates. The animator is cancelled on detach and
 * whenever a new value arrives.
 */
package com.solvovia.ibuxing.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步数仪表盘：240°的弧从左下到右下，按 步数/mMax 填充，中间显示步数
 */
public class DashboardView extends View {
    /**
     * Angles run clockwise from 3 o'clock. 150 is lower left and 150 + 240 = 390, i.e. 30 degrees,
     * is lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;
    /** 仪表盘满格的步数 */
    private int mMax = 6000;
    /**
     * The value currently shown; during an animation it holds the in-between values.
     */
    private int mCreditValue;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FFEEEEEE"));
        progressPaint.set(arcPaint);
        progressPaint.setColor(Color.parseColor("#FF26DFB0"));
        textPaint.setColor(Color.parseColor("#FF222222"));
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getmMax() {
        return mMax;
    }

    /**
     * 以动画把显示的步数从当前值变到 value
     */
    public void setCreditValueWithAnim(int value) {
        if (animator != null) {
            // Cancelling leaves mCreditValue at the last frame's value, so the new animation
            // starts from there, not from the old target.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(mCreditValue, value);
        // 500 ms whatever the distance.
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            mCreditValue = (int) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops the animator from invalidating the view after it leaves the window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arcPaint.getStrokeWidth() / 2;
        // Uses the smaller side so the dial stays round and is centered along the longer side.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // For example, a 300×200 view with a 30px stroke gives size 200 and an oval from (65,15)
        // to (235,185).
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Float division: 4500 of 6000 fills 0.75 of the sweep, i.e. 180 degrees. Values above
        // mMax show a full arc, but the number is drawn unchanged.
        float ratio = Math.max(0, Math.min(1, mCreditValue / (float) mMax));
        // Nothing is drawn over the track when the value is zero or negative.
        if (ratio > 0) {
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * ratio, false, progressPaint);
        }
        // Shifting by half of descent + ascent centers the text vertically on the oval's center
        // instead of putting the baseline there.
        canvas.drawText(String.valueOf(mCreditValue), oval.centerX(),
                oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
