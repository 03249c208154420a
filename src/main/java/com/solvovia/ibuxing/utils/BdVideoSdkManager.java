package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.content.Intent;

import com.xiaodutv.BdVideoSdk;
import com.xiaodutv.VideoChannels;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.ui.main.activity.BdVideoListActivity;

import java.util.ArrayList;
import java.util.List;


public class BdVideoSdkManager {

    public static final String BaiduVideo = "BaiduVideo";

    public static final String APPID = "";
    public static final String AK = "";
    public static final String SK = "";

    private static volatile BdVideoSdkManager instance = null;
    public List<VideoChannels.Channel> mChannelsLandscape = new ArrayList<>();
    public Activity mActivity;


    private BdVideoSdkManager() {

    }

    public static BdVideoSdkManager getInstance() {
        if (instance == null) {
            synchronized (BdVideoSdkManager.class) {
                if (instance == null) {
                    instance = new BdVideoSdkManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        BdVideoSdk.init(AppApplication.getInstance(), APPID, AK, SK);
    }

    public void setVideoChannelLoadListener() {
        BdVideoSdk.setVideoChannelLoadListener(new BdVideoSdk.VideoChannelLoadListener() {

            @Override
            public void onLoadSuccess(List<VideoChannels.Channel> list) {
                mChannelsLandscape.clear();

                if (list != null && list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {
                        VideoChannels.Channel channel = list.get(i);
                        if (null != channel) {

                            int orientation = channel.orientation;

                            // only landscape channels are collected; open the first one
                            if (orientation == 0) {
                                mChannelsLandscape.add(channel);

                                if (mActivity != null && null != mChannelsLandscape && mChannelsLandscape.size() > 0) {
                                    VideoChannels.Channel video = mChannelsLandscape.get(0);
                                    int channelId = video.id;
                                    String channelName = video.name;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setClass(mActivity, BdVideoListActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                    intent.putExtra("channelId", channelId);
                                    mActivity.startActivity(intent);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    public void startVideoActivity(Activity activity) {

        mActivity = activity;

        BdVideoSdk.loadChannels("");
    }


}
