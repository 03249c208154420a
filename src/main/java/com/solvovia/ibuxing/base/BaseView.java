/*
 * View contract every presenter's view implements: short messages and network failure display.
 */
package com.solvovia.ibuxing.base;

/**
 * MVP 视图基类
 */
public interface BaseView {
    void showToast(String message);

    void netError();
}
