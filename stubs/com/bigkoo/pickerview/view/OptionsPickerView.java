// Stand-in for Android-PickerView's OptionsPickerView: show() shows a dialog listing the options
// (the start index checked); confirming calls onOptionsSelect with the checked index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> items = new ArrayList<>();
    private int checked;
    private AlertDialog dialog;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
        this.checked = options.selectOption;
    }

    public void setPicker(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setSelectOptions(int option) {
        checked = option;
    }

    /** Shows the picker. */
    public void show() {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i) + options.label;
        }
        int start = checked >= 0 && checked < texts.length ? checked : -1;
        // The real picker shows scrolling wheels with its own confirm button; this stub uses a
        // system single-choice dialog, appends the label to each item's text, and always reports 0
        // for the second and third columns.
        dialog = new AlertDialog.Builder(options.context)
                .setSingleChoiceItems(texts, start, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        checked = which;
                    }
                })
                .setPositiveButton(options.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (options.listener != null && checked >= 0 && checked < items.size()) {
                            options.listener.onOptionsSelect(checked, 0, 0, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                })
                .setNegativeButton(options.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
