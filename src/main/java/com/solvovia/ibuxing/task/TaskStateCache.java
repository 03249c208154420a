/*
 * Keeps one process-wide map from task id to state. All three methods lock the class, so reads and
 * writes from different threads do not interleave.
 */
package com.solvovia.ibuxing.task;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务状态缓存（按任务id）：1 未完成，2 已完成待领取，3 已领取；未知任务为 0
 */
public class TaskStateCache {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_TODO = 1;
    public static final int STATE_RECEIVABLE = 2;
    public static final int STATE_RECEIVED = 3;

    private static final Map<String, Integer> sStates = new HashMap<>();

    public static synchronized int getTaskState(String taskId) {
        Integer state = sStates.get(taskId);
        // An id that was never set, or was removed by clear, reads as STATE_UNKNOWN.
        return state == null ? STATE_UNKNOWN : state;
    }

    public static synchronized void setTaskState(String taskId, int state) {
        sStates.put(taskId, state);
    }

    public static synchronized void clear() {
        sStates.clear();
    }
}
