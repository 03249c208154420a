/*
 * Loads a native template ad into the row's container when the row is bound, at most once per
 * holder in each refresh window. bindData clears mCanRefresh and posts a delayed task that sets it
 * back. A rebind inside that window, such as while scrolling, keeps whatever ad is already shown,
 * even if the row now carries a different item. A load error reopens the window at once and hides
 * the container, and closing the ad also hides it.
 */
package com.solvovia.ibuxing.ui.main.task.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.appdsn.commoncore.utils.ThreadUtils;
import com.appdsn.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ads.AdData;
import com.solvovia.ibuxing.ads.XNAdType;
import com.solvovia.ibuxing.ads.AdLoader;
import com.solvovia.ibuxing.ads.AdListener;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemAdInfo;

/**
 * 混排广告
 */
public class NativeAdViewHolder extends CommonViewHolder {

    private Activity mActivity;
    private FrameLayout mAdContainer;
    private TaskItemAdInfo mAdInfo;
    /**
     * Gate for bindData. It is cleared on each accepted bind and set again either by the delayed
     * task or by a load error.
     */
    private boolean mCanRefresh = true;

    public NativeAdViewHolder(Activity activity, View itemView) {
        super(itemView);
        mActivity = activity;
        mAdContainer = itemView.findViewById(R.id.adContainer);
    }

    public void bindData(TaskItemAdInfo adInfo) {
        // A bind skipped here also leaves mAdInfo pointing at the item from the earlier bind.
        if (!mCanRefresh) {
            return;
        }
        //10秒内不重复拉取广告
        ThreadUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                mCanRefresh = true;
            }
        }, 10*1000);
        // The reset task is posted first and then the gate is closed. Both run on the thread that
        // binds the row, so the gate stays closed until that posted task runs.
        mCanRefresh = false;
        mAdInfo = adInfo;
        // Each ad row requests the slot it carries.
        AdLoader.load(mActivity, XNAdType.NATIVE_TEMPLATE, adInfo.adPosition, mAdContainer, new AdListener() {
            @Override
            public void onReward(AdData adData) {

            }

            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onError(String errorCode, String message) {
                // Reopening the gate on error lets the next bind retry straight away instead of
                // waiting 10 seconds. The delayed task still fires later and sets the same value
                // again.
                if (mAdContainer != null) {
                    mCanRefresh = true;
                    mAdContainer.setVisibility(View.GONE);
                }
            }

            // Closing hides the container but leaves the gate as it is, so a new load can still
            // start once the window has passed.
            @Override
            public void onAdClose(AdData adData) {
                if (mAdContainer != null) {
                    mAdContainer.setVisibility(View.GONE);
                }
            }
        });
    }
}
