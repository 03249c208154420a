/*
 * Builds the update dialog around a layout inflated once per Builder. Callers call getCustomView
 * to reach the controls inside it, then create to wrap that same view in a dialog. The dialog's
 * constructor is private, so the Builder is the only way to make one.
 */
package com.solvovia.ibuxing.utils.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solvovia.ibuxing.R;

/**
 * 下载进度对话框（布局 dialog_update_progress：关闭按钮、进度条、百分比）；
 * 默认不可取消，由调用方按需放开
 */
public class CustomAlertDialog extends Dialog {

    private CustomAlertDialog(Context context, View view) {
        super(context, R.style.redpackage);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;
        private final View customView;

        public Builder(Context context) {
            this.context = context;
            // Inflated with a null parent, so the inflater ignores the layout_ attributes on the
            // layout's root.
            customView = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, null);
        }

        public View getCustomView() {
            return customView;
        }

        public CustomAlertDialog create() {
            return new CustomAlertDialog(context, customView);
        }
    }
}
