/*
 * Binds an install task row. It sets a bottom-rounded background on the last row, an optional app
 * icon, the title, description and gold amount, and a button whose text and enabled state follow
 * the item's own taskState.
 */
package com.solvovia.ibuxing.ui.main.task.holder;

import android.view.View;

import com.appdsn.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.task.TaskStateCache;
import com.solvovia.ibuxing.ui.main.task.TaskAdapter;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemInstallInfo;

public class TaskInstallViewHolder extends CommonViewHolder {
    private TaskAdapter mTaskAdapter;

    public TaskInstallViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(TaskItemInstallInfo installInfo) {
        // Only the last flag is checked here, so install rows never get a top-rounded shape.
        if (installInfo.isLastItem) {
            itemView.setBackgroundResource(R.drawable.shape_task_item_down);
        } else {
            itemView.setBackgroundResource(R.color.white);
        }

        // When appIcon is null the image view is left untouched, so a reused holder keeps whatever
        // icon it showed before.
        if (installInfo.appIcon != null) {
            setImageBitmap(R.id.ivIcon, installInfo.appIcon);
        }
        setText(R.id.tvTitle, installInfo.taskName);
        setText(R.id.tvDesc, installInfo.taskDesc);
        // For example, exchangeGoldNum 50 shows "+50".
        setText(R.id.tvGold, "+" + installInfo.exchangeGoldNum);
        // The state comes from the item's own taskState field, unlike daily rows, which read
        // TaskStateCache. Any state other than these two disables the button.
        if (installInfo.taskState == TaskStateCache.STATE_TODO) {
            setText(R.id.tvDoTask, "去完成");
            getView(R.id.tvDoTask).setEnabled(true);
        } else if (installInfo.taskState == TaskStateCache.STATE_RECEIVABLE) {
            setText(R.id.tvDoTask, "去领取");
            getView(R.id.tvDoTask).setEnabled(true);
        } else {
            setText(R.id.tvDoTask, "已完成");
            getView(R.id.tvDoTask).setEnabled(false);
        }
    }

}
