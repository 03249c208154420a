package com.solvovia.ibuxing.ui.main.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.RewardGoldBean;
import com.solvovia.ibuxing.ui.main.bean.VideoLimitBean;
import com.solvovia.ibuxing.ui.main.view.RewardView;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 金币气泡：查询、领取、视频限制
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
        if (!TextUtils.isEmpty(ballBean.getSteps())) {
            params.put("steps", ballBean.getSteps());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        addSubscribe(apiService.getRewardGold(body)
                .compose(RxUtil.<RewardGoldBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<RewardGoldBean>() {
                    @Override
                    public void getData(RewardGoldBean bean) {
                        if (mView != null) mView.onRewardGold(bean, ballBean);
                    }
                }));
    }

    /** 看完视频后领取气泡金币 */
    public void receiveBallReward(BallRewardBean.DataBean.BallBean ballBean) {
        requestRewardGold(ballBean);
    }

    private abstract class Subscriber<T> extends Common4Subscriber<T> {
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
