package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.content.Intent;

import com.xiaodutv.a.a.a_2;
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
    public List<a_2.a_3> mChannelsLandscape = new ArrayList<>();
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
        com.xiaodutv.a_2.a(AppApplication.getInstance(), APPID, AK, SK);
    }

    public void setVideoChannelLoadListener() {
        com.xiaodutv.a_2.a(new com.xiaodutv.a_2.a_3() {

            @Override
            public void onLoadSuccess(List<a_2.a_3> list) {
                mChannelsLandscape.clear();

                if (list != null && list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {
                        a_2.a_3 channel = list.get(i);
                        if (null != channel) {

                            int orientation = channel.e;

                            // only landscape channels are collected; open the first one
                            if (orientation == 0) {
                                mChannelsLandscape.add(channel);

                                if (mActivity != null && null != mChannelsLandscape && mChannelsLandscape.size() > 0) {
                                    a_2.a_3 video = mChannelsLandscape.get(0);
                                    int channelId = video.c;
                                    String channelName = video.d;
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

        com.xiaodutv.a_2.a("");
    }


}
