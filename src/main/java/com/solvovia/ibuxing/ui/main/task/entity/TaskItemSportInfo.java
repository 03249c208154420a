/*
 * Sport row reporting TYPE_SPORT. Its child list starts out empty rather than null, so code that
 * reads it before it is filled needs no null check.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskItemSportInfo extends TaskItemBaseInfo {
    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_SPORT;
    }
    public List<TaskItemSportChildInfo> dailyInfoList=new ArrayList<>();

}
