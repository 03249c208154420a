/*
 * Holds the retry click listener and is made only through Builder; StatusView.config reads the
 * package-private field, and an unset listener stays null.
 */
package com.quatatec.unitionadaction.webview.statusview;

import android.view.View;

/**
 * StatusView 的配置：出错时点“重试”的监听
 */
public class StatusViewBuilder {
    final View.OnClickListener onErrorRetryClickListener;

    private StatusViewBuilder(Builder builder) {
        onErrorRetryClickListener = builder.onErrorRetryClickListener;
    }

    public static class Builder {
        private View.OnClickListener onErrorRetryClickListener;

        /**
         * Returns the same builder so calls can be chained before build.
         */
        public Builder setOnErrorRetryClickListener(View.OnClickListener listener) {
            onErrorRetryClickListener = listener;
            return this;
        }

        public StatusViewBuilder build() {
            return new StatusViewBuilder(this);
        }
    }
}
