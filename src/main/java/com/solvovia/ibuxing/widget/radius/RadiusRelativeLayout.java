/*
 * A RelativeLayout that owns a RadiusViewDelegate; its background stays unchanged until a caller
 * fetches the delegate and sets a color, which installs the rounded background.
 */
package com.solvovia.ibuxing.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角背景的 RelativeLayout（背景色通过 getDelegate() 设置）
 */
public class RadiusRelativeLayout extends RelativeLayout {
    private final RadiusViewDelegate mDelegate = new RadiusViewDelegate(this);

    public RadiusRelativeLayout(Context context) {
        super(context);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
