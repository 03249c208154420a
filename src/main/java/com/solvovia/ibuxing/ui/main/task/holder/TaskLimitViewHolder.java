/*
 * Binds a limit task row. It first reuses the daily binding for the wrapped task, then sets the
 * section title and a translucent background. Its more button replaces this row with the item's
 * dailyInfoList.
 */
package com.solvovia.ibuxing.ui.main.task.holder;

import android.view.View;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.task.TaskAdapter;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemLimitInfo;

public class TaskLimitViewHolder extends TaskDailyViewHolder {
    private TaskAdapter mTaskAdapter;

    public TaskLimitViewHolder(View itemView, TaskAdapter adapter) {
        super(itemView);
        mTaskAdapter = adapter;
    }

    public void bindData(final TaskItemLimitInfo limitInfo) {
        // dailyInfo must not be null. The background this call sets is replaced a few lines below.
        super.bindData(limitInfo.dailyInfo);
        setText(R.id.tvTypeTitle, limitInfo.title);
        // This is set after super.bindData so that it overrides the position-based background
        // chosen there.
        itemView.setBackgroundResource(R.color.translucent);
        getView(R.id.tvTaskMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //替换数据
                mTaskAdapter.getData().remove(limitInfo);
                mTaskAdapter.getData().addAll(0, limitInfo.dailyInfoList);
                mTaskAdapter.notifyDataSetChanged();
            }
        });
    }

}
