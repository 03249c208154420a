package com.solvovia.ibuxing.callback;

/**
 * Single-method listener receiving one String through onText, so it can be a lambda.
 */
public interface TextCallback {
    void onText(String text);
}
