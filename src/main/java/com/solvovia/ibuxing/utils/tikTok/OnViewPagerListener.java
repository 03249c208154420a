package com.solvovia.ibuxing.utils.tikTok;

/**
 * 整页翻动的回调
 */
public interface OnViewPagerListener {
    /** 首次布局出第一页 */
    void onInitComplete();

    /**
     * 某页移出屏幕
     *
     * @param isNext true 表示向后翻（该页从顶部移出）
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 滑动停止后停在某页
     *
     * @param isBottom 是否最后一页
     */
    void onPageSelected(int position, boolean isBottom);
}
