/*
 * Makes a RecyclerView move one item at a time by attaching a PagerSnapHelper when the manager
 * joins its view, and turns scroll and child events into listener calls. The scroll overrides
 * record the sign of the latest scroll step in mDrift, and a child's detach uses that sign to tell
 * onPageRelease which way the page left. When scrolling settles, the snapped view's position goes
 * to onPageSelected. Attach and detach must pair so the snap helper and the child listener are
 * added and removed together.
 */
package com.solvovia.ibuxing.utils.tikTok;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一次翻一整页的 LinearLayoutManager（PagerSnapHelper 对齐），把翻页报告给 OnViewPagerListener
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /** 最近一次滚动的方向：>=0 向后（下/右），<0 向前 */
    private int mDrift;
    /** onInitComplete 只在第一次布局出页面时报告一次 */
    private boolean mInitReported;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept so the child-detach callback can map a view to its adapter position; it is cleared
        // on detach.
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachListener);
        // Passing null unhooks the snap helper from the view.
        mPagerSnapHelper.attachToRecyclerView(null);
        mRecyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state reports, so a drag or fling yields one onPageSelected after it
        // settles rather than one per frame.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        // The view the snap helper would align to; null when there are no children.
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // isBottom is true only at the last adapter position; with a single item, position 0 is
        // both first and last.
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested delta, not the amount consumed. For example, dy = 40 while moving
        // toward later items makes the next release report isNext true, and 0 also counts as
        // forward.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // The first page laid out: the pager is ready.
                    if (mOnViewPagerListener != null && !mInitReported && getChildCount() == 1) {
                        // Set before the callback and never reset, so later children and
                        // re-attaching never report again.
                        mInitReported = true;
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null && mRecyclerView != null) {
                        // The position can be RecyclerView.NO_POSITION when the view's adapter
                        // position is unknown.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, mRecyclerView.getChildAdapterPosition(view));
                    }
                }
            };
}
