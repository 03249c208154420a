/*
 * Ad holder created for TYPE_ADS_THREE rows; it adds nothing to NativeAdViewHolder's loading.
 */
package com.solvovia.ibuxing.ui.main.task.holder;

import android.app.Activity;
import android.view.View;

/**
 * 混排广告
 */
public class NativeAdViewThreeHolder extends NativeAdViewHolder {

    public NativeAdViewThreeHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

}
