/*
 * Asks the server for the latest app version through an Rx call and returns a Disposable the
 * caller keeps to cancel it. On a reply, the data, its URL and isNewer decide whether an update
 * exists. If it does, or if the check is manual, an UpdateAgentDownload is built and
 * doCheckFinish(true) is called on it. Coded errors, plain messages and network failures all end
 * in the message-only showExtraOp, which toasts only in manual mode.
 */
package com.solvovia.ibuxing.utils.update;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.solvovia.ibuxing.api.ApiService;
import com.solvovia.ibuxing.callback.DownloadFinishListener;
import com.solvovia.ibuxing.ui.main.bean.UpdateInfoEntity;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import io.reactivex.disposables.Disposable;

/**
 * 检查更新，主页启动时（自动）与设置页“检查更新”（手动）共用：向服务器查最新版本，
 * 比本机版本新时弹出更新框，确认后由 UpdateAgentDownload 下载安装包并交给系统安装。
 * 手动检查时，没有新版本或请求失败也提示。
 */
public class AppUpdate {
    /** 与请求头 app-name、request-agent 相同 */
    private static final String APP_NAME = "1";
    private static final String APP_TYPE = "1";

    public static Disposable check(ApiService apiService, final Context context, final boolean isManual,
                                   final DownloadFinishListener onDownloadFinish) {
        // subscribeWith returns the subscriber itself, and that subscriber is the Disposable
        // handed back.
        return apiService.queryAppVersion(APP_NAME, APP_TYPE, AndroidUtil.getMarketId())
                .compose(RxUtil.<UpdateInfoEntity>rxSchedulerHelper())
                .subscribeWith(new Common4Subscriber<UpdateInfoEntity>() {
                    @Override
                    public void getData(UpdateInfoEntity entity) {
                        UpdateInfoEntity.UpdateInfoBean info = entity.getData();
                        // An update needs all three: data present, a non-empty URL, and a server
                        // version strictly greater than the installed one. Equal versions count as
                        // not newer.
                        boolean newer = info != null && !TextUtils.isEmpty(info.getUpdateUrl())
                                && isNewer(info.getAppVersion(), AndroidUtil.getAppVersionName());
                        // Automatic checks stop silently when there is nothing to install; manual
                        // checks go on even then.
                        if (!newer && !isManual) {
                            return;
                        }
                        // 没有新版本时信息为空，手动检查会提示“没有可用的更新信息”
                        new UpdateAgentDownload(context, newer ? info : null, newer ? info.getUpdateUrl() : null,
                                isManual, false, false, onDownloadFinish).doCheckFinish(true);
                    }

                    @Override
                    public void showExtraOp(String code, String message) {
                        // Drops the code and reuses the message-only path, so both error kinds
                        // toast the same way.
                        showExtraOp(message);
                    }

                    @Override
                    public void showExtraOp(String message) {
                        // Empty messages are dropped, and automatic checks never toast.
                        if (isManual && !TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void netConnectError() {
                        // Goes through showExtraOp, so a network failure is also shown only in
                        // manual mode.
                        showExtraOp("网络连接失败，请检查网络");
                    }
                });
    }

    /**
     * 按点分的各段数字比较，如 1.10.0 比 1.9.3 新；缺的段与不是数字的段按 0 算
     */
    static boolean isNewer(String latest, String current) {
        // A null version counts as having no segments, so isNewer("1.0", null) is true and
        // isNewer(null, "1.0") is false.
        String[] a = latest == null ? new String[0] : latest.trim().split("\\.");
        String[] b = current == null ? new String[0] : current.trim().split("\\.");
        // Walks to the longer length and treats missing segments as 0. "1.2" vs "1.2.0" ties at
        // every step, while "1.2.1" vs "1.2" is newer at the third segment.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                // The first differing segment decides: 2.0.0 vs 1.9.9 is settled at the first
                // segment and later ones are never read.
                return x > y;
            }
        }
        // All segments equal means the same version, which is not newer.
        return false;
    }

    private static int number(String part) {
        try {
            // "-1" parses as -1. A segment too large for int, or one like "10-beta", throws and
            // becomes 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
