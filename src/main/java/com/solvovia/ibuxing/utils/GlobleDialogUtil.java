/*
 * Builds the gold dialog for a type and a click listener, sets its title text, adds it in a
 * transaction tagged with the class name, and returns it to the caller.
 */
package com.solvovia.ibuxing.utils;

import androidx.fragment.app.FragmentManager;

import com.solvovia.ibuxing.ui.main.dialog.GlobleDialogEnum;
import com.solvovia.ibuxing.ui.main.dialog.GlobleGoldDialog;

/**
 * 全局金币弹窗：按类型建弹窗、写入金币标题并显示；页面已保存状态时也能显示
 */
public class GlobleDialogUtil {

    public static GlobleGoldDialog showGlobleDialogAllowingStateLoss(FragmentManager fragmentManager, GlobleDialogEnum dialogEnum,
                                                                      String titleGold, GlobleGoldDialog.DialogClickListener listener) {
        GlobleGoldDialog dialog = new GlobleGoldDialog.GlobleGoldDialogBuilder()
                .withDialogEnum(dialogEnum)
                .withDialogClick(listener)
                .build();
        dialog.setTitleGold(titleGold);
        // commitAllowingStateLoss avoids the IllegalStateException after onSaveInstanceState, but
        // the add can be lost if state is restored; nothing checks for a dialog already shown
        // under this tag.
        fragmentManager.beginTransaction().add(dialog, GlobleGoldDialog.class.getSimpleName()).commitAllowingStateLoss();
        return dialog;
    }
}
