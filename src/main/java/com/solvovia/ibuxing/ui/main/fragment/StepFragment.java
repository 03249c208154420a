/*
 * Shows today's steps on a home page: a ring progress bar, distance, calories and walking time, a
 * staged step reward button, four floating coin bubbles and an image banner. Step counts come from
 * a bound and started step service, whose listener posts messages to stepHandler; the handler
 * stores currentSteps and redraws the views. Reward, banner and ad data come from the injected
 * presenter, which answers through the BallRewardCallback and RewardView methods below. initView
 * must run first, because it binds the service, registers for EventBus and sets up widgets, and
 * onDestroy undoes those steps. A reward claim goes from a tap through an optional video-limit
 * check to requestRewardGold, whose result opens an ad dialog.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppUrls;
import com.solvovia.ibuxing.app.injector.component.FragmentComponent;
import com.solvovia.ibuxing.base.BaseFragment;
import com.solvovia.ibuxing.callback.BallRewardCallback;
import com.solvovia.ibuxing.common.scheme.SchemeRouter;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.step.lib.StepPreferences;
import com.solvovia.ibuxing.step.lib.StepServiceHelper;
import com.solvovia.ibuxing.step.lib.TodayStepService;
import com.solvovia.ibuxing.step.notify.StepNotifyListener;
import com.solvovia.ibuxing.step.utils.StepJsonUtils;
import com.solvovia.ibuxing.step.utils.TodayStepData;
import com.solvovia.ibuxing.ui.main.view.RewardView;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.HomeBanner;
import com.solvovia.ibuxing.ui.main.bean.HomeBannerBean;
import com.solvovia.ibuxing.ui.main.bean.RewardGoldBean;
import com.solvovia.ibuxing.ui.main.bean.VideoLimitBean;
import com.solvovia.ibuxing.ui.main.bean.WalkRewardBean;
import com.solvovia.ibuxing.ui.main.presenter.BallRewardPresenter;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.CommonUtils;
import com.solvovia.ibuxing.utils.DialogUtil;
import com.solvovia.ibuxing.utils.ImageUtil;
import com.solvovia.ibuxing.utils.SPUtils;
import com.solvovia.ibuxing.utils.TimeUtil;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;
import com.solvovia.ibuxing.widget.bgabanner.BGABanner;
import com.solvovia.ibuxing.widget.circleprogress.CircleProgress;
import com.solvovia.ibuxing.widget.magicIndicator.LuckBubbleView;
import com.solvovia.ibuxing.widget.magicIndicator.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页步数-Fragment
 */
public class StepFragment extends BaseFragment<BallRewardPresenter> implements BallRewardCallback, RewardView {
    /**
     * 当前步数
     */
    public static int currentSteps = 0;
    /**
     * Filled by fragmentComponent.inject(this) in inject().
     */
    @Inject
    NoClearSPHelper spHelper;
    @BindView(R.id.stepStage)
    TextView mStepStage;//阶段奖励
    @BindView(R.id.lfbotm)
    LuckBubbleView mLuckBull_lb;//左下气泡
    @BindView(R.id.rtbotm)
    LuckBubbleView mLuckBull_rb;//右下气泡
    @BindView(R.id.lftop)
    LuckBubbleView mLuckBull_lt;//左上气泡
    @BindView(R.id.rttop)
    LuckBubbleView mLuckBull_rt;//右上气泡
    /**
     * The maximum is set to 6000 in initWidgets, and updateStageReward compares steps against it
     * to choose between staged rewards and the completed state.
     */
    @BindView(R.id.arcprogress)
    CircleProgress mArcProgressBar;// 环形进度条
    /**
     * Its image and enabled state switch between the login prompt, the animated claimable coin,
     * "continue walking" and "finished", depending on login and stage progress.
     */
    @BindView(R.id.iv_reward_coin_anim)
    ImageView mIvRewardCoinV;//领取奖励
    @BindView(R.id.adbanner)
    BGABanner mHomeBanner;
    @BindView(R.id.tvKm)
    TextView mTvKm;//距离
    @BindView(R.id.tvKul)
    TextView mTvKul;//卡路里
    @BindView(R.id.tvTime)
    TextView mTvTime;//时间
    @BindView(R.id.tv_bann)
    TextView mTvbann;//广告头
    @BindView(R.id.iv_circle_anim)
    ImageView mIvCircleV;//进度条动画
    /**
     * Made visible and faded in by the scroll listener once the content scrolls down, and hidden
     * again at the top.
     */
    @BindView(R.id.fr_hide)
    View mFrHide;//隐藏视图
    @BindView(R.id.head_circle)
    View mHeadCircle;//头部进度条视图
    @BindView(R.id.scrollow)
    MyScrollView mScroll;//自定义滚动
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;//下拉刷新
    /**
     * Both toggle images mirror the single SPUtils.getAutoFb preference, so every update sets the
     * two together.
     */
    @BindView(R.id.iv_autofb)
    ImageView mAutoFb;//金币返现开关
    @BindView(R.id.iv_autofb02)
    ImageView mAutoFb02;//金币返现开关
    /**
     * These tip rows are shown or hidden together with the toggles in updateAdVisibility.
     */
    @BindView(R.id.autofb_tips02)
    LinearLayout mTopAutoLl1;
    @BindView(R.id.autofb_tips)
    LinearLayout mTopAutoLl2;
    /**
     * Kept so stopRewardAnimations and onDestroy can cancel it; null until showRewardCoinAnimation
     * first runs.
     */
    private ScaleAnimation rewardScaleAnim;//步数领取奖励动画
    /**
     * Set and started in initWidgets and stopped in onDestroy.
     */
    private AnimationDrawable circleAnimation;//进度条
    private AnimationDrawable rewardCoinAnim;//领取金币
    /**
     * Null until onServiceConnected, so each use checks for null first.
     */
    private TodayStepService.LocalBinder stepBinder;
    private TodayStepService stepService;
    /**
     * True only if bindService succeeded; onDestroy unbinds only in that case.
     */
    private boolean serviceBound;
    private List<HomeBanner> homeBanners;
    /**
     * Stage configuration from the presenter, stored only when its rewordsList is non-empty, so
     * updateStageReward can safely read the first entry.
     */
    private WalkRewardBean.DataBean walkReward;
    /**
     * Milliseconds estimated in onWalkRewardClaimed from the server step count and average speed;
     * the time display adds it to the service's tracked segment durations.
     */
    private long timeOffset;
    /**
     * Loaded in initWidgets; updateStepViews treats a null medium typeface as "widgets not ready
     * yet".
     */
    private Typeface mediumTypeface;
    private Typeface regularTypeface;
    /**
     * The stage markers, like mStepStage, use the regular DIN typeface.
     */
    @BindView(R.id.stage1)
    TextView stage1;//第一阶段标记
    @BindView(R.id.stage2)
    TextView stage2;//第二阶段标记
    @BindView(R.id.stage3)
    TextView stage3;//第三阶段标记
    @BindView(R.id.stage4)
    TextView stage4;//第四阶段标记


    /**
     * Stores the ball bean in the arguments under "ballbean"; initView reads it back and runs a
     * video-limit check on it straight away.
     */
    public static StepFragment newInstance(BallRewardBean.DataBean.BallBean param1) {
        StepFragment fragment = new StepFragment();
        Bundle args = new Bundle();
        args.putSerializable("ballbean", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        // Fills this fragment's @Inject fields from the fragment component.
        fragmentComponent.inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        // A missing bundle or bean skips the check; otherwise the passed ball goes to the
        // presenter before any other setup.
        Bundle bundle = getArguments();
        if (bundle!=null){
            BallRewardBean.DataBean.BallBean ballBean = (BallRewardBean.DataBean.BallBean) bundle.getSerializable("ballbean");
            if (ballBean!=null){
                mPresenter.checkVideoLimit(ballBean);
            }
        }
        // Needed for onEventMainThread to receive RefreshUIEvent; onDestroy unregisters, so the
        // two calls must stay paired.
        EventBus.getDefault().register(this); //注册eventBus
        // The step service helper is initialised with the application before the service is bound
        // or started.
        StepServiceHelper.init(getActivity().getApplication());
        Intent intent = new Intent(getActivity(), TodayStepService.class);
        // The service is bound to get the binder and also started, so it keeps running after this
        // fragment unbinds in onDestroy. serviceBound records the bind result.
        serviceBound = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        getActivity().startService(intent);//在Activity里面执行 startService操作
        // The views and bubble listeners are configured before the first presenter request is
        // sent.
        initWidgets();//初始化布局控件
        mPresenter.requestInitData();
    }

    /**
     * 初始化布局控件
     */
    private void initWidgets() {
        // Typeface.createFromAsset throws a RuntimeException if the named font asset is absent.
        mediumTypeface = Typeface.createFromAsset(getContext().getAssets(), "DIN-Medium.otf");
        regularTypeface = Typeface.createFromAsset(getContext().getAssets(), "DIN-Regular.otf");
        mStepStage.setTypeface(regularTypeface);
        stage1.setTypeface(regularTypeface);
        stage2.setTypeface(regularTypeface);
        stage3.setTypeface(regularTypeface);
        stage4.setTypeface(regularTypeface);
        // With a maximum of 6000, for example, 4500 steps fill three quarters of the ring.
        mArcProgressBar.setMaxValue(6000);
        mArcProgressBar.setValue(0.0f, false);
        //设置进度条动画
        circleAnimation = (AnimationDrawable) mIvCircleV.getDrawable();
        circleAnimation.start();
        // The fragment listens to all four bubbles, so a bubble tap arrives in onReward.
        mLuckBull_lt.setIBullListener(this);
        mLuckBull_lb.setIBullListener(this);
        mLuckBull_rt.setIBullListener(this);
        mLuckBull_rb.setIBullListener(this);
        // Only pull-down refresh is enabled, and it leads to refreshData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mScroll.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY > 0) {///头部显示
                    mFrHide.setVisibility(View.VISIBLE);
                    // The alpha follows the scroll ratio only near the top: with a top of 400,
                    // scrollY 380 gives 0.95 and sets it, while scrollY 200 gives 0.5 and leaves
                    // the alpha unchanged. A top of 0 with scrollY above 0 takes the else branch,
                    // so no division by zero occurs.
                    if (scrollY <= mHeadCircle.getTop()) {///需要渐变
                        float scale = (float) scrollY / mHeadCircle.getTop();
                        if (scale > 0.9) {
                            mFrHide.setAlpha(scale);
                        }
                    } else {/// 头部全部显示
                        mFrHide.setAlpha(1);
                    }
                } else {
                    mFrHide.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // The RefreshLayout argument is not used; the spinner is closed later by the presenter
        // callbacks or by the throttle in refreshData.
        refreshData();
    }

    /**
     * 刷新UI
     **/
    private void updateStepViews(int steps) {
        // Before initWidgets has loaded the fonts, distance and calorie texts are left untouched,
        // but the time text and stage reward are still updated.
        if (mediumTypeface != null) {
            mTvKm.setTypeface(mediumTypeface);
            mTvKul.setTypeface(mediumTypeface);
            mTvTime.setTypeface(mediumTypeface);
            mTvKm.setText(StepJsonUtils.formatKm(steps));
            mTvKul.setText(StepJsonUtils.formatCalorie(steps));
        }
        // 时间，总共时长
        long totalTime = 0;
        // Without a bound service or tracked segments, totalTime stays 0 and the time text shows
        // only timeOffset.
        if (stepBinder != null) {
            List<TodayStepData> stepData = stepBinder.getTodayStepDataList();
            if (stepData.size() > 0) {
                StepJsonUtils.toJsonArray(stepData);
                for (TodayStepData data : stepData) {
                    // Each segment adds getEnDate() minus the parsed getDate(). For example,
                    // segments of 60000 and 30000 give a totalTime of 90000, which is added to
                    // timeOffset before formatting. A getDate() that is not numeric throws
                    // NumberFormatException here and stops the whole view update.
                    long time = data.getEnDate() - Long.parseLong(data.getDate());
                    totalTime += time;
                }
            }
        }
        mTvTime.setText(TimeUtil.getFormatHMS(timeOffset + totalTime));
        // Stage state is recomputed on every step update, so the reward button reacts as soon as a
        // threshold is crossed.
        updateStageReward(steps);//更新阶段奖励
    }

    /**
     * Returns before the views are bound or the presenter is injected, because both are
     * dereferenced below.
     */
    public void refreshData() {
        if (mRefreshLayout == null || mPresenter == null) {
            return;
        }
        //频繁刷新拦截
        if (CommonUtils.isFastOperate(1500)) {
            mRefreshLayout.finishRefresh(1000);
            return;
        }
        mPresenter.requestHomeBanner();
        mPresenter.requestBallReward();
        // The ad configuration is loaded asynchronously, and onStepDataLoaded then applies it to
        // the auto-cashback views.
        mPresenter.requestAdConfig(this::onStepDataLoaded);
    }

    private void onStepDataLoaded() {
        updateAdVisibility();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 更新广告是否显示
     */
    private void updateAdVisibility() {
        // Acts only when ad slot "2" is enabled; otherwise the four views keep whatever visibility
        // they had. An empty code id hides them all, and any other code id shows them all.
        if (ADUtils.checkIsShowAd("2")) {
            if (TextUtils.isEmpty(ADUtils.getCodeId("2"))) {
                mTopAutoLl1.setVisibility(View.GONE);
                mTopAutoLl2.setVisibility(View.GONE);
                mAutoFb.setVisibility(View.GONE);
                mAutoFb02.setVisibility(View.GONE);
            } else {
                mTopAutoLl1.setVisibility(View.VISIBLE);
                mTopAutoLl2.setVisibility(View.VISIBLE);
                mAutoFb.setVisibility(View.VISIBLE);
                mAutoFb02.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner, bubbles and stage reward are all re-fetched whenever the fragment resumes.
        refreshPresenterState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again: data and ad config are re-fetched and
        // both toggle images are synced with the stored preference.
        if (!isHidden()) {
            refreshPresenterState();
            mPresenter.requestAdConfig(this::onHiddenRefreshed);
            if (SPUtils.getAutoFb(mActivity)) {
                mAutoFb.setBackgroundResource(R.drawable.iv_autofb_open);
                mAutoFb02.setBackgroundResource(R.drawable.iv_autofb_open);
            } else {
                mAutoFb.setBackgroundResource(R.drawable.iv_autofb_close);
                mAutoFb02.setBackgroundResource(R.drawable.iv_autofb_close);
            }
        }
    }

    private void onHiddenRefreshed() {
        updateAdVisibility();
    }

    private void refreshPresenterState() {
        mPresenter.requestHomeBanner();
        mPresenter.requestBallReward();
        // A logged-out user gets the login prompt on the reward button instead of a walk reward
        // request.
        if (AndroidUtil.isLogin()) {
            mPresenter.requestWalkReward(false);
        } else {
            showLoginRewardCoin();
        }
    }

    @OnClick({R.id.iv_reward_coin_anim, R.id.stepData,
            R.id.queMonkey01, R.id.queMonkey02,
            R.id.autofb_tips, R.id.iv_autofb,
            R.id.autofb_tips02, R.id.iv_autofb02,
            2131296330
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reward_coin_anim: {//领取奖励
                // Claims with rewardAmount and stageName as last set by updateStageReward and with
                // currentSteps as a string; a logged-out tap opens the login screen instead.
                if (AndroidUtil.isLogin()) {
                    BallRewardBean.DataBean.BallBean ballBean = new BallRewardBean.DataBean.BallBean();
                    ballBean.setCode("stageReword");
                    ballBean.setGoldAmount(rewardAmount);
                    ballBean.setSteps(currentSteps + "");
                    mPresenter.requestRewardGold(ballBean);
                    NiuDataUtils.trickStepStage(rewardAmount, stageName);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            }
            case R.id.queMonkey01://赚钱方式
            case R.id.queMonkey02://赚钱方式
                SchemeRouter.route(view.getContext(), AppUrls.EARN_METHOD_URL);
                NiuDataUtils.trickEarnMethod();
                break;
            case R.id.stepData://查看记录
                if (AndroidUtil.isLogin()) {
                    NiuDataUtils.step_record_click();
                    SchemeRouter.route(getContext(), AppUrls.STEP_RECORD_URL);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.autofb_tips://金币返现提示
            case R.id.autofb_tips02:
                DialogUtil.coinfbTip(mActivity);
                break;
            case R.id.iv_autofb://金币返现开关
            case R.id.iv_autofb02:
                // The preference is flipped first, and then both images and the analytics event
                // follow its new value.
                boolean autoFb = SPUtils.getAutoFb(mActivity);
                SPUtils.setAutoFb(mActivity, !autoFb);
                if (!autoFb) {
                    NiuDataUtils.switch_click("开");
                    mAutoFb02.setBackgroundResource(R.drawable.iv_autofb_open);
                    mAutoFb.setBackgroundResource(R.drawable.iv_autofb_open);
                } else {
                    NiuDataUtils.switch_click("关");
                    mAutoFb.setBackgroundResource(R.drawable.iv_autofb_close);
                    mAutoFb02.setBackgroundResource(R.drawable.iv_autofb_close);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 显示宝箱可领取
     */
    private void showRewardCoinAnimation() {
        // Does nothing when logged out, so a logged-out user keeps the login prompt image.
        if (!AndroidUtil.isLogin()) {
            return;
        }
        mIvRewardCoinV.setEnabled(true);
        mIvRewardCoinV.setImageResource(R.drawable.reward_coin_style);
        // reward_coin_style must be an animation-list for this cast; the scale animation runs on
        // top of the frame animation.
        rewardCoinAnim = (AnimationDrawable) mIvRewardCoinV.getDrawable();
        rewardCoinAnim.start();
        rewardScaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.rewad_coin);
        mIvRewardCoinV.startAnimation(rewardScaleAnim);
    }

    /**
     * 登录
     */
    private void showLoginRewardCoin() {
        // The ring is reset to 0 and the button stays enabled, so a tap reaches onViewClicked and
        // opens login.
        mArcProgressBar.setValue(0.0f, false);
        mIvRewardCoinV.setEnabled(true);
        mIvRewardCoinV.setImageResource(R.drawable.iv_reward_tologin);
        stopRewardAnimations();
    }

    /**
     * Shows the finished or continue-walking image and disables the button, so taps cannot claim;
     * it does nothing when logged out.
     */
    private void setRewardCoinState(boolean isFinish) {
        if (!AndroidUtil.isLogin()) {
            return;
        }
        if (isFinish) {
            mIvRewardCoinV.setImageResource(R.drawable.walk_finish);
        } else {
            mIvRewardCoinV.setImageResource(R.drawable.reward_continue_walk);
        }
        stopRewardAnimations();
        mIvRewardCoinV.setEnabled(false);
    }

    /**
     * Stays 0 until updateStageReward finds a current stage.
     */
    private int rewardAmount = 0;

    private String stageName = "阶段一";

    /**
     * 阶段奖励,
     */
    private void updateStageReward(int steps) {
        // Does nothing until walk reward data and the progress view exist. Example with a first
        // stage starting at 1000 steps and no prior claim: 800 steps shows "continue walking",
        // while 1200 steps shows the animated coin. After a claimed stage ending at 3000, 2999
        // steps disables the button and 3000 enables it.
        if (walkReward == null) {
            return;
        }
        if (mArcProgressBar == null) {
            return;
        }
        if (steps <= mArcProgressBar.getMaxValue()) {
            // A null current stage leaves rewardAmount and stageName at their previous values.
            WalkRewardBean.DataBean.WalkBean currentStage = mPresenter.getCurrentStage(walkReward, steps);
            if (currentStage != null) {
                rewardAmount = currentStage.getRewardAmount();
                stageName = currentStage.getStageName();
            }
            WalkRewardBean.DataBean.WalkBean nextStage = mPresenter.getNextStage(walkReward, steps);
            if (nextStage != null) { //中间模块,阶段奖励
                mStepStage.setText(Html.fromHtml("满<font color=#222222>" + nextStage.getStepLowerLimit() + "</font>步 领<font color=#222222>" + nextStage.getRewardAmount() + "</font>金币"));
            }
            if (walkReward.receivedStageId == -1) { //未领取过
                // receivedStageId of -1 means no stage has been claimed yet; reading the first
                // entry relies on onWalkRewardLoaded storing only non-empty lists.
                if (steps < walkReward.rewordsList.get(0).getStepLowerLimit()) { //步数小于第一阶段下限可领取的
                    setRewardCoinState(false);
                } else { //步数大于第一阶段下限可领取的,
                    showRewardCoinAnimation();
                }
                return;
            }
            // This local shadows the field; the field is reached through this.walkReward. A
            // claimed stage id that the presenter cannot find disables the button.
            WalkRewardBean.DataBean.WalkBean walkReward = mPresenter.getStageById(this.walkReward, this.walkReward.receivedStageId);
            if (walkReward != null) {
                if (steps >= walkReward.getStepUpperLimit()) { //步数大于上一次领取的最后一项
                    showRewardCoinAnimation();
                } else {
                    setRewardCoinState(false);
                }
            } else {
                setRewardCoinState(false);
            }
        } else {
            // Above the ring maximum, a nextStageId of -1 marks every stage as done; any other
            // value leaves a claim available.
            if (walkReward.nextStageId == -1) {
                setRewardCoinState(true);
            } else {
                showRewardCoinAnimation();
            }
            stageName = "阶段五";
            mStepStage.setText("恭喜完成步数奖励");
        }
    }

    @Override
    public void onWalkRewardClaimed(WalkRewardBean.DataBean dataBean) {
        // Runs only once after ApplicationDelegate.isNormalJb is set, for example by event code 2,
        // and clears the flag so later calls skip the resync.
        if (!AndroidUtil.isLogin()) {
            return;
        }
        if (ApplicationDelegate.isNormalJb) {
            // The server's userSteps replace the local count, are stored as the detector offset
            // and reset the service's count, so all three start from the same value.
            currentSteps = dataBean.userSteps;
            timeOffset = StepJsonUtils.estimateMillis(dataBean.averageSpeed, currentSteps);
            StepPreferences.setDetectOffset(mContext, currentSteps);//计步设置偏差值
            ApplicationDelegate.isNormalJb = false;
            if (stepBinder != null) {
                stepBinder.resetWithOffset(currentSteps);
            }
            // The ring jumps to the synced value without animation.
            mArcProgressBar.setValue(currentSteps, false); //设置秒同步
            updateStepViews(currentSteps);
        }
    }

    /**
     * On connect it stores the binder and service, requests walk reward data and installs a step
     * listener.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stepBinder = (TodayStepService.LocalBinder) service;
            stepService = stepBinder.getService();
            mPresenter.requestWalkReward(true);
            //设置当前步数数据到控件中
            stepService.setStepUpdateListener(new StepNotifyListener() {
                @Override
                public void onProgress(int steps) {
                    Message message = Message.obtain();
                    // what 1 carries a progress update, drawn with animation; what 2 carries a
                    // state update, drawn without animation.
                    message.what = 1;
                    message.arg1 = steps;
                    stepHandler.sendMessage(message);
                }

                @Override
                public void onState(int state) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.arg1 = state;
                    stepHandler.sendMessage(message);
                }
            });
        }

        // Leaves stepBinder and stepService pointing at the old objects.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @SuppressLint("HandlerLeak")
    private Handler stepHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // While logged out, service updates are ignored, so currentSteps and the views
                    // keep their last values.
                    if (!AndroidUtil.isLogin()) {
                        return;
                    }
                    if (msg.what == 1) {
                        // The null check skips updates that arrive while the progress view is not
                        // bound.
                        if (mArcProgressBar != null) {
                            currentSteps = msg.arg1;
                            updateStepViews(currentSteps);
                            mArcProgressBar.setValue(currentSteps, true);
                        }
                    } else if (msg.what == 2) {
                        if (mArcProgressBar != null) {
                            currentSteps = msg.arg1;
                            updateStepViews(currentSteps);
                            mArcProgressBar.setValue(currentSteps, false);
                        }
                    }
                }
            };

    /**
     * 注册接收EventBus订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUIEvent event) {
        // Code 2 sets the resync flag and requests walk reward data, so the next
        // onWalkRewardClaimed adopts the server step count. Code 5 runs a video-limit check on the
        // attached ball, and other codes are ignored.
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 2: {
                ApplicationDelegate.isNormalJb = true;
                mPresenter.requestWalkReward(true);
                break;
            }
            case 5: {
                BallRewardBean.DataBean.BallBean object = (BallRewardBean.DataBean.BallBean) event.getObject();
                if (object != null) {
                    mPresenter.checkVideoLimit(object);
                }
                break;
            }
        }
    }

    /**
     * A null or empty rewordsList is ignored, and the previously stored stage data stays in use.
     */
    @Override
    public void onWalkRewardLoaded(WalkRewardBean.DataBean dataBean) {
        if (dataBean.rewordsList != null && dataBean.rewordsList.size() > 0) {
            walkReward = dataBean;
            updateStageReward(currentSteps);
        }
    }

    /**
     * Closes the refresh spinner and clears all four bubbles before refilling them. When logged
     * in, each item goes to a fixed bubble chosen by its code. When logged out, items go in list
     * order to the first bubble whose getBullBean is null, and items beyond four are dropped.
     */
    @Override
    public void onBallReward(BallRewardBean.DataBean data) {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh(1000);
        mLuckBull_lt.setDataCheckToShow(null);
        mLuckBull_rt.setDataCheckToShow(null);
        mLuckBull_lb.setDataCheckToShow(null);
        mLuckBull_rb.setDataCheckToShow(null);
        //设置控件位置
        if (data.drumCoinList != null && data.drumCoinList.size() > 0) {
            for (int i = 0; i < data.drumCoinList.size(); i++) { //刷新游动数据
                if (AndroidUtil.isLogin()) {
                    if (TextUtils.equals("randomShowNum1", data.drumCoinList.get(i).getCode())) {
                        mLuckBull_lt.setDataCheckToShow(data.drumCoinList.get(i));
                    } else if (TextUtils.equals("randomShowNum2", data.drumCoinList.get(i).getCode())) {
                        mLuckBull_rt.setDataCheckToShow(data.drumCoinList.get(i));
                    } else if (TextUtils.equals("randomHideNum", data.drumCoinList.get(i).getCode())) {
                        mLuckBull_lb.setDataCheckToShow(data.drumCoinList.get(i));
                    } else if (TextUtils.equals("exchangeStep", data.drumCoinList.get(i).getCode())) {
                        mLuckBull_rb.setDataCheckToShow(data.drumCoinList.get(i));
                    }
                } else {
                    if (mLuckBull_lt.getBullBean() == null) {
                        mLuckBull_lt.setDataCheckToShow(data.drumCoinList.get(i));
                    } else if (mLuckBull_rt.getBullBean() == null) {
                        mLuckBull_rt.setDataCheckToShow(data.drumCoinList.get(i));
                    } else if (mLuckBull_lb.getBullBean() == null) {
                        mLuckBull_lb.setDataCheckToShow(data.drumCoinList.get(i));
                    } else if (mLuckBull_rb.getBullBean() == null) {
                        mLuckBull_rb.setDataCheckToShow(data.drumCoinList.get(i));
                    }
                }
            }
        }
    }

    /**
     * Taps within 1000 ms of the last one are dropped. A logged-out tap opens login, exchangeStep
     * goes through the video-limit check, and every other bubble requests gold directly.
     */
    @Override
    public void onReward(BallRewardBean.DataBean.BallBean bean) {
        if (AndroidUtil.isFastDoubleClick(1000)) {
            return;
        }
        if (!AndroidUtil.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (TextUtils.equals("exchangeStep", bean.getCode())) {//步数转金币
            mPresenter.checkVideoLimit(bean);
        } else {
            mPresenter.requestRewardGold(bean);
        }
    }

    /**
     * An isLimit of 1 shows the step-speed ad dialog with slot "17" and syncs the step service
     * through notifyStepService. A null or unlimited result requests the gold directly.
     */
    @Override
    public void onVideoLimit(VideoLimitBean.LimitBean data, BallRewardBean.DataBean.BallBean bean) {
        if (data != null && data.getIsLimit() == 1) {///步数加速广告
            DialogUtil.walkRateAdDialog(0, ADUtils.getCodeId("17"), getActivity(), mPresenter, bean, this::notifyStepService);
        } else {
            mPresenter.requestRewardGold(bean);
        }
    }

    private void notifyStepService() {
        if (stepBinder != null) {
            stepBinder.startSync(); //同步步数
        }
    }


    /**
     * Chooses the ad slot and follow-up work from the bean code: exchangeStep uses slot 3,
     * refreshes bubbles and syncs steps; stageReword uses slot 4 and re-fetches walk reward data;
     * the double codes use slot 1 with isDouble and refresh nothing. Any other code uses slot 1,
     * refreshes bubbles and adds the slot 2 option when doubleReword is "1".
     */
    @Override
    public void onRewardGold(RewardGoldBean data, BallRewardBean.DataBean.BallBean bean) {
        String codeId = "";
        String cpCodeId = "";
        boolean isCp = false;
        boolean isDouble = false;
        boolean isShow = false;
        if (TextUtils.equals("exchangeStep", bean.getCode())) {//步数转金币弹窗
            codeId = ADUtils.getCodeId("3");
            isShow = ADUtils.checkIsShowAd("3");
            mPresenter.requestBallReward();
            if (stepBinder != null) {
                stepBinder.startSync(); //同步步数
            }
        } else if (TextUtils.equals("stageReword", bean.getCode())) { //阶段奖励
            codeId = ADUtils.getCodeId("4");
            isShow = ADUtils.checkIsShowAd("4");
            mPresenter.requestWalkReward(false);
        } else if (TextUtils.equals("doubleReword", bean.getCode())
                || TextUtils.equals("doubleRewordShow1", bean.getCode())
                || TextUtils.equals("doubleRewordShow2", bean.getCode())
                || TextUtils.equals("doubleRewordHide", bean.getCode())) {
            isDouble = true;
            codeId = ADUtils.getCodeId("1");
            isShow = ADUtils.checkIsShowAd("1");
        } else {
            codeId = ADUtils.getCodeId("1");
            isShow = ADUtils.checkIsShowAd("1");
            mPresenter.requestBallReward();
            if (TextUtils.equals("1", data.data.getDoubleReword())) {
                isCp = true;
                cpCodeId = ADUtils.getCodeId("2");
            }
        }

        // rewardClose changes the caller's bean code in
        // place. After renaming, a second requestRewardGold arrives here with a double code and
        // takes the isDouble branch, which never sets isCp again.
        DialogUtil.walkBullAdDialog(getActivity(),
                data.data.getReceiveAmount(),
                data.data.getGoldAmount(), isCp, isDouble, isShow, codeId, cpCodeId,
                new DialogUtil.DialogCloseListener() {
                    @Override
                    public void dialogClose() {
                    }

                    @Override
                    public void rewardClose() {//激励视频取关闭
                        // Only the three random bubble codes are renamed; any other code is sent
                        // again unchanged.
                        if (TextUtils.equals("randomShowNum1", bean.getCode())) {
                            bean.setCode("doubleRewordShow1");
                        } else if (TextUtils.equals("randomShowNum2", bean.getCode())) {
                            bean.setCode("doubleRewordShow2");
                        } else if (TextUtils.equals("randomHideNum", bean.getCode())) {
                            bean.setCode("doubleRewordHide");
                        }
                        mPresenter.requestRewardGold(bean);
                    }

                    @Override
                    public void clickClose() {

                    }

                });
    }

    @Override
    public void onHomeBanner(HomeBannerBean bean) {
        // The spinner is closed whatever the result; a null or empty banner list hides both the
        // header and the banner.
        mRefreshLayout.finishRefresh(1000);
        if (bean == null ||
                bean.data == null ||
                bean.data.size() <= 0) {
            mTvbann.setVisibility(View.GONE);
            mHomeBanner.setVisibility(View.GONE);
        } else {
            mTvbann.setVisibility(View.VISIBLE);
            mHomeBanner.setVisibility(View.VISIBLE);
            homeBanners = bean.data;
            setupBanner(homeBanners);
        }
    }

    /**
     * Banner models are image URL strings, so fillBannerItem casts them to String. A click indexes
     * the original list by position, so both lists must keep the same order. Analytics receives a
     * one-based position.
     */
    private void setupBanner(List<HomeBanner> data) {
        mHomeBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int i) {
                displayBanner(banner, (ImageView) view, (String) model, i);
            }

            // The last argument receives the item position, not a resource.
            public void displayBanner(BGABanner banner, ImageView itemView, String name, int resID) {
                ImageUtil.display(name, itemView, null);
            }
        });
        mHomeBanner.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).imageUrl);
        }
        mHomeBanner.setData(list, null);
        mHomeBanner.setoBannerClick((banner, itemView, model, position) -> {
            SchemeRouter.route(mHomeBanner.getContext(), data.get(position).forwardUrl);
            NiuDataUtils.banner_click(position + 1, data.get(position).title, data.get(position).forwardUrl);
        });
    }

    /**
     * 停止奖励动画
     */
    private void stopRewardAnimations() {
        // Both animations stay null until showRewardCoinAnimation first runs, hence the checks.
        if (rewardCoinAnim != null) {
            rewardCoinAnim.stop();
        }
        if (rewardScaleAnim != null) {
            rewardScaleAnim.cancel();
        }
    }

    @Override
    protected void LazyLoading() {
    }

    @Override
    public void netError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // circleAnimation is set in initWidgets, so this line relies on initView having run.
        circleAnimation.stop();
        if (rewardCoinAnim != null) {
            rewardCoinAnim.stop();
        }
        if (rewardScaleAnim != null) {
            rewardScaleAnim.cancel();
        }
        // The started service outlives this fragment, so it must not keep this fragment's listener.
        if (stepService != null) {
            stepService.setStepUpdateListener(null);
        }
        // Unbinding happens only when the bind succeeded; the service itself keeps running because
        // it was also started.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
        }
    }


}
