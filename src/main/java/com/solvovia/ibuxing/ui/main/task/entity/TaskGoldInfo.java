/*
 * Parameters for claiming gold on one task: the task id, doubleValue (which starts at 1) and the
 * gold amount. toString prints all three fields.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import java.io.Serializable;

/**
 * 领取金币参数
 */
public class TaskGoldInfo implements Serializable {
    public String taskId;
    public int doubleValue = 1;
    public int goldNum;//领取金币的数量

    @Override
    public String toString() {
        return "TaskGoldInfo{" +
                "taskId='" + taskId + '\'' +
                ", doubleValue=" + doubleValue +
                ", goldNum=" + goldNum +
                '}';
    }
}
