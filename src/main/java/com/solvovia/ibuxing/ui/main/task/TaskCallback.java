/*
 * Callback contract for claiming task gold, used by TaskManager's receiveReward and doSingleTask.
 */
package com.solvovia.ibuxing.ui.main.task;

import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;

/**
 * 领取任务金币回调：领取成功、金币弹窗关闭、失败（任务id或错误码与信息）
 */
public interface TaskCallback {
    void onSuccess(TaskGoldInfo goldInfo);

    void onDialogClose();

    void onFailed(String code, String msg);
}
