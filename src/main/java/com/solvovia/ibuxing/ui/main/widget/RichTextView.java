/*
 * A TextView that colors, resizes or bolds character ranges of its own text with spans. init
 * copies ranges, color and size from XML attributes. When rtv_useCustomStyle is true,
 * initCustomeSettings builds builder with a size span and a color span and sets it as the text.
 * setChangeSizeScope and setCustomText rerun that path, while the highlight and bold setters build
 * their own span copies from plain text. Those calls replace the displayed text, so spans from one
 * path are lost when another path runs.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvovia.ibuxing.R;

public class RichTextView extends AppCompatTextView {

    /**
     * Gates initCustomeSettings; setCustomText and setChangeSizeScope force it to true.
     */
    private boolean useCustomStyle;

    public boolean isUseCustomStyle() {
        return useCustomStyle;
    }

    public void setUseCustomStyle(boolean useCustomStyle) {
        this.useCustomStyle = useCustomStyle;
    }

    public RichTextView(Context context) {
        super(context);
        init(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Falls back to transparent when rtv_insertColor is absent, so the XML highlight and
     * setHighlightScope(int, int) would then color the range invisibly.
     */
    private int insert_color;
    private float insert_size;

    /**
     * The -1 defaults fail the "start > 0" checks, so no span is added. A range starting at index
     * 0 is never applied either.
     */
    private int changeSizeStart;
    private int changeSizeEnd;
    /**
     * A pixel value from getDimension; the missing-attribute default 14 is taken as 14 px.
     * AbsoluteSizeSpan receives it truncated to int, so 20.5 becomes 20.
     */
    private float changeSize;

    private int highlightStart;
    private int highlightEnd;

    /**
     * The last custom-styled text; setBuilder only swaps the reference and does not redisplay it.
     */
    private SpannableStringBuilder builder;

    public SpannableStringBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    private void init(Context context, AttributeSet attrs) {

        // Without attrs nothing is read, every range stays at 0, and sb is created on first use.
        if (attrs == null) return;

        // attribute indices within R.styleable.RichTextView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichTextView);
        insert_size = typedArray.getDimension(R.styleable.RichTextView_rtv_insertSize, 0);
        insert_color = typedArray.getColor(R.styleable.RichTextView_rtv_insertColor, Color.TRANSPARENT);

        highlightStart = typedArray.getInt(R.styleable.RichTextView_rtv_highlightStart, -1);
        highlightEnd = typedArray.getInt(R.styleable.RichTextView_rtv_highlightEnd, -1);

        changeSizeStart = typedArray.getInt(R.styleable.RichTextView_rtv_changeSizeStart, -1);
        changeSizeEnd = typedArray.getInt(R.styleable.RichTextView_rtv_changeSizeEnd, -1);
        changeSize = typedArray.getDimension(R.styleable.RichTextView_rtv_changeSize, 14);

        useCustomStyle = typedArray.getBoolean(R.styleable.RichTextView_rtv_useCustomStyle, false);

        typedArray.recycle();

        // Runs after recycle because it only reads fields already copied out of the TypedArray.
        initCustomeSettings(getText().toString());

        // sb persists across calls to setHighlightScope(int, int, int) on the same text, so its
        // color spans accumulate. The other setters start from a fresh plain copy of the current
        // text.
        sb = new SpannableStringBuilder(getText().toString());
    }

    private void initCustomeSettings(String text) {
        if (!useCustomStyle) return;
        builder = new SpannableStringBuilder(text);
        System.out.println("当前的text:" + text);
        //改字号
        if (changeSizeStart > 0 && changeSizeEnd>(changeSizeStart) && changeSizeEnd <= text.length()) {
            builder.setSpan(new AbsoluteSizeSpan((int) changeSize), changeSizeStart, changeSizeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //改颜色
        if (highlightStart > 0 && highlightEnd>(highlightStart) && highlightEnd <= text.length()) {
            builder.setSpan(new ForegroundColorSpan(insert_color), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //改颜色end
        setText(builder);
    }

    private SpannableStringBuilder sb;

    /**
     * 设置高亮以及颜色。
     */
    public void setHighlightScope(int start, int end, int insert_color) {
        // Applies only if 0 < start < end < text length. Other ranges are ignored silently, but
        // setText(sb) still runs. sb starts over from the current text when that text has changed.
        if (sb == null || !sb.toString().equals(getText().toString()))
            sb = new SpannableStringBuilder(getText().toString());
        // Example: in "Hello" (length 5), range 1 to 5 is rejected, while 1 to 4 colors "ell"; the
        // last character can never be covered here.
        if (start > 0 && end > (start) && end < getText().toString().length())
            sb.setSpan(new ForegroundColorSpan(insert_color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(sb);
    }

    public void setBoldScope(int start, int end){
        // Built from plain text, so spans from the other paths and from earlier bold calls are
        // dropped.
        SpannableStringBuilder sb1 = new SpannableStringBuilder(getText().toString());
        if (start > 0 && end > (start) && end < getText().toString().length())
            sb1.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sb1);
    }

    public void setHighlightScope(int[][] startEndArray, int insert_color) {
        SpannableStringBuilder sb2 = new SpannableStringBuilder(getText().toString());
        // Each pair is checked on its own and invalid pairs are skipped. Every row needs at least
        // two entries, and an empty array just resets the text to plain.
        for (int i = 0; i < startEndArray.length; i++) {
            int start = startEndArray[i][0];
            int end = startEndArray[i][1];
            if (start > 0 && end > (start) && end < getText().toString().length())
                sb2.setSpan(new ForegroundColorSpan(insert_color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sb2);
    }

    /**
     * 设置高亮以及颜色。
     */
    public void setHighlightScope(int start, int end) {
        // Uses the color from rtv_insertColor.
        setHighlightScope(start, end, insert_color);
    }


    /**
     * 设置变更大小的区间
     */
    public void setChangeSizeScope(int start, int end) {
        // Passing -1 keeps the current changeSize, because only a positive size replaces it.
        setChangeSizeScope(start, end, -1);
    }

    /**
     * 设置变更大小的区间
     */
    public void setChangeSizeScope(int start, int end, float insert_size) {
        this.changeSizeStart = start;
        this.changeSizeEnd = end;
        if (insert_size > 0) this.changeSize = insert_size;
        // This also turns on useCustomStyle, so any highlight range from XML is reapplied. With
        // empty text the range is stored but nothing is redrawn.
        setCustomText(getText().toString());
    }

    /**
     * Styles the given text, which need not match the current text, and sets the result as the new
     * text.
     */
    public void setCustomText(String text) {
        useCustomStyle = true;
        if (!TextUtils.isEmpty(text))
            initCustomeSettings(text);

    }

}
