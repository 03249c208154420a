/*
 * Loads TuiA activity ads through FoxCustomerTm. Each call creates a fresh handle, parses its JSON
 * callback into a TuiABean with Gson, and passes both the bean and the handle to the caller, who
 * then reports exposure and clicks on that handle. The wallet flow reports both at once and then
 * jumps to the activity URL.
 */
package com.solvovia.ibuxing.utils;

import com.google.gson.Gson;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.common.scheme.SchemeJumpUtils;
import com.solvovia.ibuxing.ui.main.bean.TuiABean;

/**
 * 推啊活动广告：按广告位加载，回调活动数据和广告句柄（曝光、点击、销毁）
 */
public class TuiASdkManager {

    /** 钱包活动的广告位 */
    public static final int SLOT_WALLET = 322376;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile TuiASdkManager instance = null;

    public interface TuiALoadListener {
        void onLoaded(TuiABean tuiABean, FoxCustomerTm oxCustomerTm);
    }

    private TuiASdkManager() {
    }

    public static TuiASdkManager getInstance() {
        if (instance == null) {
            synchronized (TuiASdkManager.class) {
                if (instance == null) {
                    instance = new TuiASdkManager();
                }
            }
        }
        return instance;
    }

    /** 加载一个广告位，成功后把活动数据和句柄交给 listener */
    public void initTuiAAD(int slotId, TuiALoadListener listener) {
        final FoxCustomerTm oxCustomerTm = new FoxCustomerTm(AppApplication.getInstance());
        oxCustomerTm.setAdListener(json -> {
            TuiABean bean = new Gson().fromJson(json, TuiABean.class);
            // Gson returns null for empty JSON, so an empty response never reaches the listener.
            if (bean != null) {
                listener.onLoaded(bean, oxCustomerTm);
            }
        });
        oxCustomerTm.loadAd(slotId, AndroidUtil.getCustomerId());
    }

    /** 钱包奖励：加载钱包活动，报曝光和点击后打开活动页 */
    public void initTuiARewardWallet() {
        initTuiAAD(SLOT_WALLET, (tuiABean, oxCustomerTm) -> {
            oxCustomerTm.adExposed();
            oxCustomerTm.adClicked();
            // Exposure is reported before the click, and both are reported before the page opens.
            SchemeJumpUtils.jump(AppApplication.getInstance(), tuiABean.getActivityUrl());
        });
    }
}
