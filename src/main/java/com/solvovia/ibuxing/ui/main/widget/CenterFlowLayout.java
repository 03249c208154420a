/*
 * A ViewGroup that sizes itself with the default measuring and lays out nothing. onMeasure sets
 * its own size from the measure specs without measuring any child, and onLayout is empty, so added
 * children get no position or size.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CenterFlowLayout extends ViewGroup {
    private float lineSpacing;
    private int itemsPerLine = 4;
    List<Rect> childRects = new ArrayList<Rect>();

    public CenterFlowLayout(Context context) {
        super(context);

    }

    public CenterFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CenterFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This call alone sets the measured size. The default rule takes the spec size for EXACTLY
        // and AT_MOST, so wrap_content fills the available space, and takes the suggested minimum
        // for UNSPECIFIED.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int line = childCount % itemsPerLine;


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {



    }
}
