/*
 * Shows GoldResultDialog with the current count, then starts the count again from zero.
 */
package com.solvovia.ibuxing.gold;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solvovia.ibuxing.ui.main.dialog.GoldResultDialog;

/**
 * 计时金币领满时弹出金币结果弹窗（显示本轮领到的次数翻倍，带广告位），并重新计数
 */
public class GoldDialogLauncher {

    public static void launch(Context context) {
        GoldCounter counter = GoldCounter.getInstance();
        // Only a FragmentActivity that is not finishing can host the dialog; other contexts skip
        // it.
        if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
            GoldResultDialog dialog = new GoldResultDialog();
            Bundle args = new Bundle();
            args.putDouble(GoldResultDialog.COINCOUNT_KEY, counter.count);
            dialog.setArguments(args);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(dialog, GoldResultDialog.class.getSimpleName()).commitAllowingStateLoss();
        }
        // Runs whether or not a dialog was shown.
        counter.count = 0;
    }
}
