/*
 * Adds the home page's account refresh, daily sign-in and task-row clicks to BallRewardPresenter,
 * which receives the same ApiService. refreshUserGold sends gold to HomeView through getUserInfo,
 * and it also runs after a task reward is claimed. Sign-in writes straight into the TextView and
 * ImageView it is given and may open SignInDialog. All network calls here share HomeSubscriber for
 * error handling.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.common.scheme.SchemeJumpUtils;
import com.solvovia.ibuxing.task.TaskStateCache;
import com.solvovia.ibuxing.ui.main.bean.SignInResultBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.contract.HomeView;
import com.solvovia.ibuxing.ui.main.dialog.SignInDialog;
import com.solvovia.ibuxing.ui.main.task.TaskCallback;
import com.solvovia.ibuxing.ui.main.task.TaskManager;
import com.solvovia.ibuxing.ui.main.task.entity.TaskGoldInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemBaseInfo;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import javax.inject.Inject;

/**
 * 首页：走路页的气泡、阶段和步数（BallRewardPresenter），加上用户金币、签到和任务点击
 */
public class HomePresenter extends BallRewardPresenter {

    /**
     * Held here as well as passed to super, so the methods below can call it directly.
     */
    private final ApiService apiService;

    @Inject
    public HomePresenter(ApiService apiService) {
        super(apiService);
        this.apiService = apiService;
    }

    /** 刷新用户信息（金币） */
    public void refreshUserGold() {
        addSubscribe(apiService.getInfo()
                .compose(RxUtil.<UserCtrInfoBean>rxSchedulerHelper())
                .subscribeWith(new HomeSubscriber<UserCtrInfoBean>() {
                    @Override
                    public void getData(UserCtrInfoBean bean) {
                        // mView is cast to HomeView to reach getUserInfo, so the attached view
                        // must implement HomeView or this throws ClassCastException.
                        if (mView != null) ((HomeView) mView).getUserInfo(bean);
                    }
                }));
    }

    /** 每日签到：显示连续天数；本次签到成功时弹出签到弹窗 */
    public void signIn(final TextView tvSign, final ImageView signStateIv) {
        addSubscribe(apiService.signIn()
                .compose(RxUtil.<SignInResultBean>rxSchedulerHelper())
                .subscribeWith(new HomeSubscriber<SignInResultBean>() {
                    @Override
                    public void getData(SignInResultBean bean) {
                        SignInResultBean.SignInResult result = bean.getData();
                        // A missing view or a missing result leaves both widgets untouched.
                        if (mView == null || result == null) return;
                        tvSign.setText(tvSign.getContext().getString(R.string.home_signed_days, result.getCtuSignDays()));
                        // The done icon is set for any successful response, whatever isDoSign
                        // says.
                        signStateIv.setImageResource(R.drawable.icon_sign_done);
                        // The dialog opens only when isDoSign is "1" and the TextView's context is
                        // a FragmentActivity, which getSupportFragmentManager needs. With any
                        // other isDoSign value, the text and icon still update but no dialog
                        // appears.
                        if ("1".equals(result.getIsDoSign()) && tvSign.getContext() instanceof androidx.fragment.app.FragmentActivity) {
                            new SignInDialog(result).show(((androidx.fragment.app.FragmentActivity) tvSign.getContext()).getSupportFragmentManager(), "signIn");
                        }
                    }
                }));
    }

    /** 没有计步传感器时（status 非0）先提示，再签到 */
    public void signInWithStatus(TextView tvSign, ImageView signStateIv, int status) {
        if (mView != null) mView.showToast(tvSign.getContext().getString(R.string.home_no_step_sensor));
        // The toast comes first, and then the same request as signIn runs.
        signIn(tvSign, signStateIv);
    }

    /** 任务行点击：待领取的领金币，其余有链接的打开链接 */
    public void onTaskClick(TaskItemBaseInfo task, View view) {
        // A receivable task claims its gold: success refreshes the gold, a failure toasts the
        // message, and closing the dialog needs no action. Any other state falls through to the
        // link, and a task with no link does nothing on click.
        if (TaskStateCache.getTaskState(task.taskId) == TaskStateCache.STATE_RECEIVABLE) {
            TaskManager.getInstance().receiveReward(task.taskId, new TaskCallback() {
                @Override
                public void onSuccess(TaskGoldInfo goldInfo) {
                    refreshUserGold();
                }

                @Override
                public void onDialogClose() {
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (mView != null) mView.showToast(msg);
                }
            });
        } else if (!TextUtils.isEmpty(task.jumpLink)) {
            SchemeJumpUtils.jump(view.getContext(), task.jumpLink);
        }
    }

    /**
     * Error handling shared by this presenter's requests. The two-argument showExtraOp skips empty
     * messages, the one-argument form toasts whatever it gets, and network failures go to
     * netError.
     */
    private abstract class HomeSubscriber<T> extends Common4Subscriber<T> {
        @Override
        public void showExtraOp(String code, String message) {
            if (mView != null && !TextUtils.isEmpty(message)) mView.showToast(message);
        }

        @Override
        public void showExtraOp(String message) {
            if (mView != null) mView.showToast(message);
        }

        @Override
        public void netConnectError() {
            if (mView != null) mView.netError();
        }
    }
}
