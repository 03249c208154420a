/*
 * Carries ad-slot settings in data, a map from slot key to DataBean, reachable both as a public
 * field and through getData.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 广告位配置，键为广告位编号
 */
public class AdsConfigBean extends BaseEntity {

    /**
     * Null when never set; a slot key missing from the map gives null from get.
     */
    public HashMap<String, DataBean> data;

    public HashMap<String, DataBean> getData() {
        return data;
    }

    /**
     * Fields are private with getters only, so a slot's settings cannot be changed through this
     * class.
     */
    public static class DataBean implements Serializable {
        private String adPosition;
        /** 广告位开关："1" 开 */
        private String adSwitch;
        private String adCodeId;
        private String adType;
        private String adSource;
        private String kankanAdIntervalNumber;

        public String getAdPosition() {
            return adPosition;
        }

        public String getAdSwitch() {
            return adSwitch;
        }

        public String getAdCodeId() {
            return adCodeId;
        }

        public String getAdType() {
            return adType;
        }

        public String getAdSource() {
            return adSource;
        }

        public String getKankanAdIntervalNumber() {
            return kankanAdIntervalNumber;
        }
    }
}
