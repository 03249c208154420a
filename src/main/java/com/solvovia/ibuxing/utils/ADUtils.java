package com.solvovia.ibuxing.utils;

import android.text.TextUtils;

import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;

import java.util.HashMap;

/**
 * 按服务器广告配置判断各广告位
 */
public class ADUtils {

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
}
