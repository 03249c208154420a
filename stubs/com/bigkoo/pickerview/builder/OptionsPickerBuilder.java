// Stand-in for Android-PickerView's OptionsPickerBuilder (com.contrarywind:Android-PickerView is not
// on Maven Central), with the library's setter names. Texts, the start index, the label and
// outside-cancel take effect; looks are accepted and ignored.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public String submitText = "确定";
    public String cancelText = "取消";
    public String label = "";
    public int selectOption;
    public boolean outSideCancelable = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Submit button text. */
    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    /** Cancel button text. */
    public OptionsPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    /** Label shown after each option (only the first column exists here). */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        label = label1 == null ? "" : label1;
        return this;
    }

    /** Index selected when the picker opens. */
    public OptionsPickerBuilder setSelectOptions(int option) {
        selectOption = option;
        return this;
    }

    /** Whether touching outside cancels. */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    /** Colours, sizes, spacing, font, cyclic scrolling, label mode, item restore and decor view: no effect on the plain list. */
    public OptionsPickerBuilder setSubmitColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        return this;
    }

    public OptionsPickerBuilder setTypeface(Typeface typeface) {
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        return this;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
