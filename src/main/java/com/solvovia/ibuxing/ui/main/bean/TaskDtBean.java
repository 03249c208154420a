/*
 * Task detail held in public fields only, with no getters.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

/**
 * 任务详情：taskState 2 为已完成可领取，exchangeGoldNum 为可领的金币
 */
public class TaskDtBean extends BaseEntity {
    public DataBean data;

    /**
     * The only nested data class in these beans that does not implement Serializable.
     */
    public static class DataBean {
        public String taskId;
        public int taskState;
        public int exchangeGoldNum;
    }
}
