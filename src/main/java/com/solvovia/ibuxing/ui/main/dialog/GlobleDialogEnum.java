/*
 * Dialog types that GlobleGoldDialog can show. Each pairs a title with two drawables: imageRes
 * goes to the dialog's type image and iconRes to its clickable award image. For the four gold
 * result types, the title gets titleGold appended at display time; the others show it alone.
 */
package com.solvovia.ibuxing.ui.main.dialog;

import androidx.annotation.DrawableRes;

import com.solvovia.ibuxing.R;

/**
 * 描述:提示类型
 */
public enum GlobleDialogEnum {
    GOLD_DOUBLE_RESULT("恭喜获得", R.mipmap.icon_sign_gongxi, R.drawable.icon_award_double),
    GOLD_RESULT("恭喜获得",R.mipmap.icon_sign_gongxi,R.drawable.icon_award_double),
    GOLD_DAILY_RESULT("恭喜获得",R.mipmap.icon_sign_gongxi,R.drawable.icon_award_double),
    TASK_GET("领取任务成功",R.mipmap.icon_sign_gongxi,R.drawable.icon_earnmore),
    GUAGUA_OUT("今日刮卡次数已用完",R.mipmap.icon_sign_gongxi,R.drawable.icon_earnmore),
    LOOK_VEDIO_WARD_RESULT("恭喜获得",R.mipmap.icon_sign_gongxi,R.drawable.icon_award_double),

    ;

    private String title;
    private int imageRes;
    private int iconRes;

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getIconRes() {
        return iconRes;
    }

 /**
  * Every constant must supply all three values through this constructor.
  */
 GlobleDialogEnum(String title, @DrawableRes int imageRes, @DrawableRes int iconRes) {
        this.title = title;
        this.imageRes = imageRes;
        this.iconRes = iconRes;
    }
}
