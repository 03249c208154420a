/*
 * Shows a BMI passed in by the caller on a circular gauge whose 0–100 scale is split into four
 * bands of 25, each with its own label. initViews reads the float extra and calls dealBMI. dealBMI
 * returns the gauge position and also sets the shared unit field, so unit must be read only after
 * that call. The gauge's arc follows the scaled position while the number it shows is the raw BMI.
 */
package com.solvovia.ibuxing.ui.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.base.SimpleActivity;
import com.solvovia.ibuxing.widget.CustomProgress;
import com.solvovia.ibuxing.widget.statusbarcompat.StatusBarCompat;

/**
 * description ：BMI水平
 */

@Route(path = "/usercenter/BMILevelActivity")
public class BMILevelActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.circleProgress)
    CustomProgress circleProgress;

    /**
     * Key for the float extra holding the BMI. When the extra is absent, the value defaults to 0,
     * which dealBMI maps to position 0.
     */
    public static String KEY_BMI = "key_bmi";

    private float max = 100;
    private float valueBMI = 0;
    private String unit = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, BMILevelActivity.class));
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bmi_level;
    }

    @Override
    protected void initViews(FrameLayout fl, Bundle state) {
        StatusBarCompat.translucentStatusBarForImage(this, true, true);
        valueBMI = getIntent().getFloatExtra(KEY_BMI, 0);
        tvTitle.setText(getResources().getString(R.string.BMI));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        float result = dealBMI(valueBMI);
        result = result > 100 ? 100 : result;
        // unit was set inside dealBMI two lines above; moving this before that call would show an
        // empty or stale label.
        circleProgress.setUnit(unit);
        Log.d("zhc", "result: " + result);
        Log.d("zhc", "unit: " + unit);
        circleProgress.setMaxValue(max);
        circleProgress.setValue(result);
        // The arc uses the scaled result, but the text shows the unscaled BMI, e.g. 21.0 rather
        // than 36.8.
        circleProgress.setShowValue(valueBMI);
    }

    /**
     * Interpolates linearly within a band; the "* 100 ... / 100" cancels out. Example: bmi 21
     * gives (21 - 18.4) * 25 / 5.5 + 25 ≈ 36.8. Values at or below 14 pin to 0, and values of 30
     * or more pin to 100.
     */
    private float dealBMI(float bmi) {
        if (bmi <= 14) {
            unit = "偏瘦";
            return 0;
        } else if (bmi <= 18.4) {
            unit = "偏瘦";
            return (bmi - 14) * 25 * 100 / (18.4f - 14f) / 100;  //[0,25)
        } else if (bmi <= 23.9) {
            unit = "理想";
            return (bmi - 18.4f) * 25 * 100 / (23.9f - 18.4f) / 100 + 25;  //[25, 50)
        } else if (bmi <= 27.9) {
            unit = "偏胖";
            return (bmi - 23.9f) * 25 * 100 / (27.9f - 23.9f) / 100 + 50;  //[50, 75)
        } else if (bmi < 30) {
            unit = "肥胖";
            return (bmi - 27.9f) * 25 * 100 / (30f - 27.9f) / 100 + 75;  //[75, 100)
        } else {
            unit = "肥胖";
            return 100;
        }
    }
}
