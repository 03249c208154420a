/*
 * Wraps the sport task list, as TaskItemSportChildInfo items, in the public data field.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportChildInfo;

import java.util.List;

/**
 * 运动任务列表
 */
public class SportTaskBean extends BaseEntity {
    public List<TaskItemSportChildInfo> data;
}
