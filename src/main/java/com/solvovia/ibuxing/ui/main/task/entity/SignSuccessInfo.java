/*
 * Result of a sign-in request. The numeric fields are boxed, so each one stays null when no value
 * is set.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import java.io.Serializable;

public class SignSuccessInfo implements Serializable {
    public String isDoSign;
    public Integer signState;
    public Integer signAward;
    public Integer ctuSignDays;
    public Integer totalGold;
    public Double totalRmb;
}
