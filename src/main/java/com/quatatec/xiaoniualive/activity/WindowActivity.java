package com.quatatec.xiaoniualive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quatatec.xiaoniualive.config.AliveConfig;
import com.quatatec.xiaoniualive.utils.KeepAliveLog;
import com.quatatec.xiaoniualive.utils.ScreenManager;
import com.quatatec.xiaoniualive.utils.ScreenReceiverUtil;

/**
 * 黑点窗口
 */
public class WindowActivity extends AppCompatActivity {

    private ScreenReceiverUtil screenReceiver;
    private ScreenManager screenManager;
    private ScreenReceiverUtil.ScreenStateListener screenListener = new ScreenReceiverUtil.ScreenStateListener() {
        @Override
        public void onScreenOn() {
            screenManager.finishCurrentActivity();
            KeepAliveLog.info("关闭了1像素WindowActivity");
        }

        @Override
        public void onScreenOff() {
            screenManager.startWindowActivity();
            KeepAliveLog.info("打开了1像素WindowActivity");
        }

        @Override
        public void onUserPresent() {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //直接给activity设置属性
        Window window = getWindow();
        //放到左上角
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //窗口横坐标位置
        attributes.x = 0;
        //窗口纵坐标位置
        attributes.y = 0;
        //窗口的高
        attributes.height = 10;
        //窗口的宽
        attributes.width = 10;
        window.setAttributes(attributes);
        //activity传递引用
        ScreenManager.getInstance(this).setCurrentActivity(this);
        /**
         * 注册屏幕点亮熄灭广播  防止黑点展示在其他acitivity上面
         */
        screenReceiver = new ScreenReceiverUtil(this);
        screenManager = ScreenManager.getInstance(this);
        screenReceiver.setScreenReceiverListener(screenListener);
    }

    @Override
    protected void onDestroy() {
        //关闭广播
        screenReceiver.stopScreenReceiverListener();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            KeepAliveLog.info("WindowActivity running !");

            handler.sendEmptyMessageDelayed(1, AliveConfig.INTERVAL_MS);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // 定时打印运行日志（不占用CPU空转）
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, AliveConfig.INTERVAL_MS);
    }
}
