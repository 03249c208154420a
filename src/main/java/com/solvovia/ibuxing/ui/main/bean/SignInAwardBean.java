/*
 * Lists sign-in rewards in data, one Award per day, with the day as an int and the coin amount as
 * a String.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 签到奖励：连续签到第 1~7 天各自的金币数
 */
public class SignInAwardBean extends BaseEntity {
    /**
     * Order is as received, so getDay, not the list index, names the day.
     */
    public List<Award> data;

    public static class Award implements Serializable {
        /** 第几天（1~7） */
        private int day;
        /** 金币数 */
        private String value;

        public int getDay() {
            return day;
        }

        public String getValue() {
            return value;
        }
    }
}
