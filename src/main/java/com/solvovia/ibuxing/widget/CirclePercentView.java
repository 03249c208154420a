/*
 * Draws a faint full ring and, over it, an arc proportional to a clamped percentage. Both paints
 * use the same 3dp stroke. setPercentage stores the value and invalidates, and onDraw recomputes
 * the ring bounds from the current size on every pass.
 */
package com.solvovia.ibuxing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：percentage（0~100）从顶部顺时针画弧；GoldTimerView 用属性动画改变它
 */
public class CirclePercentView extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPercentage;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp in pixels, e.g. 9px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#FFFEBF28"));
    }

    public int getPercentage() {
        return mPercentage;
    }

    public void setPercentage(int percentage) {
        // Clamped, so 120 draws a full ring and -5 draws none.
        mPercentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the stroke's outer edge meets the view edge instead of
        // being clipped.
        float half = mArcPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(mRect, mBackPaint);
        // -90 degrees is 12 o'clock, and each percent adds 3.6 degrees; 25 sweeps 90 degrees and
        // ends at 3 o'clock.
        canvas.drawArc(mRect, -90, 360f * mPercentage / 100, false, mArcPaint);
    }
}
