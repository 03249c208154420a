/*
 * Sets text on a possibly null TextView, substituting an empty string for null text.
 */
package com.solvovia.ibuxing.utils;

import android.view.View;
import android.widget.TextView;

/**
 * 控件辅助
 */
public class ViewHelper {

    /**
     * 控件为空时什么也不做；文字为空时设为空串；show 为 true 时显示控件
     */
    public static void safelySetText(TextView textView, CharSequence text, boolean show) {
        if (textView == null) {
            return;
        }
        textView.setText(text == null ? "" : text);
        // Passing false never hides the view; its visibility stays as it was.
        if (show) {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
