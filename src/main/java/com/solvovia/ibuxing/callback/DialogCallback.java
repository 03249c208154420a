package com.solvovia.ibuxing.callback;

/**
 * Two abstract methods, so implementers must supply both onCancel and onConfirm and cannot use a
 * lambda.
 */
public interface DialogCallback {
    void onCancel();
    void onConfirm();
}
