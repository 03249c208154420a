/*
 * Draws four equal-width colored bands, a vertical marker at value/maxValue across them, and a
 * label above the marker. The marker and the label come from different fields: value places the
 * marker, while showValue and unit form the label, so callers set both. Every setter just stores
 * and invalidates; all geometry is recomputed in onDraw from the current size and density.
 */
package com.solvovia.ibuxing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * BMI 水平条：四段颜色（偏瘦、正常、偏胖、肥胖）的横条，在 value/maxValue 处画指针，
 * 指针上方显示 BMI 数值与等级
 */
public class CustomProgress extends View {
    /**
     * Left-to-right band order; each band takes a quarter of the bar width whatever the values.
     */
    private static final int[] BAND_COLORS = {
            Color.parseColor("#FF5AB4FF"), Color.parseColor("#FF26DFB0"),
            Color.parseColor("#FFFFBF28"), Color.parseColor("#FFFF6B57")};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Defaults to 100; zero or a negative value puts the marker at the left edge.
     */
    private float maxValue = 100;
    private float value;
    private float showValue;
    private String unit = "";

    public CustomProgress(Context context) {
        this(context, null);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markPaint.setColor(Color.parseColor("#FF222222"));
        markPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#FF222222"));
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 等级文字，如 "正常" */
    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** 指针位置（0..maxValue） */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /** 显示的 BMI 数值，保留一位小数 */
    public void setShowValue(float showValue) {
        this.showValue = showValue;
        invalidate();
    }

    /** 指针上方的文字，如 "21.2 正常" */
    public String getLabel() {
        // Locale.US keeps a dot as the decimal separator; e.g. 21.24 with unit "正常" gives "21.2
        // 正常". With no unit set, the label ends in a space.
        return String.format(Locale.US, "%.1f", showValue) + " " + unit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float pad = 12 * density;
        float barHeight = 8 * density;
        // The bar spans the width less 12dp on each side.
        float width = getWidth() - 2 * pad;
        // The bar sits 12dp above the bottom edge and is 8dp tall.
        float barTop = getHeight() - pad - barHeight;
        float band = width / BAND_COLORS.length;
        for (int i = 0; i < BAND_COLORS.length; i++) {
            barPaint.setColor(BAND_COLORS[i]);
            rect.set(pad + band * i, barTop, pad + band * (i + 1), barTop + barHeight);
            canvas.drawRect(rect, barPaint);
        }
        // Clamped to 0..1; e.g. value 25 with maxValue 40 gives 0.625, so the marker is at pad +
        // 0.625 × width.
        float ratio = maxValue <= 0 ? 0 : Math.max(0, Math.min(1, value / maxValue));
        float x = pad + width * ratio;
        // The marker reaches 4dp above and below the bar.
        canvas.drawLine(x, barTop - 4 * density, x, barTop + barHeight + 4 * density, markPaint);
        float textX = Math.max(pad, Math.min(getWidth() - pad, x));
        // The label's baseline is 8dp above the top of the bar.
        canvas.drawText(getLabel(), textX, barTop - 8 * density, textPaint);
    }
}
