/*
 * Shows and edits the user's body data: gender, age, height, weight, step target and a derived BMI
 * band. initViews asks the presenter for the data, and updateUI fills the rows and computes BMI.
 * Until updateUI has stored a bean, every row tap except back is ignored. Tapping a row rebuilds
 * the shared dataList and default index for that row, then opens a wheel picker. The chosen value
 * is turned into a one-field parameter map for the presenter. The BMI row opens BMILevelActivity
 * through its route.
 */
package com.solvovia.ibuxing.ui.usercenter.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.appdsn.commoncore.http.callback.ApiCallback;
import com.appdsn.commoncore.http.exception.ApiException;
import com.appdsn.commoncore.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.injector.component.ActivityComponent;
import com.solvovia.ibuxing.base.BaseActivity;
import com.solvovia.ibuxing.ui.main.presenter.BodyDataPresenter;
import com.solvovia.ibuxing.ui.main.task.TaskManager;
import com.solvovia.ibuxing.ui.usercenter.bean.UpdateBodyDataBean;
import com.solvovia.ibuxing.utils.NumberUtils;
import com.solvovia.ibuxing.widget.statusbarcompat.StatusBarCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * description ：身体数据
 */
@Route(path = "/usercenter/BodyDataActivity")
public class BodyDataActivity extends BaseActivity<BodyDataPresenter> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_body_length)
    TextView tvBodyLength;
    @BindView(R.id.tv_body_weight)
    TextView tvBodyWeight;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_BMI_level)
    TextView tvBMILevel;

    /**
     * Stays null until the first non-null updateUI; onViewClicked uses it as the "data loaded"
     * gate.
     */
    private UpdateBodyDataBean.DataBean mDataBean;
    /**
     * One list shared by every picker. initDataList refills it before each dialog, and the
     * selection callback indexes into it.
     */
    private List<String> dataList = new ArrayList<>();  //用于存放相关数据
    private String defaultLabel = "";  //右边单位
    /**
     * Start position within dataList. Examples: height 100..250 at index 60 is 160, weight 10..200
     * at index 40 is 50, age 5..80 at index 20 is 25, and steps 2000..30000 at index 28 is 30000.
     */
    private int defaultIndex = 0;
    private float mLength = 160;  //身高
    private float mBMI = 0;
    private float mWeigth = 0;

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_body_data;
    }

    @Override
    protected void initViews(FrameLayout fl, Bundle state) {
        StatusBarCompat.translucentStatusBarForImage(this, true, true);
        tvTitle.setText(getResources().getString(R.string.body_data));
        // Rows stay blank until updateUI receives data.
        mPresenter.getBodyData();
    }

    /**
     * The null check on tvMale skips updates that arrive after the views were unbound.
     */
    public void updateUI(UpdateBodyDataBean.DataBean dataBean) {
        if (dataBean == null || isFinishing() || tvMale == null) {
            return;
        }
        this.mDataBean = dataBean;
        // Gender code 2 and code 1 each map to a label; any other code shows blank. getParams
        // sends the same 1/2 codes back.
        tvMale.setText(2 == mDataBean.getGender()
                ? "女"
                : 1 == mDataBean.getGender() ? "男" : "");
        // Non-positive values show as blank. The leading "" makes the argument a String, so
        // setText never treats the number as a resource id.
        tvAge.setText("" + (mDataBean.getAge() > 0 ? mDataBean.getAge() : ""));
        mLength = mDataBean.getHeight();
        // Height is truncated to whole centimetres for display only; mLength keeps the fraction
        // for BMI.
        tvBodyLength.setText((mLength > 0 ? (int) mLength + "厘米" : ""));
        mWeigth = mDataBean.getWeight();
        tvBodyWeight.setText((mWeigth > 0 ? (int) mWeigth + "公斤" : ""));
        tvStepTarget.setText("" + (mDataBean.getTargetStep() > 0 ? mDataBean.getTargetStep() : ""));
        updateBMI();
        // While task "45" is still pending, each successful load reports it complete. Success does
        // nothing visible; failure shows a toast.
        if (TaskManager.getInstance().hasTask("45")) {
            TaskManager.getInstance().completeTask("45", new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onFailure(ApiException e, String s, String s1) {
                    ToastUtils.showShort("领取失败");
                }
            });
        }
    }

    @Override
    public void netError() {

    }

    /**
     * BMI is kg divided by m², and height is in cm, hence the factor 100*100. Example: 60 kg at
     * 170 cm gives 600000 / 170 / 170 ≈ 20.76, formatted to one decimal as 20.8. Missing height or
     * weight leaves mBMI unchanged.
     */
    private void updateBMI() {
        if (mLength <= 0 || mWeigth <= 0 || tvBMILevel == null) {
            return;
        }
        mBMI = NumberUtils.getFloat(String.format("%.1f", ((mWeigth * 100 * 100) / mLength / mLength)));  //BMI=体重/身高²(国际单位)，则身高单位为米，体重单位为千克
        // Shows the band label followed by the value, e.g. the "理想" band with 20.8.
        tvBMILevel.setText(dealBMIAdvance(mBMI) + " " + mBMI);
    }

    @OnClick({R.id.img_back, R.id.ll_male, R.id.ll_age,
            R.id.ll_body_length, R.id.ll_body_weight, R.id.ll_step_target, R.id.ll_BMI_level})
    public void onViewClicked(View view) {
        // Until body data has arrived, every tap but back is ignored.
        if (mDataBean == null && view.getId() != R.id.img_back) {
            return;
        }
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_male:
                showSelectedDialog("1");
                break;
            case R.id.ll_age:
                showSelectedDialog("2");
                break;
            case R.id.ll_body_length:
                showSelectedDialog("3");
                break;
            case R.id.ll_body_weight:
                showSelectedDialog("4");
                break;
            case R.id.ll_step_target:
                showSelectedDialog("5");
                break;
            case R.id.ll_BMI_level:  //BMI的等级
                // mBMI stays 0 until both height and weight are positive, so the gauge screen
                // opens only after a BMI exists.
                if (mBMI <= 0) {
                    return;
                }
                bundle = new Bundle();
                bundle.putFloat(BMILevelActivity.KEY_BMI, mBMI);
                // This path is the one BMILevelActivity registers, and the key is the one it reads
                // back.
                startActivity("/usercenter/BMILevelActivity", bundle);
                break;
        }
    }

    /**
     * Type codes "1" to "5" select gender, age, height, weight and step target. initDataList must
     * run first, because setSelectOptions and setLabels below read the defaultIndex and
     * defaultLabel it sets, and setPicker reads dataList.
     */
    private synchronized void showSelectedDialog(final String type) {
        initDataList(type);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards the index, since dataList is shared and could have been refilled by
                // another row's dialog.
                if (dataList == null || dataList.size() <= options1) {
                    return;
                }
                String value = dataList.get(options1);
                // Sends only the field for this row, with the picked text as its value.
                mPresenter.updateBodyData(getParams(type, value));
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)   //titlebar字体大小
                .setSubmitColor(Color.parseColor("#26DFB0"))
                .setCancelColor(Color.parseColor("#999999"))
                .setTitleBgColor(Color.parseColor("#FAFAFA"))
                .setDividerColor(Color.WHITE)
                .setItemVisibleCount(5)//设置可见条目数
                .setLineSpacingMultiplier(2.5f) //设置间距倍数
                .setBgColor(Color.WHITE) //设置滚轮背景色
                .setContentTextSize(20) //设置内容文字大小
                .setTypeface(Typeface.DEFAULT_BOLD)  //设置字体样式
                .isCenterLabel(false)
                .setCyclic(false, false, false)//是否循环滚动
                .setSelectOptions(defaultIndex)  //设置初始位置
                .setLabels(defaultLabel, "", "") //设置选中项的label
                .setOutSideCancelable(false)  //是否可以点击dialog外的部分取消
                .isRestoreItem(true)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvOptions.setPicker(dataList);
        pvOptions.show();
    }

    /**
     * Gender comes from a string array; the other rows are numeric ranges. An unknown type leaves
     * the list and defaults from the previous dialog unchanged.
     */
    private synchronized void initDataList(String type) {
        switch (type) {
            case "1":
                if (dataList == null) {
                    return;
                }
                dataList.clear();
                defaultLabel = "";
                defaultIndex = 0;
                String[] array = getResources().getStringArray(R.array.array_male);
                dataList.addAll(Arrays.asList(array));
                break;
            case "2":
                defaultLabel = "";
                defaultIndex = 20;
                loadDataByFor(dataList, 5, 80, 1);
                break;
            case "3":
                defaultLabel = "厘米";
                defaultIndex = 60;
                loadDataByFor(dataList, 100, 250, 1);
                break;
            case "4":
                defaultLabel = "公斤";
                defaultIndex = 40;
                loadDataByFor(dataList, 10, 200, 1);
                break;
            case "5":
                defaultLabel = "";
                defaultIndex = 28;
                loadDataByFor(dataList, 2000, 30000, 1000);
                break;
        }
    }

    /**
     * Fills the list with both ends included: 5..80 step 1 yields 76 entries, and 2000..30000 step
     * 1000 yields 29. step must be positive or the loop never ends.
     */
    private synchronized void loadDataByFor(List<String> list, int min, int max, int step) {
        if (list == null) {
            return;
        }
        list.clear();
        for (int i = min; i <= max; i += step) {
            list.add("" + i);
        }
    }

    /**
     * Gender is sent as an Integer and the rest as the picked strings. Any gender text other than
     * an exact "男" becomes 2, so this depends on the array_male entries.
     */
    private HashMap<String, Object> getParams(String type, String data) {
        HashMap<String, Object> map = new HashMap<>();
        switch (type) {
            case "1":
                map.put("gender", "男".equals(data) ? 1 : 2);
                break;
            case "2":
                map.put("age", data);
                break;
            case "3":
                map.put("height", data);
                break;
            case "4":
                map.put("weight", data);
                break;
            case "5":
                map.put("targetStep", data);
                break;
        }
        return map;
    }

    /**
     * Uses the same cut-offs as BMILevelActivity.dealBMI, so the label here matches the gauge's
     * label for the same BMI.
     */
    private String dealBMIAdvance(float bmi) {
        if (bmi <= 18.4) {
            return "偏瘦";
        } else if (bmi <= 23.9) {
            return "理想";
        } else if (bmi <= 27.9) {
            return "偏胖";
        } else {
            return "肥胖";
        }
    }
}
