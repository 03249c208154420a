/*
 * Carries one claim result in the public data field; DataBean is read through getters only.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;

/**
 * 领取金币结果
 */
public class RewardGoldBean extends BaseEntity {

    public DataBean data;

    public static class DataBean implements Serializable {
        /** 本次领取金币数 */
        private int receiveAmount;
        /** 领取后金币余额 */
        private double goldAmount;
        /** "1" 可翻倍 */
        private String doubleReword;

        public int getReceiveAmount() {
            return receiveAmount;
        }

        public double getGoldAmount() {
            return goldAmount;
        }

        public String getDoubleReword() {
            return doubleReword;
        }
    }
}
