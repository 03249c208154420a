/*
 * Contract for dialogs that accept a loaded ad view into their ad slot.
 */
package com.solvovia.ibuxing.ui.main.dialog;

import android.view.View;

/**
 * 带广告位的弹窗：把加载好的广告视图放进广告位
 */
public interface AdViewHost {
    void setAdView(View adView);
}
