/*
 * Daily task row. TaskDailyViewHolder uses isFirstItem and isLastItem to choose the corner shape
 * and the divider, and loads icon through ImageLoader.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

public class TaskItemDailyInfo extends TaskItemBaseInfo {
    public boolean isFirstItem;
    public boolean isLastItem;

    public int iconId;
    public String icon;

    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_DAILY;
    }
}
