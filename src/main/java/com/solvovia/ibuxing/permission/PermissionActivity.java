/*
 * Hosts a permission request in a 1x1 activity on behalf of a caller-supplied RequestListener2.
 * requestPermissions stores the listener in a static field and starts the activity. onCreate
 * shrinks the window, and startRequest moves the listener into an instance field, clears the
 * static one and hands the activity to onPermissionStart. Any result callback finishes the
 * activity, and finish schedules onFinish one second later. onDestroy cancels that task and calls
 * onFinish itself if it has not run, and the listener is nulled after its call, so it is not
 * notified twice.
 */
package com.solvovia.ibuxing.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.appdsn.commoncore.utils.ThreadUtils;

/**
 * 用于发起权限请求的 1x1 界面
 */
public class PermissionActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Hand-off slot between requestPermissions and the next startRequest; a second call before the
     * activity starts overwrites it, and startRequest clears it.
     */
    public static RequestListener2 sRequestListener;
    private RequestListener2 mRequestListener;
    private Runnable mResultTask;

    /**
     * 调起 关联的权限请求 Activity
     *
     * @param context 上下文
     * @param callBack 请求监听
     */
    public static void requestPermissions(Context context, RequestListener2 callBack) {
        if (context != null && callBack != null) {
            try {
                sRequestListener = callBack;
                Intent intent = new Intent(context, PermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // If startActivity throws, the static slot is cleared and onFinish runs at once on
                // the calling thread, so the caller still learns the request ended.
                e.printStackTrace();
                sRequestListener = null;
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.height = 1;
        attributes.width = 1;
        window.setAttributes(attributes);
        startRequest();
    }

    /**
     * When the activity starts with no stored listener, there is nothing to request, so it
     * finishes at once.
     */
    private void startRequest() {
        mRequestListener = sRequestListener;
        if (mRequestListener != null) {
            mRequestListener.onPermissionStart(this);
        } else {
            finish();
        }
        sRequestListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }

    @Override
    public void finish() {
        // The isFinishing check makes only the first call schedule the delayed onFinish, even
        // though both result callbacks and the listener may call finish.
        if (!isFinishing()) {
            super.finish();
            if (mResultTask == null) {
                mResultTask = new Runnable() {
                    @Override
                    public void run() {
                        if (mRequestListener != null) {
                            mRequestListener.onFinish();
                            mRequestListener = null;
                        }
                    }
                };
            }
            ThreadUtils.runOnUiThreadDelay(mResultTask, 1000);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancels the delayed task; if it already ran, the listener is null here and onFinish is
        // not repeated.
        ThreadUtils.removeUiThreadTask(mResultTask);
        if (mRequestListener != null) {
            mRequestListener.onFinish();
            mRequestListener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot dismiss the invisible window while the request is
        // pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 调起权限请求监听类
     */
    public interface RequestListener2 {

        /**
         * 调用权限请求的回调
         *
         * @param permissionActivity 需要请求的界面
         */
        void onPermissionStart(Activity permissionActivity);

        /**
         * 权限请求结束
         */
        void onFinish();
    }
}
