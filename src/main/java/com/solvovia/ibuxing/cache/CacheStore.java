/*
 * Static read access to data held by the ApplicationDelegate singleton, so screens need not reach
 * the delegate themselves.
 */
package com.solvovia.ibuxing.cache;

import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.BottomIconBean;

/**
 * 启动时取得的数据，供界面读取（数据本身保存在 ApplicationDelegate）
 */
public class CacheStore {

    /** 底部图标，与 ApplicationDelegate.getBottomIconBean 是同一份 */
    public static BottomIconBean getBottomIconBean() {
        return ApplicationDelegate.getInstance().getBottomIconBean();
    }
}
