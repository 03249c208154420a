// Stand-in for the appdsn commoncore multi-type recycler adapter: subclasses give each row's type,
// layout and binding; an optional header view (from XRecyclerView) comes first, and item clicks
// report the data position.
package com.appdsn.commoncore.widget.xrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    protected Context mContext;
    protected List<T> mData;
    private View headerView;
    private XRecyclerView.OnItemClickListener itemClickListener;

    public MultiRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data != null ? data : new ArrayList<T>();
    }

    public abstract int getLayoutResId(int viewType);

    public abstract int getItemViewType(int position, T data);

    public abstract void convert(CommonViewHolder holder, T data, int position);

    public CommonViewHolder onCreateViewHolder(int viewType, View view) {
        return new CommonViewHolder(view);
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    void setHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    void setOnItemClickListener(XRecyclerView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mData.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        int dataPosition = position - headerCount();
        return getItemViewType(dataPosition, mData.get(dataPosition));
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new CommonViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return onCreateViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, int position) {
        if (position < headerCount()) {
            return;
        }
        final int dataPosition = position - headerCount();
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition() - headerCount());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return itemClickListener.onItemLongClick(v, holder.getAdapterPosition() - headerCount());
                }
            });
        }
        convert(holder, mData.get(dataPosition), dataPosition);
    }
}
