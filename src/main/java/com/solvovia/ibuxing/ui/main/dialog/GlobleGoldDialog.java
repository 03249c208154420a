/*
 * Shows a centered, non-cancelable reward dialog whose title, images and visible parts depend on a
 * GlobleDialogEnum set through GlobleGoldDialogBuilder. onViewCreated restores the type and gold
 * text after recreation and attaches a presenter. It then fills the title and a gold≈amount
 * statement from the app's user data, starts the entrance animation and loads a native ad into
 * viewAd. Tapping the award image calls an event util for TASK_GET, or starts a rewarded video for
 * other types, then dismisses. The close button notifies the listener and dismisses.
 */
package com.solvovia.ibuxing.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ads.AdData;
import com.solvovia.ibuxing.ads.XNAdType;
import com.solvovia.ibuxing.ads.AdLoader;
import com.solvovia.ibuxing.ads.AdListener;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.base.BaseView;
import com.solvovia.ibuxing.ui.main.bean.UserCtrInfoBean;
import com.solvovia.ibuxing.ui.main.presenter.GlobleGoldPresenter;
import com.solvovia.ibuxing.ui.main.widget.RichTextView;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.DensityUtils;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;

/**
 * 描述:全局活动奖励结果展示
 */
public class GlobleGoldDialog extends DialogFragment implements BaseView, AdViewHost {
    @BindView(R.id.iv_awardDouble)
    ImageView ivAwardDouble;
    @BindView(R.id.iv_dialog_close)
    ImageView ivCloseDialog;
    @BindView(R.id.tv_dialog_title)
    RichTextView tvDialogTitle;
    @BindView(R.id.tv_gold_statement)
    RichTextView tvGoldStatement;
    @BindView(R.id.iv_dialog_type)
    ImageView ivDialogType;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    private View rootView;
    /**
     * A new presenter is built in each onViewCreated; onDestroyView and onDismiss both detach it.
     */
    GlobleGoldPresenter<GlobleGoldDialog> presenter;
    @BindView(R.id.view_ad)
    FrameLayout viewAd;
    @BindView(R.id.clDouble)
    ConstraintLayout clDouble;
    @BindView(R.id.tv_dialog_gold_title)
    TextView tvDialogGoldTitle;
    @BindView(R.id.ivSplite)
    ImageView ivSplite;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    /**
     * Appended to the title for the gold types. It must be set through setTitleGold before the
     * view is created, and it is restored from saved state.
     */
    private String titleGold;
    private GlobleDialogEnum dialogEnum;
    /**
     * Built by setGoldAmounts as gold≈amount; goldStart and goldEnd bound the part of it drawn in
     * red.
     */
    private String goldMethod;
    private int goldStart;
    private int goldEnd;
    private ScaleAnimation scaleRewardCoinAnim;


    /**
     * Receives close and reward events. It is null after the framework recreates the dialog, which
     * is why every use is null-checked.
     */
    private DialogClickListener dialogClick;

    /**
     * The framework rebuilds the dialog through this constructor: dialogEnum and titleGold come
     * back from the saved state, and dialogClick stays null.
     */
    public GlobleGoldDialog() {
    }

    /**
     * Instances come from GlobleGoldDialogBuilder. dialogEnum must be set there, because
     * onViewCreated dereferences it for every type.
     */
    private GlobleGoldDialog(GlobleDialogEnum dialogEnum, DialogClickListener dialogClick) {
        this.dialogClick = dialogClick;
        this.dialogEnum = dialogEnum;
    }

    /**
     * Collects the type and listener for the private constructor. Building without withDialogEnum
     * leaves dialogEnum null, which onViewCreated cannot handle.
     */
    public static class GlobleGoldDialogBuilder {
        private DialogClickListener dialogClick;
        private GlobleDialogEnum dialogEnum;

        public GlobleGoldDialogBuilder withDialogEnum(GlobleDialogEnum dialogEnum) {
            this.dialogEnum = dialogEnum;
            return this;
        }

        public GlobleGoldDialogBuilder withDialogClick(DialogClickListener dialogClick) {
            this.dialogClick = dialogClick;
            return this;
        }

        public GlobleGoldDialog build() {
            return new GlobleGoldDialog(dialogEnum, dialogClick);
        }
    }

    /**
     * onCloseClick fires from the close button and when the rewarded ad fails to load.
     * onDialogClose fires only from the close button, right after onCloseClick. onRewardClose
     * fires when the rewarded ad is closed.
     */
    public interface DialogClickListener {
        void onCloseClick();

        void onDialogClose();

        void onRewardClose();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and reused if onCreateView runs again; ButterKnife rebinds
        // the fields to it each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_globle_gold, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This restores what onSaveInstanceState wrote, overriding values from the constructor and
        // setTitleGold.
        if (savedInstanceState != null) {
            dialogEnum = (GlobleDialogEnum) savedInstanceState.getSerializable("dialogEnum");
            titleGold = savedInstanceState.getString("titleGold");
        }
        presenter = new GlobleGoldPresenter<>(new com.solvovia.ibuxing.ui.main.model.GlobleGoldModel());
        presenter.attachView(this);
        presenter.requestData(GlobleDialogEnum.GOLD_RESULT);
        // The four gold types use the custom title style. Only GOLD_RESULT reveals the tip and the
        // double-reward area; the other three hide both views below.
        if (dialogEnum == GlobleDialogEnum.LOOK_VEDIO_WARD_RESULT ||
                dialogEnum == GlobleDialogEnum.GOLD_DOUBLE_RESULT
                || dialogEnum == GlobleDialogEnum.GOLD_RESULT
                || dialogEnum == GlobleDialogEnum.GOLD_DAILY_RESULT) {
            tvDialogTitle.setUseCustomStyle(true);
            if (dialogEnum == GlobleDialogEnum.GOLD_RESULT) {
                ivTip.setVisibility(View.VISIBLE);
                clDouble.setVisibility(View.VISIBLE);
            }
            // Only the gold text is colored red, and its last two characters are excluded. With
            // the title "恭喜获得" (4 chars) and titleGold "100金币" (5 chars), the 9-char title gets
            // red on [4,7), which is "100". titleGold therefore needs at least two characters.
            if (titleGold != null) {
                String title = dialogEnum.getTitle() + titleGold;
                tvDialogTitle.setText(title);
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FF4545));
                builder.setSpan(blueSpan, dialogEnum.getTitle().length(), title.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDialogTitle.setText(builder);
            }
            if (dialogEnum == GlobleDialogEnum.LOOK_VEDIO_WARD_RESULT
                    || dialogEnum == GlobleDialogEnum.GOLD_DOUBLE_RESULT
                    || dialogEnum == GlobleDialogEnum.GOLD_DAILY_RESULT) {
                clDouble.setVisibility(View.GONE);
                ivTip.setVisibility(View.GONE);
            }
        } else {
            // TASK_GET and GUAGUA_OUT show the plain title with no gold text; clDouble keeps its
            // layout visibility.
            ivTip.setVisibility(View.GONE);
            tvDialogTitle.setText(dialogEnum.getTitle());
            tvDialogTitle.setUseCustomStyle(false);
        }
        // Only TASK_GET calls this event util when the dialog appears.
        if (dialogEnum == GlobleDialogEnum.TASK_GET) {
            NiuDataUtils.healthy_pop_show();
        }
        // Images come from the enum for every type, so dialogEnum must be non-null here.
        ivAwardDouble.setImageResource(dialogEnum.getIconRes());
        ivDialogType.setImageResource(dialogEnum.getImageRes());
        //出现动画
        scaleRewardCoinAnim =
                (ScaleAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.rewad_coin);
        // The scale animation runs on clDouble; its reference is kept so onDismiss can cancel it.
        clDouble.startAnimation(scaleRewardCoinAnim);
        // If the app's user data is null, goldMethod stays null and showGoldText leaves the
        // statement as laid out.
        setGoldAmounts(AppApplication.getInstance().getUserData());
        showGoldText(goldMethod);
        getAd();
        AndroidUtil.openAssetMusics(getActivity());

    }
    /**
     * The red span covers goldStart to goldEnd, and the appended " 元" falls outside it. For
     * example, "1200≈0.12" has ≈ at index 4 and length 9, so in "1200≈0.12 元" only "≈0.12" is red.
     */
    private void showGoldText(String text) {
        if (text == null || TextUtils.isEmpty(text)){
            return;
        }
        if (goldStart > -1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text + " 元");
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(getResources().getColor(R.color.color_FF4545));
            builder.setSpan(colorSpan, goldStart, goldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGoldStatement.setText(builder);
        }
    }

    /**
     * This only stores the value. The title is built once in onViewCreated, so calling this after
     * the dialog is shown does not update it.
     */
    @SuppressLint("SetTextI18n")
    public void setTitleGold(String titleGold) {
        this.titleGold = titleGold;
    }

    /**
     * goldStart is taken from indexOf, so the goldStart > -1 check in showGoldText passes whenever
     * the ≈ separator is present.
     */
    private void setGoldAmounts(UserCtrInfoBean.DataBean userData) {
        if (userData == null) {
            return;
        }
        goldMethod = userData.getGold() + "≈" + userData.getAmount();
        goldStart = goldMethod.indexOf("≈");
        goldEnd = goldMethod.length();//坐标
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewCreated. dialogClick is not saved.
        outState.putSerializable("dialogEnum", dialogEnum);
        outState.putString("titleGold", titleGold);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // This keeps back presses and outside taps from closing the dialog; the click handler
        // calls dismiss itself.
        dialog.setCancelable(false); //不可取消
        dialog.getWindow().setGravity(Gravity.CENTER); //居中显示
        DisplayMetrics dm = DensityUtils.getDisplayMetrics();
        // The width is the screen width less 30dp. For example, a 1080px screen with dp2px(30) at
        // 90 gives 990px, while the height is the full screen.
        float width = dm.widthPixels - DensityUtils.dp2px(30);
        dialog.getWindow().setLayout((int) width, dm.heightPixels);
        // A transparent window background lets the layout's own shapes and corners show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Both BaseView callbacks are no-ops in this dialog.
     */
    @Override
    public void netError() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setAdView(View adView) {
        // Existing children of viewAd are not removed, so each call adds another view at its
        // wrapped size.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewAd.addView(adView, params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling the animation here stops it on clDouble when the dialog closes.
        presenter.detachView();
        if (scaleRewardCoinAnim != null) {
            scaleRewardCoinAnim.cancel();
        }

    }

    /**
     * The native template ad fills viewAd. On a load error or a close, the slot and divider are
     * hidden and clContent switches to the ad_top_corner_radius_bg background.
     */
    private void getAd() {
        AdLoader.loadAd(getActivity(), XNAdType.NATIVE_TEMPLATE, "adpos_6175905451", viewAd, new AdListener() {
                @Override
                public void onError(String s, String s1) {
                    if (viewAd != null) {
                        viewAd.setVisibility(View.GONE);
                    }
                    if (ivSplite != null) {
                        ivSplite.setVisibility(View.GONE);
                        clContent.setBackground(
                                clContent.getResources().getDrawable(R.drawable.ad_top_corner_radius_bg));
                    }
                }

                @Override
                public void onAdShow(AdData adData) {

                }

                @Override
                public void onReward(AdData adData) {

                }

                @Override
                public void onAdClick(AdData adData) {

                }

                @Override
                public void onAdClose(AdData adData) {
                    // This is the same cleanup as onError, so closing the ad leaves the card as if
                    // no ad had loaded.
                    if (viewAd != null) {
                        viewAd.setVisibility(View.GONE);
                    }
                    if (ivSplite != null) {
                        ivSplite.setVisibility(View.GONE);
                        clContent.setBackground(
                                clContent.getResources().getDrawable(R.drawable.ad_top_corner_radius_bg));
                    }
                }
            });
    }
    /**
     * The rewarded video needs no container. A load error falls back to onCloseClick, and closing
     * the ad sends onRewardClose.
     */
    private void showRewardAd() {
        AdLoader.loadAd(getActivity(), XNAdType.REWARDED_VIDEO, "adpos_6840478241", null, new AdListener() {
            @Override
            public void onError(String s, String s1) {
                if (dialogClick != null) {
                    dialogClick.onCloseClick();
                }
            }

            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onReward(AdData adData) {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {
                if (dialogClick != null) {
                    dialogClick.onRewardClose();
                }
            }
        });
    }

    @OnClick({R.id.iv_awardDouble, R.id.iv_dialog_close})
    public void onClick(View view) {
        int id = view.getId();
        // Both branches dismiss right away. Rewarded-ad callbacks therefore arrive after the
        // dialog is gone and reach only the listener.
        if (id == R.id.iv_awardDouble) {//翻倍
            if (dialogEnum == GlobleDialogEnum.TASK_GET) {
                NiuDataUtils.more_healthy_buttom_click();
            } else {
                showRewardAd();
            }
            //关闭弹窗
            dismiss();

        } else if (id == R.id.iv_dialog_close) {//关闭
            // The listener gets onCloseClick and then onDialogClose, in that order, before the
            // dialog is dismissed.
            if (dialogClick != null) {
                dialogClick.onCloseClick();
            }
            if (dialogClick != null) {
                dialogClick.onDialogClose();
            }
            dismiss();
        }
    }
}
