/*
 * Daily sign-in dialog: it shows the coin award for the current streak day, marks seven day slots
 * by how many consecutive days are signed, and offers a rewarded video that doubles the award. The
 * streak and sign state come from the SignInResult passed to the constructor. The award list must
 * be supplied through setAwards before the view is created, because onViewCreated fills the day
 * array, reads the awards, then paints the days. Earning the video reward sends the double-award
 * request; on success the button is disabled, this dialog closes and the global result dialog
 * opens. A native ad fills the top area.
 */
package com.solvovia.ibuxing.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appdsn.commoncore.base.BaseDialogFragment;
import com.appdsn.commoncore.utils.ToastUtils;
import com.quatatec.ads.utils.Logger;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ads.AdData;
import com.solvovia.ibuxing.ads.XNAdType;
import com.solvovia.ibuxing.ads.AdLoader;
import com.solvovia.ibuxing.ads.AdListener;
import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.ui.main.bean.SignInAwardBean;
import com.solvovia.ibuxing.ui.main.bean.SignInResultBean;
import com.solvovia.ibuxing.ui.main.widget.RichTextView;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.DensityUtils;
import com.solvovia.ibuxing.utils.GlobleDialogUtil;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.utils.net.RxUtil;
import com.solvovia.ibuxing.widget.radius.RadiusRelativeLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class SignInDialog extends BaseDialogFragment {

    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.tv_signin_title)
    RichTextView tvSigninTitle;

    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;

    @BindView(R.id.ivSplite)
    ImageView ivSplite;

    @BindView(R.id.cl_content)
    ConstraintLayout clContent;

    @BindView(R.id.rlClcik)
    RadiusRelativeLayout rlClcik;

    @Inject
    ApiService apiService;

    @BindView(R.id.tvSign7)
    TextView itemSunday;
    @BindView(R.id.tvSign1)
    TextView itemMonday;
    @BindView(R.id.tvSign2)
    TextView itemTuesday;
    @BindView(R.id.tvSign3)
    TextView itemWednesday;
    @BindView(R.id.tvSign4)
    TextView itemThursday;
    @BindView(R.id.tvSign5)
    TextView itemFriday;
    @BindView(R.id.double_x2_tv)
    TextView double_x2_tv;

    @BindView(R.id.tvSign6)
    TextView itemSaturday;

    @BindView(R.id.tv_signTip)
    RichTextView tvSignTip;

    /**
     * Day slots in display order, index 0 for day 1 through index 6 for day 7. The slots are null
     * until onViewCreated fills them from the bound fields.
     */
    private TextView[] days = new TextView[7];
    private List<SignInAwardBean.Award> awards;
    /**
     * Today's coin amount as text, taken from awards. It is reused when the double-award result
     * dialog is shown.
     */
    private String gold;
    /**
     * The value "3" is treated as the double award already claimed: the button is greyed out and
     * disabled, and the x2 badge is hidden.
     */
    private String signState;
    private SignInResultBean.SignInResult signInResult;
    /**
     * Number of consecutive signed days. It is 0 with the no-argument constructor, which makes
     * getSignAwards match no day.
     */
    private int signDays;
    /** The double-award request; disposed when the dialog's view is destroyed. */
    private Disposable doubleAward;


    public SignInDialog() {
    }

    /**
     * The streak length is copied out here as an int, so later reads use this copy rather than
     * asking signInResult again.
     */
    public SignInDialog(SignInResultBean.SignInResult signInResult) {
        this.signInResult = signInResult;
        signDays = signInResult.getCtuSignDays();
    }

    @Override
    protected int setTheme() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_signin;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        // apiService is fetched by hand from the application component here; nothing in this class
        // injects it.
        apiService = AppApplication.getAppComponent().getApiService();
        NiuDataUtils.punch_the_clock_show(); //签到弹窗展示
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        DisplayMetrics metrics = DensityUtils.getDisplayMetrics();
        // Window width is the screen width less 30dp; for example, 1080px at density 3 gives
        // 990px. Height is the full screen height. The transparent background lets the layout's
        // own shape show.
        float width = metrics.widthPixels - DensityUtils.dp2px(30);
        dialog.getWindow().setLayout((int) width, metrics.heightPixels);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Mapped here, after binding, because the array initialiser runs before any view exists.
        // itemSunday is bound to tvSign7, so it becomes day 7.
        days[0] = itemMonday;
        days[1] = itemTuesday;
        days[2] = itemWednesday;
        days[3] = itemThursday;
        days[4] = itemFriday;
        days[5] = itemSaturday;
        days[6] = itemSunday;

        // Order matters: getSignAwards ends by calling autoSign, which walks days, so the array
        // must be filled first.
        getSignAwards();
        getAd();
    }

    /**
     * 每日签到
     */
    @SuppressLint("SetTextI18n")
    private void autoSign() {
        // Without a SignInResult nothing is painted, and the slots stay as the layout defines
        // them.
        if (signInResult == null) return;
        AndroidUtil.openAssetMusics(mActivity);
        signState = signInResult.getSignState();
        showSubtitle();

        // Double award already taken: grey out and disable the button and hide the x2 badge.
        if ("3".equals(signState)) {
            rlClcik.setEnabled(false);
            rlClcik.getDelegate().setBackgroundColor(Color.parseColor("#c9c9c9"));
            double_x2_tv.setVisibility(View.INVISIBLE);
        }
        // Example with signDays 3: indexes 0 to 2 get the signed icon and grey text, and 3 to 6
        // get the default icon. Index 6 then swaps its top icon for the box whatever its state,
        // keeping the text colour that setState chose.
        for (int i = 0; i < 7; i++) {
            days[i].setVisibility(View.VISIBLE);

            if (i < signDays) { //签到
                setState(1, days[i], i);
            } else {
                setState(0, days[i], i);
            }

            if (i == 6) {
                days[6].setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        R.mipmap.icon_sign_box, 0, 0);
            }
        }
    }

    /**
     * 设置日期图标及文字颜色
     */
    void setState(int state, TextView tv, int i) {
        if (state == 0) {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.mipmap.icon_sign_coin_defalut, 0, 0);
            tv.setTextColor(Color.parseColor("#333333"));
        } else {

            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.mipmap.icon_sign_coin_pressed, 0, 0);
            tv.setTextColor(Color.parseColor("#999999"));
        }
        // i + 1 is evaluated before the string is joined, so index 0 reads "1天".
        tv.setText(i + 1 + "天");
    }


    private void getSignAwards() {

        for (int i = 0; i < 7; i++) {
            // Only the award for today's streak day, at index signDays - 1, is used. With signDays
            // 0 no index matches, and the title keeps its layout text.
            if (i == signDays - 1) {
                // A missing or empty award list skips the title and falls through to autoSign.
                if (awards == null || awards.size() == 0) continue;

                gold = awards.get(i).getValue();
                Logger.log(getTag(), "金币获取:" + gold + awards.get(i).getValue());
                tvSigninTitle.setText("恭喜获得" + gold + "金币");
                // Rebuilt from the plain text so spans can be added. The prefix "恭喜获得" is four
                // characters, so the spans cover just the amount: gold "50" gives characters 4 to
                // 6, which are coloured, set to 20dp and made bold.
                SpannableStringBuilder ssb = new SpannableStringBuilder(tvSigninTitle.getText().toString());
                //突出显示金币数
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF4545)), 4, gold.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan((int) DensityUtils.dp2px(20)), 4, gold.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 4, gold.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSigninTitle.setText(ssb);
                break;
            }
        }
        autoSign();

    }

    private void doSignIn() {
        //签到弹窗点击
        NiuDataUtils.punch_the_clock_click();

        // A rewarded video must be watched before the double award is requested; no container view
        // is passed for this ad type.
        AdLoader.loadAd(getActivity(),
                XNAdType.REWARDED_VIDEO,
                "adpos_6840478241",
                null,
                new AdListener() {
                    @Override
                    public void onAdShow(AdData data) {

                    }

                    @Override
                    public void onAdClose(AdData data) {

                    }

                    @Override
                    public void onAdClick(AdData data) {

                    }

                    @Override
                    public void onReward(AdData data) {

                        // The subscription is kept in doubleAward so onDestroyView can dispose it
                        // if the dialog goes away before the answer arrives.
                        doubleAward = apiService.signDoubleAward()
                                .compose(RxUtil.rxSchedulerHelper())
                                .subscribe(new Consumer() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void accept(Object obj) throws Exception {
                                        handleDoubleAwardResult((BaseEntity<Object>) obj);

                                    }

                                    @SuppressLint("SetTextI18n")
                                    public void handleDoubleAwardResult(BaseEntity<Object> t) {
                                        // Only code "200" counts as success; any other code is
                                        // reported to the user as already claimed.
                                        if ("200".equals(t.code)) {
                                            signState = "3";
                                            rlClcik.getDelegate().setBackgroundColor(Color.parseColor("#c9c9c9"));
                                            double_x2_tv.setVisibility(View.INVISIBLE);
                                            rlClcik.setEnabled(false);
                                            // The state-loss-tolerant dismiss and show are used
                                            // because this callback can arrive after the activity
                                            // has saved its state.
                                            dismissAllowingStateLoss();
                                            showSubtitle();

                                            // The result dialog shows the same single-day gold
                                            // text taken in getSignAwards; its three callbacks do
                                            // nothing.
                                            GlobleDialogUtil.showGlobleDialogAllowingStateLoss(getActivity().getSupportFragmentManager(), GlobleDialogEnum.LOOK_VEDIO_WARD_RESULT, gold + "金币", new GlobleGoldDialog.DialogClickListener() {

                                                @Override
                                                public void onCloseClick() {

                                                }

                                                @Override
                                                public void onDialogClose() {

                                                }

                                                @Override
                                                public void onRewardClose() {

                                                }
                                            });


                                        } else {
                                            ToastUtils.showShort("已获取双倍奖励");
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // No answer (e.g. no network): logged; the button stays
                                        // enabled, so the user can tap again.
                                        Logger.log("user/user-sign/award-double", "错误信息: " + throwable.getMessage());
                                    }
                                });
                    }

                    @Override
                    public void onError(String code, String message) {
                        // An ad error is only logged: no award request is made, and the button
                        // stays usable.
                        Logger.log("user/user-sign/award-double", "错误码:" + code + "错误信息: " + message);
                    }
                });
    }

    private void getAd() {
        AdLoader.loadAd(getActivity(), XNAdType.NATIVE_TEMPLATE, "adpos_6175905451", flAd, new AdListener() {
            @Override
            public void onAdShow(AdData data) {

            }

            @Override
            public void onAdClose(AdData data) {
                // Close and error are handled alike. The ad frame and splitter are removed from
                // layout, and the content switches to the rounded-top background.
                if (flAd != null) {
                    flAd.setVisibility(View.GONE);
                }
                if (ivSplite != null) {
                    ivSplite.setVisibility(View.GONE);
                    clContent.setBackground(clContent.getResources().getDrawable(R.drawable.ad_top_corner_radius_bg));
                }
            }

            @Override
            public void onAdClick(AdData data) {

            }

            @Override
            public void onReward(AdData data) {

            }

            @Override
            public void onError(String code, String message) {
                if (flAd != null) {
                    flAd.setVisibility(View.GONE);
                }
                if (ivSplite != null) {
                    ivSplite.setVisibility(View.GONE);
                    clContent.setBackground(clContent.getResources().getDrawable(R.drawable.ad_top_corner_radius_bg));
                }
            }
        });

    }

    /**
     * Shared handler for both bound buttons, told apart by view id. The close button dismisses
     * without making any request.
     */
    @OnClick({R.id.iv_dialog_close, R.id.rlClcik})
    public void onClick(View v) {
        System.out.println("点击事件触发");
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                dismissAllowingStateLoss();
                break;
            case R.id.rlClcik:
                doSignIn();
                break;

        }
    }

    @Override
    protected void setWindowStyle(Window window) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing drops a pending double-award answer, so its callback does not run against this
        // dialog after its views are gone.
        if (doubleAward != null) {
            doubleAward.dispose();
        }
    }


    private void showSubtitle() {
        // The highlight ranges are fixed offsets into this text. The first starts right after the
        // five-character prefix "已连续签到", where the streak count is written, so the layout fits a
        // one-digit count.
        tvSignTip.setText("已连续签到" + signDays + "天,连续7天可得神秘宝箱");
        int[][] highlightScope = new int[][]{{5, 7}, {10, 12}};
        tvSignTip.setHighlightScope(highlightScope, getResources().getColor(R.color.color_FF4545));
        tvSignTip.setVisibility(View.VISIBLE);

    }


    /**
     * Must be called before the view is created, because the award list is read only once, in
     * onViewCreated.
     */
    public void setAwards(List<SignInAwardBean.Award> awards) {
        this.awards = awards;
    }

}
