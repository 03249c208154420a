package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;

/**
 * 登录/用户信息
 */
public class UserBean extends BaseEntity {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String customerId;
        private String accessToken;
        private String nickname;
        private String userAvatar;
        private String openId;
        private String loginType;
        private int gold;

        public String getCustomerId() {
            return customerId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getOpenId() {
            return openId;
        }

        public String getLoginType() {
            return loginType;
        }

        public int getGold() {
            return gold;
        }
    }
}
