/*
 * Response holder extending BaseEntity; its public data object carries int show, amount,
 * receiveTimes and totalAmount values and has no logic.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

/**
 * 描述:滞留红包
 */
public class DetainmentRedPackageBean extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public int show;
        public int amount;
        public int receiveTimes;
        public int totalAmount;
    }
}
