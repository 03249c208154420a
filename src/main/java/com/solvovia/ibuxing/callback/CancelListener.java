/*
 * Single-method callback run when the user cancels.
 */
package com.solvovia.ibuxing.callback;

/**
 * 用户取消
 */
public interface CancelListener {
    void onCancel();
}
