/*
 * Holds coin bubbles in data.drumCoinList. Each BallBean has a code, two coin amounts, a
 * multiplier and a step count, all with setters, so a bubble can be changed after it is built.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页金币气泡
 */
public class BallRewardBean extends BaseEntity {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null, not empty, when never assigned.
         */
        public List<BallBean> drumCoinList;

        /**
         * Serializable, and its fields are ints, a double and Strings, so a whole bubble can be
         * written as one object.
         */
        public static class BallBean implements Serializable {
            private String code;
            private int goldAmount;
            private int actualGetGold;
            /**
             * The only non-zero default here: a bubble whose coefficient is never set reports 1.
             */
            private double coefficient = 1;
            /**
             * A String, unlike the int coin amounts.
             */
            private String steps;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getGoldAmount() {
                return goldAmount;
            }

            public void setGoldAmount(int goldAmount) {
                this.goldAmount = goldAmount;
            }

            public int getActualGetGold() {
                return actualGetGold;
            }

            public void setActualGetGold(int actualGetGold) {
                this.actualGetGold = actualGetGold;
            }

            public double getCoefficient() {
                return coefficient;
            }

            public void setCoefficient(double coefficient) {
                this.coefficient = coefficient;
            }

            public String getSteps() {
                return steps;
            }

            public void setSteps(String steps) {
                this.steps = steps;
            }
        }
    }
}
