// Stand-in for the appdsn commoncore XRecyclerView: a vertical RecyclerView with an optional header
// view and item click callbacks that report the data position (header not counted).
package com.appdsn.commoncore.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private View headerView;
    private OnItemClickListener itemClickListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setHeaderView(View header) {
        headerView = header;
        if (getAdapter() instanceof MultiRecyclerAdapter) {
            ((MultiRecyclerAdapter<?>) getAdapter()).setHeaderView(header);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (getAdapter() instanceof MultiRecyclerAdapter) {
            ((MultiRecyclerAdapter<?>) getAdapter()).setOnItemClickListener(listener);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof MultiRecyclerAdapter) {
            MultiRecyclerAdapter<?> multi = (MultiRecyclerAdapter<?>) adapter;
            if (headerView != null) {
                multi.setHeaderView(headerView);
            }
            multi.setOnItemClickListener(itemClickListener);
        }
        super.setAdapter(adapter);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
