/*
 * Ad row that reports TYPE_ADS_THREE, so the adapter builds a NativeAdViewThreeHolder for it and
 * still uses the ad layout.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

public class TaskItemAdThreeInfo extends TaskItemAdInfo {

    public TaskItemAdThreeInfo(String adPosition) {
        super(adPosition);
    }

    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_ADS_THREE;
    }
}
