/*
 * Wraps the task center contents, one TaskCenterData, in the public data field.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.ui.main.task.entity.TaskCenterData;

/**
 * 任务中心列表
 */
public class TaskCenterBean extends BaseEntity {
    public TaskCenterData data;
}
