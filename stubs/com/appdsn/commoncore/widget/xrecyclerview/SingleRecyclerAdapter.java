// Stand-in for the appdsn commoncore single-layout recycler adapter: every row uses one layout.
package com.appdsn.commoncore.widget.xrecyclerview;

import android.content.Context;

import java.util.List;

public abstract class SingleRecyclerAdapter<T> extends MultiRecyclerAdapter<T> {
    private final int layoutResId;

    public SingleRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        super(context, data);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return layoutResId;
    }

    @Override
    public int getItemViewType(int position, T data) {
        return 0;
    }
}
