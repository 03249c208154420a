package com.solvovia.ibuxing.callback;

/**
 * No-argument single-method listener invoked through onCancel, so it can be a lambda.
 */
public interface CancelCallback {
    void onCancel();
}
