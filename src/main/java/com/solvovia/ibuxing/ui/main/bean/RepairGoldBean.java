/*
 * Response holder whose public data object is Serializable. This lets the payload travel on its
 * own in a Bundle or Intent. It carries an int goldAmount and a String showWindow.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;

/**
 * 描述:领取补签卡金币
 */
public class RepairGoldBean extends BaseEntity {

    public DataBean data;

    public static class DataBean implements Serializable {

        private int goldAmount;
        /**
         * showWindow is a String, not a boolean, so callers compare it as text.
         */
        private String showWindow;

        public int getGoldAmount() {
            return goldAmount;
        }

        public void setGoldAmount(int goldAmount) {
            this.goldAmount = goldAmount;
        }

        public String getShowWindow() {
            return showWindow;
        }

        public void setShowWindow(String showWindow) {
            this.showWindow = showWindow;
        }
    }
}
