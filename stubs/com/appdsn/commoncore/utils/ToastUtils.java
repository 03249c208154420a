// Stand-in for the appdsn commoncore toast helper: a short toast through utilcode's ToastUtils.
package com.appdsn.commoncore.utils;

public class ToastUtils {
    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }
}
