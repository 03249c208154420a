/*
 * Issues the walking page's server requests and hands each result to the attached RewardView.
 * Every call goes through RxUtil's scheduler helper and is registered with addSubscribe. Each
 * response is handled in a Subscriber subclass's getData, which checks that the view is still
 * attached before calling back. Failures go through the shared Subscriber, which turns server
 * messages into toasts and connection failures into netError. The stage helpers are plain lookups
 * over a walk reward's stage list and touch no state.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.callback.TextAfterCallback;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.HomeBannerBean;
import com.solvovia.ibuxing.ui.main.bean.RewardGoldBean;
import com.solvovia.ibuxing.ui.main.bean.VideoLimitBean;
import com.solvovia.ibuxing.ui.main.bean.WalkRewardBean;
import com.solvovia.ibuxing.ui.main.view.RewardView;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 走路页：金币气泡（查询、领取、视频限制）、阶段奖励、Banner、广告配置
 */
public class BallRewardPresenter extends BasePresenter<RewardView> {

    private final ApiService apiService;

    @Inject
    public BallRewardPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /** 查询金币气泡 */
    public void requestBallReward() {
        addSubscribe(apiService.getBallReward()
                .compose(RxUtil.<BallRewardBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<BallRewardBean>() {
                    @Override
                    public void getData(BallRewardBean bean) {
                        // A response without data produces no callback, so the view gets nothing
                        // for it.
                        if (mView != null && bean.data != null) mView.onBallReward(bean.data);
                    }
                }));
    }

    /** 步数兑换前查询是否需要先看视频 */
    public void checkVideoLimit(final BallRewardBean.DataBean.BallBean ballBean) {
        addSubscribe(apiService.getVideoLimit()
                .compose(RxUtil.<VideoLimitBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<VideoLimitBean>() {
                    @Override
                    public void getData(VideoLimitBean bean) {
                        // The bubble is passed back with the limit so the view knows which bubble
                        // the answer belongs to.
                        if (mView != null) mView.onVideoLimit(bean.data, ballBean);
                    }
                }));
    }

    /** 领取气泡金币 */
    public void requestRewardGold(final BallRewardBean.DataBean.BallBean ballBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", ballBean.getCode());
        params.put("goldAmount", ballBean.getGoldAmount());
        params.put("coefficient", ballBean.getCoefficient());
        // steps is sent only when non-empty. For example, code, goldAmount, coefficient and steps
        // "3000" produce a JSON object with four keys, while empty steps leaves three.
        if (!TextUtils.isEmpty(ballBean.getSteps())) {
            params.put("steps", ballBean.getSteps());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        addSubscribe(apiService.getRewardGold(body)
                .compose(RxUtil.<RewardGoldBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<RewardGoldBean>() {
                    @Override
                    public void getData(RewardGoldBean bean) {
                        // Unlike the other callbacks, this passes the whole response to the view
                        // without checking data, along with the claimed bubble.
                        if (mView != null) mView.onRewardGold(bean, ballBean);
                    }
                }));
    }

    /** 看完视频后领取气泡金币 */
    public void receiveBallReward(BallRewardBean.DataBean.BallBean ballBean) {
        // Sends the same request as requestRewardGold; watching the video changes nothing in the
        // body.
        requestRewardGold(ballBean);
    }

    /** 首页Banner的位置 */
    static final String BANNER_POSITION = "1";

    /** 页面首次加载：广告位配置 */
    public void requestInitData() {
        // A null callback stores the configuration and signals nothing.
        requestAdConfig(null);
    }

    /** 广告位配置，存好后回调 */
    public void requestAdConfig(final TextAfterCallback callback) {
        addSubscribe(apiService.getAdManagement()
                .compose(RxUtil.<AdsConfigBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<AdsConfigBean>() {
                    @Override
                    public void getData(AdsConfigBean bean) {
                        // The config is stored even when the view has detached. The callback runs
                        // only after storing, so it can read the new configuration.
                        ApplicationDelegate.getInstance().setAdsConfigBean(bean);
                        if (mView != null && callback != null) callback.onTextAfter();
                    }
                }));
    }

    /** 首页Banner */
    public void requestHomeBanner() {
        addSubscribe(apiService.getHomeBanner(BANNER_POSITION)
                .compose(RxUtil.<HomeBannerBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<HomeBannerBean>() {
                    @Override
                    public void getData(HomeBannerBean bean) {
                        if (mView != null) mView.onHomeBanner(bean);
                    }
                }));
    }

    /**
     * 阶段奖励和服务端步数
     *
     * @param syncSteps true 时还把服务端步数交给视图同步
     */
    public void requestWalkReward(final boolean syncSteps) {
        addSubscribe(apiService.getUserWalk()
                .compose(RxUtil.<WalkRewardBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<WalkRewardBean>() {
                    @Override
                    public void getData(WalkRewardBean bean) {
                        // Both callbacks get the same data, and loaded comes before claimed.
                        if (mView == null || bean.data == null) return;
                        mView.onWalkRewardLoaded(bean.data);
                        if (syncSteps) mView.onWalkRewardClaimed(bean.data);
                    }
                }));
    }

    /** 已走到的最高阶段（下限不大于步数的最后一个），还没走到第一阶段时为null */
    public WalkRewardBean.DataBean.WalkBean getCurrentStage(WalkRewardBean.DataBean data, int steps) {
        WalkRewardBean.DataBean.WalkBean current = null;
        // Overwrites on every match, so with ascending limits the last match is the highest stage
        // reached: limits 0, 1000, 3000 and steps 2500 yield the 1000 stage. If the list is not
        // ascending, this returns the last match in list order.
        for (WalkRewardBean.DataBean.WalkBean stage : data.rewordsList) {
            if (stage.getStepLowerLimit() <= steps) current = stage;
        }
        return current;
    }

    /** 下一个还没走到的阶段（下限大于步数的第一个），全部走到时为null */
    public WalkRewardBean.DataBean.WalkBean getNextStage(WalkRewardBean.DataBean data, int steps) {
        // Returns the first stage above steps in list order: limits 0, 1000, 3000 and steps 2500
        // yield 3000, while steps 5000 yield null. An empty list gives null here and in
        // getCurrentStage.
        for (WalkRewardBean.DataBean.WalkBean stage : data.rewordsList) {
            if (stage.getStepLowerLimit() > steps) return stage;
        }
        return null;
    }

    /**
     * Returns the first stage whose id matches, or null when none does.
     */
    public WalkRewardBean.DataBean.WalkBean getStageById(WalkRewardBean.DataBean data, int id) {
        for (WalkRewardBean.DataBean.WalkBean stage : data.rewordsList) {
            if (stage.getId() == id) return stage;
        }
        return null;
    }

    /**
     * Each request subclasses this to supply getData. Its overrides send failures to the view only
     * while one is attached.
     */
    private abstract class Subscriber<T> extends Common4Subscriber<T> {
        @Override
        public void showExtraOp(String code, String message) {
            // Coded server messages are shown only when non-empty, while the message-only variant
            // below shows whatever it gets.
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
