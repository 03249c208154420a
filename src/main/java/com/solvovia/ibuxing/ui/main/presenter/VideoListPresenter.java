/*
 * Loads the video grid page by page through ApiService.getVideoSmallList and hands each page, with
 * its pageIndex, to VideoListView. The request body builder is package-visible and shared with
 * VideoDetailsPresenter, so both screens send the same paging fields.
 */
package com.solvovia.ibuxing.ui.main.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.base.BasePresenter;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.view.VideoListView;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 视频列表（宫格）：按页查询
 */
public class VideoListPresenter extends BasePresenter<VideoListView> {

    private final ApiService apiService;

    @Inject
    public VideoListPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * @param lastId 已加载的最后一条视频的 id，首次为 ""
     */
    public void loadVideoList(String lastId, final int pageIndex, int pageSize) {
        addSubscribe(apiService.getVideoSmallList(videoPageBody(lastId, pageIndex, pageSize))
                .compose(RxUtil.<VideoListBean>rxSchedulerHelper())
                .subscribeWith(new Subscriber<VideoListBean>() {
                    @Override
                    public void getData(VideoListBean bean) {
                        // pageIndex is captured so the view knows which page a response belongs
                        // to. The bean is passed on even when its data is null.
                        if (mView != null) mView.onVideoListPage(bean, pageIndex);
                    }
                }));
    }

    /**
     * Builds a JSON body with three fields. For example, pageIndex 2 and pageSize 20 come out as
     * the JSON numbers 2 and 20. Key order is not fixed, because the params live in a HashMap.
     */
    static RequestBody videoPageBody(String lastId, int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("lastId", lastId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
    }

    /**
     * The same error handling as the detail screen: toasts for server messages and netError for
     * connection failures.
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
