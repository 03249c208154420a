/*
 * Wraps a list of daily task items and holds nothing else.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import java.io.Serializable;
import java.util.List;

public class TaskCenterData implements Serializable {
    public List<TaskItemDailyInfo> dailyTaskList;
}
