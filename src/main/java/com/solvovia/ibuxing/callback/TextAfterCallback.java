package com.solvovia.ibuxing.callback;

/**
 * No-argument single-method listener invoked through onTextAfter, so it can be a lambda.
 */
public interface TextAfterCallback {
    void onTextAfter();
}
