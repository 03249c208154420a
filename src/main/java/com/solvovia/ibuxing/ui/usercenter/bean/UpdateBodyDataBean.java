/*
 * Response entity whose data field carries one user's body profile and daily step goal; the inner
 * class is Serializable so it can be put into an Intent or Bundle.
 */
package com.solvovia.ibuxing.ui.usercenter.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;

/**
 * 身体数据（查询与保存的结果）
 */
public class UpdateBodyDataBean extends BaseEntity {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** 1 男，2 女，0 未填 */
        private int gender;
        /**
         * Primitive fields stay 0 when no value is set.
         */
        private int age;
        /** 厘米 */
        private float height;
        /** 公斤 */
        private float weight;
        private int targetStep;

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public float getHeight() {
            return height;
        }

        public float getWeight() {
            return weight;
        }

        public int getTargetStep() {
            return targetStep;
        }
    }
}
