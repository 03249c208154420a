/*
 * Spacer row. TYPE_SPACE maps to the space layout, and convert binds nothing to it.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

public class TaskItemSpaceInfo extends TaskItemBaseInfo {

    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_SPACE;
    }
}
