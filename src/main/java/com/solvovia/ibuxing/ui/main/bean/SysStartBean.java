/*
 * Holds launch settings in data; DataBean exposes hot start, cold start and a system type through
 * getters only.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;

/**
 * 启动页配置
 */
public class SysStartBean extends BaseEntity {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** 热启动广告间隔（秒），0 表示关闭 */
        private int hotStart;
        /** 冷启动广告开关 */
        private int coldStart;
        private String systemType;

        public int getHotStart() {
            // Being an int, it is also 0, and so off, whenever the value was never set.
            return hotStart;
        }

        public int getColdStart() {
            return coldStart;
        }

        public String getSystemType() {
            return systemType;
        }
    }
}
