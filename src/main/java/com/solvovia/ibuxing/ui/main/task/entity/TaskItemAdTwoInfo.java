/*
 * Ad row that reports TYPE_ADS_TWO, so the adapter gives it a NativeAdViewTwoHolder on the shared
 * ad layout.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

public class TaskItemAdTwoInfo extends TaskItemAdInfo {

    public TaskItemAdTwoInfo(String adPosition) {
        super(adPosition);
    }

    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_ADS_TWO;
    }
}
