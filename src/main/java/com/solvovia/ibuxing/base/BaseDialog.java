/*
 * Dialog whose window position and size are stored by the setters and applied only when
 * initOnCreate runs.
 */
package com.solvovia.ibuxing.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 可设置位置和大小的弹窗。gravity：1 顶部 2 居中 3 底部；宽高 0 表示包裹内容，-1 表示铺满
 */
public class BaseDialog extends Dialog {

    private int gravity = 2;
    private int width = 0;
    private int height = 0;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setGravityLayout(int gravity) {
        this.gravity = gravity;
    }

    public void setWidthDialog(int width) {
        this.width = width;
    }

    public void setHeightDialog(int height) {
        this.height = height;
    }

    /** 按上面的设置布置窗口，在 show 之前调用 */
    public void initOnCreate() {
        Window window = getWindow();
        if (window == null) return;
        // Any gravity other than 1 or 3 falls back to centre, so both the default 2 and an
        // unexpected 5 give Gravity.CENTER.
        window.setGravity(gravity == 1 ? Gravity.TOP : gravity == 3 ? Gravity.BOTTOM : Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = size(width);
        params.height = size(height);
        window.setAttributes(params);
    }

    /**
     * Maps a stored size code to a window size: 0 gives WRAP_CONTENT, -1 gives MATCH_PARENT, and
     * any other value passes through as pixels, so setWidthDialog(600) makes a window 600 pixels
     * wide.
     */
    private static int size(int value) {
        if (value == 0) return WindowManager.LayoutParams.WRAP_CONTENT;
        if (value == -1) return WindowManager.LayoutParams.MATCH_PARENT;
        return value;
    }
}
