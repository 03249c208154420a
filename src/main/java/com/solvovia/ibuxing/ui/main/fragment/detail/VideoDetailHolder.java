/*
 * Base for the detail list's holders. Each subclass decides what to do with the untyped data it is
 * given in bind.
 */
package com.solvovia.ibuxing.ui.main.fragment.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvovia.ibuxing.ui.main.fragment.VideoDetailAdapter.OnItemChangeListener;
import com.solvovia.ibuxing.ui.main.view.VideoView;

public abstract class VideoDetailHolder extends RecyclerView.ViewHolder {

	public VideoDetailHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Called on every bind with the item, selection state, list type and position; subclasses
	 * check or cast data themselves.
	 */
	public abstract void bind(Context context, Object data, VideoView callback, boolean selected, int listType, OnItemChangeListener changeListener, int position);

}
