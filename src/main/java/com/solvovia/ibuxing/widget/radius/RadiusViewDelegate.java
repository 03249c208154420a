/*
 * Keeps one GradientDrawable per view, with a corner radius far beyond ordinary view heights, and
 * installs it as that view's background whenever a color is set; setBackgroundColor returns the
 * delegate for chaining.
 */
package com.solvovia.ibuxing.widget.radius;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 圆角背景：两端为半圆的纯色背景，颜色可随时更换
 */
public class RadiusViewDelegate {
    private final View mView;
    private final GradientDrawable mBackground = new GradientDrawable();

    public RadiusViewDelegate(View view) {
        mView = view;
        mBackground.setCornerRadius(999 * view.getResources().getDisplayMetrics().density);
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        mBackground.setColor(color);
        mView.setBackground(mBackground);
        return this;
    }
}
