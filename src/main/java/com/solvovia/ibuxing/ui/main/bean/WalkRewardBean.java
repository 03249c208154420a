package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 步数阶段奖励
 */
public class WalkRewardBean extends BaseEntity {

    public DataBean data;

    public static class DataBean implements Serializable {
        /** 最后领取的阶段id，-1 表示未领取 */
        public int receivedStageId = -1;
        /** 下一个可领取的阶段id，-1 表示全部领完 */
        public int nextStageId = -1;
        /** 服务端记录的今日步数 */
        public int userSteps;
        /** 平均速度（米/秒） */
        public double averageSpeed;
        public List<WalkBean> rewordsList;

        public static class WalkBean implements Serializable {
            private int id;
            private String stageName;
            private int rewardAmount;
            private int stepLowerLimit;
            private int stepUpperLimit;

            public int getId() {
                return id;
            }

            public String getStageName() {
                return stageName;
            }

            public int getRewardAmount() {
                return rewardAmount;
            }

            public int getStepLowerLimit() {
                return stepLowerLimit;
            }

            public int getStepUpperLimit() {
                return stepUpperLimit;
            }
        }
    }
}
