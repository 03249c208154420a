/*
 * Drives the step-counting home panel: it binds a local step service, turns step updates into a
 * dashboard reading, a stage-reward button state and step uploads, and fills three coin bubbles
 * whose clicks go to the presenter. Step counts come from the service listener and are posted
 * through the handler, which passes them on to refreshWalkReward. That method does nothing until
 * setWalkReward has stored a stage table. showRewardDialog takes a claim's result, reloads the
 * matching data and shows a result dialog whose reward-close action resends the claim under a
 * doubled code. bindStepService must run before steps flow, and unbindStepService pairs with it.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adhoc.adhocsdk.AdhocTracker;
import com.quatatec.ads.utils.Logger;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.app.AppUrls;
import com.solvovia.ibuxing.callback.IBullListener;
import com.solvovia.ibuxing.common.scheme.SchemeJumpUtils;
import com.solvovia.ibuxing.common.scheme.config.SchemeConstant;
import com.solvovia.ibuxing.step.lib.StepPreferences;
import com.solvovia.ibuxing.step.lib.StepServiceHelper;
import com.solvovia.ibuxing.step.lib.TodayStepService;
import com.solvovia.ibuxing.step.notify.StepNotifyListener;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.RewardGoldBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.bean.VideoLimitBean;
import com.solvovia.ibuxing.ui.main.bean.WalkRewardBean;
import com.solvovia.ibuxing.ui.main.dialog.GlobleDialogEnum;
import com.solvovia.ibuxing.ui.main.dialog.GlobleGoldDialog;
import com.solvovia.ibuxing.ui.main.presenter.HomePresenter;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.AdDataUtils;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.DeviceUtils;
import com.solvovia.ibuxing.utils.DialogUtil;
import com.solvovia.ibuxing.utils.GlobleDialogUtil;
import com.solvovia.ibuxing.utils.SPUtils;
import com.solvovia.ibuxing.utils.UtilsLog;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.widget.DashboardView;
import com.solvovia.ibuxing.widget.magicIndicator.LuckBubbleView;
import com.solvovia.ibuxing.widget.radius.RadiusTextView;


public class StepViewHolder implements IBullListener {

    /**
     * This is static, so it is shared by every holder. The handler and handleServerWalkData write it. A
     * stage claim reads it, so the claim carries the latest count.
     */
    public static int currStep;
    /**
     * Dial that animates to the current step count; its getmMax() is the count past which
     * refreshWalkReward switches to the finished-stages branch.
     */
    @BindView(R.id.dashboard_view)
    DashboardView dashBoardView;
    /**
     * 存放福袋的布局
     */
    @BindView(R.id.lftop)
    LuckBubbleView mLuckBullLt;
    /**
     * Second bubble slot, filled from drumCoinList position 1 when logged in, or as the second
     * free slot otherwise.
     */
    @BindView(R.id.rttop)
    LuckBubbleView mLuckBullRt;
    /**
     * Third bubble slot, filled from drumCoinList position 2 when logged in, or as the last free
     * slot otherwise.
     */
    @BindView(R.id.rtbotm)
    LuckBubbleView mLuckBullRb;
    @BindView(R.id.tvSign)
    TextView mTvSign;
    @BindView(R.id.ivInvite)
    ImageView ivInvite;
    /**
     * Stage-reward button; refreshWalkReward sets its label, colour and enabled state, and a click
     * submits a stageReword claim.
     */
    @BindView(R.id.rtvClick)
    RadiusTextView rtvClick;
    private FragmentActivity activity;
    private HomePresenter presenter;
    private View rootView;
    /**
     * Name of the stage the current count falls in; refreshWalkReward overwrites it and the stage
     * claim reports it to analytics.
     */
    private String stageName = "阶段一";
    /**
     * Base gold of the current stage before doubling; stays 0 until refreshWalkReward finds a
     * stage.
     */
    private int rewardGold = 0;
    private ScaleAnimation rewardAnimation;
    private UserCtrInfoBean.DataBean userCtrData;
    /**
     * Set by setCoefficient and multiplied into stage and bubble amounts with truncation to int,
     * so 1.5 on 25 gives 37.
     */
    private double coefficient = 1.0;//翻倍系数
    /**
     * Stage table from setWalkReward; while it is null, refreshWalkReward returns at once, so step
     * updates change no view.
     */
    private WalkRewardBean.DataBean walkRewardData;
    /**
     * Set only when the service connects; null before that, so each use is guarded and uploads or
     * syncs requested earlier are skipped.
     */
    private TodayStepService.LocalBinder stepBinder;

    public StepViewHolder(FragmentActivity activity, View rootView, HomePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.rootView = rootView;
        ButterKnife.bind(this, this.rootView);//绑定子view，不是activity
    }

    /**
     * The helper is initialised with the application before binding, and BIND_AUTO_CREATE creates
     * the service if it is not running. The bubble listeners and the first data request are set up
     * right away, without waiting for the connection.
     */
    public void bindStepService() {
        StepServiceHelper.init(this.activity.getApplication());
        Intent intent = new Intent(this.activity, TodayStepService.class);//step服务绑定activity
        this.activity.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        initBubbleListeners();
    }

    /***
     * 初始化福袋点击监听
     */
    private void initBubbleListeners() {
        this.mLuckBullLt.setIBullListener(this);
        this.mLuckBullRt.setIBullListener(this);
        this.mLuckBullRb.setIBullListener(this);
        presenter.requestInitData();
    }

    /***
     * 开启按钮点击
     */
    public void enableClickButton() {
        rtvClick.setEnabled(true);
        // Same blue as playRewardAnimation, but with no animation and no login check.
        rtvClick.getDelegate().setBackgroundColor(Color.parseColor("#2DBEFD"));
    }

    @OnClick({R.id.ivInvite, R.id.rtvClick})
    public void onViewClicked(View view) {
        // Drops a tap that follows the previous one too quickly, so one tap sends one claim or one
        // navigation.
        if (DeviceUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ivInvite: {
                NiuDataUtils.invite_friend();
                if (AndroidUtil.isLogin()) {
                    String url = AppUrls.INVITE_FRIEND_URL;
                    // Wraps the invite page URL in the app's own scheme with a jump path and a url
                    // query parameter, so SchemeJumpUtils can route it.
                    String scheme = SchemeConstant.SCHEME + "://" + SchemeConstant.HOST + "/jump?url" + "=" + url;
                    SchemeJumpUtils.jump(activity, scheme);
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
            break;
            case R.id.rtvClick: {
                if (AndroidUtil.isLogin()) {
                    NiuDataUtils.get_coin_button_click();
                    // Builds a fresh stage claim: actualGetGold keeps the base amount and
                    // goldAmount the doubled one, e.g. rewardGold 20 with coefficient 2.0 gives
                    // 40. Unlike applyCoefficient, no minimum of 1 is applied, and the shared step
                    // count is sent as text.
                    BallRewardBean.DataBean.BallBean ballBean = new BallRewardBean.DataBean.BallBean();
                    ballBean.setCode("stageReword");
                    ballBean.setCoefficient(coefficient);
                    ballBean.setActualGetGold(rewardGold);
                    ballBean.setGoldAmount((int) (rewardGold * coefficient));
                    ballBean.setSteps(currStep + "");
                    presenter.requestRewardGold(ballBean);
                    NiuDataUtils.trickStepStage((int) (rewardGold * coefficient), stageName);
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * On connect it keeps the binder and registers a listener on the service; the listener turns
     * counts into handler messages instead of touching views itself.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stepBinder = (TodayStepService.LocalBinder) service;
            //当计步服务和activity绑定时回调获取最新的步数
            stepBinder.getService().setStepUpdateListener(new StepNotifyListener() {

                @Override
                public void onState(int state) {

                }

                @Override
                public void onProgress(int stepCount) {
                    UtilsLog.d("当前接收到stepCount数据，就是最新的步数");
                    UtilsLog.d("updateUi(int stepCount) : " + stepCount);
                    // Message.obtain reuses a pooled message; what 1 marks a locally counted step
                    // and arg1 carries the count.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = stepCount;
                    handler.sendMessage(message);
                }

                // Uses what 2 for a count checked against the server; the handler treats both
                // codes the same way.
                public void updateUiServer(int stepCount) {
                    UtilsLog.d("这个是获取服务端的步数校验");
                    UtilsLog.d("updateUiServer(int stepCount) : " + stepCount);
                    Message message = Message.obtain();
                    message.what = 2;
                    message.arg1 = stepCount;
                    handler.sendMessage(message);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * handler异步消息进行接收
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Built with the no-argument constructor, so it delivers on the looper of the thread that
        // creates this holder. Both message codes store arg1 in currStep and refresh the views;
        // nothing happens while logged out.
        public void handleMessage(android.os.Message msg) {
            if (!AndroidUtil.isLogin()) {
                return;
            }
            if (msg.what == 1) {
                currStep = msg.arg1;//更新currStep全局步数
                UtilsLog.d("currStep = msg.arg1 : " + currStep);
                //走路页面根据步数view变化
                updateSteps(currStep);
            } else if (msg.what == 2) {
                currStep = msg.arg1;
                UtilsLog.d("currStep = msg.arg1 : " + currStep);
                updateSteps(currStep);
            }
        }
    };

    /***
     * 接收服务端的数据回来
     *
     * @param data
     */
    public void handleServerWalkData(WalkRewardBean.DataBean data) {
        UtilsLog.d("getServerWalk(WalkRewardBean.DataBean bean) ：" + data);
        // A null result means the request failed: the count saved in preferences is used, written
        // back unchanged and shown, without the login check that applies below.
        if (data == null) {
            //请求失败时使用本地步数
            UtilsLog.d("没网络 请求失败 ：");
            currStep = (int) StepPreferences.getCurrStep(activity);
            UtilsLog.d("currStep ：" + currStep);
            StepPreferences.setCurrStep(activity, (float) currStep);
            updateSteps(currStep);
            return;
        }

        if (!AndroidUtil.isLogin()) return;
        // The server count replaces the local one only while ApplicationDelegate.isNormalJb is
        // true; clearing it here stops later results from resetting the service again until it is
        // set once more.
        if (ApplicationDelegate.isNormalJb) {
            UtilsLog.d("获取服务端步数；userSteps" + data.userSteps);
            currStep = data.userSteps;//获取服务端的步数
            //保存全局sp步数变量
            StepPreferences.setCurrStep(activity, (float) currStep);
            ApplicationDelegate.isNormalJb = false;
            if (stepBinder != null) {
                // Hands the server count to the service's resetWithOffset; if the service has not
                // connected yet, only preferences and currStep hold the new value.
                stepBinder.resetWithOffset(currStep);
            }
        }
    }


    public void setWalkReward(WalkRewardBean.DataBean data) {
        // A null or empty stage list is ignored and the previous table stays. refreshWalkReward
        // reads rewordsList.get(0), so this check keeps an empty list from reaching it.
        if (data.rewordsList != null && data.rewordsList.size() > 0) {
            walkRewardData = data;
            saveAutoDoubling(walkRewardData.automaticDoubling);
            refreshWalkReward(currStep);//重新计算一遍view改变
        }
    }

    /***
     * 保存自动翻倍开关
     *
     * @param automaticDoubling
     */
    private void saveAutoDoubling(String automaticDoubling) {
        // The server's auto-doubling value is stored only once; after the state flag is saved,
        // later values are ignored. Only "1" turns it on, and any other value, null included,
        // turns it off.
        if (SPUtils.getAutoFbState(activity)) return;
        SPUtils.setAutoFbState(activity, true);
        SPUtils.setAutoFb(activity, TextUtils.equals("1", automaticDoubling) ? true : false);
    }

    /***
     * 传过来翻倍系数
     *
     * @param coefficient
     */
    public void setCoefficient(double coefficient) {
        // Only amounts computed after this call use the new value; bubbles already shown keep
        // their amounts.
        this.coefficient = coefficient;
    }

    /***
     * 对于有福袋幸运币，处理事件
     *
     * @param bean
     */
    public void showBallBubbles(BallRewardBean.DataBean bean) {
        // All three slots are cleared first, so a missing or empty list leaves every bubble
        // hidden.
        mLuckBullLt.setDataCheckToShow(null);
        mLuckBullRt.setDataCheckToShow(null);
        mLuckBullRb.setDataCheckToShow(null);
        if (bean.drumCoinList == null || bean.drumCoinList.size() <= 0) {
            return;
        }
        for (int i = 0; i < bean.drumCoinList.size(); i++) {
            BallRewardBean.DataBean.BallBean data = bean.drumCoinList.get(i);
            if (data == null) continue;
            data.setCoefficient(coefficient);
            // actualGetGold keeps the server amount; goldAmount is doubled afterwards, and only on
            // the logged-in path.
            data.setActualGetGold(data.getGoldAmount());
            //有用户信息再刷新
            if (AndroidUtil.isLogin()) {
                // When logged in, the list position picks the slot, and the label sent to
                // analytics is the position plus one.
                if (i == 0) {
                    applyCoefficient(data);
                    mLuckBullLt.setDataCheckToShow(data);
                    NiuDataUtils.trickCoinShow("1", data.getGoldAmount() + "");
                } else if (1 == i) {
                    applyCoefficient(data);
                    mLuckBullRt.setDataCheckToShow(data);
                    NiuDataUtils.trickCoinShow("2", data.getGoldAmount() + "");
                } else if (2 == i) {
                    applyCoefficient(data);
                    mLuckBullRb.setDataCheckToShow(data);
                    NiuDataUtils.trickCoinShow("3", data.getGoldAmount() + "");
                } else if (3 == i) {
                    applyCoefficient(data);
                    mLuckBullRb.setDataCheckToShow(data);
                    NiuDataUtils.trickCoinShow("4", data.getGoldAmount() + "");
                }
            } else {
                // When logged out, amounts stay undoubled and each entry takes the first empty
                // slot; entries beyond three slots are dropped, and null entries skipped above
                // leave no gap.
                if (mLuckBullLt.getBullBean() == null) {
                    mLuckBullLt.setDataCheckToShow(data);
                } else if (mLuckBullRt.getBullBean() == null) {
                    mLuckBullRt.setDataCheckToShow(data);
                } else if (mLuckBullRb.getBullBean() == null) {
                    mLuckBullRb.setDataCheckToShow(data);
                }

            }
        }
    }

    /***
     * 乘以翻倍系数
     *
     * @param data
     */
    private void applyCoefficient(BallRewardBean.DataBean.BallBean data) {
        // The product is truncated and any result below 1 is raised to 1: coefficient 0.5 on 1
        // gold gives 0 and becomes 1, while 1.5 on 3 gives 4.
        int amount = (int) (coefficient * data.getGoldAmount());
        if (amount < 1) {
            data.setGoldAmount(1);//处理最小为1
        } else {
            data.setGoldAmount(amount);
        }
    }

    /**
     * 领取奖励
     *
     * @param walkLimitBean
     * @param ballBean
     */
    public void claimWithAdLimit(VideoLimitBean.LimitBean walkLimitBean, BallRewardBean.DataBean.BallBean ballBean) {
        // An isLimit of 1 sends the claim through the rate ad dialog, passing the presenter, the
        // bubble and onAdFinished as its callback; a null limit or any other value claims at once.
        if (walkLimitBean != null && walkLimitBean.getIsLimit() == 1) {
            DialogUtil.walkRateAdDialog(0,
                    ADUtils.getCodeId("17"),
                    activity, presenter, ballBean,
                    () -> onAdFinished());
        } else {
            presenter.requestRewardGold(ballBean);
        }
    }

    /**
     * 广告弹窗回调
     */
    private void onAdFinished() {
        // Restarts the service's sync; does nothing if the service has not connected.
        if (stepBinder != null) {
            stepBinder.startSync();
        }
    }

    /**
     * 领取金币
     *
     * @param reward
     */
    public void showRewardDialog(RewardGoldBean reward, BallRewardBean.DataBean.BallBean ballBean) {
        // The balance is refreshed for every claim, and the code then picks the follow-up. Step
        // exchange reloads bubbles and restarts sync, a stage claim reloads the stage table, a
        // doubled claim reloads nothing and only switches to the double-result dialog, and any
        // other code reloads bubbles. Each branch sets the shared AdDataUtils.adSource label.
        presenter.refreshUserGold();
        boolean statisticsFlag = false;
        if (TextUtils.equals("exchangeStep", ballBean.getCode())) {
            AdDataUtils.adSource = "步数兑换";
            boolean isDouble = TextUtils.equals("1", reward.data.getDoubleReword());//是否翻倍
            if (isDouble) {
                presenter.requestBallReward();
            } else {
                presenter.requestBallReward();
            }
            if (stepBinder != null) {
                stepBinder.startSync();
            }
        } else if (TextUtils.equals("stageReword", ballBean.getCode())) {
            AdDataUtils.adSource = "阶段奖励";
            presenter.requestWalkReward(false);
        } else if (TextUtils.equals("doubleRewordStage", ballBean.getCode())
                || TextUtils.equals("doubleRewordShow1", ballBean.getCode())
                || TextUtils.equals("doubleRewordShow2", ballBean.getCode())
                || TextUtils.equals("doubleRewordHide", ballBean.getCode())
        ) {
            AdDataUtils.adSource = "幸运金币翻倍奖励";
            if (TextUtils.equals("doubleRewordStage", ballBean.getCode())) {
                // The stage doubling code overrides the label set just above.
                AdDataUtils.adSource = "阶段翻倍奖励";
            }
            statisticsFlag = true;
        } else {
            presenter.requestBallReward();
            AdDataUtils.adSource = "幸运金币";
        }

        GlobleGoldDialog.DialogClickListener dialogClickListener = new GlobleGoldDialog.DialogClickListener() {
            @Override
            public void onDialogClose() {

            }

            @Override
            public void onRewardClose() {
                // Maps the first claim's code to its doubled code and claims again with the same
                // bean, so stageReword comes back as doubleRewordStage and gets the double-result
                // dialog; a code with no mapping, such as exchangeStep, is resent unchanged.
                NiuDataUtils.coin_pop_double_coin_click();
                if (TextUtils.equals("randomShowNum1", ballBean.getCode())) {
                    ballBean.setCode("doubleRewordShow1");
                } else if (TextUtils.equals("randomShowNum2", ballBean.getCode())) {
                    ballBean.setCode("doubleRewordShow2");
                } else if (TextUtils.equals("randomHideNum", ballBean.getCode())) {
                    ballBean.setCode("doubleRewordHide");
                } else if (TextUtils.equals("stageReword", ballBean.getCode())) {
                    ballBean.setCode("doubleRewordStage");
                }
                presenter.requestRewardGold(ballBean);
            }

            @Override
            public void onCloseClick() {

            }
        };
        // Doubled claims show the double-result dialog and all others show the plain one, both
        // with the received amount as the text.
        if (statisticsFlag) {
            GlobleDialogUtil.showGlobleDialogAllowingStateLoss(activity.getSupportFragmentManager(), GlobleDialogEnum.GOLD_DOUBLE_RESULT, reward.data.getReceiveAmount() + "金币", dialogClickListener);
        } else {
            GlobleDialogUtil.showGlobleDialogAllowingStateLoss(activity.getSupportFragmentManager(), GlobleDialogEnum.GOLD_RESULT, reward.data.getReceiveAmount() + "金币", dialogClickListener);
        }
    }

    public void setUserCtrInfo(UserCtrInfoBean bean) {
        // A null bean or null data keeps the previous value.
        if (bean != null && bean.getData() != null) {
            userCtrData = bean.getData();
        }
    }

    /**
     * 这里就是设置view变化的
     *
     * @param stepNum
     */
    private void updateSteps(int stepNum) {
        refreshWalkReward(stepNum);
    }

    /***
     * 检测是否完成当前步数奖励
     *
     * @param stepNum
     */
    private void refreshWalkReward(int stepNum) {
        UtilsLog.d("walkReward(int stepNum) : " + stepNum);
        // setWalkReward calls this again with the current count once the table arrives, so counts
        // received earlier are not lost from the view.
        if (walkRewardData == null) return;

        if (stepNum > 0) {
            dashBoardView.setCreditValueWithAnim(stepNum);//传入步数进行动画显示
        }
        // Every multiple of 100, such as 300 or 400, asks the service to upload; a count that
        // jumps over a multiple, such as 299 to 301, skips that upload.
        if (stepNum > 0 && ((stepNum % 100) == 0)) { //每100步上报一次
            UtilsLog.d("每100步上报一次 领取一次 在stepOkhttpPost回调中刷新兑换步数" + stepNum);
            if (stepBinder != null) {
                stepBinder.uploadSteps();
            }
        }
        if (walkRewardData != null && presenter.getStageById(walkRewardData, stepNum) != null) {
            if (stepBinder != null) {
                stepBinder.uploadSteps();
            }
        }
        // Up to the dial's maximum, the current and next stages set the claim amount and the
        // label. Beyond it, the last stage's amount is used, and the button lights only if a next
        // stage id exists.
        if (stepNum <= dashBoardView.getmMax()) {
            WalkRewardBean.DataBean.WalkBean nowStageData = presenter.getCurrentStage(walkRewardData, stepNum);//当前阶段数据
            if (nowStageData != null) {
                rewardGold = nowStageData.getRewardAmount();//刷新阶段奖励
                stageName = nowStageData.getStageName();//刷新阶段名称
            }
            WalkRewardBean.DataBean.WalkBean nextStageData = presenter.getNextStage(walkRewardData, stepNum);//下一阶段数据
            if (nextStageData != null) {
                // For a next stage that starts at 3000 steps and pays 50 gold, the label reads
                // 满3000步领50金币.
                rtvClick.setText("满" + nextStageData.getStepLowerLimit() + "步领" + nextStageData.getRewardAmount() + "金币");
            }

            //尚未领取过任何阶段奖励
            if (walkRewardData.receivedStageId == -1) {
                // With a first lower limit of 1000, 999 steps greys the button and 1000 lights it;
                // the return keeps the claimed-stage check below from running.
                if (stepNum < walkRewardData.rewordsList.get(0).getStepLowerLimit()) {
                    disableRewardButton(false);
                } else {
                    playRewardAnimation();//点亮按钮动画
                }
                return;
            }

            WalkRewardBean.DataBean.WalkBean claimedReward = presenter.getStageById(walkRewardData, walkRewardData.receivedStageId);//领取奖励阶段
            if (claimedReward != null) {
                // After a claim, the button lights only once the count reaches the claimed stage's
                // upper limit, e.g. 3000 steps for an upper limit of 3000; an unknown claimed id
                // greys it.
                if (stepNum >= claimedReward.getStepUpperLimit()) {
                    playRewardAnimation();//点亮按钮动画
                } else {
                    disableRewardButton(false);//置灰按钮
                }
            } else {
                disableRewardButton(false);//置灰按钮
            }
        } else {
            if (walkRewardData.nextStageId == -1) {
                disableRewardButton(true);//没有下一阶段 置灰按钮
            } else {
                playRewardAnimation();//点亮按钮动画
            }
            if (walkRewardData.rewordsList != null && walkRewardData.rewordsList.size() > 0) {
                // Past the dial, the last list entry supplies the claim amount and the stage name.
                WalkRewardBean.DataBean.WalkBean rewordsBean = walkRewardData.rewordsList.get(walkRewardData.rewordsList.size() - 1);
                if (rewordsBean != null) {
                    rewardGold = rewordsBean.getRewardAmount();//刷新阶段奖励
                    stageName = rewordsBean.getStageName();//刷新阶段名称
                }
            }
            rtvClick.setText("恭喜完成步数奖励");
        }
    }

    /**
     * 动画效果显示
     */
    private void playRewardAnimation() {
        // When logged out, neither this nor disableRewardButton changes the button, so it keeps
        // its last state.
        if (!AndroidUtil.isLogin()) return;
        rtvClick.setEnabled(true);
        rtvClick.getDelegate().setBackgroundColor(Color.parseColor("#2DBEFD"));
        try {
            Logger.debug("scaleRewardCoinAnim", "scaleRewardCoinAnim");
            // Clearing first makes repeated calls restart the animation instead of stacking; a
            // load or cast failure is caught and only printed.
            rtvClick.clearAnimation();
            rewardAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(activity, R.anim.rewad_coin);
            rtvClick.startAnimation(rewardAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 置灰按钮
     *
     * @param isClaimedFinal
     */
    private void disableRewardButton(boolean isClaimedFinal) {
        if (!AndroidUtil.isLogin()) return;
        // Stops any animation started by playRewardAnimation before greying and disabling the
        // button.
        rtvClick.clearAnimation();
        rtvClick.getDelegate().setBackgroundColor(Color.parseColor("#dddddd"));
        rtvClick.setEnabled(false);
    }

    /**
     * 福袋点击事件
     *
     * @param bullBean
     * @param positon
     */
    @Override
    public void onBullClick(BallRewardBean.DataBean.BallBean bullBean, int positon) {
        // Uses a 1000 ms guard of its own, separate from the fast-click check in onViewClicked.
        if (AndroidUtil.isFastDoubleClick(1000L)) return;
        //没登录去登陆
        if (!AndroidUtil.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        //AB测试默认值是-1
        if (AppApplication.abTestVersionSwitch != -1 && positon != 4) {
            // Counts one click in the tracker only when a test variant is set and the position is
            // not 4.
            AdhocTracker.track("clickTimes", 1);
        }
        NiuDataUtils.coin_click();
        // Step-exchange bubbles go through the presenter's video limit check before any claim;
        // other codes are claimed at once.
        if (TextUtils.equals("exchangeStep", bullBean.getCode())) {
            presenter.checkVideoLimit(bullBean);
        } else {
            presenter.requestRewardGold(bullBean);
        }
    }


    public void unbindStepService() {
        //解绑计步服务，避免ServiceConnection泄漏
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // and the empty catch makes a repeated call or a call without binding do nothing.
            if (serviceConnection != null && activity != null) {
                activity.unbindService(serviceConnection);
            }
        } catch (Exception e) {

        }
    }
}
