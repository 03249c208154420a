package com.solvovia.ibuxing.callback;

/**
 * No-argument single-method listener; unlike View.OnClickListener, onClick receives no view.
 */
public interface ClickCallback {
    void onClick();
}
