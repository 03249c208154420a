/*
 * Response holder for a red packet configuration, exposed through a getter and setter pair. The
 * nested DataBean is itself a BaseEntity and keeps its fields private behind plain accessors. Only
 * expire is numeric. redPacketSwitch, slideCount and secret arrive as strings, so a caller that
 * needs a flag or a count must compare or parse them as text.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

public class RedPacketConfig extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseEntity{

        private String redPacketSwitch;
        private int expire;
        private String slideCount;
        private String secret;
        public String getRedPacketSwitch() {
            return redPacketSwitch;
        }

        public void setRedPacketSwitch(String redPacketSwitch) {
            this.redPacketSwitch = redPacketSwitch;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public String getSlideCount() {
            return slideCount;
        }

        public void setSlideCount(String slideCount) {
            this.slideCount = slideCount;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
