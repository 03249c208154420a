/*
 * Sign history response whose data is a list of SignRecord entries. Each entry holds a date
 * string, a String isSigned flag, an int sort value and an int signAward. No ordering is applied
 * here, so any sorting by sort is up to the caller.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.util.List;

/**
 * 签到历史
 */

public class SignRecordBean extends BaseEntity {



    /**
     * The list stays null until setData is called, so callers must handle null as well as an empty
     * list.
     */
    private List<SignRecord> data;

    public List<SignRecord> getData() {
        return data;
    }

    public void setData(List<SignRecord> data) {
        this.data = data;
    }

    public static class SignRecord {
        private String dateStr;
        private String isSigned;
        /**
         * sort is only stored; nothing here uses it to order the list.
         */
        private int sort;
        private int signAward;

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getIsSigned() {
            return isSigned;
        }

        public void setIsSigned(String isSigned) {
            this.isSigned = isSigned;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSignAward() {
            return signAward;
        }

        public void setSignAward(int signAward) {
            this.signAward = signAward;
        }
    }


}
