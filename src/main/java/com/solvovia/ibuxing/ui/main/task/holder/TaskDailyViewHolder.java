/*
 * Binds a daily task row. The item's position flags set the background shape and the divider, then
 * the icon, title, description and an optional progress count are filled in, followed by an action
 * button. The button's label depends on the task id and on the state held in TaskStateCache.
 * TaskLimitViewHolder reuses this binding for the task it wraps.
 */
package com.solvovia.ibuxing.ui.main.task.holder;

import android.view.View;

import com.appdsn.commoncore.imageloader.ImageLoader;
import com.appdsn.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.task.TaskStateCache;
import com.solvovia.ibuxing.ui.main.task.TaskAdapter;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemDailyInfo;

public class TaskDailyViewHolder extends CommonViewHolder {
    private TaskAdapter mTaskAdapter;

    public TaskDailyViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * There are four shape cases. A row that is both first and last is fully rounded; only last
     * rounds the bottom; only first rounds the top; a middle row is plain white.
     */
    public void bindData(TaskItemDailyInfo dailyInfo) {
        if (dailyInfo.isLastItem && dailyInfo.isFirstItem) {
            itemView.setBackgroundResource(R.drawable.shape_task_item_round);
        } else if (dailyInfo.isLastItem) {
            itemView.setBackgroundResource(R.drawable.shape_task_item_down);
        } else if (dailyInfo.isFirstItem) {
            itemView.setBackgroundResource(R.drawable.shape_task_item_up);
        } else {
            itemView.setBackgroundResource(R.color.white);
        }
        // INVISIBLE rather than GONE hides the divider on the last row but keeps its space, so the
        // row height stays the same as the other rows.
        if (dailyInfo.isLastItem) {
            getView(R.id.viewLine).setVisibility(View.INVISIBLE);
        } else {
            getView(R.id.viewLine).setVisibility(View.VISIBLE);
        }

        ImageLoader.displayImage(dailyInfo.icon, getImageView(R.id.ivIcon));
        setText(R.id.tvTitle, dailyInfo.taskName);
        setText(R.id.tvDesc, dailyInfo.taskDesc);
        // For example, taskNowCount 2 with taskLimitNum 5 shows "(2/5)". A limit of 0 or 1 hides
        // the count altogether.
        if (dailyInfo.taskLimitNum > 1) {
            getView(R.id.tvCount).setVisibility(View.VISIBLE);
            setText(R.id.tvCount, "(" + dailyInfo.taskNowCount + "/" + dailyInfo.taskLimitNum + ")");
        } else {
            getView(R.id.tvCount).setVisibility(View.GONE);
        }
        handleActionButton(dailyInfo.taskId, dailyInfo.buttonDesc);
    }

    /**
     * Holders are reused for different rows, so the background and coin visibility are set on
     * every path. Without this, a row that was once red would keep its red button.
     */
    private void handleActionButton(String taskId, String text) {
        getView(R.id.layTaskAction).setBackgroundResource(R.drawable.icon_task_item_action_blue);
        // These fixed task ids get fixed labels no matter what their state is. Only the other ids
        // check TaskStateCache.
        if ("30".equals(taskId)) {
            getView(R.id.viewCoin).setVisibility(View.GONE);
            setText(R.id.tvDoTask, "立即提现");
        } else if ("40".equals(taskId)) {
            getView(R.id.viewCoin).setVisibility(View.VISIBLE);
            setText(R.id.tvDoTask, "+10元");
        } else if ("52".equals(taskId)) {
            getView(R.id.viewCoin).setVisibility(View.GONE);
            setText(R.id.tvDoTask, "立即打卡");
        } else if ("54".equals(taskId)) {
            getView(R.id.viewCoin).setVisibility(View.GONE);
            setText(R.id.tvDoTask, "立即阅读");
        } else if ("55".equals(taskId)) {
            getView(R.id.viewCoin).setVisibility(View.GONE);
            setText(R.id.tvDoTask, "试玩");
        } else if ("57".equals(taskId)) {
            getView(R.id.viewCoin).setVisibility(View.GONE);
            setText(R.id.tvDoTask, "立即参加");
        } else {
            // The label is "+" followed by buttonDesc; for example, buttonDesc "100" shows "+100".
            getView(R.id.viewCoin).setVisibility(View.VISIBLE);
            setText(R.id.tvDoTask, "+" + text);
            //去领取
            if (TaskStateCache.getTaskState(taskId) == TaskStateCache.STATE_RECEIVABLE) {
                // A receivable state overrides the default label with the red claim button and
                // hides the coin.
                getView(R.id.layTaskAction).setBackgroundResource(R.drawable.icon_task_item_action_red);
                getView(R.id.viewCoin).setVisibility(View.GONE);
                setText(R.id.tvDoTask, "立即领取");
            }
        }
    }
}
