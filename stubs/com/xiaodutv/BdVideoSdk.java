// Stand-in for the Baidu video SDK entry point: init keeps the keys;
// loadChannels(String) loads the channel list and hands it to the listener on the main thread (fails when not initialised).
package com.xiaodutv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BdVideoSdk {
    private static String appId;
    private static VideoChannelLoadListener listener;

    public static void init(Context context, String id, String ak, String sk) {
        appId = id;
    }

    public static void setVideoChannelLoadListener(VideoChannelLoadListener channelListener) {
        listener = channelListener;
    }

    public static void loadChannels(String extra) {
        final VideoChannelLoadListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    l.onLoadFailed();
                    return;
                }
                List<VideoChannels.Channel> channels = new ArrayList<>();
                channels.add(new VideoChannels.Channel(1, "推荐", 0));
                channels.add(new VideoChannels.Channel(2, "小视频", 1));
                l.onLoadSuccess(channels);
            }
        });
    }

    public interface VideoChannelLoadListener {
        void onLoadSuccess(List<VideoChannels.Channel> list);

        void onLoadFailed();
    }
}
