/*
 * Section header row. The adapter writes title into tvTypeTitle, because onCreateViewHolder has no
 * title branch and the base holder is used.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

public class TaskItemTitleInfo extends TaskItemBaseInfo {
    public String title;

    public TaskItemTitleInfo(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_TITLE;
    }
}
