/*
 * Binds one video cover in the grid. For a VideoListBean.DataBean.ListBean it sets margins by
 * position parity and loads the avatar and cover, prefixing relative paths with baseUrl. It wraps
 * and shortens the title, shows the formatted view count, and routes taps to the listener with the
 * video ID. Any other data leaves the views unchanged.
 */
package com.solvovia.ibuxing.ui.main.fragment.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.view.VideoListView;
import com.solvovia.ibuxing.utils.CommonUtils;
import com.solvovia.ibuxing.utils.ImageUtil;

public class VideoCoverHolder extends BaseVideoHolder {
    Context context;
    /**
     * Set once from the adapter's cdn when the holder is created.
     */
    String baseUrl = "";
    private boolean playable = true;
    SimpleDraweeView coverView;
    TextView titleView, viewNumberView;
    RelativeLayout rootLayout;
    SimpleDraweeView coverDefaultView;

    ImageView avatarView;

    public VideoCoverHolder(String baseUrl, View itemView) {
        super(itemView);
        this.baseUrl = baseUrl;

        rootLayout = itemView.findViewById(R.id.rl_root);
        coverView = itemView.findViewById(R.id.img_cover);
        coverDefaultView = itemView.findViewById(R.id.img_cover_default);

        titleView = itemView.findViewById(R.id.tv_des);
        viewNumberView = itemView.findViewById(R.id.tv_view_number);
        avatarView = itemView.findViewById(R.id.header_iv);
    }

    @Override
    public void bind(Context context, Object data, int position, VideoListView clickListener, boolean autoRefresh, int listType, boolean adEnabled) {
        this.context = context;
        playable = autoRefresh;
        if (data instanceof VideoListBean.DataBean.ListBean) {
            VideoListBean.DataBean.ListBean mVideoBean = (VideoListBean.DataBean.ListBean) data;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rootLayout.getLayoutParams());
            // Even positions get 6 left and 3 right, odd positions 3 left and 6 right, as raw
            // pixels.
            if (position % 2 == 0) {
                params.setMargins(6, 6, 3, 0);
            } else {
                params.setMargins(3, 6, 6, 0);
            }
            rootLayout.setLayoutParams(params);

            String avatarPath = mVideoBean.getAvatar();
            if (avatarPath.indexOf("http") == 0) {
                ImageUtil.display(avatarPath, avatarView);
            } else {
                ImageUtil.display(baseUrl + "/" + avatarPath, avatarView);
            }

            // The cover is shown through coverDefaultView, while coverView is kept hidden.
            coverView.setVisibility(View.GONE);
            String coverPath = mVideoBean.getCoverImage();
            if (coverPath.indexOf("http") == 0) {
                coverDefaultView.setImageURI(coverPath);
            } else {
                coverDefaultView.setImageURI(baseUrl + "/" + mVideoBean.getCoverImage());
            }

            // Long titles are split after 8 characters and cut off after 15
            String title = "" + mVideoBean.getTitle();
            SpanUtils spanUtils = new SpanUtils();
            // For a 17-character title "ABCDEFGHIJKLMNOPQ", the first line is "ABCDEFGH" and the
            // second "IJKLMNO...". An 8-character title is used unchanged.
            if (title.length() > 8) {
                spanUtils.appendLine(title.substring(0, 8));
                if (title.length() > 15) {
                    spanUtils.append(title.substring(8, 15) + "...");
                } else {
                    spanUtils.append(title.substring(8));
                }
                // toString drops any styling, but the text keeps the line break that appendLine
                // added after the first 8 characters.
                title = spanUtils.create().toString();
            }

            titleView.setText(title);
            viewNumberView.setText("" + CommonUtils.formatViewNumber(mVideoBean.getLtWatchedTimes()));

            // The lambda captures this bind's bean and listener, so a recycled holder reports the
            // video it was last bound to.
            rootLayout.setOnClickListener(v -> handleClick(mVideoBean, clickListener, v));
        }
    }

    private static void handleClick(VideoListBean.DataBean.ListBean mVideoBean, VideoListView clickListener, View v) {
        // A second tap close enough to the previous one that isFastDoubleClick reports it is
        // ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        if (mVideoBean != null) {
            clickListener.onVideoClick(mVideoBean.getVideoId());
		}
    }

}
