/*
 * One entry inside a sport row. It extends BaseEntity directly rather than TaskItemBaseInfo, so it
 * has none of the task fields and cannot be placed in TaskAdapter's list.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import com.appdsn.commoncore.base.BaseEntity;

public class TaskItemSportChildInfo extends BaseEntity {
    public String sportId;
    public int appName;
    public String description;
    public int exchangeNum;
    public int goldNum;
    public String icon;
    public String image;
    public int limitNum;
    public int sort;
    public int sportTime;
    public int state;
    public String title;
    public boolean isLastItem;
    public boolean isFirstItem;
    public long thisTime;
}
