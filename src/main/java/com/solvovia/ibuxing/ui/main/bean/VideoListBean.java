/*
 * Holds a page of videos: data has the cdn prefix and a list of ListBean items. Each item has an
 * id, title, cover, video address, uploader avatar and name, and a watch count. data is private
 * and read only through getData, and every nested field has a getter only.
 */
package com.solvovia.ibuxing.ui.main.bean;

import com.solvovia.ibuxing.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表：cdn 为封面、头像、视频地址中相对路径的前缀
 */
public class VideoListBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cdn;
        /**
         * Null, not empty, when never set.
         */
        private List<ListBean> list;

        public String getCdn() {
            return cdn;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** 一条视频；整条随 Intent 传给详情页，所以可序列化 */
        public static class ListBean implements Serializable {
            private String videoId;
            private String title;
            private String coverImage;
            private String url;
            private String avatar;
            private String nickname;
            /**
             * An int, so 0 when the count was never set.
             */
            private int ltWatchedTimes;

            public String getVideoId() {
                return videoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public String getUrl() {
                return url;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public int getLtWatchedTimes() {
                return ltWatchedTimes;
            }
        }
    }
}
