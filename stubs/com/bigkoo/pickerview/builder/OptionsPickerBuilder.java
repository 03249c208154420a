// Stand-in for Android-PickerView's OptionsPickerBuilder (letter-named setters as the caller uses
// them). Texts, the start index, the label and outside-cancel take effect; looks are accepted and ignored.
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
    public OptionsPickerBuilder a(String text) {
        submitText = text;
        return this;
    }

    /** Cancel button text. */
    public OptionsPickerBuilder b(String text) {
        cancelText = text;
        return this;
    }

    /** Label shown after each option (only the first column exists here). */
    public OptionsPickerBuilder a(String label1, String label2, String label3) {
        label = label1 == null ? "" : label1;
        return this;
    }

    /** Index selected when the picker opens. */
    public OptionsPickerBuilder n(int option) {
        selectOption = option;
        return this;
    }

    /** Whether touching outside cancels. */
    public OptionsPickerBuilder b(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    /** Colours, sizes, spacing, font, cyclic scrolling, dialog mode and decor view: no effect on the plain list. */
    public OptionsPickerBuilder a(int color) {
        return this;
    }

    public OptionsPickerBuilder b(int color) {
        return this;
    }

    public OptionsPickerBuilder e(int color) {
        return this;
    }

    public OptionsPickerBuilder f(int color) {
        return this;
    }

    public OptionsPickerBuilder h(int size) {
        return this;
    }

    public OptionsPickerBuilder j(int size) {
        return this;
    }

    public OptionsPickerBuilder k(int color) {
        return this;
    }

    public OptionsPickerBuilder o(int count) {
        return this;
    }

    public OptionsPickerBuilder a(float lineSpacing) {
        return this;
    }

    public OptionsPickerBuilder a(Typeface typeface) {
        return this;
    }

    public OptionsPickerBuilder a(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        return this;
    }

    public OptionsPickerBuilder c(boolean flag) {
        return this;
    }

    public OptionsPickerBuilder e(boolean flag) {
        return this;
    }

    public OptionsPickerBuilder a(ViewGroup decorView) {
        return this;
    }

    public <T> OptionsPickerView<T> a() {
        return new OptionsPickerView<>(this);
    }
}
