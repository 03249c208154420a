/*
 * Binds one video of the detail list. bind stores its arguments and fills title, nickname, avatar
 * and a resized cover image. Relative image paths are prefixed with baseUrl. A tap on the details
 * area pauses or resumes the player handed in at construction, and each bind also asks the guide
 * library to show an introductory overlay.
 */
package com.solvovia.ibuxing.ui.main.fragment.detail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.fragment.VideoDetailAdapter.OnItemChangeListener;
import com.solvovia.ibuxing.ui.main.view.VideoView;
import com.solvovia.ibuxing.utils.ImageUtil;

public class VideoPlayerHolder extends VideoDetailHolder {
	protected Context context;
	protected SimpleDraweeView coverImage;
	protected FrameLayout container;
	protected TextView nameView, tagView;
	private VideoView callback;
	private boolean selected;
	private int listType;
	private OnItemChangeListener changeListener;
	protected LinearLayout taSetLayout, defaultSetLayout;
	protected RelativeLayout detailsLayout, previewLayout, rootLayout;

	protected ImageView headerIcon;

	/**
	 * The IjkVideoView given to the constructor, not a view inflated for this item. togglePlayback
	 * acts on it.
	 */
	IjkVideoView player;

	private VideoListBean.DataBean.ListBean videoBean;


	protected ImageView callUpIcon;

	private int position;

	/**
	 * Prefix for image paths that do not start with "http".
	 */
	String baseUrl;

	public VideoPlayerHolder(View itemView, IjkVideoView outter, String baseUrl) {
		super(itemView);
		player = outter;
		this.baseUrl = baseUrl;

		coverImage = itemView.findViewById(R.id.img_cover);
		callUpIcon = itemView.findViewById(R.id.img_call_up);

		container = itemView.findViewById(R.id.container);
		nameView = itemView.findViewById(R.id.tv_video_name);
		tagView = itemView.findViewById(R.id.tv_video_tag);

		taSetLayout = itemView.findViewById(R.id.ll_set_ta_2);
		defaultSetLayout = itemView.findViewById(R.id.ll_set_default_2);
		detailsLayout = itemView.findViewById(R.id.rl_details);
		previewLayout = itemView.findViewById(R.id.rl_preview);
		rootLayout = itemView.findViewById(R.id.rl_root);
		headerIcon = itemView.findViewById(R.id.header_iv);
	}

	private void bindClicks() {
		// Set again on every bind, replacing the previous listener.
		detailsLayout.setOnClickListener((v) -> {
			togglePlayback(v);
		});
	}

	@Override
	public void bind(Context context, Object data, VideoView callback, boolean selected, int listType, OnItemChangeListener changeListener, int position) {
		this.context = context;
		this.callback = callback;
		this.selected = selected;
		this.listType = listType;
		this.changeListener = changeListener;
		this.position = position;
		// The cast throws ClassCastException for any other data type, so only video beans may be
		// routed to this holder.
		videoBean = (VideoListBean.DataBean.ListBean) data;
		setupDefaults();
		bindData();
		bindClicks();
		showGuide(position,this,videoBean);
	}


	private void bindData() {
		// Concatenating with "" turns a null title into the text "null" instead of failing.
		String title = "" + videoBean.getTitle();
		nameView.setText(title);
		tagView.setText(videoBean.getNickname());


		String avatarPath = videoBean.getAvatar();
		// Counts as absolute only if the path starts with "http". Otherwise it is joined as
		// baseUrl + "/" + path, so "img/a.jpg" becomes baseUrl/img/a.jpg. The path must be
		// non-null.
		if (avatarPath.indexOf("http") == 0) {
			ImageUtil.display(avatarPath, headerIcon);
		} else {
			ImageUtil.display(baseUrl + "/" + avatarPath, headerIcon);
		}

		String coverImagePath = videoBean.getCoverImage();
		if (coverImagePath.indexOf("http") == 0) {
			// The 720 resize is applied to the path itself, before any baseUrl prefix is added.
			ImageUtil.display(ImageUtil.resizeImageUrl(videoBean.getCoverImage(), 720), coverImage, 0);
		} else {
			ImageUtil.display(baseUrl + "/" + ImageUtil.resizeImageUrl(videoBean.getCoverImage(), 720), coverImage, 0);
		}

	}


	private void setupDefaults() {
	}

	private void showGuide(int index,VideoPlayerHolder holder,VideoListBean.DataBean.ListBean object){
		// Runs on every bind. alwaysShow(false) under the label "grid_view_guide2" leaves it to
		// the guide library whether to show the overlay again.
		NewbieGuide.with(callback.getActivity())
				.setLabel("grid_view_guide2")
				.alwaysShow(false)
				.setOnGuideChangedListener(new OnGuideChangedListener() {
					@Override
					public void onShowed(Controller controller) {
					}

					@Override
					public void onRemoved(Controller controller) {

					}
				})
				.addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_guide_v_d).setEverywhereCancelable(true))
				.show();
	}



	private void togglePlayback(View v) {
		// Pauses when playing and resumes otherwise, whichever item was tapped.
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.resume();
		}
	}



}
