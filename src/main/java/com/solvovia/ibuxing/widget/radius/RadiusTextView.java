/*
 * A TextView that owns a RadiusViewDelegate; the rounded background appears only once a caller
 * sets a color through getDelegate.
 */
package com.solvovia.ibuxing.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角背景的 TextView（背景色通过 getDelegate() 设置）
 */
public class RadiusTextView extends TextView {
    private final RadiusViewDelegate mDelegate = new RadiusViewDelegate(this);

    public RadiusTextView(Context context) {
        super(context);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
