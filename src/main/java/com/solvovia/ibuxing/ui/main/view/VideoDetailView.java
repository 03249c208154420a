/*
 * Extends the item-action callbacks of VideoView with detail and list results, and adds
 * getHostActivity beside getActivity.
 */
package com.solvovia.ibuxing.ui.main.view;

import android.app.Activity;

import com.solvovia.ibuxing.ui.main.bean.VideoDetailBean;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;

public interface VideoDetailView extends VideoView {

    void onVideoDetail(VideoDetailBean videoBean);

    void onVideoList(VideoListBean videoListBean);

    Activity getHostActivity();
}
