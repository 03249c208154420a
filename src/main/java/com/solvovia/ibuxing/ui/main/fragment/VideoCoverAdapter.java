/*
 * Shows a grid of video covers mixed with ad slots. The items list holds both kinds, and
 * getItemViewType picks a layout per entry: each VideoListBean.DataBean.ListBean gets the cover
 * layout and anything else gets the ad layout. createHolder builds the matching holder, and
 * bindHolder passes each one the current listType, autoRefresh and adEnabled. When an ad holder is
 * bound to an entry that is not yet a TTDrawFeedAd, it calls loadDrawAd. On success, loadDrawAd
 * swaps the loaded ad into items at that position and calls notifyItemChanged, so the holder is
 * bound again and now renders the ad.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.fragment.list.BaseVideoHolder;
import com.solvovia.ibuxing.ui.main.fragment.list.VideoCoverHolder;
import com.solvovia.ibuxing.ui.main.view.VideoListView;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.DeviceUtils;
import com.solvovia.ibuxing.utils.ImageUtil;
import com.solvovia.ibuxing.utils.NetWorkUtils;
import com.solvovia.ibuxing.utils.PangolinAdUtils;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;

import java.util.List;

public class VideoCoverAdapter extends RecyclerView.Adapter {
    /**
     * Holds a mix of video beans and ad entries. The adapter keeps the caller's list reference and
     * writes loaded ads into it with items.set, so the caller sees those replacements.
     */
    private List<Object> items;

    /**
     * Only forwarded to holders at bind time. loadDrawAd does not read it and checks its own ad
     * switch instead.
     */
    private boolean adEnabled;

    private int listType = 1;

    private boolean autoRefresh = true;

    private Context context;

    private VideoListView clickListener;

    private int coverWidth;
    private int coverHeight;

    /**
     * Prefix for relative image paths. It is handed to each VideoCoverHolder when the holder is
     * created.
     */
    String cdn = "";


    public VideoCoverAdapter(List<Object> items, Context context, VideoListView clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        // Pixel size of the ad cover image, passed to ImageUtil.display when an ad is bound.
        coverWidth = DeviceUtils.dip2px(180);
        coverHeight = DeviceUtils.dip2px(250);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on createHolder having produced a BaseVideoHolder for every view type
        // this adapter reports.
        bindHolder((BaseVideoHolder) holder, position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    private View inflateView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Layout resource IDs serve as the view types, so createHolder switches on the same
        // constants. A placeholder and a loaded TTDrawFeedAd both map to the ad layout.
        int viewType = 0;
        Object item = items.get(position);
        if (item instanceof VideoListBean.DataBean.ListBean) {
            viewType = R.layout.adapter_vide_cover_item;
        } else {
            viewType = R.layout.adapter_video_ad_cover_item;
        }

        return viewType;
    }

    public BaseVideoHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any other view type; getItemViewType only ever returns the two layouts
        // handled here.
        BaseVideoHolder holder = null;
        switch (viewType) {
            case R.layout.adapter_vide_cover_item:
                // cdn becomes the holder's prefix for relative image paths. The holder keeps
                // it from creation, so setCdn only reaches holders created afterwards.
                holder = new VideoCoverHolder(cdn, inflateView(R.layout.adapter_vide_cover_item, parent));
                break;
            case R.layout.adapter_video_ad_cover_item:
                holder = new AdCoverHolder(inflateView(R.layout.adapter_video_ad_cover_item, parent));
                break;
        }
        return holder;
    }

    public void bindHolder(BaseVideoHolder holder, int position) {
        // Every holder receives the listType, autoRefresh and adEnabled values current at bind time.
        holder.bind(context, items.get(position), position, clickListener, autoRefresh, listType, adEnabled);

    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public boolean getAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    private TTAdNative ttAdNative;

    private AdSlot adSlot;

    // 加载视频广告
    private void loadDrawAd(int position) {
        // With no connection nothing is requested and the placeholder stays. Each later bind of
        // that slot tries again.
        if (!NetWorkUtils.isNetConnected()) {
            return;
        }
        // This local variable hides the field and reflects the ad settings for slot "5", which is
        // also the slot whose code ID is requested.
        boolean adEnabled = ADUtils.checkIsShowAd("5");
        if (adEnabled) {
            String codeId = ADUtils.getCodeId("5");
            // An empty code ID means no request is made and the slot stays hidden.
            if (!TextUtils.isEmpty(codeId)) {
                    PangolinAdUtils.loadDrawAd(codeId, context, new PangolinAdUtils.DrawAdLisener() {
                        @Override
                        public void getData(TTDrawFeedAd data) {
                            if(data == null){
                                return;
                            }
                            // 广告加载成功，显示广告列表。
                            items.set(position,data);
                            // Rebinds this row so AdCoverHolder receives the TTDrawFeedAd instead
                            // of the placeholder.
                            notifyItemChanged(position);
                        }
                    });
            }
        }
    }


    public boolean getAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public class AdCoverHolder extends BaseVideoHolder {
        ImageView coverImage;

        TextView descText;

        ImageView iconImage;

        RelativeLayout rootLayout;

        public AdCoverHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            coverImage = itemView.findViewById(R.id.img_cover);
            descText = itemView.findViewById(R.id.tv_des);
            iconImage = itemView.findViewById(R.id.img_icon);
        }

        @Override
        public void bind(Context context, Object data, int position, VideoListView clickListener, boolean autoRefresh, int listType, boolean adEnabled) {

            // Even positions get 6 left and 3 right, odd positions 3 left and 6 right, all with 6
            // on top. The values go to setMargins as raw pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rootLayout.getLayoutParams());
            if (position % 2 == 0) {
                params.setMargins(6, 6, 3, 0);
            } else {
                params.setMargins(3, 6, 6, 0);
            }
            rootLayout.setLayoutParams(params);
            if (data instanceof TTDrawFeedAd) {
                TTDrawFeedAd ttDrawFeedAd = (TTDrawFeedAd) data;
                coverImage.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                // Uses the first image of the ad, sized to the adapter's coverWidth by
                // coverHeight.
                ImageUtil.display(ttDrawFeedAd.getImageList().get(0).getImageUrl(), coverImage, 0, coverWidth, coverHeight);
                ImageUtil.display(ttDrawFeedAd.getIcon().getImageUrl(), iconImage, 0);
                descText.setText(ttDrawFeedAd.getTitle());

                // Registers rootLayout as the ad container and coverImage as its click view.
                // Clicks and impressions are reported with the 1-based slot number.
                ttDrawFeedAd.registerViewForInteraction(rootLayout, coverImage, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        System.out.println("onAdClicked ");
                        if (ad != null) {
                            // position + 1 makes the reported slot 1-based, so position 0 is sent
                            // as "1".
                            NiuDataUtils.video_list_ad_click(""+(position + 1), ADUtils.getAdType(ttDrawFeedAd.getInteractionType()), ADUtils.getCodeId("5"), ttDrawFeedAd.getTitle());
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        System.out.println("onAdCreativeClick ");
                        if (ad != null) {
                            NiuDataUtils.video_list_ad_click(""+(position + 1), ADUtils.getAdType(ttDrawFeedAd.getInteractionType()), ADUtils.getCodeId("5"), ttDrawFeedAd.getTitle());
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        System.out.println("onAdShow ");
                        if (ad != null) {
                            NiuDataUtils.video_list_ad_show(""+(position + 1), ADUtils.getAdType(ttDrawFeedAd.getInteractionType()), ADUtils.getCodeId("5"), ttDrawFeedAd.getTitle());
                        }
                    }
                });
            } else {
                // A non-ad entry starts a load and hides the ad views until notifyItemChanged
                // rebinds the row with the loaded ad.
                loadDrawAd(position);
                coverImage.setVisibility(View.GONE);
                iconImage.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);

            }
            return;
        }
    }

}
