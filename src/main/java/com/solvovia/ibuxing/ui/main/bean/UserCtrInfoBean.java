/*
 * Holds the account summary in data: a coin count as an int and an amount as a String.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;

/**
 * 个人中心账户信息
 */
public class UserCtrInfoBean extends BaseEntity {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int gold;
        /**
         * A String, unlike gold, so it keeps whatever text was received.
         */
        private String amount;

        public int getGold() {
            return gold;
        }

        public String getAmount() {
            return amount;
        }
    }
}
