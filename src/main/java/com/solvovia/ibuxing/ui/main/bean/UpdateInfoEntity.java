/*
 * Describes the newest version in data; UpdateInfoBean gives its name, download address and notes
 * through getters.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;

/**
 * 服务器上的最新版本（web/config/get-app-version）
 */
public class UpdateInfoEntity extends BaseEntity {

    public UpdateInfoBean data;

    public UpdateInfoBean getData() {
        return data;
    }

    public static class UpdateInfoBean implements Serializable {
        /** 版本名，如 1.3.0 */
        private String appVersion;
        /** 安装包下载地址 */
        private String updateUrl;
        /** 更新说明，换行写作 \n */
        private String updateDescription;

        public String getAppVersion() {
            return appVersion;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }
    }
}
