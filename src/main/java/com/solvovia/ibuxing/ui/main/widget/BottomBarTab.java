/*
 * Builds one bottom navigation tab as a centred column with a 23dp icon above a 10sp label. Names
 * and icons come from the cached bottom-icon config when it has entries, capped at four; otherwise
 * the built-in names and drawables are used. setCurrentPosition must run before any setSelected
 * call, because the selection swap indexes the arrays with tabPosition, which starts at -1.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.cache.CacheStore;
import com.solvovia.ibuxing.ui.main.bean.BottomIconBean;
import com.solvovia.ibuxing.utils.DeviceUtils;

import java.util.List;

/**
 * 底部导航栏标签
 */
public class BottomBarTab extends FrameLayout {
    /**
     * Holds -1 until setCurrentPosition sets it; only setSelected and getTabPosition read it.
     */
    private int tabPosition = -1;

    public String[] tabNames = {"走走", "刮刮卡", "赚赚", "我的"};
    private int[] normalIconRes = {
            R.drawable.tab_normal_0,
            R.drawable.tab_normal_1, R.drawable.tab_normal_2, R.drawable.tab_normal_3};
    /**
     * Stays null when the cached config is not used, which sends every icon lookup to the local
     * drawable arrays. selectedIconUrls is filled in the same loop, so the two are either both
     * null or both set.
     */
    private String[] preIconUrls;
    private String[] selectedIconUrls;//选中  图标
    private int[] selectedIconRes = {R.drawable.walk_select, R.drawable.video_select,
            R.drawable.earn_select, R.drawable.mine_select};

    private ImageView iconView;
    private TextView labelView;

    public BottomBarTab(Context context, int position) {
        super(context);
        initTab(context, position);
    }

    private void initTab(Context context, int position) {
        List<BottomIconBean.DataBean> dataBeanList = CacheStore.getBottomIconBean().getData();
        // Only the first four cached entries are kept, matching the four built-in tabs; a list of
        // five keeps indices 0 to 3.
        if (dataBeanList != null && dataBeanList.size() > 4) {
            dataBeanList = dataBeanList.subList(0, 4);
        }

        // A null or empty cached list keeps the defaults. A shorter list also shrinks tabNames, so
        // with three entries there is no name for position 3.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            //更新名字，未选中icon，选中icon
            tabNames = new String[dataBeanList.size()];
            preIconUrls = new String[dataBeanList.size()];
            selectedIconUrls = new String[dataBeanList.size()];
            for (int i = 0; i < dataBeanList.size(); i++) {
                BottomIconBean.DataBean dataBean = dataBeanList.get(i);
                String title = dataBean.getIconName();//图标名
                String image = dataBean.getAftIconImg();//选中图标
                String preImage = dataBean.getPreIconImg();//未选图标
                tabNames[i] = title;
                selectedIconUrls[i] = image;
                preIconUrls[i] = preImage;
            }
        }
        //add icon text
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setGravity(Gravity.CENTER);
        LayoutParams wrapperParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wrapperParams.gravity = Gravity.CENTER;
        wrapper.setLayoutParams(wrapperParams);

        iconView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtils.dip2px(23), DeviceUtils.dip2px(23));

        // If the position is past the end of the chosen array, the method returns before anything
        // is added and the tab stays empty. With three cached entries, position 3 stops here.
        if (preIconUrls == null) {//加载本地图片资源
            if (position >= normalIconRes.length) {
                return;
            }
            iconView.setImageResource(normalIconRes[position]);
        } else {//加载远程图片资源
            if (position >= preIconUrls.length) {
                return;
            }
            Glide.with(iconView.getContext()).load(preIconUrls[position]).into(iconView);
        }
        iconView.setLayoutParams(lp);
        wrapper.addView(iconView);

        labelView = new TextView(context);
        labelView.setText(tabNames[position]);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 2dp gap between icon and label is converted to pixels for the current screen
        // density.
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // setTextSize(float) takes this value in sp.
        labelView.setTextSize(10);
        labelView.setTextColor(Color.parseColor("#FF999999"));//未选文字颜色
        labelView.setLayoutParams(layoutParams);
        wrapper.addView(labelView);

        addView(wrapper);

    }

    /**
     * 更新 icon 选中状态显示
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Local drawables and remote URLs get the same colour change; only the icon source
        // differs. Selected text uses #FF26DFB0, and unselected text uses #FF999999 as at
        // creation.
        if (selected) {
            if (selectedIconUrls == null) {
                iconView.setImageResource(selectedIconRes[tabPosition]);
                labelView.setTextColor(Color.parseColor("#FF26DFB0"));//选中文字颜色
            } else {
                Glide.with(iconView.getContext()).load(selectedIconUrls[tabPosition]).into(iconView);
                labelView.setTextColor(Color.parseColor("#FF26DFB0"));//选中文字颜色
            }
        } else {
            if (preIconUrls == null) {
                iconView.setImageResource(normalIconRes[tabPosition]);
                labelView.setTextColor(Color.parseColor("#FF999999"));//未选文字颜色
            } else {
                Glide.with(iconView.getContext()).load(preIconUrls[tabPosition]).into(iconView);
                labelView.setTextColor(Color.parseColor("#FF999999"));//未选文字颜色
            }
        }
    }

    /**
     * 设置当前位置，位置与当前选中位置相同时选中
     */
    public void setCurrentPosition(int position, int currentPostion) {
        tabPosition = position;
        // This only selects. A tab whose position does not match is left as it is, so deselection
        // needs a separate setSelected(false).
        if (position == currentPostion) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }

}
