/*
 * Wraps a single int flag, isLimit, in the public data field.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;

/**
 * 步数兑换是否需要先看视频
 */
public class VideoLimitBean extends BaseEntity {

    public LimitBean data;

    public static class LimitBean implements Serializable {
        /** 1 需要先看激励视频 */
        private int isLimit;

        /**
         * Returns 0 when the flag was never set.
         */
        public int getIsLimit() {
            return isLimit;
        }
    }
}
