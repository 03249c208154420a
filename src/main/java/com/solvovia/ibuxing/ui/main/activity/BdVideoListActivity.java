/*
 * Shows a ScrollVideoFragment for the channel id passed in the launching intent, under a title bar
 * with a back button. initView and onNewIntent both call toFragment, which replaces whatever
 * fragment sits in frame_container, so a new intent reloads the list for its channel. A flag set
 * in onSaveInstanceState and cleared in onResume makes back presses do nothing while state is
 * saved.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.appdsn.commoncore.utils.BarUtils;
import com.xiaodutv.libbdvsdk.VideoListActivity;
import com.xiaodutv.libbdvsdk.fragment.ScrollVideoFragment;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.base.SimpleActivity;

public class BdVideoListActivity extends SimpleActivity {
    private static final String TAG = VideoListActivity.class.getSimpleName();
    private ScrollVideoFragment mScrollVideoFragment;


    private boolean afterOnSaveInstanceState = false;

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    protected void toFragment() {
        Intent intent = getIntent();
        // A missing intent or extra gives channel id -1, which is passed to the fragment
        // unchanged.
        int channelId = intent != null ? intent.getIntExtra("channelId", -1) : -1;
        mScrollVideoFragment = new ScrollVideoFragment();
        mScrollVideoFragment.setChannelId(channelId);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, mScrollVideoFragment);

        // commitAllowingStateLoss lets the replace go through even if onNewIntent arrives after
        // state was saved, at the cost of the transaction not being kept in saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baidu_video;
    }

    @Override
    protected void initView() {
        toFragment();
        mTvTitle.setText("好看视频");
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        BarUtils.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before toFragment, which reads the channel id from getIntent.
        setIntent(intent);
        toFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        afterOnSaveInstanceState = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored between onSaveInstanceState and the next onResume, when fragment
        // transactions are no longer allowed to commit normally.
        if (afterOnSaveInstanceState) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        afterOnSaveInstanceState = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
