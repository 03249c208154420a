/*
 * Home screen: a refreshable XRecyclerView whose header is the sign-in and step panel, driven by
 * StepViewHolder, and whose rows are tasks from TaskManager. initView registers with EventBus,
 * builds the views, sets the item listener and loads data, in that order. onDestroyView
 * unregisters, destroys the FoxCustomerTm objects and unbinds the step service. HomeView presenter
 * callbacks hand their results to StepViewHolder, and EventBus messages trigger reloads,
 * walk-reward requests, sign-in or ad setup. Timestamps from hiding and stopping decide when an
 * extra requestWalkReward(false) is sent after the page has been away for more than five seconds.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.appdsn.commoncore.event.BindEventBus;
import com.appdsn.commoncore.event.EventMessage;
import com.appdsn.commoncore.utils.log.LogUtils;
import com.appdsn.commoncore.widget.xrecyclerview.XRecyclerView;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.injector.component.FragmentComponent;
import com.solvovia.ibuxing.base.BaseDaggerMVPFragment;
import com.solvovia.ibuxing.common.scheme.SchemeJumpUtils;
import com.solvovia.ibuxing.step.lib.GoogleApiHelper;
import com.solvovia.ibuxing.ui.main.contract.HomeView;
import com.solvovia.ibuxing.ui.main.activity.MainActivity;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.RewardGoldBean;
import com.solvovia.ibuxing.ui.main.bean.TuiABean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.bean.VideoLimitBean;
import com.solvovia.ibuxing.ui.main.bean.WalkRewardBean;
import com.solvovia.ibuxing.ui.main.presenter.HomePresenter;
import com.solvovia.ibuxing.ui.main.task.TaskAdapter;
import com.solvovia.ibuxing.ui.main.task.TaskListener;
import com.solvovia.ibuxing.ui.main.task.TaskManager;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemBaseInfo;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.DeviceUtils;
import com.solvovia.ibuxing.utils.DoubleClickUtils;
import com.solvovia.ibuxing.utils.MyToaste;
import com.solvovia.ibuxing.utils.TuiASdkManager;
import com.solvovia.ibuxing.utils.UtilsLog;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomeFragment extends BaseDaggerMVPFragment<HomePresenter> implements HomeView {

    private SmartRefreshLayout mRefreshLayout;
    private XRecyclerView mRecyclerView;
    TextView tvSign;


    /**
     * Created in initViews; every presenter callback checks it for null before forwarding.
     */
    private StepViewHolder mStepViewHolder;
    /**
     * loadData refills this same list in place and then notifies mTaskAdapter, which was built
     * with it; item clicks read from it by position.
     */
    private List<TaskItemBaseInfo> mTaskList = new ArrayList<>();

    private TaskAdapter mTaskAdapter;
    /**
     * Stays 1 until getCoefficientSuccess runs; it is stamped onto ball beans before their video
     * limit is checked.
     */
    private double mCoefficient = 1;
    private ImageView signStateIv;
    /**
     * Both start true in initVariable, so the first show and the first resume skip the
     * elapsed-time request.
     */
    private boolean isFirstShow, isFirstResume;
    private boolean isVisible;
    /**
     * time is set when the page is hidden and reTime in onStop; each is compared with the clock
     * against a five-second threshold.
     */
    private long time, reTime;
    /**
     * These ad fields are filled asynchronously by the initTuiA callbacks and stay null until
     * those callbacks run.
     */
    private FoxCustomerTm mOxCustomerTm;
    private FoxCustomerTm mOxCustomerTmNiuDanJi;
    private TuiABean tuiABeanPan, tuiABeanNiuDanJi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Stores ballBean under "ballbean", the same key initVariable reads from a saved-state bundle.
     */
    public static HomeFragment getInstance(BallRewardBean.DataBean.BallBean ballBean) {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        bundle.putSerializable("ballbean", ballBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initVariable(null);
        // mView is cast to FrameLayout, so the root of fragment_home must be one.
        initViews((FrameLayout) mView, null);
        setListener();
        loadData();
    }

    protected void initVariable(Bundle savedInstanceState) {
        isFirstShow = true;
        isFirstResume = true;
        // The adapter is built here, before initViews attaches it to mRecyclerView.
        mTaskAdapter = new TaskAdapter(getContext(), mTaskList);

        if (savedInstanceState != null) {
            BallRewardBean.DataBean.BallBean ball = (BallRewardBean.DataBean.BallBean) savedInstanceState.getSerializable("ballbean");
            if (ball != null) {
                // The current coefficient is stamped on, and the actual gold starts equal to
                // goldAmount, before the presenter checks the video limit.
                ball.setCoefficient(mCoefficient);
                ball.setActualGetGold(ball.getGoldAmount());
                mPresenter.checkVideoLimit(ball);
            }
        }
    }

    protected void initViews(FrameLayout actvityRootView, Bundle bundle) {
        mRefreshLayout = actvityRootView.findViewById(R.id.smart_refresh);
        mRecyclerView = actvityRootView.findViewById(R.id.recyclerView);
        // Inflated against the recycler view for layout params but not attached; setHeaderView
        // below adds it.
        View headView = getLayoutInflater().inflate(R.layout.layout_home_step, mRecyclerView, false);
        tvSign = headView.findViewById(R.id.tvSign);
        signStateIv = headView.findViewById(R.id.iv_signState);
        tvSign.setOnClickListener((v) -> {
            if (DeviceUtils.isFastDoubleClick()) {
                return;
            }
            NiuDataUtils.home_punch_the_clock_click();
            mPresenter.signIn(tvSign, signStateIv);
        });

        // mActivity is cast to FragmentActivity; the holder starts its step service binding
        // immediately.
        mStepViewHolder = new StepViewHolder((FragmentActivity) mActivity, headView, mPresenter);
        mStepViewHolder.bindStepService();

        mRecyclerView.setHeaderView(headView);
        mRecyclerView.setAdapter(mTaskAdapter);

        int status = GoogleApiHelper.isSupportStepCountSensor(getActivity());

        // With status 0, sign-in runs only while getNewRedPacket() is false; any other status goes
        // to signInWithStatus with that value.
        if (status == 0) {
            if (!new NoClearSPHelper().getNewRedPacket()) {
                mPresenter.signIn(tvSign, signStateIv);
            }
        } else {
            mPresenter.signInWithStatus(tvSign, signStateIv, status);
        }
        initRefreshView();
    }

    private void initRefreshView() {
        // Only pull-to-refresh is enabled, and it reruns loadData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    protected void setListener() {
        mRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks arriving too fast after the previous one are dropped, so a double tap
                // opens the task only once.
                if (!DoubleClickUtils.isFastClick()) {
                    mPresenter.onTaskClick(mTaskList.get(position), view);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }

    protected void loadData() {
        mPresenter.requestWalkReward(true);
        mPresenter.requestWalkReward(true);
        // Both callbacks end the refresh animation, so the spinner also stops when the task list
        // fails to load.
        TaskManager.getInstance().getTaskList(new TaskListener() {
            @Override
            public void onError() {
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(List<TaskItemBaseInfo> taskItemBaseInfos) {
                LogUtils.mix("123", taskItemBaseInfos);
                mRefreshLayout.finishRefresh();
                mTaskList.clear();
                mTaskList.addAll(taskItemBaseInfos);
                mTaskAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // Codes 1000 and 1001 reload everything; EVENT_TASK_CHANGED only redraws the current task
        // list.
        if (event.getCode() == 1001 || event.getCode() == 1000) {
            loadData();
        } else if (event.getCode() == TaskManager.EVENT_TASK_CHANGED) {
            Log.i("123", "onReceiveEvent:notifyDataSetChanged");
            mTaskAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Being sticky, this also receives the last posted RefreshUIEvent as soon as the fragment
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUIEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                case 5:
                    //回调金币数量
                    BallRewardBean.DataBean.BallBean ballBean = (BallRewardBean.DataBean.BallBean) event.getObject();
                    if (ballBean != null) {
                        ballBean.setCoefficient(mCoefficient);
                        ballBean.setActualGetGold(ballBean.getGoldAmount());
                        mPresenter.checkVideoLimit(ballBean);
                    }
                    break;
                case 11:
                    // For code 11 the event object must be an Integer; a value of 0 skips the
                    // request.
                    if ((int) event.getObject() != 0) {
                        mPresenter.requestWalkReward(true);
                    }
                    break;
                case 0:
                    loadData();
                    break;
                case 12:
                    UtilsLog.d("EVENT_FIRST_REFRESH_STEP：老版刷新");
                    mPresenter.requestWalkReward(false);
                    break;
                case 2:
                    // autoRefresh fires the refresh listener, which calls loadData.
                    mRefreshLayout.autoRefresh();
                    break;
                case 16:
                    mPresenter.signIn(tvSign, signStateIv);
                    break;
                case 9:
                    // Starts the three ad slots; the wallet result is stored on MainActivity
                    // rather than here.
                    initTuiAAD();
                    initTuiAWalletAD();
                    initTuiANiuDanJiAD();
                    break;
            }
        }
    }

    /**
     * 网络异常状态
     */
    @Override
    public void netError() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishRefresh(10);
        MyToaste.getInstance(getActivity()).toastShort("网络信号差，请刷新重试");
    }

    /**
     * 服务器返回运动信息回调
     */
    @Override
    public void onWalkRewardClaimed(WalkRewardBean.DataBean walkReward) {
        if (mStepViewHolder != null) {
            mStepViewHolder.handleServerWalkData(walkReward);
        }
    }

    /**
     * 获取运动信息回调
     */
    @Override
    public void onWalkRewardLoaded(WalkRewardBean.DataBean walkReward) {
        if (mStepViewHolder != null) {
            mStepViewHolder.setWalkReward(walkReward);
        }
    }

    /**
     * 收币系数
     */
    public void getCoefficientSuccess(double coefficient, boolean isShowVideoDialog) {
        if (mStepViewHolder != null) {
            mStepViewHolder.setCoefficient(coefficient);
        }
        // The coefficient is stored before the ball reward is requested, so balls delivered later
        // are stamped with it.
        mCoefficient = coefficient;
        mPresenter.requestBallReward();
        mPresenter.requestAdConfig(null);
    }

    /**
     * 摇一摇金币
     */
    @Override
    public void onBallReward(BallRewardBean.DataBean dataBean) {
        if (mRefreshLayout == null) {
            return;
        }
        // Ends the refresh animation after a 1000 ms delay.
        mRefreshLayout.finishRefresh(1000);
        if (mStepViewHolder != null) {
            mStepViewHolder.showBallBubbles(dataBean);
        }
    }

    /**
     * 广告次数
     */
    @Override
    public void onVideoLimit(VideoLimitBean.LimitBean limitBean, BallRewardBean.DataBean.BallBean ball) {
        if (mStepViewHolder != null) {
            mStepViewHolder.claimWithAdLimit(limitBean, ball);
        }
    }

    /**
     * 领取金币成功
     */
    @Override
    public void onRewardGold(RewardGoldBean rewardGoldBean, BallRewardBean.DataBean.BallBean ball) {
        if (mStepViewHolder != null) {
            mStepViewHolder.showRewardDialog(rewardGoldBean, ball);
        }
    }

    /**
     * 更新用户信息
     */
    @Override
    public void getUserInfo(UserCtrInfoBean userInfo) {
        if (mStepViewHolder != null) {
            mStepViewHolder.setUserCtrInfo(userInfo);
        }
    }


    /**
     * 当fragment变得可见或者不可见时会调用该方法
     *
     * @param isVisible true 不可见 -> 可见
     *                  false 可见  -> 不可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is inverted, so true here means the page became visible.
        onVisibleToUser(!hidden);
    }

    protected void onVisibleToUser(boolean isVisible) {
        this.isVisible = isVisible;
        if (isVisible) {
            // When logged in, or before the step holder exists, the ad config is requested;
            // otherwise the holder's claim button is re-enabled.
            if (AndroidUtil.isLogin() || mStepViewHolder == null) {
                UtilsLog.d("onHiddenChanged");
                mPresenter.requestAdConfig(null);
            } else {
                mStepViewHolder.enableClickButton();
            }
            mPresenter.requestWalkReward(true);
            NiuDataUtils.pageViewStart("home_page", "home_page_view_page", "");
            // Example: hidden at t = 0 and shown again at 7000 ms, 7000 > 5000, so
            // requestWalkReward(false) is sent as well; shown at 3000 ms, it is not.
            if (!isFirstShow && System.currentTimeMillis() - time > 5 * 1000) {
                mPresenter.requestWalkReward(false);
            }
            isFirstShow = false;
        } else {
            NiuDataUtils.pageViewEnd("home_page", "home_page_view_page", "");
            time = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        reTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();

        // isVisible is set only through onHiddenChanged, so it stays false until the first hide or
        // show, and only requestWalkReward(true) runs before then.
        if (isVisible) {

            // Same five-second rule as onVisibleToUser, measured from the last onStop.
            if (!isFirstResume && System.currentTimeMillis() - reTime > 5 * 1000) {
                mPresenter.requestWalkReward(false);

            }
            isFirstResume = false;
        }
        mPresenter.requestWalkReward(true);
    }

    private void initTuiAAD() {
        // The callback keeps the returned bean and FoxCustomerTm for this slot.
        TuiASdkManager.getInstance().initTuiAAD(320303, (tuiABean, oxCustomerTm) -> {
            this.mOxCustomerTm = oxCustomerTm;
            this.tuiABeanPan = tuiABean;
        });

    }

    /**
     * tuia钱包
     */
    private void initTuiAWalletAD() {
        TuiASdkManager.getInstance().initTuiAAD(TuiASdkManager.SLOT_WALLET, (tuiABean, oxCustomerTm) -> {
            // Stored on MainActivity so that openTuiAWalletTask can read it from there.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).mOxCustomerTmWallet = oxCustomerTm;
                ((MainActivity) getActivity()).tuiABeanWallet = tuiABean;
            }
        });


    }


    /**
     * tuia牛蛋机
     */
    private void initTuiANiuDanJiAD() {
        TuiASdkManager.getInstance().initTuiAAD(322553, (tuiABean, oxCustomerTm) -> {
            this.mOxCustomerTmNiuDanJi = oxCustomerTm;
            this.tuiABeanNiuDanJi = tuiABean;
        });
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Each FoxCustomerTm is destroyed only if its callback has delivered one.
        if (mOxCustomerTm != null) {
            mOxCustomerTm.destroy();
        }
        if (((MainActivity) getActivity()).mOxCustomerTmWallet != null) {
            ((MainActivity) getActivity()).mOxCustomerTmWallet.destroy();
        }
        if (mOxCustomerTmNiuDanJi != null) {
            mOxCustomerTmNiuDanJi.destroy();
        }
        super.onDestroyView();
        // The step service is unbound after super.onDestroyView has run.
        if (mStepViewHolder != null) {
            mStepViewHolder.unbindStepService();
        }
    }


    public void openTuiAWalletTask() {

        if (getActivity() instanceof MainActivity) {
            // Acts only after the wallet callback has delivered both objects; it reports exposure,
            // then a click, and then opens the bean's activity URL.
            if (((MainActivity) getActivity()).mOxCustomerTmWallet != null && ((MainActivity) getActivity()).tuiABeanWallet != null) {
                ((MainActivity) getActivity()).mOxCustomerTmWallet.adExposed();
                ((MainActivity) getActivity()).mOxCustomerTmWallet.adClicked();
                SchemeJumpUtils.jump(mActivity, ((MainActivity) getActivity()).tuiABeanWallet.getActivityUrl());
            }
        }
    }

    public void openTuiANiuDanJiTask() {
        // Same order as the wallet task, using the fields filled by initTuiANiuDanJiAD.
        if (mOxCustomerTmNiuDanJi != null && tuiABeanNiuDanJi != null) {
            mOxCustomerTmNiuDanJi.adExposed();
            mOxCustomerTmNiuDanJi.adClicked();
            SchemeJumpUtils.jump(mActivity, tuiABeanNiuDanJi.getActivityUrl());
        }
    }

}
