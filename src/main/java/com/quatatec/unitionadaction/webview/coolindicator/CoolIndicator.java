/*
 * A plain ProgressBar in the platform's horizontal style; both constructors end in the
 * two-argument one, which passes android.R.attr.progressBarStyleHorizontal as the default style
 * attribute.
 */
package com.quatatec.unitionadaction.webview.coolindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页顶部的横向加载进度条
 */
public class CoolIndicator extends ProgressBar {

    public CoolIndicator(Context context) {
        this(context, null);
    }

    public CoolIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
