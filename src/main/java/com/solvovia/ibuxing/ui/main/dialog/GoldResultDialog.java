/*
 * Full-screen dialog fragment that shows a coin amount doubled from its arguments and fills the
 * lower area with a native ad. onCreate and onCreateDialog remove the title. onViewCreated sets
 * the text and starts the ad load. onResume runs after the view exists, stretches the window and
 * attaches the close handler. If the ad closes or fails to load, its area is hidden but keeps its
 * space.
 */
package com.solvovia.ibuxing.ui.main.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.ads.AdData;
import com.solvovia.ibuxing.ads.XNAdType;
import com.solvovia.ibuxing.ads.AdLoader;
import com.solvovia.ibuxing.ads.AdListener;

public class GoldResultDialog extends DialogFragment {

    /**
     * Set only by the one-argument constructor. It is null when the fragment is recreated through
     * the no-argument one.
     */
    GlobleGoldDialog.DialogClickListener dialogClick;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.double_obtain_coin_dialog, container, false);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁用自带的样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.pop_dialog_style);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 隐藏dialog的title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }


    @Override
    public void onResume() {
        super.onResume();
        // 调整Dialog的位置和大小
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Looked up through the dialog rather than getView(). It is found because the fragment's
        // view is set as the dialog's content.
        getDialog().findViewById(R.id.white_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView obtain_coin_count = getView().findViewById(R.id.obtain_coin_count);
        FrameLayout rootFl = getView().findViewById(R.id.root_fl);
        NativeAdContainer nativeAdContainer = getView().findViewById(R.id.native_ad_container);
        LinearLayout middleLl = getView().findViewById(R.id.middle_ll);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getDouble yields 0.0 for a missing key. For example, 25.0 becomes 50.0 and
            // displays as "50.0", because String.valueOf(double) always prints a decimal part.
            // With no arguments at all, the layout's own text stays.
            double needGlodCoin = arguments.getDouble(COINCOUNT_KEY) * 2;
            obtain_coin_count.setText(String.valueOf(needGlodCoin));
        }

        // The native template renders into rootFl. Show, click and reward need no handling here.
        AdLoader.loadAd(getActivity(), XNAdType.NATIVE_TEMPLATE, "adpos_6175905451", rootFl, new AdListener() {
            @Override
            public void onAdShow(AdData data) {
            }

            @Override
            public void onAdClose(AdData data) {
                // INVISIBLE rather than GONE, so the surrounding layout keeps its size once the ad
                // area is hidden.
                if (middleLl != null) {
                    middleLl.setVisibility(View.INVISIBLE);
                }
                nativeAdContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdClick(AdData data) {

            }

            @Override
            public void onReward(AdData data) {

            }

            @Override
            public void onError(String code, String message) {
                // A load error is handled exactly like a close, hiding the same two views.
                if (middleLl != null) {
                    middleLl.setVisibility(View.INVISIBLE);
                }
                nativeAdContainer.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Argument key for the base coin amount, which is read as a double and shown multiplied by
     * two.
     */
    public static final String COINCOUNT_KEY = "obtainCoinCount";

    public GoldResultDialog(GlobleGoldDialog.DialogClickListener dialogClick) {
        this.dialogClick = dialogClick;
    }

    /**
     * The platform uses this constructor to recreate the fragment after a configuration change or
     * process restart; dialogClick stays null in that case.
     */
    public GoldResultDialog() {
    }

}
