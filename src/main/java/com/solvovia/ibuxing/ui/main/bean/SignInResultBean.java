/*
 * Sign-in result response. The outer bean adds a String timestamp beside the nested SignInResult.
 * That object carries the sign state, the ctuSignDays count, the award, and running gold and RMB
 * totals. Both levels are plain getter and setter holders with no checks, so unset fields keep
 * Java defaults: null, 0 and 0.0.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

/**
 * 签到结果
 */

public class SignInResultBean extends BaseEntity {
    private SignInResult data;
    /**
     * The timestamp sits on the outer bean, not inside data, and is kept as an unparsed String.
     */
    private String timestamp;

    public void setData(SignInResult data) {
        this.data = data;
    }

    public SignInResult getData() {
        return data;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }


    public static class SignInResult {
        /**
         * signState and isDoSign are Strings rather than booleans, so callers must compare them as
         * text.
         */
        private String signState ;
        private int ctuSignDays ;
        private String isDoSign ;
        private int signAward ;
        private int totalGold ;
        /**
         * totalRmb is the only double; every other amount here is an int.
         */
        private double totalRmb ;

        public String getSignState() {
            return signState;
        }

        public void setSignState(String signState) {
            this.signState = signState;
        }

        public int getCtuSignDays() {
            return ctuSignDays;
        }

        public void setCtuSignDays(int ctuSignDays) {
            this.ctuSignDays = ctuSignDays;
        }

        public String getIsDoSign() {
            return isDoSign;
        }

        public void setIsDoSign(String isDoSign) {
            this.isDoSign = isDoSign;
        }

        public int getSignAward() {
            return signAward;
        }

        public void setSignAward(int signAward) {
            this.signAward = signAward;
        }

        public int getTotalGold() {
            return totalGold;
        }

        public void setTotalGold(int totalGold) {
            this.totalGold = totalGold;
        }

        public double getTotalRmb() {
            return totalRmb;
        }

        public void setTotalRmb(double totalRmb) {
            this.totalRmb = totalRmb;
        }
    }


}
