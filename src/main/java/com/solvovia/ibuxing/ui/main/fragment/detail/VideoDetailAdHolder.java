/*
 * Binds an ad entry in the video detail list. When the data is a TTDrawFeedAd, it puts the ad's
 * own view into adContainer and fills title, button and description from the ad. It then registers
 * the container with click and creative views, so clicks, creative clicks and impressions are
 * reported under ad slot "6" with the item position. Any other data only hides the button.
 */
package com.solvovia.ibuxing.ui.main.fragment.detail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ui.main.fragment.VideoDetailAdapter.OnItemChangeListener;
import com.solvovia.ibuxing.ui.main.view.VideoView;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdHolder extends VideoDetailHolder {
	TextView titleView, actionView, descView;
	RelativeLayout detailLayout;

	FrameLayout adContainer;

	public VideoDetailAdHolder(View itemView) {
		super(itemView);
		adContainer = itemView.findViewById(R.id.root_view);
		titleView = itemView.findViewById(R.id.tv_title);
		actionView = itemView.findViewById(R.id.tv_detail);
		descView = itemView.findViewById(R.id.tv_des);
		detailLayout = itemView.findViewById(R.id.rl_detail);
	}

	@Override
	public void bind(Context context, Object data, VideoView callback, boolean selected, int listType, OnItemChangeListener changeListener, int position) {
		if (data instanceof TTDrawFeedAd) {
			TTDrawFeedAd ttDrawFeedAd = (TTDrawFeedAd) data;
			actionView.setVisibility(View.VISIBLE);
			View adview = ttDrawFeedAd.getAdView();
			// Clearing first keeps a recycled holder from stacking the previous ad view under the
			// new one.
			adContainer.removeAllViews();
			adContainer.addView(adview);
			titleView.setText(ttDrawFeedAd.getTitle());
			actionView.setText(ttDrawFeedAd.getButtonText());
			descView.setText(ttDrawFeedAd.getDescription());
			// Both title and button count as click views, but only the button is a creative view.
			// That decides which callback fires for each.
			List<View> clickViews = new ArrayList<>();
			clickViews.add(titleView);
			clickViews.add(actionView);
			List<View> creativeViews = new ArrayList<>();
			creativeViews.add(actionView);
			ttDrawFeedAd.registerViewForInteraction(adContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
				@Override
				public void onAdClicked(View view, TTNativeAd ad) {
					String tag = ((TextView) view).getText().toString();
					if (ad != null) {
						NiuDataUtils.video_detail_ad_click(""+position, ADUtils.getAdType(ttDrawFeedAd.getInteractionType()), ADUtils.getCodeId("6"), ad.getTitle());
					}
				}

				@Override
				public void onAdCreativeClick(View view, TTNativeAd ad) {
					// Only creative clicks on the button are reported. position is sent as is, not
					// shifted by one.
					if (view.getId() == R.id.tv_detail) {
						if (ad != null) {
							NiuDataUtils.video_detail_ad_click(""+position, ADUtils.getAdType(ttDrawFeedAd.getInteractionType()), ADUtils.getCodeId("6"), ad.getTitle());
						}
					}
				}

				@Override
				public void onAdShow(TTNativeAd ad) {
					if (ad != null) {
						// Impressions are reported with the unshifted position, like clicks in
						// this holder.
						NiuDataUtils.video_detail_ad_show_click(""+position, ADUtils.getAdType(ttDrawFeedAd.getInteractionType()), ADUtils.getCodeId("6"), ad.getTitle());
					}
				}
			});

		} else {
			// Only the button is hidden. Texts and the ad container keep whatever an earlier bind
			// put there.
			actionView.setVisibility(View.GONE);
		}

	}
}
