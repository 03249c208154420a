/*
 * Feeds the vertical video pager. It loads the next page with the same request body as the grid
 * list, built by VideoListPresenter.videoPageBody, and reports each played video by its id. Only
 * page results reach the view, play reports have no success handling, and failures of both go
 * through the shared Subscriber.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.text.TextUtils;

import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.view.VideoDetailView;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import javax.inject.Inject;

/**
 * 视频详情（上下翻页）：加载更多、上报播放
 */
public class VideoDetailsPresenter extends BasePresenter<VideoDetailView> {

    private final ApiService apiService;

    @Inject
    public VideoDetailsPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /** 下一页，接在 lastId 之后 */
    public void loadVideoList(String lastId, int pageIndex, int pageSize) {
        // Unlike the grid, a response without data is dropped here, so onVideoList never receives
        // a page whose data is null.
        addSubscribe(apiService.getVideoSmallList(VideoListPresenter.videoPageBody(lastId, pageIndex, pageSize))
                .compose(RxUtil.<VideoListBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<VideoListBean>() {
                    @Override
                    public void getData(VideoListBean bean) {
                        if (mView != null && bean.getData() != null) mView.onVideoList(bean);
                    }
                }));
    }

    /** 上报一次播放 */
    public void reportPlaying(VideoListBean.DataBean.ListBean video) {
        // Only the video id is sent, and the response is ignored unless it fails.
        addSubscribe(apiService.setVideoPlay(video.getVideoId())
                .compose(RxUtil.<BaseEntity>rxSchedulerHelper())
                .subscribeWith(new Subscriber<BaseEntity>() {
                    @Override
                    public void getData(BaseEntity bean) {
                    }
                }));
    }

    /**
     * Errors toast the server message, skipping empty ones in the two-argument form, or call
     * netError on connection failure.
     */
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
