package com.solvovia.ibuxing.utils.event;

/**
 * 主页切换到的Tab位置（0 走路，1 视频，2 网页，3 我的）
 */
public class TabIndexEvent {
    private final int index;

    public TabIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
