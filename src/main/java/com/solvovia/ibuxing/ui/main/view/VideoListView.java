package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;

/**
 * View callbacks for paged list results, single items and cover taps.
 */
public interface VideoListView extends BaseView {

    void onVideoListPage(VideoListBean videoListBean, int page);

    void onVideoItem(VideoListBean.DataBean.ListBean item);

    void onVideoClick(String videoId);
}
