/*
 * Keeps one process-wide manager for the task list. It fetches daily tasks and then sport tasks,
 * builds the list rows, and records each task's state in TaskStateCache. Finishing and claiming
 * tasks go through TaskApi. Each state change is written to TaskStateCache and announced with
 * EVENT_TASK_CHANGED on EventBus. The manager remembers the last daily tasks and open sport tasks,
 * so a claim can be counted against each task's daily limit, and both collections are guarded by
 * the instance lock.
 */
package com.solvovia.ibuxing.ui.main.task;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.appdsn.commoncore.event.EventMessage;
import com.appdsn.commoncore.http.callback.ApiCallback;
import com.appdsn.commoncore.http.exception.ApiException;
import com.solvovia.ibuxing.common.http.TaskApi;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.task.TaskStateCache;
import com.solvovia.ibuxing.ui.main.dialog.GlobleDialogEnum;
import com.solvovia.ibuxing.ui.main.dialog.GlobleGoldDialog;
import com.solvovia.ibuxing.ui.main.task.entity.TaskCenterData;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemBaseInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemDailyInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSpaceInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportChildInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemTitleInfo;
import com.solvovia.ibuxing.utils.GlobleDialogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务：拉取任务列表（日常任务与运动任务，组成列表的行并记下各任务状态），完成任务、领取金币。
 * 任务状态见 TaskStateCache：1 未完成，2 待领取，3 已领取。状态变化后发 EventMessage(1008) 让列表重绘。
 */
public class TaskManager {
    /** 列表重绘的事件码 */
    public static final int EVENT_TASK_CHANGED = 1008;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TaskManager sInstance;

    /**
     * Open sport tasks from the last successful fetch. It is read and written only under the
     * instance lock and handed out as copies.
     */
    private final List<TaskItemSportChildInfo> mSportTasks = new ArrayList<>();
    /** 最近一次列表里的日常任务，按任务id */
    private final Map<String, TaskItemDailyInfo> mDailyTasks = new HashMap<>();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (sInstance == null) {
            synchronized (TaskManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 拉取日常任务，再拉取运动任务，组成列表：日常任务标题与各行，有未领取的运动任务时再加间隔、标题和运动卡片。
     * 运动任务拉取失败只少了运动卡片。
     */
    public void getTaskList(final TaskListener listener) {
        // The sport request starts only after the task center succeeds. If the task center fails,
        // the listener gets onError and no sport request is made.
        TaskApi.getTaskCenter(new ApiCallback<TaskCenterData>() {
            @Override
            public void onSuccess(final TaskCenterData data) {
                TaskApi.getSportTaskList(new ApiCallback<List<TaskItemSportChildInfo>>() {
                    @Override
                    public void onSuccess(List<TaskItemSportChildInfo> sports) {
                        List<TaskItemSportChildInfo> open = new ArrayList<>();
                        if (sports != null) {
                            for (TaskItemSportChildInfo sport : sports) {
                                // Sport tasks already received are dropped, so the sport card
                                // shows only tasks still to do or to claim.
                                if (sport.state != TaskStateCache.STATE_RECEIVED) open.add(sport);
                            }
                        }
                        setSportTasks(open);
                        listener.onSuccess(buildRows(data));
                    }

                    @Override
                    public void onFailure(ApiException e, String path, String message) {
                        // The stored sport tasks are left as they were, so the rows use the list
                        // from the previous successful fetch, if there was one.
                        listener.onSuccess(buildRows(data));
                    }
                });
            }

            @Override
            public void onFailure(ApiException e, String path, String message) {
                listener.onError();
            }
        });
    }

    List<TaskItemBaseInfo> buildRows(TaskCenterData data) {
        List<TaskItemBaseInfo> rows = new ArrayList<>();
        List<TaskItemDailyInfo> daily = data == null || data.dailyTaskList == null
                ? new ArrayList<TaskItemDailyInfo>() : data.dailyTaskList;
        if (!daily.isEmpty()) {
            rows.add(new TaskItemTitleInfo("日常任务"));
        }
        for (int i = 0; i < daily.size(); i++) {
            TaskItemDailyInfo task = daily.get(i);
            // The flags follow position: with three tasks, index 0 is first and index 2 is last,
            // and a single task is both.
            task.isFirstItem = i == 0;
            task.isLastItem = i == daily.size() - 1;
            // Each daily task's server state is copied into TaskStateCache, replacing any state
            // set locally for the same id.
            TaskStateCache.setTaskState(task.taskId, task.taskState);
            // Written under the same lock that stateAfterClaim reads with. Entries are replaced by
            // task id but never removed.
            synchronized (this) {
                mDailyTasks.put(task.taskId, task);
            }
            rows.add(task);
        }
        List<TaskItemSportChildInfo> sports = getSportTasks();
        // For example, three daily tasks and two open sport tasks give seven rows: title, three
        // tasks, space, title, and one card holding both sport tasks.
        if (!sports.isEmpty()) {
            rows.add(new TaskItemSpaceInfo());
            rows.add(new TaskItemTitleInfo("运动任务"));
            TaskItemSportInfo card = new TaskItemSportInfo();
            card.dailyInfoList = sports;
            rows.add(card);
        }
        return rows;
    }

    public synchronized List<TaskItemSportChildInfo> getSportTasks() {
        // Returns a copy so callers can use it outside the lock.
        return new ArrayList<>(mSportTasks);
    }

    /** 运动任务：首尾行标记随列表重排 */
    public synchronized void setSportTasks(List<TaskItemSportChildInfo> tasks) {
        mSportTasks.clear();
        mSportTasks.addAll(tasks);
        for (int i = 0; i < mSportTasks.size(); i++) {
            mSportTasks.get(i).isFirstItem = i == 0;
            mSportTasks.get(i).isLastItem = i == mSportTasks.size() - 1;
        }
    }

    public synchronized void clearSportTasks() {
        mSportTasks.clear();
    }

    /** 任务还未完成（列表里记为状态 1） */
    public boolean hasTask(String taskId) {
        return TaskStateCache.getTaskState(taskId) == TaskStateCache.STATE_TODO;
    }

    /** 完成任务，任务变为待领取 */
    public void requestTask(final String taskId, final ApiCallback<Void> callback) {
        TaskApi.finishTask(taskId, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The cache and event are updated before the caller's onSuccess, so listeners
                // already see the task as receivable.
                changed(taskId, TaskStateCache.STATE_RECEIVABLE);
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(ApiException e, String path, String message) {
                callback.onFailure(e, path, message);
            }
        });
    }

    /** 完成任务并领取金币，不弹窗；结果为领取的金币 */
    public void completeTask(final String taskId, final ApiCallback<TaskGoldInfo> callback) {
        requestTask(taskId, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The claim starts only after finishing succeeds. A failure at either step reaches
                // the same callback's onFailure.
                receive(taskId, callback);
            }

            @Override
            public void onFailure(ApiException e, String path, String message) {
                callback.onFailure(e, path, message);
            }
        });
    }

    /** 同 completeTask，结果以 TaskCallback 交回（失败时带任务id） */
    public void doSingleTask(final String taskId, final TaskCallback callback) {
        completeTask(taskId, new ApiCallback<TaskGoldInfo>() {
            @Override
            public void onSuccess(TaskGoldInfo data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(ApiException e, String path, String message) {
                // The task id is passed in the code slot of onFailed, not the server error code.
                callback.onFailed(taskId, message);
            }
        });
    }

    /**
     * 领取已完成任务的金币。服务端给出翻倍（doubleValue 大于 1）时，在前台页面弹出金币弹窗（可看视频），
     * 弹窗关闭时回调 onDialogClose；没有翻倍时不弹窗。
     */
    public void receiveReward(final String taskId, final TaskCallback callback) {
        receive(taskId, new ApiCallback<TaskGoldInfo>() {
            @Override
            public void onSuccess(TaskGoldInfo info) {
                // The caller gets onSuccess before any dialog, so gold can refresh while the
                // dialog is open.
                callback.onSuccess(info);
                // For example, doubleValue 2 shows the dialog, while a value of 1, 0 or a null
                // info returns here with no dialog and no onDialogClose.
                if (info == null || info.doubleValue <= 1) {
                    return;
                }
                Activity top = ApplicationDelegate.getInstance().getActivityLifecycleCallbacks().getCurrentActivity();
                // Without a FragmentActivity in front no dialog can be shown, so onDialogClose is
                // called at once to let the caller continue.
                if (!(top instanceof FragmentActivity)) {
                    callback.onDialogClose();
                    return;
                }
                // The dialog text is goldNum followed by 金币, so goldNum 50 gives "50金币". Closing
                // the dialog or the reward both end in onDialogClose, while onCloseClick does
                // nothing.
                GlobleDialogUtil.showGlobleDialogAllowingStateLoss(((FragmentActivity) top).getSupportFragmentManager(),
                        GlobleDialogEnum.GOLD_RESULT, info.goldNum + "金币", new GlobleGoldDialog.DialogClickListener() {
                            @Override
                            public void onCloseClick() {
                            }

                            @Override
                            public void onDialogClose() {
                                callback.onDialogClose();
                            }

                            @Override
                            public void onRewardClose() {
                                callback.onDialogClose();
                            }
                        });
            }

            @Override
            public void onFailure(ApiException e, String path, String message) {
                // Unlike doSingleTask, the server error code is passed through here.
                callback.onFailed(e.getCode(), message);
            }
        });
    }

    private void receive(final String taskId, final ApiCallback<TaskGoldInfo> callback) {
        TaskApi.receiveGold(taskId, new ApiCallback<TaskGoldInfo>() {
            @Override
            public void onSuccess(TaskGoldInfo data) {
                // The new state is computed and stored before the caller hears of the success.
                changed(taskId, stateAfterClaim(taskId));
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(ApiException e, String path, String message) {
                callback.onFailure(e, path, message);
            }
        });
    }

    /**
     * 领取后：每日可做多次的任务（领取次数未到上限）回到未完成，否则为已领取。列表里没有的任务记为已领取。
     */
    synchronized int stateAfterClaim(String taskId) {
        // Tasks not in the last daily list, such as sport tasks, are treated as received.
        TaskItemDailyInfo task = mDailyTasks.get(taskId);
        if (task == null) {
            return TaskStateCache.STATE_RECEIVED;
        }
        task.taskNowCount++;
        // The claim is counted first. With taskNowCount 1 and taskLimitNum 3, the count becomes 2
        // and the task goes back to to-do. With a count of 2 it becomes 3, which is not below 3,
        // so the task is received.
        task.taskState = task.taskNowCount < task.taskLimitNum ? TaskStateCache.STATE_TODO : TaskStateCache.STATE_RECEIVED;
        return task.taskState;
    }

    private void changed(String taskId, int state) {
        TaskStateCache.setTaskState(taskId, state);
        // Every change posts the same event code without the task id, so listeners redraw the
        // whole list.
        EventBus.getDefault().post(new EventMessage(EVENT_TASK_CHANGED));
    }
}
