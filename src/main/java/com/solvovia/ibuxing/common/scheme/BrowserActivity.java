/*
 * Standalone screen that embeds BaseBrowserFragment as a non-tab page for extra_url. The fragment
 * sets the activity title from the page, which onTitleChanged copies into the title bar, and the
 * back key steps through web history before closing.
 */
package com.solvovia.ibuxing.common.scheme;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.base.SimpleActivity;

/**
 * 浏览页：在 BaseBrowserFragment 中打开 extra_url；isfullscreen 为 true 时不显示标题栏
 */
public class BrowserActivity extends SimpleActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_FULL_SCREEN = "isfullscreen";

    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        boolean fullScreen = getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false);
        // In full screen the title bar is hidden, but title changes still reach mTvTitle.
        findViewById(R.id.titleBar).setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        mTvTitle = findViewById(R.id.tvTitle);
        // After recreation the fragment manager restores the fragment, so one is added only when
        // the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.browserContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.browserContainer, BaseBrowserFragment.newInstance(false, getIntent().getStringExtra(EXTRA_URL)))
                    .commitNow();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // mTvTitle is null until initView runs.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.browserContainer);
        // Returns early when the WebView used the back press to go back a page.
        if (fragment instanceof BaseBrowserFragment && ((BaseBrowserFragment) fragment).goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
