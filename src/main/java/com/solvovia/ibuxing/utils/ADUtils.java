/*
 * Ad-slot lookups that return false or "" when the config, its map or the slot entry is absent.
 * Also holds list helpers for the feed: insertAD adds ad placeholders to a freshly appended page,
 * and getBetweenList and getListPosition pick a window and an index.
 */
package com.solvovia.ibuxing.utils;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.solvovia.ibuxing.ads.AdData;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按服务器广告配置判断各广告位
 */
public class ADUtils {

    /**
     * A null at any of the three levels yields null instead of throwing.
     */
    private static AdsConfigBean.DataBean slot(String position) {
        AdsConfigBean config = ApplicationDelegate.getInstance().getAdsConfigBean();
        HashMap<String, AdsConfigBean.DataBean> data = config == null ? null : config.getData();
        return data == null ? null : data.get(position);
    }

    /** 广告位已配置且开关为 "1" */
    public static boolean checkIsShowAd(String position) {
        AdsConfigBean.DataBean bean = slot(position);
        return bean != null && "1".equals(bean.getAdSwitch());
    }

    /** 广告位代码位id，未配置时为 "" */
    public static String getCodeId(String position) {
        AdsConfigBean.DataBean bean = slot(position);
        return bean == null || TextUtils.isEmpty(bean.getAdCodeId()) ? "" : bean.getAdCodeId();
    }

    /** 当前广告的来源（上报用） */
    public static String adSource = "";

    /** 广告交互类型对应的上报类型 */
    public static String getAdType(int interactionType) {
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                return "download";
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                return "dial";
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                return "h5";
            default:
                return "";
        }
    }

    /**
     * 给刚追加在 list 末尾的一页 added 插入广告占位。广告在整个列表中的下标为 first, first+interval+1, ...，
     * 即第一个广告在 first，之后每 interval 条视频一个；只插在视频之前，不插在末尾。interval 小于 1 时不插入。
     */
    public static void insertAD(List<Object> list, List<?> added, int first, int interval) {
        if (list == null || added == null || interval < 1) {
            return;
        }
        // Index of the first item of the new page; slots before it belong to earlier pages, which
        // already got their ads.
        int start = list.size() - added.size();
        // Traced with 10 new items, first 2, interval 3: ads go in at 2, 6 and 10, the size grows
        // to 13 and p=14 stops. Because p < size, an ad never lands at the end; a slot that fell
        // at the end of the previous page is filled at the start of the next one.
        for (int p = Math.max(first, 0); p < list.size(); p += interval + 1) {
            if (p >= start) {
                list.add(p, new AdData("csj", "", ""));
            }
        }
    }

    /** list 中含 index 的一段，至多 count 条：以 index 居中，靠近两端时从端点取满 */
    public static <T> List<T> getBetweenList(List<T> list, int index, int count) {
        // With size 10 and count 5, index 8 gives from=min(6,5)=5, so items 5–9; index 1 gives
        // from 0, so items 0–4; a list shorter than count yields the whole list.
        int from = Math.max(0, Math.min(index - count / 2, list.size() - count));
        int to = Math.min(list.size(), from + count);
        return new ArrayList<>(list.subList(from, to));
    }

    /** item 在 list 中的下标，不在其中时为 0 */
    public static int getListPosition(List<?> list, Object item) {
        // indexOf gives -1 when absent, which max turns into 0.
        return Math.max(list.indexOf(item), 0);
    }
}
