/*
 * Shows each entry of HomeBannerBean.data as a rounded-corner image sized by initActImageSize, and
 * every click first logs through NiuDataUtils.operateIconClick. A row whose forwardUrl contains
 * one of three slot markers (TuiaSdkBig, TuiaSdkWallet, TuiaSdkNiuDanJi) is served from the
 * TuiABean given to the matching setter. Such a row reports exposure and sends its clicks to
 * ActivityClickListener. Every other row opens its forwardUrl through SchemeJumpUtils. setDatas
 * and the three bean setters replace state and call notifyDataSetChanged, so rows rebind with
 * whatever beans are present at that moment.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.common.scheme.SchemeJumpUtils;
import com.solvovia.ibuxing.ui.main.bean.HomeBannerBean;
import com.solvovia.ibuxing.ui.main.bean.TuiABean;
import com.solvovia.ibuxing.utils.DeviceUtils;
import com.solvovia.ibuxing.utils.ImageUtil;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;

public class HomeActivityAdapter extends RecyclerView.Adapter<HomeActivityAdapter.HomeActivityHolder> {

    /**
     * Activity passed to SchemeJumpUtils.jump when a plain row is clicked.
     */
    Activity mContext;
    /**
     * May stay null; every exposure and click call on it is null-checked, so slot rows then only
     * log.
     */
    ActivityClickListener listener;
    /**
     * Each of the three beans is null until its setter runs; while null, rows naming that slot
     * fall through to the plain branch.
     */
    private TuiABean tuiABean;
    private TuiABean tuiABeanWallet;
    private TuiABean tuiABeanNiuDanJi;

    public void setListener(ActivityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts as an empty bean so getItemCount works before setDatas; setDatas may later store
     * null, which getItemCount counts as zero rows.
     */
    private HomeBannerBean mHomeBannerBean = new HomeBannerBean();

    public void setTuiABean(TuiABean tuiABean) {
        this.tuiABean = tuiABean;
        notifyDataSetChanged();
    }

    public void setTuiAWalletBean(TuiABean tuiABeanWallet) {
        this.tuiABeanWallet = tuiABeanWallet;
        notifyDataSetChanged();
    }

    public void setTuiANiuDanJiBean(TuiABean tuiABeanNiuDanJi) {
        this.tuiABeanNiuDanJi = tuiABeanNiuDanJi;
        notifyDataSetChanged();
    }


    public HomeActivityAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public HomeActivityHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_activity, null);
        return new HomeActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeActivityHolder holder, int position) {
        // Size is reapplied on every bind because recycled views keep whatever params they had.
        initActImageSize(holder.ivActivity);

        // A row without forwardUrl is matched as "" and so is a plain row. The first matching slot
        // wins. The Big slot is taken only when tuiABean has a non-empty image URL; otherwise the
        // row falls through to the wallet, NiuDanJi and plain checks.
        String forwardUrl = TextUtils.isEmpty(mHomeBannerBean.data.get(position).forwardUrl) ? "" : mHomeBannerBean.data.get(position).forwardUrl;

        if (tuiABean != null && !TextUtils.isEmpty(tuiABean.getImageUrl()) && forwardUrl.contains("TuiaSdkBig")) {

            // The row's own imageUrl wins; the bean's image is shown only when the row has none.
            if (TextUtils.isEmpty(mHomeBannerBean.data.get(position).imageUrl)) {

                ImageUtil.displayRoundedCorner(tuiABean.getImageUrl(), holder.ivActivity);
            } else {

                ImageUtil.displayRoundedCorner(mHomeBannerBean.data.get(position).imageUrl, holder.ivActivity);
            }
            //暴露量
            if (null != listener && !TextUtils.isEmpty(tuiABean.getImageUrl())) {
                // Runs on every bind, so a slot row scrolled back into view reports exposure
                // again.
                listener.exposeTuiA();
            }

            holder.ivActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click captures the bind-time position and logs a 1-based index, e.g. the
                    // third row (position 2) sends "3".
                    NiuDataUtils.operateIconClick(position + 1 + "", mHomeBannerBean.data.get(position).title, mHomeBannerBean.data.get(position).forwardUrl);

                    if (null != listener) {
                        listener.clickTuiA(tuiABean);
                    }
                }
            });
        } else if (tuiABeanWallet != null && forwardUrl.contains("TuiaSdkWallet")) {


            // Unlike the Big slot, this branch does not require the bean to have an image URL; if
            // both URLs are empty, the empty bean URL is passed on.
            if (TextUtils.isEmpty(mHomeBannerBean.data.get(position).imageUrl)) {
                ImageUtil.displayRoundedCorner(tuiABeanWallet.getImageUrl(), holder.ivActivity);
            } else {
                ImageUtil.displayRoundedCorner(mHomeBannerBean.data.get(position).imageUrl, holder.ivActivity);
            }
            //暴露量
            if (null != listener && !TextUtils.isEmpty(tuiABeanWallet.getImageUrl())) {
                // Exposure is gated on the wallet bean's image URL, so a bean without one still
                // binds and handles clicks but reports no exposure.
                listener.exposeTuiAWallet();
            }

            holder.ivActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NiuDataUtils.operateIconClick(position + 1 + "", mHomeBannerBean.data.get(position).title, mHomeBannerBean.data.get(position).forwardUrl);

                    if (null != listener) {
                        listener.clickTuiAWallet(tuiABeanWallet);
                    }
                }
            });
        } else if (tuiABeanNiuDanJi != null && forwardUrl.contains("TuiaSdkNiuDanJi")) {


            if (TextUtils.isEmpty(mHomeBannerBean.data.get(position).imageUrl)) {
                ImageUtil.displayRoundedCorner(tuiABeanNiuDanJi.getImageUrl(), holder.ivActivity);
            } else {
                ImageUtil.displayRoundedCorner(mHomeBannerBean.data.get(position).imageUrl, holder.ivActivity);
            }
            //暴露量
            if (null != listener && !TextUtils.isEmpty(tuiABeanNiuDanJi.getImageUrl())) {
                listener.exposeTuiANiuDanJi();
            }

            holder.ivActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NiuDataUtils.operateIconClick(position + 1 + "", mHomeBannerBean.data.get(position).title, mHomeBannerBean.data.get(position).forwardUrl);
                    if (null != listener) {
                        listener.clickTuiANiuDanJi(tuiABeanNiuDanJi);
                    }
                }
            });
        } else {
            ImageUtil.displayRoundedCorner(mHomeBannerBean.data.get(position).imageUrl, holder.ivActivity);

            holder.ivActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NiuDataUtils.operateIconClick(position + 1 + "", mHomeBannerBean.data.get(position).title, mHomeBannerBean.data.get(position).forwardUrl);


                    // A plain row with an empty forwardUrl still logs the click but navigates
                    // nowhere.
                    if (!TextUtils.isEmpty(mHomeBannerBean.data.get(position).forwardUrl)) {
                        SchemeJumpUtils.jump(mContext, mHomeBannerBean.data.get(position).forwardUrl);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Zero when the bean, its list or the list is empty; otherwise the list size.
        return mHomeBannerBean == null || mHomeBannerBean.data == null || mHomeBannerBean.data.size() == 0 ? 0 : mHomeBannerBean.data.size();
    }

    public void setDatas(HomeBannerBean mHomeBannerBean) {
        this.mHomeBannerBean = mHomeBannerBean;
        notifyDataSetChanged();
    }


    /**
     * ButterKnife.bind fills ivActivity through the generated binding class, which assigns the
     * field directly, so it cannot be private.
     */
    static class HomeActivityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_activity)
        ImageView ivActivity;

        HomeActivityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void initActImageSize(View view) {
        // The cast requires the image's parent in item_home_activity to be a FrameLayout; any
        // other parent type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Two images fit side by side after a 40dp total margin: on a 1080 px screen at density 3,
        // dip2px(40) is 120, so (1080 - 120) / 2 = 480.
        layoutParams.width = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(40)) / 2;

        // Keeps a 503:300 aspect ratio with integer math: 480 * 300 / 503 = 144000 / 503,
        // truncated to 286.
        layoutParams.height = layoutParams.width * 300 / 503;

        view.setLayoutParams(layoutParams);
    }

    /**
     * Implemented by the screen that owns the adapter; the expose methods are called on bind and
     * the click methods receive the bean that was bound to the row.
     */
    public interface ActivityClickListener {
        void exposeTuiA();

        /**
         * 点击tuia活动
         */
        void clickTuiA(TuiABean tuiABean);

        /**
         * tuia 钱包活动曝光
         */
        void exposeTuiAWallet();

        /**
         * 点击tuia 钱包活动
         */
        void clickTuiAWallet(TuiABean tuiABean);

        //牛蛋机

        /**
         * tuia 牛蛋机活动曝光
         */
        void exposeTuiANiuDanJi();

        /**
         * 点击tuia 牛蛋机活动
         */
        void clickTuiANiuDanJi(TuiABean tuiABeanNiuDanJi);
    }

}
