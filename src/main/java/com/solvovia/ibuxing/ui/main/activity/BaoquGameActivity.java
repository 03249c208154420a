/*
 * Hosts a mini-game screen backed by CmGameSdk, or on devices below API 21 hands off to
 * BrowserActivity with a URL from XianWanSdkManager. On newer devices initViews inflates the
 * GameView and registers this activity as the SDK's click, exit, play-time, ad and account
 * callback, and onDestroy removes those registrations and clears the floating move view. A
 * checkbox toggles a draggable floating control installed through MoveViewHelper. onResume and
 * onPause report page-view start and end only when MainActivity is not in the stack, and finish
 * starts MainActivity in that same case so leaving the game returns to it.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.appdsn.commoncore.utils.BarUtils;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameAccountCallback;
import com.cmcm.cmgame.GameAdCallback;
import com.cmcm.cmgame.GameClickCallback;
import com.cmcm.cmgame.GameExitInfoCallback;
import com.cmcm.cmgame.GamePlayTimeCallback;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.MoveViewHelper;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.base.SimpleActivity;
import com.solvovia.ibuxing.common.scheme.BrowserActivity;
import com.solvovia.ibuxing.common.scheme.manager.ActivityStackManager;
import com.solvovia.ibuxing.utils.XianWanSdkManager;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;
import com.solvovia.ibuxing.utils.shortcut.ShortCutUtil;

public class BaoquGameActivity extends SimpleActivity implements GameClickCallback,
        GameAdCallback, GamePlayTimeCallback, GameAccountCallback, GameExitInfoCallback {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classify_game;
    }

    @Override
    protected void initViews(FrameLayout mContainer, @Nullable Bundle savedInstanceState) {
        // The shortcut is created on each initViews, before the API-level branch, so it happens on
        // older devices too.
        ShortCutUtil.createShortCut(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//大于等于API21，使用游戏sdk
            startActivity(new Intent(BaoquGameActivity.this, BrowserActivity.class)
                    .putExtra("extra_url", XianWanSdkManager.getInstance().getUrl()));
            // This finish goes through the override below, so when MainActivity is absent it is
            // started as well, right after BrowserActivity.
            finish();
        }else {
            mTvTitle.setText("小游戏");
            mImgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            GameView gameView = findViewById(R.id.gameView);
            gameView.inflate(this);
            // The callbacks are set on the static CmGameSdk rather than on the view, which is why
            // onDestroy removes each one.
            CmGameSdk.setGameClickCallback(this);
            CmGameSdk.setGameExitInfoCallback(this);
            initMoveViewSwitch();
            CmGameSdk.setGamePlayTimeCallback(this);
            CmGameSdk.setGameAdCallback(this);
            CmGameSdk.setGameAccountCallback(this);
        }

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Applied after super.setStatusBar, so white is the last colour set.
        BarUtils.setStatusBarColor(this, R.color.white);
    }

    @Override
    public void gameClickCallback(String message, String gameId) {
        Log.d("cmgamesdk_Main2Activity", gameId + "----" + message);
    }

    @Override
    public void onGameAdAction(String message, int rewardnum, int status, String sp_taskinfo) {

    }

    @Override
    public void gamePlayTimeCallback(String message, int timeNum) {
        Log.d("cmgamesdk_Main2Activity", "play game ："+message+
                "playTimeInSeconds : "+timeNum);
    }

    @Override
    public void onGameAccount(String message) {
        Log.d("cmgamesdk_Main2Activity", "onGameAccount loginInfo: "+message);
    }

    @Override
    public void gameExitInfoCallback(String message) {
        Log.d("cmgamesdk_Main2Activity", "gameExitInfoCallback: "+message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view start and end are reported only while MainActivity is not on the stack, that
        // is, when the game screen was opened without the main screen behind it.
        if(!ActivityStackManager.isActivityExist(MainActivity.class)){
            NiuDataUtils.pageViewStartGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!ActivityStackManager.isActivityExist(MainActivity.class)){
            NiuDataUtils.pageViewEndGame();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each SDK registration made in initViews, including any move view installed
        // through the checkbox.
        CmGameSdk.removeGameClickCallback();
        // 清除自定义悬浮控件
        CmGameSdk.setMoveView(null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameAdCallback();

    }

    /**
     * Wires the move_view_switch checkbox: each check builds and installs a new floating view, and
     * each uncheck passes null to clear it.
     */
    private void initMoveViewSwitch() {

        CheckBox moveViewSwitch = (CheckBox) findViewById(R.id.move_view_switch);

        // 开关控制自定义悬浮控件的显示
        moveViewSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    initMoveView();
                } else {
                    // 清除自定义悬浮控件
                    CmGameSdk.setMoveView(null);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish; MainActivity is started only when no instance is on the stack,
        // with FLAG_ACTIVITY_CLEAR_TOP and isStart set to true.
        if(!ActivityStackManager.isActivityExist(MainActivity.class)){
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isStart",true);
            startActivity(intent);
        }
    }

    /**
     * Builds the floating control: tapping it shows a toast and reveals button_two, and tapping
     * button_two hides it again.
     */
    private void initMoveView() {

        final View moveView = LayoutInflater.from(this).inflate(R.layout.layout_move_layout, null);
        final MoveViewHelper moveViewHelper = new MoveViewHelper(moveView,
                new MoveViewHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(BaoquGameActivity.this, "这里被点击了", Toast.LENGTH_SHORT).show();
                        moveView.findViewById(R.id.button_two).setVisibility(View.VISIBLE);
                    }
                });

        moveView.findViewById(R.id.button_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveView.findViewById(R.id.button_two).setVisibility(View.GONE);
            }
        });

        // The control starts at the top end of its container, inset 100 from the right and 350
        // from the top; FrameLayout margins are raw pixels, not dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.END;
        layoutParams.rightMargin = 100;
        layoutParams.topMargin = 350;

        moveViewHelper.setLayoutParams(layoutParams);
        moveViewHelper.b(true);
        moveViewHelper.a(true);
        // The event listener only logs visibility, drag and screen-click events with their action
        // and coordinates.
        moveViewHelper.setEventListener(new MoveViewHelper.EventListener() {
            @Override
            public void onVisible() {
                Log.d("cmgamesdk_Main2Activity", "onVisible");
            }

            @Override
            public void onDrag(MotionEvent event) {
                Log.d("cmgamesdk_Main2Activity", "控件拖拽：" +
                        event.getAction() + ":" + event.getX() + "," + event.getY());
            }

            @Override
            public void onScreenClick(MotionEvent event) {
                Log.d("cmgamesdk_Main2Activity", "屏幕点击：" +
                        event.getAction() + ":" + event.getX() + "," + event.getY());
            }
        });

        // Hands the finished helper to CmGameSdk after its layout params and listeners are set.
        CmGameSdk.setMoveView(moveViewHelper);
    }

}
