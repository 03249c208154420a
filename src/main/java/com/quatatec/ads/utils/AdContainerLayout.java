/*
 * Native ad container that reports its own window attach and detach and its visibility changes to
 * one optional listener. It calls the listener after the superclass has handled each event.
 */
package com.quatatec.ads.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class AdContainerLayout extends NativeAdContainer {
    public interface OnAttachedChangeListener{
        void onAttached();
        void onVisibilityChange(int visibility);
        void onDetached();
    }

    /**
     * Only one listener is kept: setting a new one replaces the old, and null turns reporting off.
     */
    private OnAttachedChangeListener listener;

    public void setOnAttachedChangeListener(OnAttachedChangeListener listener) {
        this.listener = listener;
    }

    public AdContainerLayout(Context context) {
        super(context);
    }

    public AdContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) listener.onDetached();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAttached();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes, and the listener gets
        // only the new value, not which view changed.
        if (listener != null) listener.onVisibilityChange(visibility);
    }
}
