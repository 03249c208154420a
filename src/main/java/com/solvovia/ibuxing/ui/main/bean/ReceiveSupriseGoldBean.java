/*
 * Response holder extending BaseEntity; its public data object carries totalAmount, receiveTimes,
 * position and amount as plain ints and has no logic.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

/**
 * 描述:领取惊喜红包
 */
public class ReceiveSupriseGoldBean extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public int totalAmount;
        public int receiveTimes;
        public int position;
        public int amount;
    }
}
