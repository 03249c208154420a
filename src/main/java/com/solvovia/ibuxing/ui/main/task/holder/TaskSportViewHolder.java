/*
 * Binds a sport-task card whose inner list shows, for each task, an icon, a title, a description,
 * an optional progress count and an action button styled by the task state. A click on the button
 * reads the button's current text to decide whether to start the sport or claim the reward. Both
 * paths end in reloadTasks, which fetches the list again, drops claimed tasks and gives the rest
 * to the adapter and to TaskManager. A timed task runs a CountDownTimer stored in the button's
 * tag, so binding that button again cancels the timer first.
 */
package com.solvovia.ibuxing.ui.main.task.holder;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.appdsn.commoncore.http.callback.ApiCallback;
import com.appdsn.commoncore.http.exception.ApiException;
import com.appdsn.commoncore.imageloader.ImageLoader;
import com.appdsn.commoncore.utils.ToastUtils;
import com.appdsn.commoncore.utils.log.LogUtils;
import com.appdsn.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.appdsn.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.appdsn.commoncore.widget.xrecyclerview.XRecyclerView;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.common.http.TaskApi;
import com.solvovia.ibuxing.task.TaskStateCache;
import com.solvovia.ibuxing.ui.main.dialog.GlobleDialogEnum;
import com.solvovia.ibuxing.ui.main.dialog.GlobleGoldDialog;
import com.solvovia.ibuxing.ui.main.task.TaskAdapter;
import com.solvovia.ibuxing.ui.main.task.TaskManager;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportChildInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportInfo;
import com.solvovia.ibuxing.utils.GlobleDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskSportViewHolder extends TaskDailyViewHolder {
    FragmentActivity mActivity;
    private XRecyclerView mRecyclerView;
    private TaskAdapter mTaskAdapter;

    public TaskSportViewHolder(View itemView, TaskAdapter taskAdapter) {
        super(itemView);
        mTaskAdapter = taskAdapter;
        mRecyclerView = itemView.findViewById(R.id.recyclerView);
        // The cast needs the RecyclerView to be inflated with a FragmentActivity context, because
        // mActivity later supplies the fragment manager for the reward dialog. Any other context
        // throws ClassCastException here.
        mActivity = (FragmentActivity) mRecyclerView.getContext();
    }

    public void bindData(TaskItemSportInfo sportInfo) {
        LogUtils.mix("123", sportInfo.dailyInfoList);
        // Each call installs a new adapter over sportInfo.dailyInfoList and captures that same
        // sportInfo, whose list reloadTasks later replaces.
        mRecyclerView.setAdapter(new SingleRecyclerAdapter<TaskItemSportChildInfo>(mRecyclerView.getContext(), R.layout.item_task_sport_child, sportInfo.dailyInfoList) {
            @Override
            public void convert(CommonViewHolder holder, TaskItemSportChildInfo item, int position) {
                bindItem(holder, item, position);
            }

            public void bindItem(CommonViewHolder holder, TaskItemSportChildInfo info, int position) {
                // The first and last flags round the outer corners so the rows read as one card. A
                // single row is rounded on all sides, the top and bottom rows only on their outer
                // edge, and middle rows get plain white.
                if (info.isLastItem && info.isFirstItem) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_task_item_round);
                } else if (info.isLastItem) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_task_item_down);
                } else if (info.isFirstItem) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_task_item_up);
                } else {
                    holder.itemView.setBackgroundResource(R.color.white);
                }
                if (info.isLastItem) {
                    // INVISIBLE rather than GONE hides the last row's divider but keeps that row
                    // the same height as the others.
                    holder.getView(R.id.viewLine).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.viewLine).setVisibility(View.VISIBLE);
                }

                ImageLoader.displayImage(info.icon, holder.getImageView(R.id.ivIcon));
                holder.setText(R.id.tvTitle, info.title);
                holder.setText(R.id.tvDesc, info.description);
                // The count shows only for tasks that can be done more than once; exchangeNum 2
                // with limitNum 5 shows "(2/5)".
                if (info.limitNum > 1) {
                    holder.getView(R.id.tvCount).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvCount, "(" + info.exchangeNum + "/" + info.limitNum + ")");

                } else {
                    holder.getView(R.id.tvCount).setVisibility(View.GONE);

                }

                bindActionButton(holder.getTextView(R.id.tvDoTask), info.sportId, info.state, info);
            }

            private void bindActionButton(TextView view, final String sportId, int state, final TaskItemSportChildInfo info) {
                // A recycled button drops the countdown of the task it showed before.
                if (view.getTag() instanceof CountDownTimer) {
                    ((CountDownTimer) view.getTag()).cancel();
                    view.setTag(null);
                }
                // The colour is reset on every bind because the timer branch turns it grey and
                // this button may be recycled.
                view.setTextColor(0xffffffff);
                if (state == TaskStateCache.STATE_TODO) {
                    view.setText("去完成");
                    view.setBackgroundResource(R.drawable.icon_task_item_action_blue);
                } else if (state == TaskStateCache.STATE_RECEIVED) {
                    view.setText("已领取");
                } else {
                    final long curTime = System.currentTimeMillis();
                    // The time left is the task length in seconds minus the whole seconds elapsed
                    // since thisTime (in milliseconds), converted back to milliseconds. For
                    // example, sportTime 600 with thisTime 90,500 ms ago gives (600 - 90) * 1000 =
                    // 510,000 ms; the integer division drops the half second.
                    long timeLeft = (info.sportTime - (curTime - info.thisTime) / 1000) * 1000;
                    if (timeLeft > 0) {
                        view.setTextColor(0xff666666);
                        view.setBackgroundResource(R.drawable.shape_task_sport_timer);
                        // The timer is stored in the tag so the check at the top of this method
                        // can cancel it when the button is bound again.
                        view.setTag(new CountDownTimer(timeLeft, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Each tick shows mm:ss built from whole seconds: 509,400 ms left
                                // is 509 s, shown as "08:29". Minutes above 99 print in full.
                                long time = millisUntilFinished / 1000;
                                int minute = (int) (time / 60);
                                long second = time - minute * 60;
                                view.setText((minute > 9 ? minute : "0" + minute) + ":" + (second > 9 ? second : "0" + second));
                            }

                            @Override
                            public void onFinish() {
                                // When the timer finishes, the button switches to the claim text
                                // on its own, so the next click claims the reward without a
                                // rebind.
                                view.setTextColor(0xffffffff);
                                view.setBackgroundResource(R.drawable.icon_task_item_action_red);
                                view.setText("领取奖励");
                            }
                        }.start());
                    } else {
                        view.setBackgroundResource(R.drawable.icon_task_item_action_red);
                        view.setText("领取奖励");
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is chosen from the visible text, so a click does nothing
                        // while the button shows a countdown or "已领取".
                        if (view.getText().equals("去完成")) {
                            TaskApi.startSport(sportId, new ApiCallback<Void>() {
                                @Override
                                public void onSuccess(Void data) {
                                    onTaskStarted(data);
                                }

                                @Override
                                public void onFailure(ApiException apiError, String requestPath, String message) {
                                    // Every failure to start shows the same toast, saying another
                                    // sport is already running, whatever the server returned.
                                    ToastUtils.showShort("有其他运动在运行中哦");
                                }

                                public void onTaskStarted(Void data) {
                                    reloadTasks();
                                }
                            });
                        } else if (view.getText().equals("领取奖励")) {
                            TaskApi.receiveSportReward(sportId, new ApiCallback<TaskGoldInfo>() {
                                @Override
                                public void onSuccess(TaskGoldInfo data) {
                                    showRewardDialog(data);
                                }

                                @Override
                                public void onFailure(ApiException apiError, String requestPath, String message) {
                                    // A failed claim still triggers a reload, so the row follows
                                    // the server's current state.
                                    Log.i("123", message);
                                    reloadTasks();
                                }

                                public void showRewardDialog(TaskGoldInfo data) {
                                    // The reload starts before the dialog opens; once the list
                                    // returns, the claimed task is filtered out of the rows behind
                                    // the dialog. The dialog shows goldNum followed by "金币".
                                    reloadTasks();
                                    GlobleDialogUtil.showGlobleDialogAllowingStateLoss(
                                            mActivity.getSupportFragmentManager(),
                                            GlobleDialogEnum.GOLD_DAILY_RESULT, data.goldNum+"金币", new GlobleGoldDialog.DialogClickListener() {
                                                @Override
                                                public void onCloseClick() {

                                                }

                                                @Override
                                                public void onDialogClose() {

                                                }

                                                @Override
                                                public void onRewardClose() {
                                                }
                                            });
                                }


                            });
                        }
                    }
                });
            }

            final void reloadTasks() {
                // A fetch failure is ignored and the rows stay as they were.
                TaskApi.getSportTaskList(new ApiCallback<List<TaskItemSportChildInfo>>() {
                    @Override
                    public void onSuccess(List<TaskItemSportChildInfo> data) {
                        onTasksLoaded(data);
                    }

                    @Override
                    public void onFailure(ApiException apiError, String requestPath, String message) {

                    }

                    public void onTasksLoaded(List<TaskItemSportChildInfo> taskItemSportChildInfos) {
                        LogUtils.mix("123", taskItemSportChildInfos);
                        List<TaskItemSportChildInfo> tasks = new ArrayList<TaskItemSportChildInfo>();
                        for (int i = 0; i < taskItemSportChildInfos.size(); i++) {
                            TaskItemSportChildInfo taskItemSportChildInfo = taskItemSportChildInfos.get(i);
                            // Received tasks are dropped; three tasks with one received leave two
                            // rows.
                            if (taskItemSportChildInfo.state != TaskStateCache.STATE_RECEIVED) {
                                tasks.add(taskItemSportChildInfo);
                            }
                        }
                        // When tasks remain, the shared sportInfo, TaskManager and this adapter
                        // all get the same filtered list. When none remain, only TaskManager is
                        // cleared and the adapter keeps showing its previous rows.
                        if (tasks.size() > 0) {
                            sportInfo.dailyInfoList = tasks;
                            TaskManager.getInstance().setSportTasks(tasks);
                            setData(tasks);
                        } else {
                            TaskManager.getInstance().clearSportTasks();
                        }
                    }

                });
            }
        });
    }
}
