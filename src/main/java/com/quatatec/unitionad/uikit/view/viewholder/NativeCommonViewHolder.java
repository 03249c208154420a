/*
 * Binds one AdInfoModel onto an ad layout that may contain any subset of the known views, so every
 * view reference is null-checked before use. The constructor looks up all views once.
 * bindCommonView then fills text, icon and images, applies the configured primary color to action
 * buttons, and wires close, exit and continue clicks to the listeners. It calls
 * bindActionSplashView to place the splash guide text, skip button and bottom band. Finally it
 * starts the countdown through the listener at most once per holder, or shows the close button
 * when there is no countdown.
 */
package com.quatatec.unitionad.uikit.view.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quatatec.unitionad.uikit.R;
import com.quatatec.unitionad.uikit.listener.NativeViewHolderListener;
import com.quatatec.unitionad.uikit.utils.ViewHelper;
import com.quatatec.unitionad.uikit.widget.AdaptiveView;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.model.AdPatternType;
import com.quatatec.unitionadbase.provider.UnitaryProvider;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.utils.DeviceUtils;
import com.quatatec.unitionadbase.widget.LeagueLogoLayout;
import com.quatatec.unitionadbase.widget.OperateActionView;
import com.quatatec.unitionadbase.widget.corners.widget.RadiusConstraintLayout;
import com.quatatec.unitionadbase.widget.corners.widget.RadiusTextView;
import com.quatatec.unitionadbase.widget.corners.widget.RadiusViewDelegate;
import com.quatatec.unitionadbase.widget.listener.SelectPickPopListener;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

import java.util.List;

/**
 * 视图的viewholder
 */
public class NativeCommonViewHolder {

    /**
     * Root container; only recolored when the ad subject is "s-2".
     */
    private ViewGroup adContainerLayout;
    private TextView adSourceTv;
    private TextView adTitleTv;
    private TextView adDescTv;
    private ImageView adIconIv;
    private LeagueLogoLayout adLeagueLogoIv;
    private AdaptiveView adBigImageIv;
    private AdaptiveView adSmallImageIv;
    private AdaptiveView adImage1Iv;
    private AdaptiveView adImage2Iv;
    private AdaptiveView adImage3Iv;
    /**
     * Kept as a plain View because the layout may supply a TextView, RadiusTextView or
     * OperateActionView; bindCommonView branches on the actual type.
     */
    private View adOperateActionTv;
    private TextView adCountDownTv;
    private ImageView adCloseIv;
    private TextView adBrowseCountTv;
    private TextView adPublishTimeTv;
    private View adConfirmExistTv;
    private View adContinueBrowsingTv;
    /**
     * Set to true after the first countdown callback fires; nothing in this class resets it, so a
     * reused holder starts the countdown at most once.
     */
    private boolean haveCountDownShowed;
    /** 底部高度 splash */
    private View adSplashBottomView;
    /** 跳过 splash */
    private RadiusConstraintLayout adSkipLayout;
    /** 美化用 分割线 */
    private View adSkipSplitLineView;
    /** 跳过文字 splash */
    private TextView adSkipTextLabelTv;
    /** wifi 预加载 splash */
    private TextView adWifiPreloadLabelTv;
    /** 引导语，上滑，向右滑 等 splash*/
    private RadiusTextView adSplashGuideTextTv;

    /**
     * Each lookup returns null when the inflated layout lacks that id, which is why every later
     * use checks for null first. The skip layout is cast directly, so if that id is present it
     * must be a RadiusConstraintLayout.
     */
    public NativeCommonViewHolder(View view) {
        adContainerLayout = view.findViewById(R.id.uikit_layout_ad_container);
        adSourceTv = view.findViewById(R.id.uikit_tv_ad_source);
        adTitleTv = view.findViewById(R.id.uikit_tv_ad_title);
        adDescTv = view.findViewById(R.id.uikit_tv_ad_desc);
        adLeagueLogoIv = view.findViewById(R.id.uikit_iv_league_logo);
        adIconIv = view.findViewById(R.id.uikit_iv_ad_icon);
        adBigImageIv = view.findViewById(R.id.uikit_iv_ad_big_image);
        adSmallImageIv = view.findViewById(R.id.uikit_iv_ad_small_image);
        adImage1Iv = view.findViewById(R.id.uikit_iv_ad_image_1);
        adImage2Iv = view.findViewById(R.id.uikit_iv_ad_image_2);
        adImage3Iv = view.findViewById(R.id.uikit_iv_ad_image_3);
        adOperateActionTv = view.findViewById(R.id.uikit_tv_ad_operate_action);
        adCloseIv = view.findViewById(R.id.uikit_ad_iv_close);
        adBrowseCountTv = view.findViewById(R.id.uikit_tv_ad_browse_count);
        adPublishTimeTv = view.findViewById(R.id.uikit_tv_ad_publish_time);
        adConfirmExistTv = view.findViewById(R.id.uikit_tv_ad_confirm_exit);
        adContinueBrowsingTv = view.findViewById(R.id.uikit_tv_ad_continue_browsing);
        adCountDownTv = view.findViewById(R.id.uikit_tv_ad_count_down);


        adSkipLayout = (RadiusConstraintLayout) view.findViewById(R.id.uikit_rc_contraint_layout_ad_skip);
        adSplashBottomView = view.findViewById(R.id.uikit_view_ad_splash_bottom);
        adWifiPreloadLabelTv = view.findViewById(R.id.uikit_tv_wifi_preload_label);
        adSkipSplitLineView = view.findViewById(R.id.uikit_view_skip_split_line);
        adSkipTextLabelTv = view.findViewById(R.id.uikit_tv_skip_text_label);
        adSplashGuideTextTv = view.findViewById(R.id.uikit_tv_splash_guide_text);
    }

    /**
     * Writes every field of adInfoModel into whichever views exist. viewHolderListener may be
     * null; each callback into it is guarded. Splash positioning runs before the countdown is
     * scheduled, so the skip layout passed to onCountDownTimer already has its constraints.
     */
    public void bindCommonView(final AdInfoModel adInfoModel, final NativeViewHolderListener viewHolderListener) {

        if (adContainerLayout != null) {
            Context context = ContextUtils.getContext();
            // The dark translucent background and light text colors apply only when subject is
            // exactly "s-2".
            if (!TextUtils.equals(adInfoModel.subject, "s-1") && TextUtils.equals(adInfoModel.subject, "s-2")) {
                try {
                    // A RadiusConstraintLayout draws its rounded background through its delegate,
                    // so its color goes there instead of the plain view background.
                    if (adContainerLayout instanceof RadiusConstraintLayout) {
                        ((RadiusConstraintLayout) adContainerLayout).getDelegate().setBackgroundColor(context.getResources().getColor(R.color.uikit_color_alpha_50_black));
                    } else {
                        adContainerLayout.setBackgroundColor(context.getResources().getColor(R.color.uikit_color_alpha_50_black));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adDescTv != null) {
                    adDescTv.setTextColor(context.getResources().getColor(R.color.uikit_color_FFFFFFFF));
                }
                if (adTitleTv != null) {
                    adTitleTv.setTextColor(context.getResources().getColor(R.color.uikit_color_alpha_30_white));
                }
                if (adBrowseCountTv != null) {
                    adBrowseCountTv.setTextColor(context.getResources().getColor(R.color.uikit_color_alpha_30_white));
                }
                if (adLeagueLogoIv != null) {
                    // Passes two fixed translucent white colors to the league logo so it reads on
                    // the dark background.
                    adLeagueLogoIv.set(Color.parseColor("#40FFFFFF"), Color.parseColor("#80FFFFFF"));
                }
            }
        }


        ViewHelper.safelySetText(adSourceTv, adInfoModel.source);
        // Falls back to the source name when the title is empty, so the title row never stays
        // blank when a source exists.
        ViewHelper.safelySetText(adTitleTv, !TextUtils.isEmpty(adInfoModel.title) ? adInfoModel.title : adInfoModel.source);
        ViewHelper.safelySetText(adDescTv, adInfoModel.description);

        if (adLeagueLogoIv != null) {
            // A null logo hides the view; no branch here makes it visible again.
            if (adInfoModel.leagueLogo != null) {
                adLeagueLogoIv.setLeagueLogo(adInfoModel.leagueLogo);
            } else {
                adLeagueLogoIv.setVisibility(View.GONE);
            }

            // Forwards the logo popup's "change another" and "close" choices to the holder
            // listener, skipping the call when that listener is null.
            adLeagueLogoIv.setSelectPickPopListener(new SelectPickPopListener() {
                @Override
                public void toChangeAnother() {
                    if (viewHolderListener != null) {
                        viewHolderListener.toChangeAnother();
                    }
                }

                @Override
                public void toClose() {
                    if (viewHolderListener != null) {
                        viewHolderListener.toClose();
                    }
                }
            });
        }

        if (adIconIv != null) {
            if (!TextUtils.isEmpty(adInfoModel.iconUrl)) {
                adIconIv.setVisibility(View.VISIBLE);
                // Starts from the bundled default image, but if the view already shows a drawable
                // (from an earlier bind) that drawable becomes the placeholder, so rebinding does
                // not flash back to the default while loading.
                Drawable defaultDrawable = adIconIv.getResources().getDrawable(R.mipmap.iv_midas_uikit_default_small_image);
                if (adIconIv != null && adIconIv.getDrawable() != null) {
                    defaultDrawable = adIconIv.getDrawable();
                }
                TraceAdLogger.debug("iconurl：" + adInfoModel.iconUrl);
                Context context = adIconIv.getContext();
                // For style "ICON-1" the icon is resized to the image's aspect ratio once it
                // loads; other styles get a cross-fade with center crop into the existing view
                // size.
                if (TextUtils.equals("ICON-1", adInfoModel.styleId)) {
                    Glide.with(context).load(adInfoModel.iconUrl).placeholder(defaultDrawable).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide apply its normal failure handling to the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return onIconResourceReady(resource, model, target, dataSource, isFirstResource);
                        }

                        // Returns false so Glide still sets the drawable into the view; the resize
                        // is only a side effect.
                        public boolean onIconResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            //图片本身宽高
                            float sourceWidth = resource.getIntrinsicWidth();
                            float sourceHeight = resource.getIntrinsicHeight();
                            // Images without intrinsic size report -1, so the resize is skipped
                            // for them to avoid dividing by zero or a negative ratio.
                            if (sourceWidth > 0.0f && sourceHeight > 0.0f) {
                                // Posted so the measured width is read on the UI thread after
                                // pending layout work. Example: a 200×100 image in a view 60 px
                                // wide gives height 100 × 60 / 200 = 30 px, with FIT_XY then
                                // filling that exact box.
                                adIconIv.post(() -> {
                                    adIconIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    float newImagViewWidth = adIconIv.getMeasuredWidth();
                                    float newImageViewHeight = (sourceHeight * newImagViewWidth / sourceWidth);
                                    adIconIv.getLayoutParams().width = (int) newImagViewWidth;
                                    adIconIv.getLayoutParams().height = (int) newImageViewHeight;
                                });
                            }
                            return false;
                        }
                    }).into(adIconIv);
                } else {

                    Glide.with(context).load(adInfoModel.iconUrl).placeholder(defaultDrawable).transition(DrawableTransitionOptions.withCrossFade()).centerCrop().into(adIconIv);
                }

            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE, so neighboring
                // views stay in place.
                adIconIv.setVisibility(View.INVISIBLE);
            }
        }


        // The big and small image views both load the single imageUrl; the layout decides which
        // one exists.
        if (adBigImageIv != null) {
            adBigImageIv.loadData(adInfoModel, adInfoModel.imageUrl);
        }
        if (adSmallImageIv != null) {
            adSmallImageIv.loadData(adInfoModel, adInfoModel.imageUrl);
        }

        // A null list leaves the three grid images untouched. Otherwise missing entries become "",
        // e.g. a list of two URLs gives the third view "".
        List<String> imageList = adInfoModel.imageUrlList;
        if (imageList != null) {
            String adImage1Url = imageList.size() > 0 ? imageList.get(0) : "";
            if (adImage1Iv != null) {
                adImage1Iv.loadData(adInfoModel, adImage1Url);
            }
            String adImage2Url = imageList.size() > 1 ? imageList.get(1) : "";
            if (adImage2Iv != null) {
                adImage2Iv.loadData(adInfoModel, adImage2Url);
            }
            String adImage3Url = imageList.size() > 2 ? imageList.get(2) : "";
            if (adImage3Iv != null) {
                adImage3Iv.loadData(adInfoModel, adImage3Url);
            }
        }

        if (adOperateActionTv != null) {
            if (adOperateActionTv instanceof TextView) {
                ViewHelper.safelySetText(((TextView) adOperateActionTv), adInfoModel.buttonText);
            }
            // Both primary-color branches parse the configured color inside try, so a malformed
            // color string leaves the button's layout color in place instead of failing the bind.
            if (adOperateActionTv instanceof RadiusTextView) {
                //写入配置的主色
                final RadiusTextView tv = (RadiusTextView) adOperateActionTv;
                try {
                    int mainColor = Color.parseColor(GlobalConstants.sAdConfig.getPrimaryColor());
                    RadiusViewDelegate delegate = tv.getDelegate();
                    delegate.setBackgroundColor(mainColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (adOperateActionTv instanceof OperateActionView) {
                //写入配置的主色
                final OperateActionView tv = (OperateActionView) adOperateActionTv;
                try {
                    tv.setPaintColor(Color.parseColor(GlobalConstants.sAdConfig.getPrimaryColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (adCloseIv != null) {
            // The close icon forwards to the same toClose callback as the league logo popup.
            adCloseIv.setOnClickListener(v -> {
                if (viewHolderListener != null) {
                    viewHolderListener.toClose();
                }
            });
        }

        ViewHelper.setRandomTimeTextView(adPublishTimeTv);
        // Browse count text is derived by ViewHelper from the ad's pvLevel.
        ViewHelper.setRandomBrowseCount(adBrowseCountTv, adInfoModel.pvLevel);


        if (adConfirmExistTv != null) {
            // Exit and continue buttons report to the global listener held by UnitaryProvider, not
            // to the holder listener, and do nothing when none is registered.
            adConfirmExistTv.setOnClickListener(v -> {
                if (UnitaryProvider.getInstance().getUnitaryListener() != null) {
                    UnitaryProvider.getInstance().getUnitaryListener().onConfirmExit();
                }
            });
            try {
                // Only style "XXL-16" recolors the confirm-exit text with the primary color; other
                // styles keep the layout color.
                if (TextUtils.equals("XXL-16",adInfoModel.styleId )) {
                    //使用配置的主色
                    if (adConfirmExistTv instanceof TextView) {
                        TextView tv = (TextView) adConfirmExistTv;
                        tv.setTextColor(Color.parseColor(GlobalConstants.sAdConfig.getPrimaryColor()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adContinueBrowsingTv != null) {
            adContinueBrowsingTv.setOnClickListener(v -> {
                if (UnitaryProvider.getInstance().getUnitaryListener() != null) {
                    UnitaryProvider.getInstance().getUnitaryListener().onContinueBrowsing();
                }
            });
            try {
                // Only style "XXL-15" recolors the continue-browsing text; the instanceof check
                // guards the cast.
                if (TextUtils.equals("XXL-15", adInfoModel.styleId) && adContinueBrowsingTv instanceof TextView) {
                    //使用配置的主色
                    TextView tv = (TextView) adContinueBrowsingTv;
                    tv.setTextColor(Color.parseColor(GlobalConstants.sAdConfig.getPrimaryColor()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        bindActionSplashView(adInfoModel, viewHolderListener);//splash逻辑绑定
        // A positive countDown hands the countdown, close and skip views to the listener. The
        // fifth argument is true only when both the skip layout and the guide text exist, i.e. the
        // splash layout.
        if (adInfoModel.countDown > 0 ) {
            if (adCountDownTv != null) {
                // Posted to the countdown view's queue and guarded by haveCountDownShowed, so
                // binding the same holder again does not start a second timer.
                adCountDownTv.post(() -> {
                    if (!haveCountDownShowed) {
                        //有skipLayout，证明是splash逻辑
                        if (viewHolderListener != null) {
                            viewHolderListener.onCountDownTimer(adCountDownTv, adCloseIv, adSkipLayout, adSkipLayout != null && adSplashGuideTextTv != null,adInfoModel.countDown);
                        }
                        haveCountDownShowed = true;
                    }
                });
            }
        } else {
            // Without a countdown there is no timer to hide the close button, so it is shown
            // immediately along with hiding the countdown and its divider.
            if (adCountDownTv != null) {
                adCountDownTv.setVisibility(View.GONE);
            }
            if (adSkipSplitLineView != null) {
                adSkipSplitLineView.setVisibility(View.GONE);
            }
            if (adCloseIv != null) {
                adCloseIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定 splash 相关视图
     */
    private void bindActionSplashView(AdInfoModel adInfoModel, NativeViewHolderListener viewHolderListener) {
        // Guide text positioning needs the big image as its anchor and assumes ConstraintLayout
        // params on the guide text; if any piece is missing the whole guide block is skipped.
        // guideStyle values other than 0, 1 or 2 only set the text and leave visibility and layout
        // as inflated.
        if (adSplashGuideTextTv != null && adSplashGuideTextTv.getLayoutParams() != null && adBigImageIv != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adSplashGuideTextTv.getLayoutParams();
            ViewHelper.safelySetText(adSplashGuideTextTv, adInfoModel.guideText);


            // Style 0 hides the guide and rounds only the logo's top-right corner by 4 dp.
            if (adInfoModel.guideStyle == 0) {
                adSplashGuideTextTv.setVisibility(View.GONE);
                if (adLeagueLogoIv != null) {
                    adLeagueLogoIv.getDelegate().setTopRightRadius(DeviceUtils.dp2px(4));
                }
                //圆角要调整一下
            } else if (adInfoModel.guideStyle == 1) {
                // With guide text present, the league logo is moved to the top-left of the parent,
                // 24 dp down and 12 dp in, with all corners rounded by 7, so it does not sit
                // beside the bottom guide bar.
                if (!TextUtils.isEmpty(adInfoModel.guideText)) {
                    if (adLeagueLogoIv != null && adLeagueLogoIv.getLayoutParams() != null) {
                        ConstraintLayout.LayoutParams leagueLogoLayoutParams = (ConstraintLayout.LayoutParams) adLeagueLogoIv.getLayoutParams();
                        leagueLogoLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        leagueLogoLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        leagueLogoLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        leagueLogoLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        leagueLogoLayoutParams.topMargin = DeviceUtils.dp2px(24);
                        leagueLogoLayoutParams.leftMargin = DeviceUtils.dp2px(12);
                        adLeagueLogoIv.getDelegate().setRadius(7);
                    }
                } else {
                    if (adLeagueLogoIv != null) {
                        adLeagueLogoIv.getDelegate().setTopRightRadius(DeviceUtils.dp2px(4));
                    }
                }

                // Constraining left, right and bottom to the big image stretches the guide bar
                // across the image's bottom edge with no margins.
                adSplashGuideTextTv.setVisibility(View.VISIBLE);
                layoutParams.leftToLeft = adBigImageIv.getId();
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightToRight = adBigImageIv.getId();
                layoutParams.bottomToBottom = adBigImageIv.getId();
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;

                Drawable drawableRight = adSplashGuideTextTv.getContext().getResources().getDrawable(R.mipmap.iv_midas_uikit_splash_grey_right_arrow);
                adSplashGuideTextTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                // Compound drawable padding here is in raw pixels, while the side paddings below
                // are converted from dp.
                adSplashGuideTextTv.setCompoundDrawablePadding(4);
                int fixedPadding = DeviceUtils.dp2px(12);
                adSplashGuideTextTv.setPadding(fixedPadding, 0, fixedPadding, 0);
            } else if (adInfoModel.guideStyle == 2) {
                //手势
                if (adLeagueLogoIv != null) {
                    adLeagueLogoIv.getDelegate().setTopRightRadius(DeviceUtils.dp2px(4));
                }

                adSplashGuideTextTv.setVisibility(View.VISIBLE);
                RadiusViewDelegate delegate = adSplashGuideTextTv.getDelegate();

                // Only the left corners are rounded by 50 dp, giving a half-pill shape against the
                // right edge; the max width of half the screen keeps long guide text from spanning
                // the image.
                int radius = DeviceUtils.dp2px(50);
                delegate.setTopLeftRadius(radius);
                delegate.setBottomLeftRadius(radius);
                adSplashGuideTextTv.setMaxWidth(DeviceUtils.getScreenWidth() / 2);

                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightToRight = adBigImageIv.getId();
                layoutParams.bottomToBottom = adBigImageIv.getId();
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = DeviceUtils.dp2px(12);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;

                Drawable drawableWenzi = adSplashGuideTextTv.getContext().getResources().getDrawable(R.mipmap.iv_midas_uikit_splash_hand_guide);
                adSplashGuideTextTv.setCompoundDrawablesWithIntrinsicBounds(drawableWenzi, null, null, null);
                adSplashGuideTextTv.setCompoundDrawablePadding(9);
                adSplashGuideTextTv.setPadding(DeviceUtils.dp2px(9.5f), 0, DeviceUtils.dp2px(5.5f), 0);
            }
        }

        // Read once from global config; a value of 0 or less means no bottom band, which changes
        // skip-button placement and leaves the bottom view's height alone.
        final int splashBottomHeight = GlobalConstants.sAdConfig.getSplashBottomHeight();
        if (adWifiPreloadLabelTv != null) {
            // The Wi-Fi preload label appears only for video ads.
            if (adInfoModel.adPatternType == AdPatternType.VIDEO_TYPE) {
                adWifiPreloadLabelTv.setVisibility(View.VISIBLE);
            } else {
                adWifiPreloadLabelTv.setVisibility(View.GONE);
            }
        }

        // Skip handling needs all four skip-related views; if any is missing the skip layout keeps
        // its inflated position and no click listener is set.
        if (adSkipLayout != null && adSkipSplitLineView != null && adCountDownTv != null && adSkipTextLabelTv != null) {

            adSkipLayout.setOnClickListener(view -> {
                if (viewHolderListener != null) {
                    viewHolderListener.toClose();
                }

            });

            if (adSkipLayout.getLayoutParams() != null) {
                if (adWifiPreloadLabelTv != null && adWifiPreloadLabelTv.getLayoutParams() != null) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adWifiPreloadLabelTv.getLayoutParams();
                    // When skip sits at the top-right (position 2) the Wi-Fi label's right margin
                    // grows from 12 dp to 66 dp, moving it further left of that corner.
                    if (adInfoModel.skipPosition != 2) {
                        layoutParams.rightMargin = DeviceUtils.dp2px(12);
                    } else {
                        layoutParams.rightMargin = DeviceUtils.dp2px(66);
                    }
                }

                // The guide text view only exists in splash layouts, so skip repositioning is
                // limited to them. skipPosition 0 is top-left, 1 bottom-right, 2 top-right, 3
                // bottom-left; other values keep the inflated position.
                if (adSplashGuideTextTv != null) { //是splash
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adSkipLayout.getLayoutParams();
                    if (adInfoModel.skipPosition == 0) {
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        layoutParams.topMargin = DeviceUtils.dp2px(20);
                        layoutParams.leftMargin = DeviceUtils.dp2px(8);

                    } else if (adInfoModel.skipPosition == 1) {
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                            layoutParams.rightMargin = DeviceUtils.dp2px(12);
                            // With a bottom band, the skip button is centered vertically in it.
                            // Example: band 200 px, skip height 60 px gives bottom margin 100 − 30
                            // = 70 px, so the button spans 70 to 130 px above the bottom. It then
                            // becomes an outlined button in the primary color on a transparent
                            // background, with the divider at 30% alpha.
                            if (splashBottomHeight > 0) {
                                layoutParams.bottomMargin = splashBottomHeight / 2 - layoutParams.height / 2;
                                RadiusViewDelegate delegate = adSkipLayout.getDelegate();
                                // The color parse comes first, so a malformed color string skips
                                // all the outline styling and the button keeps its default look.
                                try {
                                    int primaryColor = Color.parseColor(GlobalConstants.sAdConfig.getPrimaryColor());
                                    delegate.setStrokeColor(primaryColor);
                                    delegate.setBackgroundColor(Color.TRANSPARENT);
                                    adCountDownTv.setTextColor(primaryColor);
                                    adSkipTextLabelTv.setTextColor(primaryColor);
                                    adSkipSplitLineView.setBackgroundColor(primaryColor);
                                    adSkipSplitLineView.setAlpha(0.3f);
                                } catch (Exception e) {

                                }
                            } else {
                                // Without a bottom band the button sits a fixed 20 dp above the
                                // parent's bottom.
                                layoutParams.bottomMargin = DeviceUtils.dp2px(20);
                            }


                    } else if (adInfoModel.skipPosition == 2) {
                        // Top-right placement, matching position 0's 20 dp top margin but 8 dp
                        // from the right edge.
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        layoutParams.topMargin = DeviceUtils.dp2px(20);
                        layoutParams.rightMargin = DeviceUtils.dp2px(8);
                    } else if (adInfoModel.skipPosition == 3) {
                        // Bottom-left mirror of position 1 with a 12 dp left margin.
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.leftMargin = DeviceUtils.dp2px(12);
                        if (splashBottomHeight > 0) {
                            // As at position 1, the margin is set before the color parse, so a bad
                            // color string stops only the styling.
                            layoutParams.bottomMargin = splashBottomHeight / 2 - layoutParams.height / 2;
                            try {
                                int primaryColor = Color.parseColor(GlobalConstants.sAdConfig.getPrimaryColor());
                                RadiusViewDelegate delegate = adSkipLayout.getDelegate();
                                delegate.setStrokeColor(primaryColor);
                                delegate.setBackgroundColor(Color.TRANSPARENT);
                                adCountDownTv.setTextColor(primaryColor);
                                adSkipTextLabelTv.setTextColor(primaryColor);
                                adSkipSplitLineView.setBackgroundColor(primaryColor);
                                adSkipSplitLineView.setAlpha(0.3f);
                            } catch (Exception e) {

                            }
                        } else {
                            layoutParams.bottomMargin = DeviceUtils.dp2px(20);
                        }
                    }


                }
            }

        }


        // The bottom view takes the configured band height directly.
        if (adSplashBottomView != null && splashBottomHeight > 0) {
            adSplashBottomView.getLayoutParams().height = splashBottomHeight;
            TraceAdLogger.debug("底部开屏高度" + splashBottomHeight);
            // When the config is not marked formal the band is painted white.
            if (!GlobalConstants.sAdConfig.isIsFormal()) {
                adSplashBottomView.setBackgroundColor(Color.WHITE);
            }
        }

    }
}
