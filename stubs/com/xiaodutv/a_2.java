// Stand-in for the Baidu video SDK entry point (name as the caller uses it): init keeps the keys;
// a(String) loads the channel list and hands it to the listener on the main thread (fails when not initialised).
package com.xiaodutv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static String appId;
    private static a_3 listener;

    public static void a(Context context, String id, String ak, String sk) {
        appId = id;
    }

    public static void a(a_3 channelListener) {
        listener = channelListener;
    }

    public static void a(String extra) {
        final a_3 l = listener;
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
                List<com.xiaodutv.a.a.a_2.a_3> channels = new ArrayList<>();
                channels.add(new com.xiaodutv.a.a.a_2.a_3(1, "推荐", 0));
                channels.add(new com.xiaodutv.a.a.a_2.a_3(2, "小视频", 1));
                l.onLoadSuccess(channels);
            }
        });
    }

    public interface a_3 {
        void onLoadSuccess(List<com.xiaodutv.a.a.a_2.a_3> list);

        void onLoadFailed();
    }
}
