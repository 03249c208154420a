// Backend stand-in (see Backend.java): the H5 pages the app opens (small pages whose links are
// the app-scheme actions) and the tasks behind them: detail, finish, and gold receive, which
// moves a finished task's gold to the balance once.
package com.solvovia.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebArea implements Backend.Area {
    static final String APP = "sjyx://com.solvovia.ibuxing";
    /** Task states: to do, finished with gold waiting, gold received. */
    public static final int TODO = 0, FINISHED = 2, RECEIVED = 3;
    /** The new-customer red packet: finished from the start, its gold waits to be received. */
    public static final String RED_PACKET = "1";

    /** Gold a task pays. */
    public static int reward(String taskId) {
        return RED_PACKET.equals(taskId) ? 1000 : 100 * Integer.parseInt(taskId);
    }

    static int state(Backend.Customer c, String taskId) {
        Object s = c.values.get("task:" + taskId);
        return s != null ? (Integer) s : RED_PACKET.equals(taskId) ? FINISHED : TODO;
    }

    private static String taskId(Backend.Call call) {
        String id = call.param("taskId");
        return id != null && id.matches("[1-9][0-9]?") ? id : null;
    }

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/walkingapigateway/activity/task/detail", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            String id = taskId(call);
            if (id == null) return Backend.fail("400", "unknown taskId");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taskId", id);
            data.put("taskState", state(call.customer, id));
            data.put("exchangeGoldNum", reward(id));
            return Backend.ok(data);
        });
        backend.route("POST", "/walkingapigateway/activity/task/finish", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            String id = taskId(call);
            if (id == null) return Backend.fail("400", "unknown taskId");
            synchronized (call.customer) {
                if (state(call.customer, id) != TODO) return Backend.fail("409", "task already finished");
                call.customer.values.put("task:" + id, FINISHED);
            }
            return Backend.ok(null);
        });
        backend.route("POST", "/walkingapigateway/activity/task/gold/receive", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            String id = taskId(call);
            if (id == null) return Backend.fail("400", "unknown taskId");
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (call.customer) {
                if (state(call.customer, id) != FINISHED) return Backend.fail("409", "no gold to receive for this task");
                call.customer.values.put("task:" + id, RECEIVED);
                call.customer.gold += reward(id);
                data.put("goldNum", reward(id));
                data.put("gold", call.customer.gold);
            }
            return Backend.ok(data);
        });

        backend.page("/html/tab/index.html", call -> page("赚钱", call,
                link("看视频领金币", APP + "/rewardVideo?taskId=2"),
                link("金币翻倍", APP + "/rewardPop?taskId=&isDouble=1&coin=" + reward("5") + "&totalCoin=" + reward("5")),
                link("新人红包", APP + "/redPackage"),
                link("分享赚金币", APP + "/share?taskId=3&title=" + enc("一起走路赚金币") + "&content=" + enc("每天走路领金币")
                        + "&share_url=" + enc(base(call) + "/html/invite/index.html") + "&share_dialog_title=" + enc("分享到")),
                link("邀请好友", APP + "/jump?url=" + enc(base(call) + "/html/invite/index.html")),
                link("提现", APP + "/jump?need_login=1&isfullscreen=1&url=" + enc(base(call) + "/html/wallet/withdrawal_new.html")),
                link("身体数据", APP + "/usercenter/BodyDataActivity")));
        backend.page("/html/invite/index.html", call -> page("邀请好友", call,
                "<img id='qr' width='175' height='175'>",
                link("生成二维码", APP + "/rqImage?share_url=" + enc(base(call) + "/html/invite/index.html")),
                link("分享二维码", APP + "/inviteFriend/share?share_url=" + enc(base(call) + "/html/invite/index.html"))));
        backend.page("/html/wallet/index.html", call -> page("钱包", call,
                link("提现", APP + "/close?isRefresh=1&target=" + enc(APP + "/jump?need_login=1&isfullscreen=1&url="
                        + base(call) + "/html/wallet/withdrawal_new.html"))));
        String[][] plain = {{"/html/wallet/withdrawal_new.html", "提现"}, {"/html/earn/method.html", "赚钱攻略"},
                {"/html/earn/money.html", "赚钱"}, {"/html/step/record.html", "走路记录"},
                {"/html/agreement/service.html", "用户协议"}, {"/html/agreement/privacy.html", "隐私政策"}};
        for (String[] p : plain) {
            backend.page(p[0], call -> page(p[1], call, link("返回", APP + "/close?isRefresh=1")));
        }
    }

    private static String base(Backend.Call call) {
        return "http://" + call.headers.get("host");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String link(String text, String href) {
        return "<p><a href=\"" + href.replace("&", "&amp;") + "\">" + text + "</a></p>";
    }

    /** A page: its title, the query it was opened with, its links, and the functions the app calls back. */
    private static String page(String title, Backend.Call call, String... parts) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width'><title>").append(title).append("</title><script>"
                + "function show(t){document.getElementById('log').textContent=t;}"
                + "function videoCallBack(o){show('videoCallBack '+JSON.stringify(o));}"
                + "function refresh(){location.reload();}"
                + "function sendShareType(t){show('sendShareType '+t);}"
                + "function setQrImg(o){document.getElementById('qr').src='data:image/png;base64,'+o.rqImage;}"
                + "</script></head><body><h3>").append(title).append("</h3>");
        for (String part : parts) html.append(part);
        html.append("<p id='log'>").append(call.query.isEmpty() ? "" : call.query.toString().replace("<", "&lt;")).append("</p></body></html>");
        return html.toString();
    }
}
