/*
 * Limit task row. It wraps one daily task for display, plus a list that replaces this row when its
 * more button is tapped.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

import java.util.List;

public class TaskItemLimitInfo extends TaskItemBaseInfo {
    public String title = "限时任务";
    public TaskItemDailyInfo dailyInfo;
    public List<TaskItemBaseInfo> dailyInfoList;

    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_LIMIT;
    }
}
