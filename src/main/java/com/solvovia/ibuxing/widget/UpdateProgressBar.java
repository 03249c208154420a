/*
 * A pill-shaped bar: a full-size rounded background and, over it, a foreground of the same height
 * whose width follows progress. setProgress clamps and invalidates, and onDraw reuses one RectF
 * for both shapes.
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
 * 更新下载进度条：圆角底条上按 0..100 画出已下载部分
 */
public class UpdateProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public UpdateProgressBar(Context context) {
        this(context, null);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#FFEEEEEE"));
        fgPaint.setColor(Color.parseColor("#FF26DFB0"));
    }

    /** 进度 0..100，越界取边界值 */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends semicircles.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, bgPaint);
        // At 0 only the background is drawn.
        if (progress > 0) {
            // For example, 40% of a 500px bar ends at x = 200.
            rect.right = getWidth() * progress / 100f;
            canvas.drawRoundRect(rect, r, r, fgPaint);
        }
    }
}
