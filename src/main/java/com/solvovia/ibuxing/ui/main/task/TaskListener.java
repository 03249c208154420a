/*
 * Receives the rows built by TaskManager.getTaskList, or onError when the task list request fails.
 */
package com.solvovia.ibuxing.ui.main.task;

import com.solvovia.ibuxing.ui.main.task.entity.TaskItemBaseInfo;

import java.util.List;

/**
 * 任务列表回调：成功时为列表的行，失败时无数据
 */
public interface TaskListener {
    void onError();

    void onSuccess(List<TaskItemBaseInfo> taskItemBaseInfos);
}
