/*
 * Ad holder created for TYPE_ADS_TWO rows; it behaves exactly like NativeAdViewHolder.
 */
package com.solvovia.ibuxing.ui.main.task.holder;

import android.app.Activity;
import android.view.View;

/**
 * 混排广告
 */
public class NativeAdViewTwoHolder extends NativeAdViewHolder {

    public NativeAdViewTwoHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

}
