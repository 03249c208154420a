/*
 * Works out where update package files live and opens the system installer for one. downloadDir
 * picks the app's external Download folder, or the internal cache when that is missing. Both file
 * helpers build on downloadDir, so the final and temporary files sit in the same directory.
 * install hands the installer a FileProvider content URI on Android 7 and newer, a file URI before
 * that.
 */
package com.solvovia.ibuxing.utils.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装包位置与安装。安装包放在应用外部存储的 Download 目录（没有外部存储时放在缓存目录），
 * MainActivity 启动时会清空该目录。
 */
public class UpdateUtil {
    private static final String APK_NAME = "update.apk";

    /** 与清单里 FileProvider 的 authorities 一致 */
    private static String fileProviderAuthority(Context context) {
        // The package name plus a fixed suffix, so it follows the applicationId.
        return context.getPackageName() + ".updatefileprovider";
    }

    /** 下载完成后的安装包文件 */
    public static File makeFile(Context context) {
        return new File(downloadDir(context), APK_NAME);
    }

    /** 下载中的临时文件，完成后改名为 makeFile 的文件 */
    public static String getTempPath(Context context) {
        // Same directory as makeFile, so renaming the temporary file to the final one stays within
        // one directory.
        return new File(downloadDir(context), APK_NAME + ".tmp").getAbsolutePath();
    }

    /**
     * 打开系统安装界面。force 为 true（强制更新）时随后结束本进程，不再留在旧版本。
     */
    public static void install(Context context, File file, boolean force) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths.
            uri = FileProvider.getUriForFile(context, fileProviderAuthority(context), file);
            // Lets the installer read the content URI without storage access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (force) {
            // Exits as soon as startActivity returns, without waiting for the installer.
            System.exit(0);
        }
    }

    private static File downloadDir(Context context) {
        File dir = context.getExternalFilesDir("Download");
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable.
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
