/*
 * Draws a ring gauge: a full background circle, then a round-capped arc covering
 * shownValue/maxValue of 360 degrees from the top going clockwise, then the integer part of value
 * in the centre. setValue either jumps shownValue to the target or animates it from whatever is
 * currently drawn, with each animator frame invalidating so onDraw repaints. The text shows the
 * target value, not the animated one. A running animator is cancelled by the next setValue and on
 * detach.
 */
package com.solvovia.ibuxing.widget.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步数环形进度条：灰色底环上画出 value/maxValue 的彩色弧，从正上方顺时针，中间显示 value
 */
public class CircleProgress extends View {
    private static final long ANIM_DURATION = 500;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValue = 100;
    private float value;
    /** 当前画出的值（动画中介于旧值与 value 之间） */
    private float shownValue;
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; both ring paints share it so the arc lies exactly over the background
        // ring.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#FFEEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF26DFB0"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.parseColor("#FF222222"));
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /**
     * 设置当前值，超过最大值时环画满；animate 为 true 时从当前画出的值渐变过去
     */
    public void setValue(float value, boolean animate) {
        this.value = value;
        if (animator != null) {
            // Cancelling first stops an older animator from overwriting shownValue after this
            // call.
            animator.cancel();
        }
        if (!animate) {
            shownValue = value;
            invalidate();
            return;
        }
        // Starting from shownValue rather than the old value makes an interrupted animation
        // continue from where the arc is; e.g. 0 to 80 interrupted at 40 and then set to 20
        // shrinks from 40 to 20.
        animator = ValueAnimator.ofFloat(shownValue, value);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(a -> {
            shownValue = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval edge, so insetting by half of it keeps the ring inside
        // the square; e.g. 300x200 with a 16 px stroke gives size 200 and an oval from 58,8 to
        // 242,192.
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // Clamped to 0..1, and 0 when maxValue is zero or negative, which avoids dividing by it;
        // e.g. 150 of 100 draws a full ring and -5 draws no arc.
        float ratio = maxValue <= 0 ? 0 : Math.max(0, Math.min(1, shownValue / maxValue));
        if (ratio > 0) {
            canvas.drawArc(oval, -90, 360 * ratio, false, arcPaint);
        }
        // Shifting the baseline by half of descent plus ascent centres the glyphs vertically; the
        // int cast truncates toward zero.
        canvas.drawText(String.valueOf((int) value), oval.centerX(), oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
