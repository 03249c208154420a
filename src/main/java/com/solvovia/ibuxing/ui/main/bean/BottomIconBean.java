/*
 * Lists bottom navigation entries in data, in order. Each DataBean holds a label, a page-type code
 * and two image addresses, readable through getters only.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 底部导航图标配置；preIconName 为页面类型："1" 走路 "2" 视频 "3" 网页 "4" 我的
 */
public class BottomIconBean extends BaseEntity {

    /**
     * Null when never assigned; the list order is the order in which entries were added.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String iconName;
        private String preIconName;
        private String preIconImg;
        private String aftIconImg;

        public String getIconName() {
            return iconName;
        }

        public String getPreIconName() {
            return preIconName;
        }

        public String getPreIconImg() {
            return preIconImg;
        }

        public String getAftIconImg() {
            return aftIconImg;
        }
    }
}
