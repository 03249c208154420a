/*
 * Shows a mixed task list in a RecyclerView. Each item's getItemType value picks both the layout
 * and the holder class for its row, and convert then casts the holder and the item to the matching
 * pair and binds them. Title and spacer rows use the base holder: title text is set here and
 * spacer rows get nothing. The adapter also relays item clicks to one optional listener, and
 * passes itself to the limit and sport holders so they can reach its data.
 */
package com.solvovia.ibuxing.ui.main.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.appdsn.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.appdsn.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemAdInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemBaseInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemDailyInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemInstallInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemLimitInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemSportInfo;
import com.solvovia.ibuxing.ui.main.task.entity.TaskItemTitleInfo;
import com.solvovia.ibuxing.ui.main.task.holder.NativeAdViewHolder;
import com.solvovia.ibuxing.ui.main.task.holder.NativeAdViewThreeHolder;
import com.solvovia.ibuxing.ui.main.task.holder.NativeAdViewTwoHolder;
import com.solvovia.ibuxing.ui.main.task.holder.TaskDailyViewHolder;
import com.solvovia.ibuxing.ui.main.task.holder.TaskInstallViewHolder;
import com.solvovia.ibuxing.ui.main.task.holder.TaskLimitViewHolder;
import com.solvovia.ibuxing.ui.main.task.holder.TaskSportViewHolder;

import java.util.List;

public class TaskAdapter extends MultiRecyclerAdapter<TaskItemBaseInfo> {
    /**
     * Each entity's getItemType returns one of these values. Each value must map to the same kind
     * of row in getLayoutResId, convert and onCreateViewHolder, because convert casts the holder
     * and the item without checking.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_INSTALL = 2;
    public static final int TYPE_DAILY = 3;
    public static final int TYPE_LIMIT = 4;
    public static final int TYPE_ADS = 5;
    public static final int TYPE_ADS_TWO = 6;
    public static final int TYPE_ADS_THREE = 7;
    public static final int TYPE_ADS_FOUR = 8;
    public static final int TYPE_SPORT = 9;
    /**
     * Spacer rows use 0, and any view type not listed in getLayoutResId also falls through to the
     * spacer layout.
     */
    public static final int TYPE_SPACE = 0;

    @Override
    public int getLayoutResId(int viewType) {
        // The four ad types share one layout. They stay separate view types so each gets its own
        // holder class; the fourth uses the base ad holder.
        switch (viewType) {
            case TYPE_TITLE:
                return R.layout.item_task_title;
            case TYPE_INSTALL:
                return R.layout.item_task_install_app;
            case TYPE_DAILY:
                return R.layout.item_task_daily;
            case TYPE_LIMIT:
                return R.layout.item_task_limit;
            case TYPE_ADS:
            case TYPE_ADS_TWO:
            case TYPE_ADS_THREE:
            case TYPE_ADS_FOUR:
                return R.layout.item_task_ads;
            case TYPE_SPORT:
                return R.layout.item_task_sport;
            default:
                return R.layout.item_task_space;
        }
    }

    public TaskAdapter(Context context, List<TaskItemBaseInfo> data) {
        super(context, data);
    }

    /**
     * The view type comes from the item itself, so the entity class alone decides which layout and
     * holder a row gets.
     */
    @Override
    public int getItemViewType(int position, TaskItemBaseInfo data) {
        return data.getItemType();
    }

    /**
     * The casts below assume that onCreateViewHolder built the holder for this same item type. An
     * item whose class does not match its type value throws ClassCastException, and the spacer
     * type binds nothing.
     */
    @Override
    public void convert(CommonViewHolder holder, TaskItemBaseInfo data, int position) {
        int itemType = data.getItemType();
        if (itemType == TYPE_INSTALL) {
            ((TaskInstallViewHolder) holder).bindData((TaskItemInstallInfo) data);
        } else if (itemType == TYPE_DAILY) {
            ((TaskDailyViewHolder) holder).bindData((TaskItemDailyInfo) data);
        } else if (itemType == TYPE_LIMIT) {
            ((TaskLimitViewHolder) holder).bindData((TaskItemLimitInfo) data);
        } else if (itemType == TYPE_TITLE) {
            // Title rows have no holder class of their own, so the generic setText on the base
            // holder fills the header text.
            holder.setText(R.id.tvTypeTitle, ((TaskItemTitleInfo) data).title);
        } else if (itemType == TYPE_ADS
                || itemType == TYPE_ADS_TWO || itemType == TYPE_ADS_THREE
                || itemType == TYPE_ADS_FOUR) {
            ((NativeAdViewHolder) holder).bindData((TaskItemAdInfo) data);
        } else if (itemType == TYPE_SPORT) {
            ((TaskSportViewHolder) holder).bindData((TaskItemSportInfo) data);
        }
    }

    /**
     * Install and daily holders get only the view. Limit and sport holders also receive the
     * adapter, and the ad holders need the context cast to an Activity.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(int viewType, View view) {
        if (viewType == TYPE_INSTALL) {
            return new TaskInstallViewHolder(view);
        } else if (viewType == TYPE_DAILY) {
            return new TaskDailyViewHolder(view);
        } else if (viewType == TYPE_LIMIT) {
            // The limit holder edits this adapter's data list when its more button is tapped.
            return new TaskLimitViewHolder(view, this);
        } else if (viewType == TYPE_ADS || viewType == TYPE_ADS_FOUR) {
            // This cast needs the adapter to be built with an Activity as its context; any other
            // Context fails here as soon as the first ad row is created.
            return new NativeAdViewHolder((Activity) mContext, view);
        } else if (viewType == TYPE_ADS_TWO) {
            return new NativeAdViewTwoHolder((Activity) mContext, view);
        } else if (viewType == TYPE_ADS_THREE) {
            return new NativeAdViewThreeHolder((Activity) mContext, view);
        } else if (viewType == TYPE_SPORT) {
            return new TaskSportViewHolder(view, this);
        }
        // Title, spacer and unknown types get the base holder from the parent adapter.
        return super.onCreateViewHolder(viewType, view);
    }

    /**
     * Holders that hold a reference to the adapter can route clicks through here. It does nothing
     * while no listener is set.
     */
    public void onItemClick(View view, TaskItemBaseInfo data, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, data, position);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, TaskItemBaseInfo item, int position);
    }
}
