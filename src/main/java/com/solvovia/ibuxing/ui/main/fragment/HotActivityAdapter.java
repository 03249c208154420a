/*
 * Shows a row of hot-activity banners, each with an image, a title and a click handler, and each
 * sized to a quarter of the screen width less a margin. The constructor's list backs both the item
 * count and every bind. A wallet ad object and its bean, set later through setOxCustomerTmWallet,
 * are read when a wallet item is bound, to report an exposure, and again when it is clicked. A
 * click picks its destination from the marker text in the banner's forward URL, then records the
 * title as a click event.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lechuan.midunovel.view.FoxCustomerTm;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.common.scheme.SchemeJumpUtils;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.ui.main.bean.HomeBanner;
import com.solvovia.ibuxing.ui.main.bean.TuiABean;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.BdVideoSdkManager;
import com.solvovia.ibuxing.utils.CommonUtils;
import com.solvovia.ibuxing.utils.DeviceUtils;
import com.solvovia.ibuxing.utils.ImageUtil;
import com.solvovia.ibuxing.utils.TuiASdkManager;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.List;

public class HotActivityAdapter extends RecyclerView.Adapter<HotActivityAdapter.HotActivityViewHolder> {

    private Context context;
    private List<HomeBanner> homeBanners;
    /**
     * Item width in pixels. For example, on a 1080 px screen where 34 dp is 102 px, the width is
     * (1080 - 102) / 4 = 244 after integer division.
     */
    private int width;
    private FoxCustomerTm mOxCustomerTmWallet;
    private TuiABean tuiABeanWallet;
    HotActivityAdapter(Context context,List<HomeBanner> homeBanners){
        // A null list becomes an empty one, so getItemCount and onBindViewHolder need no null
        // checks.
        this.homeBanners =  homeBanners==null?new ArrayList<>():homeBanners;
        this.context = context;
        width = (DeviceUtils.getScreenWidth()- DeviceUtils.dip2px(34.0F))/4;
    }

    @NonNull
    @Override
    public HotActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_activity,null));
    }

    /**
     * Either argument may be null, since both the bind code and the click code check before use.
     * The full refresh rebinds the visible items, so a wallet item reports its exposure once the
     * ad object exists.
     */
    void setOxCustomerTmWallet(FoxCustomerTm foxCustomerTm, TuiABean tuiABean){
        mOxCustomerTmWallet = foxCustomerTm;
        tuiABeanWallet = tuiABean;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull HotActivityViewHolder holder, int position) {
        // The params are set on every bind so each recycled view keeps the fixed width.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.llt_root.setLayoutParams(param);
        HomeBanner bean = homeBanners.get(position);
        ImageUtil.display(bean.imageUrl, holder.imageView);
        holder.textView.setText(bean.title);
        // The exposure is reported on every bind of a wallet item, so scrolling it back into view
        // or any refresh reports it again.
        if (!TextUtils.isEmpty(bean.forwardUrl)&&bean.forwardUrl.contains("TuiaSdkWallet")&&mOxCustomerTmWallet!=null) {
            Log.e("YHY","mOxCustomerTmWallet.adExposed()");
            mOxCustomerTmWallet.adExposed();
        }
        // The listener reads the adapter's wallet fields at click time, not at bind time, so a
        // later setOxCustomerTmWallet takes effect without a rebind.
        holder.llt_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat clicks are dropped, and an item with no forward URL records no
                // click event.
                if (CommonUtils.isFastDoubleClick()){
                    return;
                }
                if (TextUtils.isEmpty(bean.forwardUrl)){
                    return;
                }
                // The forward url acts as a marker selecting which SDK or page to open
                if (bean.forwardUrl.contains("TuiaSdkWallet")){
                    // Branches are tried in order and the first marker found wins, so a URL that
                    // contains both the wallet and the video marker takes the wallet branch. If
                    // the bean, the ad object or the activity URL is missing, the click opens
                    // nothing, but the title is still recorded below.
                    if (tuiABeanWallet!=null&&mOxCustomerTmWallet!=null&&!TextUtils.isEmpty(tuiABeanWallet.getActivityUrl())){
                        mOxCustomerTmWallet.adClicked();
                        SchemeJumpUtils.jump(context,tuiABeanWallet.getActivityUrl());
                    }
                }else if (bean.forwardUrl.contains("TuiaSdkReward")){
                    // Without a customer id the user is sent to login instead of the reward flow.
                    if (TextUtils.isEmpty(AndroidUtil.getCustomerId())){
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        TuiASdkManager.getInstance().initTuiARewardWallet();
                    }
                }else if (bean.forwardUrl.contains("BaiduVideo")){
                    // This cast requires the adapter to have been built with an Activity context.
                    BdVideoSdkManager.getInstance().startVideoActivity((Activity) context);
                }else if (bean.forwardUrl.contains("points.example")){
                    if (TextUtils.isEmpty(AndroidUtil.getCustomerId())){
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        // The query carries the customer id and the gold count held by the
                        // application at click time.
                        String url = "http://points.example?userId="+AndroidUtil.getCustomerId()+"&gold="+AppApplication.userGold;
                        SchemeJumpUtils.jump(context,url);
                    }
                } else{
                    SchemeJumpUtils.jump(context,bean.forwardUrl);
                }
                // The title is recorded after whichever branch ran, including the login redirects.
                if (!TextUtils.isEmpty(bean.title)) {
                    NiuDataUtils.hotActivityClick(bean.title);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeBanners.size();
    }

    static class HotActivityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_activity)ImageView imageView;
        @BindView(R.id.tv_hot_name)TextView textView;
        @BindView(R.id.llt_root)LinearLayout llt_root;

        private HotActivityViewHolder(View view){
            super(view);
            imageView = view.findViewById(R.id.iv_activity);
            textView = view.findViewById(R.id.tv_hot_name);
            llt_root = view.findViewById(R.id.llt_root);

        }

    }

}
