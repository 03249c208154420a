/*
 * Shows the user's profile header, gold and money balances, a menu of links and one native banner
 * ad. Each time the screen appears (onResume, or onHiddenChanged with hidden false),
 * refreshUserInfo sets the header from stored login state and asks the presenter for balances.
 * Results come back through the UserInfoView callbacks. An EventBus subscriber lets a login or
 * logout elsewhere update the header. The ad path goes from loadBannerAd through bindNativeAdView
 * to bindDislikeAction. It inflates one ad view into mBannerAdll, fills it from the first ad
 * returned and reports show and click events.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppUrls;
import com.solvovia.ibuxing.app.injector.component.FragmentComponent;
import com.solvovia.ibuxing.base.BaseFragment;
import com.solvovia.ibuxing.common.scheme.SchemeRouter;
import com.solvovia.ibuxing.common.scheme.config.SchemeConfig;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.ui.main.activity.SettingActivity;
import com.solvovia.ibuxing.ui.main.bean.LoginBean;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.presenter.UserCenterPresenter;
import com.solvovia.ibuxing.ui.main.view.UserInfoView;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.ImageUtil;
import com.solvovia.ibuxing.utils.PangolinAdUtils;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;
import com.solvovia.ibuxing.widget.radius.RadiusImageView;
import com.solvovia.ibuxing.widget.statusbarcompat.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment<UserCenterPresenter> implements UserInfoView {
    @BindView(R.id.head_img_iv)
    RadiusImageView mHeadImgIv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.gold_coin_tv)
    TextView mGoldCoinTv;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.step_record_ll)
    LinearLayout mStepRecordLl;
    @BindView(R.id.banner_ad_ll)
    LinearLayout mBannerAdll;

    /**
     * Source of the customer id, nickname and avatar URL read by refreshUserInfo. It is set by
     * inject(), so it is null until the component has injected this fragment.
     */
    @Inject
    ImplPreferencesHelper preferencesHelper;
    @Inject
    NoClearSPHelper noClearSpHelper;
    /**
     * Loaded once in initView. It is applied to the two balance views only when balance data
     * arrives, so they keep the layout font until then.
     */
    Typeface dinTypeface;
    //权限
    private String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected void initView() {
        dinTypeface = Typeface.createFromAsset(getContext().getAssets(), "DIN-Medium.otf");
        // Paired with the unregister call in onDestroy. Without that call the bus would keep
        // delivering RefreshUIEvent to this fragment.
        EventBus.getDefault().register(this);
        StatusBarCompat.translucentStatusBarForImage(getActivity(), true, true);
        // The same check and load run again in onResume and when the fragment is unhidden. Each
        // load replaces whatever banner is already in mBannerAdll.
        if (ADUtils.checkIsShowAd("11")) {
            loadBannerAd(ADUtils.getCodeId("11"));
        }
    }

    /**
     * A null or empty code id returns without any request, leaving the container as it was.
     * Otherwise the listener receives the loaded ads, and only the first one is used.
     */
    private void loadBannerAd(String codeId) {
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        PangolinAdUtils.loadBannerAd(codeId, getActivity(), new PangolinAdUtils.BannerAdLisener() {
            @Override
            public void getData(List<TTNativeAd> ads) {
                // If the first entry is null, the previous banner, if any, stays in place.
                if (ads.get(0) == null) {
                    return;
                }

                //实际要展示的view的layout
                View mAdView = LayoutInflater.from(mContext).inflate(R.layout.native_ad, mBannerAdll, false);
                if (mAdView == null) {
                    return;
                }
                //防御性处理，避免将广告view重复加入父view中导致崩溃
                mBannerAdll.removeAllViews();
                //展示新的广告view
                mBannerAdll.addView(mAdView);
                // Binding runs after addView so the registered view is the one currently shown. A
                // later reload binds a fresh inflated view.
                bindNativeAdView(mAdView, ads.get(0));
            }
        });
    }

    /**
     * Fills the title and description, loads the first valid image and wires the dislike button.
     * It gives the SDK an activity for download-type ads, then registers the whole ad view for
     * clicks. Show and click callbacks report analytics with the same slot key that chose the ad.
     */
    private void bindNativeAdView(View mAdView, TTNativeAd nativeAd) {
        TextView titleView = mAdView.findViewById(R.id.tv_native_ad_title);
        titleView.setText(nativeAd.getTitle());
        TextView descriptionView = mAdView.findViewById(R.id.tv_native_ad_desc);
        descriptionView.setText(nativeAd.getDescription());
        ImageView imgDislike = mAdView.findViewById(R.id.img_native_dislike);

        //点击区域相关的view,用于设置点击事件
        List<View> clickViews = new ArrayList<>();
        // The whole ad root is the click area, so a tap anywhere on it counts as an ad click. The
        // creative list stays empty.
        clickViews.add(mAdView);
        ArrayList<View> creativeViewList = new ArrayList<>();

        // The dislike listener is set before registerViewForInteraction, which receives the same
        // imgDislike view.
        bindDislikeAction(nativeAd, imgDislike);

        // Only the first image is used. If the list is null or empty, or the image is invalid,
        // iv_native_image keeps its layout default.
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView imageView = mAdView.findViewById(R.id.iv_native_image);
                // Glide.with(this) ties the request to this fragment's lifecycle, so the load is
                // dropped when the fragment is destroyed.
                Glide.with(this)
                        .load(image.getImageUrl())
                        .into(imageView);
            }
        }

        TTImage icon = nativeAd.getIcon();
        if (icon != null && icon.isValid()) {
        }
        // Only download-type ads need the hosting activity; other interaction types fall through
        // with nothing set.
        switch (nativeAd.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                //下载类型的广告，设置下载所用的Activity
                nativeAd.setActivityForDownloadApp(getActivity());
                break;
        }
        //可以被点击的view, 也可以把nativeView放进来意味整个广告区域可被点击
        //触发创意广告的view（点击下载或拨打电话）
        nativeAd.registerViewForInteraction((ViewGroup) mAdView, clickViews, creativeViewList,
                imgDislike, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (ad != null) {
                            // The type and title reported come from the bound nativeAd. The
                            // callback's ad argument only gates whether anything is reported.
                            NiuDataUtils.usercenter_ad_click("1", ADUtils.getAdType(nativeAd.getInteractionType()), ADUtils.getCodeId("11"), nativeAd.getTitle());
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            NiuDataUtils.usercenter_ad_click("1", ADUtils.getAdType(nativeAd.getInteractionType()), ADUtils.getCodeId("11"), nativeAd.getTitle());
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (ad != null) {
                            // A show is reported with the same four arguments as a click, through
                            // usercenter_ad_show.
                            NiuDataUtils.usercenter_ad_show("1", ADUtils.getAdType(nativeAd.getInteractionType()), ADUtils.getCodeId("11"), nativeAd.getTitle());
                        }
                    }
                });
    }

    /**
     * 设置广告的不喜欢按钮，选择不喜欢后移除广告
     */
    private void bindDislikeAction(TTNativeAd nativeAd, View dislikeView) {
        //使用默认模版中默认dislike弹出样式
        TTAdDislike ttAdDislike = nativeAd.getDislikeDialog(getActivity());
        // If no dislike dialog is available, the button still gets a click listener, but tapping
        // it does nothing.
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // Picking a reason clears the container. The ad stays gone until the next
                    // loadBannerAd, on resume or unhide.
                    mBannerAdll.removeAllViews();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the dialog, which may be null, so the check is repeated at
                // click time.
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("xxx", "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header and balances are refreshed on every resume, so changes made on other screens
        // appear when the user returns.
        refreshUserInfo();
        Log.e("xxx", "onResume: ");
        if (ADUtils.checkIsShowAd("11")) {
            loadBannerAd(ADUtils.getCodeId("11"));
        }
    }

    @Override
    public void netError() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment shown again with show/hide does not get onResume. This branch repeats the
        // resume refresh and ad reload when hidden turns false.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserInfo();
            Log.e("xxx", "hidden: ");
            if (ADUtils.checkIsShowAd("11")) {
                loadBannerAd(ADUtils.getCodeId("11"));
            }
        }
    }

    /**
     * Chooses the header from login state. Not logged in shows the default head and the login
     * prompt. Logged in with isWxLogin true shows the nickname and avatar if a customer id is
     * stored, otherwise the prompt. Logged in otherwise shows the default head and nickname when
     * an id exists; with no id it calls presenter login with type "2" and the device id, and the
     * answer arrives in onLogin.
     */
    private void refreshUserInfo() {
        if (AndroidUtil.isLogin()) {
            if (AndroidUtil.isWxLogin()) {
                if (TextUtils.isEmpty(preferencesHelper.getCustomerId())) {
                    mHeadImgIv.setImageResource(R.drawable.default_head);
                    mPhoneNumTv.setText("立即登录");
                } else {
                    mPhoneNumTv.setText(preferencesHelper.getNickName());
                    ImageUtil.display(preferencesHelper.getAvaterUrl(), mHeadImgIv);
                }
            } else {
                if (!TextUtils.isEmpty(preferencesHelper.getCustomerId())) {
                    mHeadImgIv.setImageResource(R.drawable.default_head);
                    mPhoneNumTv.setText(preferencesHelper.getNickName());
                } else {
                    mPresenter.login("2", AndroidUtil.getDeviceID(), "", "");
                }
            }
        } else {
            mHeadImgIv.setImageResource(R.drawable.default_head);
            mPhoneNumTv.setText("立即登录");
        }
        // Balances are requested on every path, logged in or not. The answer arrives in
        // onUserCtrInfo, or in onUserInfoError on failure.
        mPresenter.getUserCtrInfo();
    }

    /**
     * Every case first logs its own analytics event, then navigates.
     */
    @OnClick({R.id.wallet_ll, R.id.withdrawal_ll, R.id.invite_friend_ll, R.id.make_money_ll, R.id.setting_ll, R.id.step_record_ll, R.id.login_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wallet_ll:
                NiuDataUtils.earn_guide_click();
                if (AndroidUtil.isLogin()) {
                    String url = AppUrls.WALLET_URL;
                    // Example: SCHEME "://" HOST "/jump?url=" then WALLET_URL, then
                    // "&isfullscreen=1". SchemeRouter opens that URI.
                    String uri = SchemeConfig.SCHEME + "://" + SchemeConfig.HOST + "/jump?url=" + url + "&isfullscreen=1";
                    SchemeRouter.jump(getContext(), uri);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.withdrawal_ll:
                NiuDataUtils.money_click();
                // Withdrawal checks isWxLogin instead of isLogin, so a user logged in another way
                // is sent to LoginActivity.
                if (AndroidUtil.isWxLogin()) {
                    String url = AppUrls.WITHDRAWAL_URL;
                    String uri = SchemeConfig.SCHEME + "://" + SchemeConfig.HOST + "/jump?url=" + url + "&isfullscreen=1";
                    SchemeRouter.jump(getContext(), uri);

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.invite_friend_ll:
                NiuDataUtils.invite_friend();
                if (AndroidUtil.isLogin()) {
                    String url = AppUrls.INVITE_FRIEND_URL;
                    // The invite page URI omits the isfullscreen parameter used by wallet and
                    // withdrawal.
                    String uri = SchemeConfig.SCHEME + "://" + SchemeConfig.HOST + "/jump?url=" + url;
                    SchemeRouter.jump(getContext(), uri);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }


                break;
            case R.id.make_money_ll:
                NiuDataUtils.how_to_earn_money_click();
                // The earn-money and step-record pages are passed to SchemeRouter as plain AppUrls
                // constants, with no login check.
                String url = AppUrls.EARN_MONEY_URL;
                SchemeRouter.jump(getContext(), url);
                break;
            case R.id.setting_ll:
                NiuDataUtils.set_click();
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.step_record_ll:
                NiuDataUtils.step_record_click();
                String recordurl = AppUrls.STEP_RECORD_URL;
                SchemeRouter.jump(getContext(), recordurl);
                break;
            case R.id.login_ll:
                // LoginActivity opens unless the user is logged in with isWxLogin true. Tapping
                // the header then does nothing.
                if (AndroidUtil.isLogin()) {
                    if (!AndroidUtil.isWxLogin()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
        }
    }

    /**
     * Runs on the main thread so it can touch views. Only code 0 is handled, and its object is
     * cast to LoginBean. A null object means logged out, so the header and both balances reset to
     * placeholders. A LoginBean shows its nickname and avatar and refetches balances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUIEvent event) {
        if (event != null && event.getCode() == 0) {
            LoginBean loginBean = (LoginBean) event.getObject();
            if (loginBean != null) {
                mPresenter.getUserCtrInfo();
                mPhoneNumTv.setText(loginBean.getData().getNickname());
                ImageUtil.display(loginBean.getData().getUserAvatar(), mHeadImgIv);
            } else {
                mPhoneNumTv.setText("立即登录");
                mMoneyTv.setText("--");
                mGoldCoinTv.setText("--");
                mHeadImgIv.setImageResource(R.drawable.default_head);
            }
        }
    }

    /**
     * Answer to the presenter login started in refreshUserInfo. It sets the nickname and refetches
     * balances, leaving the default head image in place.
     */
    @Override
    public void onLogin(LoginBean loginBean) {
        if (loginBean != null) {
            mPresenter.getUserCtrInfo();
            mPhoneNumTv.setText(loginBean.getData().getNickname());
        }
    }

    /**
     * Amount and gold are shown with String.valueOf. A null bean or null data leaves the previous
     * text and font unchanged.
     */
    @Override
    public void onUserCtrInfo(UserCtrInfoBean userCtrInfoBean) {
        if (userCtrInfoBean != null) {
            if (userCtrInfoBean.getData() != null) {
                mMoneyTv.setTypeface(dinTypeface);
                mGoldCoinTv.setTypeface(dinTypeface);
                mMoneyTv.setText(String.valueOf(userCtrInfoBean.getData().getAmount()));
                mGoldCoinTv.setText(String.valueOf(userCtrInfoBean.getData().getGold()));
            }
        }
    }

    @Override
    public void onUserInfoRefresh() {
        // Same reset as onUserInfoError and the logged-out event: login prompt, "--" balances,
        // default head.
        mPhoneNumTv.setText("立即登录");
        mMoneyTv.setText("--");
        mGoldCoinTv.setText("--");
        mHeadImgIv.setImageResource(R.drawable.default_head);
    }

    @Override
    public void onUserInfoError() {
        mPhoneNumTv.setText("立即登录");
        mMoneyTv.setText("--");
        mGoldCoinTv.setText("--");
        mHeadImgIv.setImageResource(R.drawable.default_head);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView. After this the bus holds no reference to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
