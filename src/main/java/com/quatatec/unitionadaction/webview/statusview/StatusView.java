/*
 * A FrameLayout with one full-size, centered TextView that holds the retry message and is hidden
 * until showErrorView runs. config puts the builder's click listener on that text, so tapping it
 * starts the caller's retry.
 */
package com.quatatec.unitionadaction.webview.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.unitionadaction.webview.R;

/**
 * 断网提示：显示出错文字，点击重试
 */
public class StatusView extends FrameLayout {
    private final TextView errorView;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText(R.string.midas_web_error_retry);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Call this before the error can show, or tapping the text does nothing; a null listener
     * leaves the text with no click action.
     */
    public void config(StatusViewBuilder builder) {
        errorView.setOnClickListener(builder.onErrorRetryClickListener);
    }

    /**
     * Nothing in this class hides the text again.
     */
    public void showErrorView() {
        errorView.setVisibility(VISIBLE);
    }
}
