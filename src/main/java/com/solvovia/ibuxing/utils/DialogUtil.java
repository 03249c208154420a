/*
 * Builds and shows the app's modal dialogs: a settings prompt, red-packet open and result popups,
 * coin-reward popups with optional native and rewarded-video ads, a step-ball redeem prompt, a
 * confirm/cancel prompt, a permission prompt and a doubling tip. Each static method inflates its
 * own layout into a Dialog or BaseDialog. Most wire button listeners that dismiss the dialog and
 * notify the caller's callback, and all but buildSetDialog call show() themselves. The two
 * coin-reward methods share countDown, which drives a three-second counter and then reveals the
 * close button through ITimerState, and they report outcomes through DialogCloseListener. No state
 * is kept between calls.
 */
package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.callback.ClickCallback;
import com.solvovia.ibuxing.callback.DialogCallback;
import com.solvovia.ibuxing.callback.TextAfterCallback;
import com.solvovia.ibuxing.callback.TextCallback;
import com.solvovia.ibuxing.callback.ThrottleClickListener;
import com.solvovia.ibuxing.base.BaseDialog;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.presenter.BallRewardPresenter;
import com.solvovia.ibuxing.ui.main.widget.AdCountDownTimer;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;

public class DialogUtil {
    /**
     * Runs a countdown of second seconds that ticks every 1000 ms and forwards it to state. Each
     * tick truncates the milliseconds left to whole seconds, so 2500 ms left reports 2. The tick
     * casts context, so context must be an Activity; ticks are skipped once that Activity is
     * finishing, so no views of a closing screen are touched.
     */
    private static synchronized void countDown(final Context context, int second, final ITimerState state) {
        new AdCountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (((Activity) context).isFinishing()) return;
                int time = (int) (millisUntilFinished / 1000);
                state.timeCount(time);
            }

            @Override
            public void onFinish() {
                state.timeOver();
            }
        };
    }


    /**
     * Builds the dialog but does not show it, so the caller must call show(). isCanClose controls
     * both back-key cancel and cancel on an outside touch.
     */
    public static Dialog buildSetDialog(Context context, String title, boolean isCanClose) {
        Dialog dialog = new Dialog(context, R.style.live_loading);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_set, null);
        TextView apply_tv = contentView.findViewById(R.id.apply_tv);
        apply_tv.setText(title);
        dialog.setContentView(contentView);
        dialog.setCancelable(isCanClose);
        dialog.setCanceledOnTouchOutside(isCanClose);
        return dialog;
    }

    /**
     * Back and outside touches are disabled, so this red-packet prompt closes only through its two
     * views. ivClose just dismisses. vOpen ignores a click that CommonUtils flags as a fast double
     * click, passes the click to listener when one is given, and then dismisses.
     */
    public static void redPackageDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.base_dialog_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_red_package, null);
        View vOpen = contentView.findViewById(R.id.vOpen);
        View ivClose = contentView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        vOpen.setOnClickListener(v -> {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the opened red-packet result with coin drawn in the DIN-Medium asset font. Tapping
     * vOpen dismisses first and then hands the same coin string to listener, which may be null.
     */
    public static void redPackageOpenDialog(Context context, String coin, boolean isCanClose, TextCallback listener) {
        Dialog dialog = new Dialog(context, R.style.base_dialog_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_red_package_open_success, null);
        View vOpen = contentView.findViewById(R.id.vOpen);
        TextView tvCoin = contentView.findViewById(R.id.tvCoin);
        Typeface mFontType = Typeface.createFromAsset(context.getAssets(), "DIN-Medium.otf");
        tvCoin.setTypeface(mFontType);
        tvCoin.setText(coin);
        vOpen.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onText(coin);
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(isCanClose);
        dialog.setCanceledOnTouchOutside(isCanClose);
        dialog.show();
    }

    /**
     * 步行金币领取提示弹窗
     */
    public static void walkBullAdDialog(Activity activity, int obtainCoinCount, double totalCoin, boolean canDoubleCoin,
                                        boolean doubleBtnVisiable, boolean nativeAd, String adCode, String rewardCodeId,
                                        DialogCloseListener dialogCloseListener) {
        // Shows the walking-coin reward popup and wires its native-ad, doubling and close paths.
        // It returns at once if activity is finishing, so no dialog is attached to a closing
        // screen. Back and outside touches are ignored, so the popup closes through the close
        // button once the countdown ends, through the native ad's close, or through the doubling
        // path.
        if (activity.isFinishing()) return;
        BaseDialog dialog = new BaseDialog(activity, R.style.base_dialog_style);
        dialog.setContentView(R.layout.obtain_coin_dialog);
        dialog.setGravityLayout(2);
        dialog.setWidthDialog(0);
        dialog.setHeightDialog(0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.initOnCreate();
        dialog.show();

        //定义字体
        Typeface titleFont = Typeface.createFromAsset(activity.getAssets(), "DIN-Medium.otf");
        Typeface contentFont = Typeface.createFromAsset(activity.getAssets(), "DIN-Regular.otf");

        TextView lookTimeTV = dialog.findViewById(R.id.ad_look_time);
        ImageView closeBtn = dialog.findViewById(R.id.closeDlg);
        TextView istCount = dialog.findViewById(R.id.obtain_coin_count);
        istCount.setTypeface(titleFont);
        TextView totalCount = dialog.findViewById(R.id.total_coin_count_tv);
        totalCount.setTypeface(contentFont);
        TextView doubleCoin = dialog.findViewById(R.id.coin_double_tv);

        ViewGroup ad_root_view = dialog.findViewById(R.id.ad_root_view);
        ImageView ad_iv = dialog.findViewById(R.id.ad_iv);
        TextView ad_title_tv = dialog.findViewById(R.id.ad_title_tv);
        TextView look_info_tv = dialog.findViewById(R.id.look_info_tv);

        TextView coin_str_tv = dialog.findViewById(R.id.tv_coin_str);
        // With the doubling button enabled and SPUtils.getAutoFb set, the doubled amount is shown
        // up front, because the reward video then starts without a tap further down: 30 coins
        // displays 60. In either branch, a count of zero or less displays 0.
        if (doubleBtnVisiable && SPUtils.getAutoFb(activity)) {
            coin_str_tv.setText("获得翻倍奖励");
            istCount.setText(obtainCoinCount > 0 ? obtainCoinCount * 2 + "" : "0" + "");
        } else {
            coin_str_tv.setText("恭喜获得");
            istCount.setText(obtainCoinCount > 0 ? obtainCoinCount + "" : "0" + "");
        }

        // A native ad fills ad_root_view only when one is requested and a code id is given;
        // closing that ad closes the whole popup. Otherwise the ad area is removed from the
        // layout.
        if (nativeAd && !TextUtils.isEmpty(adCode)) {
            PangolinAdUtils.loadNativeInteractionAd(0, adCode, ad_root_view, ad_iv, ad_title_tv, look_info_tv, new PangolinAdUtils.NativeAdListener() {
                @Override
                public void onClose() {
                    dialog.dismiss();
                }
            });
        } else {
            ad_root_view.setVisibility(View.GONE);
        }

        // Shows totalCoin followed by a money value: Math.round(totalCoin) divided by 10000 and
        // formatted by TimeUtil.getNum, coloured through Html.fromHtml. At 99 or below the value
        // is fixed, so 50 shows as 50.0≈0.0元.
        if (totalCoin > 99) {
            totalCount.setText(Html.fromHtml(totalCoin + "" + "≈<font color=#febf28>" +
                    TimeUtil.getNum(Math.round(totalCoin) / 10000f) + "元</font>"));
        } else {
            totalCount.setText(Html.fromHtml(totalCoin + "" + "≈<font color=#febf28>" +
                    0.0 + "元</font>"));
        }

        // Doubling needs both canDoubleCoin and a non-empty reward code id; without either, the
        // button stays hidden. With SPUtils.getAutoFb set, the popup is dismissed and the reward
        // video starts at once; otherwise the button does the same on a throttled click. In both
        // cases rewardClose fires when the video is closed.
        if (canDoubleCoin && !TextUtils.isEmpty(rewardCodeId)) {
            if (SPUtils.getAutoFb(activity)) {
                //直接播放广告
                NiuDataUtils.trickDoubleCoin();
                dialog.dismiss();
                PangolinAdUtils.loadRewardVideoAd(0, rewardCodeId, activity, new PangolinAdUtils.RewardListener() {
                    @Override
                    public void close() {
                        if (dialogCloseListener != null) {
                            dialogCloseListener.rewardClose();
                        }
                    }
                });
            } else {
                doubleCoin.setVisibility(View.VISIBLE);
                doubleCoin.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    protected void onThrottleClick(View v) {
                        NiuDataUtils.trickDoubleCoin();
                        dialog.dismiss();
                        PangolinAdUtils.loadRewardVideoAd(0, rewardCodeId, activity, new PangolinAdUtils.RewardListener() {
                            @Override
                            public void close() {
                                if (dialogCloseListener != null) {
                                    dialogCloseListener.rewardClose();
                                }
                            }
                        });

                    }
                });
            }


        } else {
            doubleCoin.setVisibility(View.GONE);
        }

        // Dismissing here reaches dialogClose through the dismiss listener set at the end of this
        // method.
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Shows the seconds left in lookTimeTV, then hides the counter and makes the close button
        // visible.
        countDown(activity, 3, new ITimerState() {
            @Override
            public void timeCount(int time) {
                lookTimeTV.setText(String.valueOf(time));
            }

            @Override
            public void timeOver() {
                lookTimeTV.setVisibility(View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
            }
        });

        // Any dismissal after this point, whether by the close button, the native ad's close or
        // the doubling button, calls dialogClose.
        dialog.setOnDismissListener(dialog1 -> {
            if (dialogCloseListener != null) {
                dialogCloseListener.dialogClose();
            }
        });
    }
    /**
     * 步行金币领取提示弹窗
     */
    public static void rewardAdDialog(int pageid,Activity activity, int obtainCoinCount, double totalCoin, boolean canDoubleCoin,
                                        boolean nativeAd, String adCode, DialogCloseListener dialogCloseListener) {
        // Shows the same reward popup as walkBullAdDialog for page pageid, with two differences:
        // the coin count is never doubled up front, and the reward video's code id is looked up
        // only when the doubling button is tapped. Returns at once if activity is finishing.
        if (activity.isFinishing()) return;
        BaseDialog dialog = new BaseDialog(activity, R.style.base_dialog_style);
        dialog.setContentView(R.layout.obtain_coin_dialog);
        dialog.setGravityLayout(2);
        dialog.setWidthDialog(0);
        dialog.setHeightDialog(0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.initOnCreate();
        dialog.show();

        //定义字体
        Typeface titleFont = Typeface.createFromAsset(activity.getAssets(), "DIN-Medium.otf");
        Typeface contentFont = Typeface.createFromAsset(activity.getAssets(), "DIN-Regular.otf");

        TextView lookTimeTV = dialog.findViewById(R.id.ad_look_time);
        ImageView closeBtn = dialog.findViewById(R.id.closeDlg);
        TextView istCount = dialog.findViewById(R.id.obtain_coin_count);
        istCount.setTypeface(titleFont);
        TextView totalCount = dialog.findViewById(R.id.total_coin_count_tv);
        totalCount.setTypeface(contentFont);
        TextView doubleCoin = dialog.findViewById(R.id.coin_double_tv);

        ViewGroup ad_root_view = dialog.findViewById(R.id.ad_root_view);
        ImageView ad_iv = dialog.findViewById(R.id.ad_iv);
        TextView ad_title_tv = dialog.findViewById(R.id.ad_title_tv);
        TextView look_info_tv = dialog.findViewById(R.id.look_info_tv);

        if (nativeAd && !TextUtils.isEmpty(adCode)) {
            PangolinAdUtils.loadNativeInteractionAd(pageid, adCode, ad_root_view, ad_iv, ad_title_tv, look_info_tv, new PangolinAdUtils.NativeAdListener() {
                @Override
                public void onClose() {
                    dialog.dismiss();
                }
            });
        } else {
            ad_root_view.setVisibility(View.GONE);
        }

        // Counts of zero or less display as 0; no doubled amount is shown in this popup.
        istCount.setText(obtainCoinCount > 0 ? obtainCoinCount + "" : "0" + "");

        // Same money conversion as in walkBullAdDialog: above 99, the rounded total divided by
        // 10000 is formatted by TimeUtil.getNum; otherwise 0.0 is shown.
        if (totalCoin > 99) {
            totalCount.setText(Html.fromHtml(totalCoin + "" + "≈<font color=#febf28>" +
                    TimeUtil.getNum(Math.round(totalCoin) / 10000f) + "元</font>"));
        } else {
            totalCount.setText(Html.fromHtml(totalCoin + "" + "≈<font color=#febf28>" +
                    0.0 + "元</font>"));
        }

        if (canDoubleCoin) {
            doubleCoin.setVisibility(View.VISIBLE);
            doubleCoin.setOnClickListener(new ThrottleClickListener() {
                @Override
                protected void onThrottleClick(View v) {
                    // Reports the click along with the displayed count. The local adCode below is
                    // separate from the adCode parameter used for the native ad.
                    NiuDataUtils.sign_in_get_double_coin_click("",obtainCoinCount > 0 ? obtainCoinCount + "" : "0" + "");
                    int position = 0;
                    String adCode = null;
                    // Only ad slot "9" is tried, and it must be enabled in ADUtils and have a code
                    // id. If not, position stays 0 and the tap does nothing, leaving the popup
                    // open.
                    if (ADUtils.checkIsShowAd("9") && !TextUtils.isEmpty(ADUtils.getCodeId("9"))) {
                        position = 9;
                        adCode = ADUtils.getCodeId("9");
                    }
                    if (position != 0) {
                        dialog.dismiss();
                        PangolinAdUtils.loadRewardVideoAd(pageid,adCode, activity, new PangolinAdUtils.RewardListener() {
                            @Override
                            public void close() {
                                if (dialogCloseListener != null) {
                                    dialogCloseListener.rewardClose();
                                }
                            }
                        });
                    }
                }
            });

        } else {
            doubleCoin.setVisibility(View.GONE);
        }

        // Unlike in walkBullAdDialog, the close button also calls clickClose, so
        // dialogCloseListener must not be null here; the dismissal also reaches dialogClose
        // through the listener below.
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            dialogCloseListener.clickClose();
        });

        countDown(activity, 3, new ITimerState() {
            @Override
            public void timeCount(int time) {
                lookTimeTV.setText(String.valueOf(time));
            }

            @Override
            public void timeOver() {
                lookTimeTV.setVisibility(View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
            }
        });

        dialog.setOnDismissListener(dialog1 -> {
            if (dialogCloseListener != null) {
                dialogCloseListener.dialogClose();
            }
        });
    }

    /**
     * Receives countDown progress: timeCount gets the whole seconds left on each tick, and
     * timeOver is called when the countdown ends.
     */
    public interface ITimerState {
        void timeCount(int time);

        void timeOver();
    }

    /**
     * Shows a cancellable prompt that offers to redeem a step ball through a reward video, and
     * returns it so the caller can dismiss it. Watching dismisses the prompt and plays the video
     * for pageid. When the video closes, the ball reward is claimed through ballPresenter and then
     * listener.onTextAfter runs, so both must be non-null.
     */
    public static Dialog walkRateAdDialog(int pageid, String rewardCodeId, Activity activity, BallRewardPresenter ballPresenter,
                                          BallRewardBean.DataBean.BallBean bean, TextAfterCallback listener) {
        BaseDialog dialog = new BaseDialog(activity, R.style.base_dialog_style);
        dialog.setContentView(R.layout.step_duihuan);
        dialog.setGravityLayout(2);
        dialog.setWidthDialog(0);
        dialog.setHeightDialog(0);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.initOnCreate();
        dialog.show();
        //定义字体
        Typeface contentFont = Typeface.createFromAsset(activity.getAssets(), "DIN-Regular.otf");
        TextView lookVideo = dialog.findViewById(R.id.lookVideo);
        TextView cancle = dialog.findViewById(R.id.cancle);
        TextView coinrate = dialog.findViewById(R.id.coinrate);
        coinrate.setTypeface(contentFont);
        double goldAmount = bean.getGoldAmount();
        // Same conversion as in the coin popups: 12345 gold rounds to 12345, and dividing by 10000
        // gives 1.2345 before TimeUtil.getNum formats it; 99 or less always shows 0.0.
        if (goldAmount > 99) {
            coinrate.setText(Html.fromHtml(goldAmount + "" + "≈<font color=#febf28>" +
                    TimeUtil.getNum(Math.round(goldAmount) / 10000f) + "元</font>"));
        } else {
            coinrate.setText(Html.fromHtml(goldAmount + "" + "≈<font color=#febf28>" +
                    0.0 + "元</font>"));
        }

        cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
        lookVideo.setOnClickListener(v -> {
            dialog.dismiss();
            PangolinAdUtils.loadRewardVideoAd(pageid,rewardCodeId, activity, new PangolinAdUtils.RewardListener() {
                @Override
                public void close() {
                    ballPresenter.receiveBallReward(bean);
                    listener.onTextAfter();
                }
            });
        });
        return dialog;
    }

    /**
     * Shows a cancellable message with info as its content and okText as the OK label, and returns
     * the dialog. Cancel only dismisses; OK dismisses first and then calls clickCallback, which
     * must be non-null.
     */
    public static Dialog LoingAChangeDialog(Context context, String info, String okText, ClickCallback clickCallback) {
        BaseDialog dialog = new BaseDialog(context, R.style.base_dialog_style);
        dialog.setContentView(R.layout.alter_dialog_mes);
        dialog.setGravityLayout(2);
        dialog.setWidthDialog(0);
        dialog.setHeightDialog(0);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.initOnCreate();
        dialog.show();

        TextView content = dialog.findViewById(R.id.content);
        TextView cancle = dialog.findViewById(R.id.btnCancle);
        TextView enter = dialog.findViewById(R.id.btnOk);

        content.setText(info);
        enter.setText(okText);

        cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });

        enter.setOnClickListener(v -> {
            dialog.dismiss();
            clickCallback.onClick();
        });


        return dialog;
    }

    /**
     * 权限弹窗
     */
    public static Dialog primissDialog(Context context, DialogCallback callback) {
        // Shows the permission prompt, which ignores back and outside touches, so the user must
        // pick a button. Cancel calls onCancel before dismissing, while OK dismisses before
        // calling onConfirm; callback must be non-null.
        BaseDialog dialog = new BaseDialog(context, R.style.base_dialog_style);
        dialog.setContentView(R.layout.alter_dialog_primss);
        dialog.setGravityLayout(2);
        dialog.setWidthDialog(0);
        dialog.setHeightDialog(0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.initOnCreate();
        dialog.show();

        TextView content = dialog.findViewById(R.id.content);
        TextView cancle = dialog.findViewById(R.id.btnCancle);
        TextView enter = dialog.findViewById(R.id.btnOk);

        cancle.setOnClickListener(v -> {
            callback.onCancel();
            dialog.dismiss();
        });

        enter.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onConfirm();
        });

        return dialog;
    }

    /**
     * 开启金币翻倍弹窗
     */
    public static Dialog coinfbTip(Activity activity) {
        // Shows a cancellable tip whose only button dismisses it; the dialog is returned so the
        // caller can close it too.
        BaseDialog dialog = new BaseDialog(activity, R.style.base_dialog_style);
        dialog.setContentView(R.layout.coin_fb_tips);
        dialog.setGravityLayout(2);
        dialog.setWidthDialog(0);
        dialog.setHeightDialog(0);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.initOnCreate();
        dialog.show();

        TextView enter = dialog.findViewById(R.id.ok);

        enter.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 获得金币/红包 点击
     */
    public interface DialogCloseListener {
        /**
         * rewardClose is called when a reward video opened from a coin popup closes, dialogClose
         * when a coin popup is dismissed after its listener is set, and clickClose only when the
         * close button of rewardAdDialog is tapped.
         */
        void rewardClose();

        void dialogClose();

        void clickClose();
    }
}
