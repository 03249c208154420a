/*
 * View contract for video lists: it exposes the host Activity and receives one callback per user
 * action on an item. Selecting, liking, collecting, downloading, sharing, commenting, reporting,
 * following and blocking each pass the VideoListBean list item that was acted on.
 */
package com.solvovia.ibuxing.ui.main.view;

import android.app.Activity;

import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;

public interface VideoView extends BaseView {

    Activity getActivity();

    void onItemSelected(VideoListBean.DataBean.ListBean item);

    void onItemLiked(VideoListBean.DataBean.ListBean item);

    void onItemCollected(VideoListBean.DataBean.ListBean item);

    void onItemDownloaded(VideoListBean.DataBean.ListBean item);

    void onItemShared(VideoListBean.DataBean.ListBean item);

    void onItemCommented(VideoListBean.DataBean.ListBean item);

    void onItemReported(VideoListBean.DataBean.ListBean item);

    void onItemFollowed(VideoListBean.DataBean.ListBean item);

    void onItemBlocked(VideoListBean.DataBean.ListBean item);
}
