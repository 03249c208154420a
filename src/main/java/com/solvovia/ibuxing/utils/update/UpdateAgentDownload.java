/*
 * Runs one in-app APK update: it checks the supplied update info, may show a prompt dialog,
 * requests storage permissions, downloads into a temp file, then moves that file to the final APK
 * path and starts installation. The agent is also the download callback target, so
 * UpdateDownloader reports start, progress and finish back to it. It forwards these either to a
 * notification listener in silent mode or to a progress dialog listener otherwise. An error stored
 * through setError before onFinish sends the flow to the failure listener instead of install.
 * mTmpFile is only assigned in doCheckFinish, so a check must run before update.
 */
package com.solvovia.ibuxing.utils.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.appdsn.commoncore.utils.ActivityUtils;
import com.appdsn.commoncore.utils.NotificationUtils;
import com.yanzhenjie.permission.AndPermission;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.callback.CancelListener;
import com.solvovia.ibuxing.callback.DownloadFinishListener;
import com.solvovia.ibuxing.ui.main.bean.UpdateInfoEntity;
import com.solvovia.ibuxing.utils.MyToaste;
import com.solvovia.ibuxing.widget.UpdateProgressBar;

import java.io.File;

public class UpdateAgentDownload implements IDownloadAgent, IUpdateAgent {
    private boolean isForce;
    private File mApkFile;
    private IUpdateChecker mChecker;
    private Context mContext;
    private UpdateInfoEntity.UpdateInfoBean mInfo;
    private boolean mIsManual = false;
    private boolean mIsWifiOnly = false;
    /**
     * Stays null on the normal path; doCheckFinish and onFinish both test it to choose failure
     * handling over prompting or installing.
     */
    private UpdateError mError = null;
    private OnDownloadListener mOnDownloadListener;
    private OnFailureListener mOnFailureListener;
    public OnDownloadListener mOnNotificationDownloadListener;
    private IUpdateDownloader mDownloader;
    private IUpdatePrompter mPrompter;
    private IUpdateParser mParser = new DefaultUpdateParser();
    /**
     * Download target, created in doCheckFinish; it becomes the APK only once onFinish renames it
     * to mApkFile.
     */
    private File mTmpFile;
    private String mUrl;
    /**
     * Selects the notification listener instead of the dialog listener for every download
     * callback, and hides the prompt's cancel button.
     */
    private boolean isSilent;
    private DownloadFinishListener mOnDownLoadFinishListener;

    /**
     * All collaborators are built at once, including both download listeners, so the progress
     * dialog is constructed even in silent mode; the notification listener always uses id 1.
     */
    public UpdateAgentDownload(Context context, UpdateInfoEntity.UpdateInfoBean info, String url, boolean isManual, boolean isWifiOnly, boolean isSilent,
                               DownloadFinishListener mOnDownLoadFinishListener) {
        mContext = context;
        mUrl = url;
        mInfo = info;
        mIsManual = isManual;
        mIsWifiOnly = isWifiOnly;
        this.isSilent = isSilent;//是否静默更新
        this.mOnDownLoadFinishListener = mOnDownLoadFinishListener;
        mDownloader = new DefaultUpdateDownloader(mContext);
        mPrompter = new DefaultUpdatePrompter(context);
        mOnFailureListener = new DefaultFailureListener(context);
        mOnDownloadListener = new DefaultDialogDownloadListener(context, isSilent);
        mOnNotificationDownloadListener = new DefaultNotificationDownloadListener(mContext, 1);
    }

    /*
     * 设置错误
     */
    @Override
    public void setError(UpdateError error) {
        mError = error;
    }

    /**
     * Closes the prompt dialog if one was shown; the prompt's button handlers call it after their
     * action.
     */
    public void dissmissD() {
        if (mPrompter != null) {
            mPrompter.dismiss();
        }
    }

    /**
     * 异步下载新版本
     */
    @Override
    public void update() {
        // Recomputes the final APK path, then starts the download into mTmpFile, which
        // doCheckFinish must already have set.
        mApkFile = UpdateUtil.makeFile(mContext);
        doDownload();
    }

    @Override
    public void onStart() {
        // The same silent or dialog choice is repeated in onProgress and onFinish, so all three
        // callbacks reach the same listener.
        if (isSilent) {
            mOnNotificationDownloadListener.onStart();
        } else {
            mOnDownloadListener.onStart();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (isSilent) {
            mOnNotificationDownloadListener.onProgress(progress);
        } else {
            mOnDownloadListener.onProgress(progress);
        }
    }

    @Override
    public void onFinish() {
        if (isSilent) {
            mOnNotificationDownloadListener.onFinish();
        } else {
            mOnDownloadListener.onFinish();
        }
        // The progress UI is closed first, so it disappears whether the download failed or
        // succeeded.
        if (mError != null) {
            mOnFailureListener.onFailure(mError);
        } else {
            // The download is written to the temp path; moving it to mApkFile gives the installer
            // the final file name.
            mTmpFile.renameTo(mApkFile);
            doInstall();
        }
    }

    /**
     * 检查新版本
     */
    public void check() {
        // Passing false skips the prompt and goes straight to the permission request, which then
        // starts the download.
        doCheckFinish(false);
    }

    /**
     * 检查完成
     */
    void doCheckFinish(boolean dialogShow) {
        // A stored error wins over missing info, and only when both are absent are the file paths
        // prepared before prompting or downloading.
        if (mError != null) {
            doFailure(mError);
        } else if (this.mInfo == null) {
            doFailure(new UpdateError(UpdateError.CHECK_NO_INFO));
        } else {
            mApkFile = UpdateUtil.makeFile(mContext);
            mTmpFile = new File(UpdateUtil.getTempPath(mContext));
            if (dialogShow) {
                doPrompt();
            } else {
                requestPermission();
            }
        }
    }

    /**
     * 用户提示
     */
    void doPrompt() {
        mPrompter.prompt(this);
    }

    /**
     * 文件下载
     */
    void doDownload() {
        mDownloader.download(this, mInfo.getUpdateUrl(), mTmpFile);
    }

    /**
     * 安装
     */
    void doInstall() {
        // The finish listener is notified before the install call runs.
        mOnDownLoadFinishListener.onDownloadFinish();
        UpdateUtil.install(mContext, mApkFile, false);
    }

    /**
     * 错误处理
     */
    void doFailure(UpdateError error) {
        // A manual check reports every failure; an automatic one reports only errors whose isError
        // returns true, so other outcomes pass silently.
        if (mIsManual || error.isError()) {
            mOnFailureListener.onFailure(error);
        }
    }

    /**
     * 用户中心更新弹窗
     */
    private Dialog showUserCenterUpdateDialog(final IUpdateAgent agent, Context context) {
        // The prompt fills its parent and cannot be dismissed by back or outside touch, so one of
        // its two buttons must be used.
        final Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_user_center, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView cancel = view.findViewById(R.id.btn_cancel);
        TextView update = view.findViewById(R.id.btn_update);
        TextView version = view.findViewById(R.id.tv_version_code);
        TextView get = view.findViewById(R.id.tv_prompt_message);
        version.setText(mInfo.getAppVersion());
        if (!TextUtils.isEmpty(mInfo.getUpdateDescription())) {
            // Literal backslash-n sequences in the description become real line breaks; an empty
            // description keeps the layout's default text.
            get.setText(mInfo.getUpdateDescription().replace("\\n", "\n"));
        }
        // In silent mode the cancel button is hidden, leaving the update button as the only way
        // out.
        if (isSilent) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agent.getCancelListener().onCancel();
                dissmissD();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request is asynchronous, so the prompt closes right away while
                // the download starts later from the grant or deny callback.
                requestPermission();
                dissmissD();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    // 请求相应的存储访问权限（存储卡读写权限）
    @SuppressLint("WrongConstant")
    public void requestPermission() {
        // 进行权限请求
        AndPermission.with(mContext)
                .runtime()
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .rationale((context, permissions, executor) -> {
                    // 直接继续执行权限请求
                    executor.execute();
                })
                .onGranted(permissions -> update()) // 用户同意授权
                .onDenied(deniedPermissions -> {   // 用户拒绝授权
                    // 判断用户是不是选择了拒绝并且不再提醒，如果是的话就跳转到应用权限设置界面并进行提示
                    if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                        //调用 SettingService 执行授权
                        AndPermission.with(ActivityUtils.getTopActivity())
                                .runtime()
                                .setting()
                                .start(1);
                        // This branch only opens the app settings screen with request code 1 and
                        // shows a toast; no download starts here.
                        MyToaste.getInstance(AppApplication.getInstance()).toastShort("请开启文件存储权限");
                    } else {
                        // A denial that is not permanent still goes on to download.
                        update();
                    }
                })
                .start();
    }


    @Override
    public CancelListener getCancelListener() {
        // 取消只是不更新，提示框随后由 dissmissD 关闭
        return () -> {
        };
    }

    /**
     * Shows download progress as a system notification under a fixed id, reused for every update
     * and for the final cancel.
     */
    private static class DefaultNotificationDownloadListener implements OnDownloadListener {
        private NotificationCompat.Builder mBuilder;
        private Context mContext;
        private int mNotifyId;

        public DefaultNotificationDownloadListener(Context context, int notifyId) {
            mContext = context;
            mNotifyId = notifyId;
        }

        @Override
        public void onStart() {
            if (this.mBuilder == null) {
                // The builder is made once and reused; sound and vibration are cleared so repeated
                // progress updates stay quiet.
                this.mBuilder = new NotificationUtils(mContext, true).getNotification("下载中", "", R.drawable.applogo);
                this.mBuilder.setSound(null);
                this.mBuilder.setVibrate(null);
                this.mBuilder.setAutoCancel(false);
            }
            MyToaste.getInstance(mContext).toastShort("App正在下载中,请稍后...");
            // Posts the notification at once with an empty bar, before the first progress callback
            // arrives.
            onProgress(0);
        }

        @Override
        public void onProgress(int progress) {
            if (this.mBuilder != null) {
                // From the first non-zero progress on, the priority is set to default and all
                // notification defaults are cleared for the rest of the download.
                if (progress > 0) {
                    this.mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    this.mBuilder.setDefaults(0);
                }
                // The maximum is 100, so progress is a percentage: a value of 42 fills 42 of 100.
                this.mBuilder.setProgress(100, progress, false);
                ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(mNotifyId, this.mBuilder.build());
            }
        }

        /**
         * Removes the notification by the same id, whatever the outcome.
         */
        @Override
        public void onFinish() {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(mNotifyId);
        }
    }

    /**
     * Shows download progress in a custom dialog with a bar and a percent label.
     */
    private class DefaultDialogDownloadListener implements OnDownloadListener {
        private Context mContext;
        private CustomAlertDialog dialog;
        private View view;
        private TextView mTvProgress;
        private UpdateProgressBar mProgressBar;

        public DefaultDialogDownloadListener(Context context, boolean silent) {
            mContext = context;
            // Fields start null, so this branch always runs and each listener builds its own
            // dialog.
            if (dialog == null) {
                final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
                view = builder.getCustomView();
                dialog = builder.create();
                mTvProgress = view.findViewById(R.id.tv_progress);
                mProgressBar = view.findViewById(R.id.update_progress);
                // Outside silent mode a leave button is shown and the dialog becomes cancellable
                // by back or outside touch.
                if (!silent) {
                    ImageView pop_leave = view.findViewById(R.id.btn_leave);
                    pop_leave.setVisibility(View.VISIBLE);
                    pop_leave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            }
        }

        @Override
        public void onStart() {
            // The dialog is shown only for an Activity that is not finishing; otherwise progress
            // still updates views that are never displayed.
            if (mContext instanceof Activity && !((Activity)mContext).isFinishing()) {
                if (view != null) {
                    // The leave button is hidden once the download starts, even if the constructor
                    // showed it.
                    ImageView btn_leave = view.findViewById(R.id.btn_leave);
                    btn_leave.setVisibility(View.GONE);
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }

        @Override
        public void onProgress(int progress) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
                // Mirrors the bar as text, for example 42 becomes "42%".
                mTvProgress.setText(progress + "%");
            }
        }

        @Override
        public void onFinish() {
            // Clearing the field makes a repeated onFinish do nothing.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    private static class DefaultFailureListener implements OnFailureListener {
        private Context mContext;

        public DefaultFailureListener(Context context) {
            mContext = context;
        }

        @Override
        public void onFailure(UpdateError error) {
            // Each failure is reported as a long toast with the error's string form.
            Toast.makeText(mContext, error.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private class DefaultUpdatePrompter implements IUpdatePrompter {
        private Dialog dialog;
        private Context mContext;

        public DefaultUpdatePrompter(Context context) {
            mContext = context;
        }

        public DefaultUpdatePrompter(Context context, int notifyId) {
            mContext = context;
        }

        @Override
        public void prompt(IUpdateAgent agent) {
            // Shows the prompt unless the context is an Activity that is already finishing; a
            // non-Activity context always gets the dialog.
            if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
                dialog = UpdateAgentDownload.this.showUserCenterUpdateDialog(agent, mContext);
            }
        }

        @Override
        public void dismiss() {
            // dismiss is a no-op if prompt never created a dialog.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private static class DefaultUpdateParser implements IUpdateParser {
        @Override
        public UpdateInfo parse(String source) throws Exception {
            // Parsing is delegated entirely to UpdateInfo.parse, and its exceptions pass to the
            // caller.
            return UpdateInfo.parse(source);
        }
    }

    private class DefaultUpdateDownloader implements IUpdateDownloader {
        final Context mContext;

        public DefaultUpdateDownloader(Context context) {
            mContext = context;
        }

        @Override
        public void download(IDownloadAgent agent, String url, File file) {
            // Each call starts a new UpdateDownloader task, which reports its callbacks to the
            // given agent.
            new UpdateDownloader(agent, mContext, url, file).execute();
        }
    }
}
