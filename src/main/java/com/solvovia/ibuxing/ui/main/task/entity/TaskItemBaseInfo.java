/*
 * Fields shared by every task list item. The subclasses override getItemType, inherited from
 * BaseEntity, to choose their row in TaskAdapter.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.appdsn.commoncore.base.BaseEntity;

public class TaskItemBaseInfo extends BaseEntity {
    public String taskId = "";
    public String taskName;
    public String taskDesc;
    public int taskState;
    /**
     * Starts at 0. TaskDailyViewHolder shows the progress count only when this value is above 1.
     */
    public int taskLimitNum = 0;
    public int taskNowCount;
    public int type = 1;
    public int exchangeNum = 1;
    public int sort = 1;
    public int exchangeGoldNum;
    public String buttonDesc;
    public String androidUrl;
    public String jumpLink;
    public int maxGoldNum;
    public boolean isDoubled;
    public int currentStep;
    public int targetStep;

}
