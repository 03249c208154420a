/*
 * Builds a horizontal row of equal-width tabs and keeps the selected index in one field. Tab
 * clicks and setCurrentItem take the same path: it updates the selected state of the old and new
 * tab views, then notifies the single registered listener. setupItems must run first, because
 * positions are checked against the number of child views.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部导航栏：一排等宽的 BottomBarTab，点击或 setCurrentItem 切换选中的标签并通知监听者
 */
public class BottomBar extends LinearLayout {
    /**
     * Kept across setupItems calls and passed to each new tab there; starts at the first tab.
     */
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public interface OnTabSelectedListener {
        /**
         * @param index 新选中的位置
         * @param end   之前选中的位置
         */
        void onTabSelected(int index, int end);

        void onTabUnselected(int index);

        void onTabReselected(int index);
    }

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 按标签名的个数（服务器图标最多4个，没有时为本地的4个）建立标签，当前位置的标签选中
     */
    public void setupItems() {
        removeAllViews();
        // The tab count is read from the name array of a throwaway tab built for index 0, which is
        // never added to the layout.
        int count = new BottomBarTab(getContext(), 0).tabNames.length;
        for (int i = 0; i < count; i++) {
            BottomBarTab tab = new BottomBarTab(getContext(), i);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tab.setCurrentPosition(i, mCurrentPosition);
            final int position = i;
            tab.setOnClickListener(v -> setCurrentItem(position));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 选中某个标签，与点击它相同：同一位置报 onTabReselected，否则报 onTabSelected(新, 旧)
     * 与 onTabUnselected(旧)。越界的位置不处理。
     */
    public void setCurrentItem(int position) {
        // Before setupItems there are no children, so every position is ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (position == mCurrentPosition) {
            getChildAt(position).setSelected(true);
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int previous = mCurrentPosition;
        // The field changes before the callbacks, so getCurrentItemPosition already returns the
        // new index inside them; onTabSelected fires before onTabUnselected.
        mCurrentPosition = position;
        getChildAt(previous).setSelected(false);
        getChildAt(position).setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(position, previous);
            mListener.onTabUnselected(previous);
        }
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }
}
