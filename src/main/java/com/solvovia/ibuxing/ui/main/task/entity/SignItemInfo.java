/*
 * Holds one day of a sign-in row: its index, its signed flag, a label and the gold amount.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import java.io.Serializable;

/**
 * 签到数据
 */
public class SignItemInfo implements Serializable {
    public int signIndex; //签到index
    public boolean isSigned; //是否已签名
    public String dayDesc; //签到描述
    public String signGold;//今日可领取
}
