/*
 * Install task row reporting TYPE_INSTALL. TaskInstallViewHolder rounds the bottom of the row only
 * when isLastItem is set.
 */
package com.solvovia.ibuxing.ui.main.task.entity;

import android.graphics.Bitmap;

import com.solvovia.ibuxing.ui.main.task.TaskAdapter;

public class TaskItemInstallInfo extends TaskItemBaseInfo {
    public boolean isLastItem;
    public String apkPath; //安装包下载地址 用来安装 的地址
    public Bitmap appIcon; //app应用icon

    @Override
    public int getItemType() {
        return TaskAdapter.TYPE_INSTALL;
    }
}
