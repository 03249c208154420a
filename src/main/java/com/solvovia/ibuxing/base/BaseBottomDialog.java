/*
 * Dialog that docks to the bottom of the screen at full width, with its height fitted to the
 * content.
 */
package com.solvovia.ibuxing.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvovia.ibuxing.R;

/**
 * 从底部弹出、铺满宽度的弹窗
 */
public class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(Context context) {
        super(context, R.style.base_dialog_style);
    }

    @Override
    public void setContentView(View view) {
        // Only this View overload applies the bottom, full-width layout; content set through the
        // other setContentView overloads keeps the theme's default placement.
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
