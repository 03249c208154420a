// Backend stand-in (see Backend.java): the video feed and its play report. The catalog is the
// server's videos (videoCount below, changeable by tests); pages are cut from the request's
// cursor, covers, avatars and urls are relative to the cdn named in the answer, and every play
// reported counts for its video and shows in later lists as ltWatchedTimes.
package com.solvovia.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoArea implements Backend.Area {

    /** Videos the server holds, ids v1..vN, newest first. */
    static final int MAX_VIDEOS = 200;
    public static int videoCount = 60;
    private final Map<String, Integer> plays = new ConcurrentHashMap<>();

    @Override
    public void register(Backend backend) {
        // Page 1 starts the feed again; later pages follow the video named by lastId, or, when
        // that id is unknown, sit at (pageIndex - 1) * pageSize.
        backend.route("POST", "/walkingapigateway/user/get-video", call -> {
            int pageIndex = number(call.param("pageIndex"), 1);
            int pageSize = number(call.param("pageSize"), 20);
            if (pageIndex < 1 || pageSize < 1) return Backend.fail("400", "bad page");
            String lastId = call.param("lastId");
            int from = (pageIndex - 1) * pageSize;
            int last = index(lastId);
            if (pageIndex > 1 && last >= 0) from = last + 1;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = from; i < Math.min(videoCount, from + pageSize); i++) list.add(video(i + 1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cdn", "http://" + call.headers.get("host") + "/cdn");
            data.put("list", list);
            return Backend.ok(data);
        });
        for (int n = 1; n <= MAX_VIDEOS; n++) {
            final String id = "v" + n;
            backend.route("PUT", "/gateway/video/" + id + "/broadcast", call -> {
                if (index(id) < 0) return Backend.fail("404", "no such video");
                return Backend.ok(plays.merge(id, 1, Integer::sum));
            });
        }
    }

    private Map<String, Object> video(int n) {
        String id = "v" + n;
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("videoId", id);
        v.put("title", n % 2 == 0 ? "第" + n + "个视频：走路的时候看到的风景" : "视频" + n);
        v.put("coverImage", "cover/" + id + ".jpg");
        v.put("url", "video/" + id + ".mp4");
        v.put("avatar", "avatar/u" + (n % 7 + 1) + ".png");
        v.put("nickname", "作者" + (n % 7 + 1));
        v.put("ltWatchedTimes", plays.getOrDefault(id, 0));
        return v;
    }

    private static int index(String id) {
        if (id == null || !id.matches("v[0-9]+")) return -1;
        int n = Integer.parseInt(id.substring(1));
        return n >= 1 && n <= Math.min(videoCount, MAX_VIDEOS) ? n - 1 : -1;
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
