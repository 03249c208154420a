/*
 * Click listener base that calls onThrottleClick only when CommonUtils.isFastDoubleClick returns
 * false, so subclasses get throttled clicks without their own timing.
 */
package com.solvovia.ibuxing.callback;

import android.view.View;

import com.solvovia.ibuxing.utils.CommonUtils;

public abstract class ThrottleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isFastDoubleClick()) {
            onThrottleClick(v);
        }
    }

    protected abstract void onThrottleClick(View v);

}
