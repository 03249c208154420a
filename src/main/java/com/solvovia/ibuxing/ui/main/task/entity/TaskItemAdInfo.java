/*
 * Ad row that carries the ad slot id which NativeAdViewHolder passes to AdLoader. It reports
 * TYPE_ADS.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

public class TaskItemAdInfo extends TaskItemBaseInfo {
    public String adPosition;

    public TaskItemAdInfo(String adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * Subclasses override this to get a different ad holder class while keeping the shared ad
     * layout.
     */
    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_ADS;
    }
}
