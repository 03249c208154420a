package com.solvovia.ibuxing.utils.event;

import com.quatatec.statistic.NiuDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件上报
 */
public class NiuDataUtils {

    private static void track(String eventCode, String... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                properties.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NiuDataAPI.trackEvent(eventCode, properties);
    }

    /** 金币翻倍点击 */
    public static void trickDoubleCoin() {
        track("double_coin_click");
    }

    /** 我的：钱包点击 */
    public static void earn_guide_click() {
        track("earn_guide_click");
    }

    /** 我的：提现点击 */
    public static void money_click() {
        track("money_click");
    }

    /** 我的：邀请好友点击 */
    public static void invite_friend() {
        track("invite_friend");
    }

    /** 我的：如何赚钱点击 */
    public static void how_to_earn_money_click() {
        track("how_to_earn_money_click");
    }

    /** 我的：设置点击 */
    public static void set_click() {
        track("set_click");
    }

    /** 我的：步数记录点击 */
    public static void step_record_click() {
        track("step_record_click");
    }

    /** 我的：广告点击 */
    public static void usercenter_ad_click(String position, String adType, String codeId, String title) {
        track("usercenter_ad_click", "position", position, "ad_type", adType, "code_id", codeId, "title", title);
    }

    /** 我的：广告展示 */
    public static void usercenter_ad_show(String position, String adType, String codeId, String title) {
        track("usercenter_ad_show", "position", position, "ad_type", adType, "code_id", codeId, "title", title);
    }

    /** 签到弹窗翻倍点击 */
    public static void sign_in_get_double_coin_click(String day, String coin) {
        track("sign_in_get_double_coin_click", "day", day, "coin", coin);
    }

    /** 页面浏览开始 */
    public static void pageViewStart(String pageId, String eventCode, String eventName) {
        track(eventCode + "_start", "page_id", pageId, "event_name", eventName);
    }

    /** 页面浏览结束 */
    public static void pageViewEnd(String pageId, String eventCode, String eventName) {
        track(eventCode + "_end", "page_id", pageId, "event_name", eventName);
    }

    /** 视频列表点击播放 */
    public static void video_play(String videoId, String title) {
        track("video_play", "video_id", videoId, "title", title);
    }

    /** 视频列表广告点击 */
    public static void video_list_ad_click(String position, String adType, String codeId, String title) {
        track("video_list_ad_click", "position", position, "ad_type", adType, "code_id", codeId, "title", title);
    }

    /** 视频列表广告展示 */
    public static void video_list_ad_show(String position, String adType, String codeId, String title) {
        track("video_list_ad_show", "position", position, "ad_type", adType, "code_id", codeId, "title", title);
    }

    /** 视频详情广告点击 */
    public static void video_detail_ad_click(String position, String adType, String codeId, String title) {
        track("video_detail_ad_click", "position", position, "ad_type", adType, "code_id", codeId, "title", title);
    }

    /** 视频详情广告展示 */
    public static void video_detail_ad_show_click(String position, String adType, String codeId, String title) {
        track("video_detail_ad_show", "position", position, "ad_type", adType, "code_id", codeId, "title", title);
    }

    /** 健康任务弹窗展示 */
    public static void healthy_pop_show() {
        track("healthy_pop_show");
    }

    /** 健康任务弹窗“赚更多”点击 */
    public static void more_healthy_buttom_click() {
        track("more_healthy_buttom_click");
    }
}
