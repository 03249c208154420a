/*
 * Wraps the claim result, one TaskGoldInfo, in the public data field.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;

/**
 * 领取任务金币的结果
 */
public class TaskGoldBean extends BaseEntity {
    public TaskGoldInfo data;
}
