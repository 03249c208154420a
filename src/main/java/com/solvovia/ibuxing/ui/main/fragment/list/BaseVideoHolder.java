/*
 * Base for the video grid's holders. The adapter calls bind with the row's untyped item and its
 * current settings.
 */
package com.solvovia.ibuxing.ui.main.fragment.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvovia.ibuxing.ui.main.view.VideoListView;

public abstract class BaseVideoHolder extends RecyclerView.ViewHolder{
    public BaseVideoHolder(View itemView) {
        super(itemView);
    }
    /**
     * position is the adapter position. Subclasses use its parity for margins and may ignore flags
     * they do not need.
     */
    public abstract void bind(Context context,Object data,int position,VideoListView clickListener,boolean autoRefresh,int listType,boolean adEnabled);
}
