/*
 * Builds a ViewPager and a row of dot views in code and drives both from one copied model list.
 * setData copies the models, installs a fresh PageAdapter, rebuilds the dots and starts auto-play.
 * The page-change listener keeps the dots in step with the shown page, whether reached by swipe or
 * by auto-play. The auto-play runnable reposts itself while there are at least two models; it is
 * removed on new data and on detach, and posted again on attach. Each page is an ImageView whose
 * content is filled by the Adapter; clicks go to the Delegate.
 */
package com.solvovia.ibuxing.widget.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每个数据一页 ImageView，由 Adapter 填充图片，底部圆点指示当前页，
 * 多于一页时每3秒自动翻到下一页（末页之后回到首页），点击某页交给 Delegate
 */
public class BGABanner extends FrameLayout {
    /**
     * Milliseconds between automatic page moves; a manual swipe does not reset the timer.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;
    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    /**
     * A copy, so later changes to the caller's list reach the pager only through another setData.
     */
    private final List<Object> models = new ArrayList<>();
    /**
     * Kept by reference and may be shorter than models; pages past its end get no content
     * description.
     */
    private List<String> tips;
    private Adapter adapter;
    private Delegate delegate;

    /** 把数据填进某页的视图 */
    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    /** 某页被点击 */
    public interface Delegate {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one model the task stops without reposting.
            if (models.size() > 1) {
                // The modulo wraps the last page to the first; with 3 models, page 2 goes to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the ViewPager save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(6);
        pointContainer.setPadding(pad, pad, pad, pad);
        addView(pointContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Fires for swipes and for setCurrentItem alike.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setoBannerClick(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设置数据，一个数据一页；tips 非空时作为对应页的内容描述
     */
    public void setData(List<?> models, List<String> tips) {
        // Stops any pending auto-play first so a second setData doesn't leave two self-reposting
        // tasks.
        removeCallbacks(autoPlayTask);
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips = tips;
        // A new adapter each time, so pages are rebuilt from the freshly copied list.
        viewPager.setAdapter(new PageAdapter());
        pointContainer.removeAllViews();
        // A single page gets no dots and no auto-play; dots appear only from two models up.
        if (this.models.size() > 1) {
            for (int i = 0; i < this.models.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                pointContainer.addView(point, lp);
            }
            // Highlights the first dot directly, since installing the adapter is not reported
            // through onPageSelected here.
            selectPoint(0);
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
        // Called by View's constructor before the pager exists.
        if (viewPager != null) {
            viewPager.setOverScrollMode(overScrollMode);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so an attach after setData doesn't queue a second copy of the task.
        removeCallbacks(autoPlayTask);
        if (models.size() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    /**
     * Builds new drawables on each call: white for the selected dot and half-transparent white
     * (alpha 0x80) for the rest. A position past the dot count leaves every dot dimmed.
     */
    private void selectPoint(int position) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            pointContainer.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Converts dp to pixels and rounds; e.g. 6dp at density 2.75 is 16.5, which rounds to 17.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView itemView = new ImageView(container.getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Captured when the page is created, so a click reports the model and position this
            // page was built for.
            Object model = models.get(position);
            if (tips != null && position < tips.size()) {
                itemView.setContentDescription(tips.get(position));
            }
            itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(BGABanner.this, v, model, position);
                }
            });
            // Added before the Adapter fills it, so the fill sees a view already inside the pager.
            container.addView(itemView);
            // Without an Adapter a page stays an empty ImageView but remains clickable.
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem.
            container.removeView((View) object);
        }
    }
}
