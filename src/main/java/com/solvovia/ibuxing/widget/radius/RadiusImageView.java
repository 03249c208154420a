/*
 * Clips the image to a rounded rectangle inside the padding, then lets the normal image drawing
 * run inside that clip. The radius comes from riv_radius in pixels; the -1 default, kept when the
 * attribute is missing, selects half the shorter side instead.
 */
package com.solvovia.ibuxing.widget.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.solvovia.ibuxing.R;

/**
 * 圆角图片（头像）：设了 riv_radius 时按该半径切圆角，未设时切成圆形
 */
public class RadiusImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius = -1;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
            radius = a.getDimension(R.styleable.RadiusImageView_riv_radius, -1);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // E.g. with no radius set, a 100x60 content area gets r = 30, a pill shape, and a 100x100
        // area becomes a circle.
        float r = radius < 0 ? Math.min(rect.width(), rect.height()) / 2f : radius;
        clipPath.reset();
        clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
        // Restoring to the saved count limits the clip to the image drawing alone.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
