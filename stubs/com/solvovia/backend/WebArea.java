// Backend stand-in (see Backend.java): the H5 pages the app opens, small pages whose links are the
// app-scheme actions (the tasks they finish and pay are TaskArea's).
package com.solvovia.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebArea implements Backend.Area {
    static final String APP = "sjyx://com.solvovia.ibuxing";
    /** Sharing finishes the red-packet task, which /redPackage then pays. */
    static final String RED_PACKET_TASK = "1";

    @Override
    public void register(Backend backend) {
        backend.page("/html/tab/index.html", call -> page("赚钱", call,
                link("看视频领金币", APP + "/rewardVideo?taskId=2"),
                link("金币翻倍", APP + "/rewardPop?taskId=&isDouble=1&coin=" + call.query.getOrDefault("coin", "100") + "&totalCoin=" + call.query.getOrDefault("totalCoin", "0")),
                link("新人红包", APP + "/redPackage"),
                link("分享赚金币", APP + "/share?taskId=" + RED_PACKET_TASK + "&title=" + enc("一起走路赚金币") + "&content=" + enc("每天走路领金币")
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
