// Stand-in for the Baidu video SDK entry point: init keeps the keys; loadChannels hands the
// channel list to the listener on the main thread (fails when not initialised).
package com.xiaodutv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BdVideoSdk {
    private static String appId;
    private static ChannelLoadListener listener;

    public static void init(Context context, String id, String ak, String sk) {
        appId = id;
    }

    public static void setChannelLoadListener(ChannelLoadListener channelListener) {
        listener = channelListener;
    }

    public static void loadChannels(String extra) {
        final ChannelLoadListener l = listener;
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
                List<VideoChannel> channels = new ArrayList<>();
                channels.add(new VideoChannel(1, "推荐", 0));
                channels.add(new VideoChannel(2, "小视频", 1));
                l.onLoadSuccess(channels);
            }
        });
    }

    public interface ChannelLoadListener {
        void onLoadSuccess(List<VideoChannel> list);

        void onLoadFailed();
    }
}
