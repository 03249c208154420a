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

    /** 阶段奖励领取点击 */
    public static void trickStepStage(int coin, String stageName) {
        track("step_stage_click", "coin", String.valueOf(coin), "stage_name", stageName);
    }

    /** 赚钱方式点击 */
    public static void trickEarnMethod() {
        track("earn_method_click");
    }

    /** 步数记录点击 */
    public static void step_record_click() {
        track("step_record_click");
    }

    /** 金币自动翻倍开关点击 */
    public static void switch_click(String state) {
        track("switch_click", "state", state);
    }

    /** 首页Banner点击 */
    public static void banner_click(int position, String title, String url) {
        track("banner_click", "position", String.valueOf(position), "title", title, "url", url);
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

    /** 健康任务弹窗展示 */
    public static void healthy_pop_show() {
        track("healthy_pop_show");
    }

    /** 健康任务弹窗“赚更多”点击 */
    public static void more_healthy_buttom_click() {
        track("more_healthy_buttom_click");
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

    /** 签到弹窗展示 */
    public static void punch_the_clock_show() {
        track("punch_the_clock_show");
    }

    /** 签到弹窗看视频翻倍点击 */
    public static void punch_the_clock_click() {
        track("punch_the_clock_click");
    }

    /** 新人红包弹窗展示 */
    public static void trickShowRedBag() {
        track("red_bag_show");
    }

    /** 新人红包弹窗“领取”点击 */
    public static void trickClickRedBag() {
        track("red_bag_click");
    }

    /** 红包提现弹窗“去提现”点击 */
    public static void trickClickRedBag2() {
        track("red_bag_withdraw_click");
    }

    /** 底部Tab切换，tab 从 1 起 */
    public static void trickTab(int tab) {
        track("tab_click", "tab", String.valueOf(tab));
    }
}
