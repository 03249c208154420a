/*
 * Rewrites its text once, after the first layout pass that gives it a width, so it fits two lines
 * with about 40dp left free at the end of the second line, marking cuts with "..". Only the
 * attribute constructor registers that pass; a view made with the one-argument constructor keeps
 * its text as set.
 */
package com.quatatec.unitionad.uikit.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.quatatec.unitionadbase.utils.DeviceUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

public class TwoLinesEndLogoTextView extends NoSpaceTextView {
    private boolean isMeasured;

    public TwoLinesEndLogoTextView(Context context) {
        super(context);
    }

    public TwoLinesEndLogoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The listener is removed on its first callback, so if the width is still zero then the text
     * is never rewritten; isMeasured limits the rewrite to one time.
     */
    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int parentWidth = getMeasuredWidth();
                if (!isMeasured && parentWidth > 0) {
                    String text = getText().toString();
                    String ellipsizeText = ellipsizeString(text, getWidth());
                    TraceAdLogger.debug("two lines end logo text : " + ellipsizeText);
                    setText(ellipsizeText);
                    isMeasured = true;
                }
            }
        });
    }

    /**
     * Also forces a two-line limit on the view. A text that fits one line is kept unless it ends
     * inside the last 40dp, in which case its last 5 characters become "..". Longer text is cut to
     * the characters that fit two lines, and if the second line reaches into the last 40dp, 6
     * characters come off it before "..".
     */
    public String ellipsizeString(String source, int width) {
        setMaxLines(2);
        if (TextUtils.isEmpty(source)) {
            return source;
        } else {
            Paint tp = getPaint();
            int endFillLayoutWidth = DeviceUtils.dp2px(40);
            float measureText = tp.measureText(source);
            if (measureText <= width) {

                // E.g. width 600 with 40dp as 120 px: a text measuring 550 px ends inside the
                // reserved 120 px, so if it is longer than 5 characters it loses its last five.
                if (measureText > width - endFillLayoutWidth && source.length() > 5) {
                    return source.substring(0, source.length() - 5) + "..";
                }

                return source;
            } else {
                int lineMaxIndex = tp.breakText(source, 0, source.length(), true, width, null);
                //第一行
                String firstLine = source.substring(0, lineMaxIndex);


                //如果只有一行  直接返回
                if (source.length() <= lineMaxIndex) {
                    return firstLine;
                }

                // breakText counts characters starting at lineMaxIndex, so the second line ends at
                // lineMaxIndex plus this count; anything past two lines is dropped.
                int secondLineMaxIndex = tp.breakText(source, lineMaxIndex, source.length(), true, width, null);


                String secondLine = source.substring(lineMaxIndex, lineMaxIndex + secondLineMaxIndex);
                int secondLineWidth = (int) tp.measureText(secondLine);


                if (width > endFillLayoutWidth) {
                    if (secondLineWidth < width - endFillLayoutWidth) {//第二行没有填充区
                        return firstLine + secondLine;
                    } else {
                        // A second line of 6 characters or fewer, or a width not larger than 40dp,
                        // returns the whole source and leaves the wrapping to the two-line limit.
                        if (secondLineMaxIndex > 6) {
                            return firstLine + secondLine.substring(0, secondLineMaxIndex - 6) + "..";
                        }
                        return source;
                    }


                }

                return source;
            }
        }
    }
}
