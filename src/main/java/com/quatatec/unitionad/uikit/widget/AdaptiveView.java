/*
 * Shows one ad's material as a single image, a looping banner of three images, or the ad's own
 * video view, chosen by loadData from the ad type and the XML attributes. For images and banner
 * pages, a one-shot global layout listener waits until this view is measured. Then resetParams
 * sizes the image and this view from the material width and height, clamping the ratio per image
 * mode. When the model has no material size, isCalculateException is set and the Glide listener
 * sizes from the loaded drawable instead. The sizing flags are shared by these callbacks and reset
 * on each loadData.
 */
package com.quatatec.unitionad.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quatatec.unitionad.uikit.R;
import com.quatatec.unitionad.uikit.widget.bannner.BannerViewHolder;
import com.quatatec.unitionad.uikit.widget.bannner.MidasUikitBanner;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.model.AdPatternType;
import com.quatatec.unitionadbase.utils.DeviceUtils;
import com.quatatec.unitionadbase.widget.corners.widget.rc.RCConstraintLayout;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

public class AdaptiveView extends RCConstraintLayout {

    /**
     * Values of the image_mode attribute that select the clamping rule in resetParams; any other
     * value, including the -1 used when the attribute is unset, gets plain proportional sizing
     * with no clamp.
     */
    private static final int MODE_BIG_IMAGE = 0;
    private static final int MODE_SMALL_IMAGE = 1;//左图右文
    private static final int MODE_THREE_IMAGE = 2;//三图
    /**
     * Created once in the constructor and reused by every image load; it is attached to the layout
     * only while it has no parent.
     */
    private ImageView imageView;
    private int mMode;
    /**
     * When true the image fills this view and no remeasuring runs; an ad whose adUnion is
     * "ziyunying" also sets it, and it then stays set for later loads on this view.
     */
    private boolean isFullMode;
    /**
     * Allows the three-image banner; without it a three-image ad shows only its single url.
     */
    private boolean isCanLoop;
    private boolean isNoBackground;
    /**
     * Set once the image layout listener has sized the view, so later listener callbacks during
     * the same load do nothing.
     */
    private boolean isReMeasured;
    private boolean isVideoMeasured;
    /**
     * Same guard for banner pages: each page registers its own listener, and only the first one to
     * see a width sizes anything.
     */
    private boolean isBannerMeasured;
    private boolean roundAsCircle;
    /**
     * Placeholder for image loads and, for "meishu" video ads, this view's background; the
     * library's default drawable is used when the attribute is absent.
     */
    private int defaultResId;
    /**
     * Model of the current load; the layout and Glide listeners read its material size and adUnion
     * later, so it must be set before any of them run.
     */
    private AdInfoModel mAdInfoModel;

    //素材宽高不可用时标记,图片加载完成后按图片尺寸重新计算
    private boolean isCalculateException = false;

    public AdaptiveView(Context context) {
        this(context, null);
    }

    public AdaptiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveView, 0, 0);
        isFullMode = ta.getBoolean(R.styleable.AdaptiveView_is_full_mode, false);
        isNoBackground = ta.getBoolean(R.styleable.AdaptiveView_is_no_background, false);
        isCanLoop = ta.getBoolean(R.styleable.AdaptiveView_is_can_loop, false);
        mMode = ta.getInt(R.styleable.AdaptiveView_image_mode, -1);
        defaultResId = ta.getResourceId(R.styleable.AdaptiveView_default_image, R.drawable.uikit_drawable_00000000);
        imageView = new ImageView(context);
        // Cached once here; it chooses between circle-cropped loading and the sized load path, and
        // it also skips the 16:9 ratio for video.
        roundAsCircle = isRoundAsCircle();
        setBackgroundColor(Color.TRANSPARENT);
        ta.recycle();
    }

    /**
     * Routes one ad to its display form and resets the per-load sizing flags; model must be
     * non-null since its fields are read at once. A non-empty url on a non-video ad shows an
     * image, except that a looping view with a looping three-image ad of exactly three urls shows
     * a banner. A video ad or an empty url uses the model's video view if it has no parent yet;
     * otherwise, including when videoView is null, it falls back to the image path with the url as
     * given.
     */
    public void loadData(AdInfoModel model, String url) {
        mAdInfoModel = model;
        // Each ad is sized anew from its own material.
        isReMeasured = false;
        isBannerMeasured = false;
        isCalculateException = false;

        if (!TextUtils.isEmpty(url) && model.adPatternType != AdPatternType.VIDEO_TYPE) {
            //图片渠道
            if (isCanLoop) {
                if (model.adPatternType == AdPatternType.THREE_IMG_TYPE) {
                    if (model.needLoop) {
                        // A three-image ad whose list is missing or not exactly three long falls
                        // back to the single url.
                        if (model.imageUrlList == null || model.imageUrlList.size() != 3) {
                            addImageViewInView(url);
                        } else {
                            addBannerViewInView(model);
                        }
                    } else {
                        addImageViewInView(url);
                    }
                } else {
                    addImageViewInView(url);
                }
            } else {
                addImageViewInView(url);
            }
        } else {
            View videoView = model.videoView;
            if (videoView != null) {
                // A view can have only one parent, so a video view already attached elsewhere is
                // not added again and the image is shown instead.
                if (videoView.getParent() == null) {
                    addVideoViewInView(videoView);
                } else {
                    addImageViewInView(url);
                }
            } else {
                addImageViewInView(url);
            }
        }
    }

    /**
     * Shows url in the shared ImageView. It attaches the image (and, unless no-background is set,
     * a cover) once, starts the layout-based sizing when not in full mode, then loads the url with
     * Glide. Calls made while the ImageView is already attached skip the attach step and only
     * reload and resize.
     */
    private void addImageViewInView(String url) {
        boolean isZiYunYing = TextUtils.equals("ziyunying", mAdInfoModel.adUnion);
        // For "ziyunying" ads the view switches for good to full mode without cover, and this
        // view's height becomes wrap-content; getLayoutParams must be non-null here, so the view
        // needs layout params before loadData.
        if (isZiYunYing) {
            isNoBackground = true;
            isFullMode = true;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        imageView.setVisibility(VISIBLE);
        if (imageView == null || imageView.getParent() != null) {
            //防止被多次关联
        } else {
            // Clears any video or banner left by an earlier load before the image is attached.
            removeAllViews();

            // The id is needed so the cover below can tie its four edges to the image.
            imageView.setId(imageView.hashCode());
            if (isFullMode) {
                // Full mode pins all four edges to the parent; "ziyunying" ads wrap the height so
                // the loaded image decides it.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, isZiYunYing ? ViewGroup.LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                addView(imageView, layoutParams);
            } else {
                addView(imageView);
            }

            //未设置无背景时添加背景蒙层
            if (!isNoBackground) {
                View coverView = new View(getContext());
                coverView.setBackgroundColor(Color.parseColor("#0D000000"));
                // A 0 by 0 size with all four edges tied to the image makes the cover match its
                // constraints and lie exactly over the image as a mostly transparent black tint.
                ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams2.topToTop = imageView.getId();
                layoutParams2.bottomToBottom = imageView.getId();
                layoutParams2.leftToLeft = imageView.getId();
                layoutParams2.rightToRight = imageView.getId();
                addView(coverView, layoutParams2);
            }
        }

        TraceAdLogger.debug("AdaptiveView 图片地址:" + url);
        if (!isFullMode) {
            // Registered before the load starts, so the first layout pass sizes from the material
            // dimensions whatever the network timing.
            reMeasureImage();
        }
        // Any exception thrown while building or starting a request is only logged.
        try {
            if (isFullMode) {
                Glide.with(getContext()).load(url).into(imageView);
            } else {
                // The circle-crop request has no listener, so its sizing comes only from
                // reMeasureImage.
                if (roundAsCircle) {
                    Glide.with(getContext()).load(url).placeholder(defaultResId)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);//裁剪成圆形
                } else {
                    Glide.with(getContext()).load(url)
                            .placeholder(defaultResId)
                            .listener(new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    // Runs only when the layout listener found no material size;
                                    // e.g. a 1200 by 600 drawable is passed to resetParams as if
                                    // it were the material size.
                                    if (isCalculateException && imageView != null && resource != null) {
                                        int imageW = ((Drawable) resource).getIntrinsicWidth();
                                        int imageH = ((Drawable) resource).getIntrinsicHeight();
                                        if (imageW > 0 && imageH > 0) {
                                            int parentViewW = getMeasuredWidth();
                                            int parentViewH = getMeasuredHeight();
                                            // Both dimensions still zero means this view has not
                                            // been measured yet; post queues the resize on the UI
                                            // thread so it reads the measured size later.
                                            if (parentViewW <= 0 && parentViewH <= 0) {
                                                //在测量阶段,height和width都为0,重新测量
                                                post(() -> reapplySizeDeferred(imageW, imageH));
                                            } else {
                                                resetParams(imageView, parentViewW, parentViewH, imageW, imageH);
                                            }
                                        }
                                    }
                                    // Returning false lets Glide set the drawable into the
                                    // ImageView as usual.
                                    return false;
                                }

                                private void reapplySizeDeferred(int width, int height) {
                                    int parentViewW = getMeasuredWidth();
                                    int parentViewH = getMeasuredHeight();
                                    resetParams(imageView, parentViewW, parentViewH, width, height);
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(imageView);

                }
            }

        } catch (Exception e) {
            TraceAdLogger.debug("AdaptiveView" + e.getMessage());
        }
    }

    /**
     * Swaps in the ad's own video view: it hides the image, lifts the maximum height cap, clears
     * all children and adds the video across the full width.
     */
    private void addVideoViewInView(View videoView) {

        setMaxHeight(Integer.MAX_VALUE);
        imageView.setVisibility(GONE);

        boolean isMeiShu = TextUtils.equals("meishu", mAdInfoModel.adUnion);
        // Only a custom placeholder on a "meishu" ad becomes this view's background; 0 and the
        // default drawable are skipped.
        if (defaultResId != 0 && defaultResId != R.drawable.uikit_drawable_00000000 && isMeiShu) {
            setBackgroundResource(defaultResId);
        }
        removeAllViews();


        // Outside full mode the height is 0 (match constraint) so the ratio below can set it:
        // "H,16:9" derives the height from the width, e.g. a 1080 px width gives about 607 px.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, isFullMode ? LayoutParams.MATCH_PARENT : 0);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (!roundAsCircle && !isFullMode) {
            layoutParams.dimensionRatio = "H,16:9";
        }
        addView(videoView, layoutParams);
    }

    /**
     * Shows the three image urls as a looping banner, each page an ImageView built by the holder.
     * The first page to see a measured width sizes itself from the material size, and each page's
     * Glide listener sizes from the drawable when that size is missing. The banner is started,
     * then placed full width between this view's top and bottom.
     */
    private void addBannerViewInView(AdInfoModel model) {
        imageView.setVisibility(GONE);
        MidasUikitBanner banner = new MidasUikitBanner(getContext());
        banner.setPages(model.imageUrlList, new BannerViewHolder() {
            @Override
            public View createView(Context context, int position, Object data) {
                return buildBannerPageView(context, position, (String) data);
            }

            public View buildBannerPageView(Context context, int position, String url) {
                ImageView bannerImage = new ImageView(context);

                // The listener goes on this AdaptiveView's tree observer, not the page's, and
                // removes itself on its first callback, so each page tries once.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Only the first listener that sees a width resizes, and it resizes only
                        // its own page image. The flag is reset by the next loadData.
                        if (!isBannerMeasured) {
                            float parentViewW = getMeasuredWidth();
                            float parentViewH = getMeasuredHeight();
                            // Unlike the single-image path, only a positive width counts here; a
                            // zero width leaves isBannerMeasured false so a later page's listener
                            // can still try.
                            if (parentViewW > 0) {
                                float viewW = mAdInfoModel.materialWidth;
                                float viewH = mAdInfoModel.materialHeight;
                                if (viewW > 0 && viewH > 0) {
                                    resetParams(bannerImage, parentViewW, parentViewH, viewW, viewH);
                                } else {
                                    isCalculateException = true;
                                }
                                isBannerMeasured = true;
                            }
                        }
                    }
                });
                Glide.with(getContext()).load(url).listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                        // The drawable's intrinsic size stands in for the missing material size,
                        // and each page resizes only its own image.
                        if (isCalculateException) {
                            int imageW = ((Drawable) resource).getIntrinsicWidth();
                            int imageH = ((Drawable) resource).getIntrinsicHeight();
                            if (imageW > 0 && imageH > 0) {
                                int parentViewW = getMeasuredWidth();
                                int parentViewH = getMeasuredHeight();
                                if (parentViewW <= 0 && parentViewH <= 0) {
                                    //在测量阶段,height和width都为0,重新测量
                                    post(() -> reapplyBannerSize(bannerImage, imageW, imageH));
                                } else {
                                    resetParams(bannerImage, parentViewW, parentViewH, imageW, imageH);
                                }
                            }
                        }
                        return false;
                    }

                    private void reapplyBannerSize(ImageView bannerImage, int width, int height) {
                        int parentViewW = getMeasuredWidth();
                        int parentViewH = getMeasuredHeight();
                        resetParams(bannerImage, parentViewW, parentViewH, width, height);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }
                })
                        .into(bannerImage);

                return bannerImage;
            }
        });
        banner.start();
        // Children are cleared only after the banner is built and started; the banner then
        // replaces whatever the last load left.
        removeAllViews();
        // Width matches the parent, and a 0 height with top and bottom constraints makes the
        // banner fill the height between them.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(banner, layoutParams);
    }

    /**
     * 等view布局完成后,按素材宽高重新计算图片尺寸
     */
    private void reMeasureImage() {
        // The listener removes itself on its first callback even if the view still measures zero
        // in both directions, so sizing runs at most once per registration.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!isReMeasured) {
                    float parentViewW = getMeasuredWidth();
                    float parentViewH = getMeasuredHeight();
                    // Either dimension being positive is enough; resetParams substitutes a default
                    // for a zero that its mode needs.
                    if (parentViewW > 0 || getMeasuredHeight() > 0) {
                        float viewW = mAdInfoModel.materialWidth;
                        float viewH = mAdInfoModel.materialHeight;
                        if (viewW > 0 && viewH > 0) {
                            resetParams(imageView, parentViewW, parentViewH, viewW, viewH);
                        } else {
                            //素材宽高缺失,等图片加载完成后再计算
                            isCalculateException = true;
                        }
                        // Marked measured even when sizing was left to the Glide listener, so no
                        // later listener pass retries.
                        isReMeasured = true;
                    }
                }
            }
        });
    }

    /**
     * Sizes the given ImageView and this view from the parent's measured size and an image size,
     * by mode. One side of the parent is kept and the other follows the image ratio, clamped into
     * a range. Inside the range the image is stretched exactly with FIT_XY; outside it,
     * CENTER_CROP fills the clamped box. Both layout params objects are changed in place. Null
     * image params set isCalculateException, and any exception is only printed.
     */
    private void resetParams(ImageView imageView, float parentViewW, float parentViewH, float imageW, float imageH) {
        int SCREEN_WIDTH = 0;
        float newH;
        try {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            ViewGroup.LayoutParams params2 = getLayoutParams();
            if (params != null) {
                // Small mode keeps the height and derives the width, capped at half the screen and
                // at least square. E.g. height 225, screen 1080: a 400 by 300 image gives 300,
                // between 225 and 540, so FIT_XY at width 300; 300 by 400 gives 168.75, so a 225
                // square crop; 1000 by 200 gives 1125, so width 540 with crop.
                if (mMode == MODE_SMALL_IMAGE) {
                    // A zero height falls back to 75dp, which is written to this view too.
                    if (parentViewH == 0) {
                        parentViewH = DeviceUtils.dp2px(75);
                        params2.height = (int) parentViewH;
                    }
                    params.height = (int) parentViewH;
                    newH = parentViewH;
                    newH = imageW * newH / imageH;
                    SCREEN_WIDTH = DeviceUtils.getScreenWidth() / 2;
                    if (newH > SCREEN_WIDTH) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        params.width = SCREEN_WIDTH;
                        params2.width = SCREEN_WIDTH;
                        TraceAdLogger.debug("AdaptiveView 左图右文 超宽图片  大于整屏幕的1/2宽度  宽度 :" + SCREEN_WIDTH);
                    } else {//超高
                        if (newH <= parentViewH) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            params.width = (int) parentViewH;
                            params2.width = (int) parentViewH;
                            newH = parentViewH;
                            TraceAdLogger.debug("AdaptiveView 左图右文 超高图片  宽高比小于1:1 宽度 :" + newH);
                        } else {
                            //等比缩放
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            params2.width = (int) newH;
                            params.width = (int) newH;
                            TraceAdLogger.debug("AdaptiveView 左图右文 联盟返回符合需求尺寸比例 宽度 :" + newH);
                        }
                    }
                } else if (mMode == MODE_THREE_IMAGE) {
                    // A zero width falls back to a third of the screen width (integer division),
                    // which is written to this view too.
                    if (parentViewW == 0) {
                        parentViewW = DeviceUtils.getScreenWidth() / 3;
                        params2.width = (int) parentViewW;
                    }
                    params.width = (int) parentViewW;
                    newH = parentViewW;
                    newH = imageH * newH / imageW;
                    if (newH >= parentViewW) {//超高
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        params.height = (int) parentViewW;
                        newH = parentViewW;
                        params2.height = (int) newH;
                        TraceAdLogger.debug("AdaptiveView 三图 超高图片  宽高比小于1:1 高度 :" + newH);
                    } else {
                        //超宽
                        float high = parentViewW / 2;
                        if (newH < high) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            params.height = (int) high;
                            params2.height = (int) high;
                            newH = high;
                            TraceAdLogger.debug("AdaptiveView 三图 超宽图片  宽高比大于2:1 高度 :" + newH);
                        } else {
                            //等比缩放
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            params.height = (int) newH;
                            params2.height = (int) newH;
                            TraceAdLogger.debug("AdaptiveView 三图 联盟返回符合需求尺寸比例 高度 :" + newH);
                        }
                    }

                } else if (mMode == MODE_BIG_IMAGE) {
                    if (parentViewW == 0) {
                        parentViewW = DeviceUtils.getScreenWidth() / 3;
                        params2.width = (int) parentViewW;
                    }
                    params.width = (int) parentViewW;
                    newH = parentViewW;
                    newH = imageH * newH / imageW;
                    float newHigh = 3 * parentViewW / 4;
                    float newHigh2 = parentViewW / 3;
                    if (newH >= newHigh) {//超高
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        params.height = (int) newHigh;
                        params2.height = (int) newHigh;
                        newH = newHigh;
                        TraceAdLogger.debug("AdaptiveView 大图 宽高比大于3：4 高度 :" + newH);
                    } else {
                        //超宽
                        if (newH < newHigh2) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            params.height = (int) newHigh2;
                            params2.height = (int) newHigh2;
                            newH = newHigh2;
                            TraceAdLogger.debug("AdaptiveView 大图 超宽图片  宽高比大于3:1 高度 :" + newH);
                        } else {
                            //等比缩放
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            params.height = (int) newH;
                            params2.height = (int) newH;
                            TraceAdLogger.debug("AdaptiveView 大图 联盟返回符合需求尺寸比例 高度 :" + newH);
                        }
                    }
                } else {
                    params.width = (int) parentViewW;
                    newH = parentViewW;
                    newH = newH * imageH / imageW;
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    params.height = (int) newH;
                    params2.height = (int) newH;
                    TraceAdLogger.debug("AdaptiveView 未设置 联盟返回符合需求尺寸比例 高度 :" + newH);
                }
            } else {
                isCalculateException = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returning true sends every touch to this view's own handling, so the image, video or banner
     * children never receive touch events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截不往下级View传
        return true;
    }
}
