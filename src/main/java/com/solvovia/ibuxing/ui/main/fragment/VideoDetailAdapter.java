/*
 * Feeds a video-detail list in which video rows play through one shared player and the other rows
 * show draw-feed ads. Binding a placeholder row starts an ad request, and its first result is
 * written back into the list at that index and rebound. Holders report selection changes through
 * one listener. That listener stores a single adapter-wide flag and rebinds every other row, so
 * all rows see the same state.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.activity.VideoDetailsActivity;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.fragment.detail.VideoDetailAdHolder;
import com.solvovia.ibuxing.ui.main.fragment.detail.VideoDetailHolder;
import com.solvovia.ibuxing.ui.main.fragment.detail.VideoPlayerHolder;
import com.solvovia.ibuxing.ui.main.view.VideoView;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.NetWorkUtils;
import com.solvovia.ibuxing.utils.PangolinAdUtils;

import java.util.List;

/**
 * items mixes video beans, ad placeholders and TTDrawFeedAd objects. View type 1 is a video; type
 * 2 is everything else.
 */
public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailHolder> {


    private Context context;

    private List<Object> items;
    /**
     * One player instance is handed to every VideoPlayerHolder, so all video rows share it.
     */
    IjkVideoView videoView;
    private int listType;
    /**
     * Adapter-wide flag, set only by changeListener and passed to each holder on bind; it is false
     * until a holder reports a change.
     */
    private boolean selected;
    private VideoView callback;


    private String label = "";

    public interface OnItemChangeListener {
        void onItemChanged(int position, boolean isEnable);
    }

    public VideoDetailAdapter(Context context, IjkVideoView videoView, List<Object> list, VideoView callback, int listType) {
        // The caller's list itself is stored, so ad results that loadDrawAd writes show up in it
        // too.
        this.items = list;
        this.context = context;
        this.callback = callback;
        this.videoView = videoView;
        this.listType = listType;

    }

    String cdn = "";

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    /**
     * cdn is read when a holder is created, so a later setCdn reaches only holders made after it.
     */
    public VideoDetailHolder createHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new VideoPlayerHolder(inflateItem(R.layout.adapter_discovery_item, viewGroup), videoView, cdn);
        } else if (viewType == 2) {
            return new VideoDetailAdHolder(inflateItem(R.layout.adapter_video_ad_details, viewGroup));
        }
        // getItemViewType returns only 1 or 2, so this branch is not reached from
        // onCreateViewHolder.
        return null;
    }


    public boolean isSelected() {
        return selected;
    }

    public void bindHolder(@NonNull VideoDetailHolder holder, int position) {
        // The holder is bound with the current item first. For a placeholder the ad request
        // follows, and its result triggers a second bind.
        holder.bind(context, items.get(position), callback, selected, listType, changeListener, position);
        Object model = items.get(position);

        boolean isVideo = (model instanceof VideoListBean.DataBean.ListBean);
        if (isVideo) {
            VideoListBean.DataBean.ListBean videoItem = (VideoListBean.DataBean.ListBean) model;

        } else if (!isVideo && !(model instanceof TTDrawFeedAd)) {
            loadDrawAd(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholders and loaded ads share type 2, so replacing a placeholder keeps the same
        // holder type.
        if (items.get(position) instanceof VideoListBean.DataBean.ListBean) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    private OnItemChangeListener changeListener = new OnItemChangeListener() {
        @Override
        public void onItemChanged(int position, boolean isEnable) {
            // Any row's report overwrites the shared flag; refreshItems then skips the row that
            // reported.
            VideoDetailAdapter.this.selected = isEnable;
            refreshItems(position);
        }
    };

    /**
     * Rebinds every row but the one that changed, so all rows pick up the new selected state. With
     * 5 items and position 0, rows 1 to 4 are notified.
     */
    private void refreshItems(int position) {
        if (position == 0) {
            if (items.size() > 1) {
                notifyItemRangeChanged(1, items.size() - 1);
            }
        } else {
            // With 5 items and position 3, this rebinds rows 0 to 2, then row 4 (start 4, count
            // 1). For the last position the second call has count 0.
            notifyItemRangeChanged(0, position);
            notifyItemRangeChanged(position + 1, items.size() - position - 1);
        }

    }


    private View inflateItem(int adapter_video_details, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(adapter_video_details,
                viewGroup, false);
    }

    @NonNull
    @Override
    public VideoDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoDetailHolder holder, int position) {
        bindHolder(holder, position);
    }


    /**
     * Skipped when offline or when ad key "6" is off or has no code id. context must be a
     * VideoDetailsActivity for the casts to succeed.
     */
    private void loadDrawAd(int position) {
        //自动加载广告
        if (!NetWorkUtils.isNetConnected()) {
            return;
        }
        if (ADUtils.checkIsShowAd("6")) {
            String codeId = ADUtils.getCodeId("6");
            if (!TextUtils.isEmpty(codeId)) {
                PangolinAdUtils.loadDrawNativeAd(codeId, (VideoDetailsActivity) context, new PangolinAdUtils.DrawNativeAdLisener() {
                    @Override
                    public void getData(List<TTDrawFeedAd> ads) {
                        // An empty or missing result leaves the placeholder in place, so the next
                        // bind of that row requests again.
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        if (ads != null) {
                            TTDrawFeedAd bean = ads.get(0);
                            // The ad gets the hosting activity for its app-download flow, which is
                            // why context must be a VideoDetailsActivity.
                            bean.setActivityForDownloadApp((VideoDetailsActivity) context);
                            bean.setCanInterruptVideoPlay(false); //不可中断

                            // The first returned ad replaces the placeholder at the position
                            // captured when the request was made.
                            items.set(position, bean);
                            // The rebind now sees a TTDrawFeedAd, so bindHolder does not request
                            // again for this row.
                            notifyItemChanged(position);
                        }
                    }
                });
            }
        }
    }


}
