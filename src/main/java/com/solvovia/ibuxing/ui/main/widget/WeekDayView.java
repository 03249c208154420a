/*
 * Renders one day cell of a sign-in row. init inflates item_signin into this layout, binds its
 * four child views with ButterKnife, and sets the day label from the weekNum attribute. Callers
 * then set the sign state, the last-day flag and the award. setAward writes only while the cell is
 * undone and not the last day, and both setState(SIGN_SIGNED) and setLastDay(true) clear the
 * award. A signed or last-day cell therefore shows no award in any call order; the later of those
 * two calls decides the icon.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovia.ibuxing.R;

public class WeekDayView extends ConstraintLayout {

    /**
     * setState compares against the literal 1, which matches SIGN_SIGNED.
     */
    public static final int SIGN_UNDONE = 0, SIGN_SIGNED = 1;
    @BindView(R.id.tv_weekNum)
    TextView tvWeekNum;
    @BindView(R.id.cl_signIn_item)
    ConstraintLayout clSignInItem;
    @BindView(R.id.tv_signAwardNum)
    TextView tvSignAwardNum;
    @BindView(R.id.iv_signLogo)
    ImageView ivSignLogo;

    private int signState;
    private boolean lastDay = false;

    public WeekDayView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public WeekDayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WeekDayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WeekDayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // With attachToRoot true, inflate returns this view, so the binding searches this cell's
        // children. It must run before the attribute block, which writes to tvWeekNum.
        ButterKnife.bind(this, (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_signin, this, true));
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekDayView);
            String weekNum = typedArray.getString(R.styleable.WeekDayView_weekNum);
            tvWeekNum.setText(weekNum);
            typedArray.recycle();
        }
    }

    public void setWeekDay(int weekNum) {
        // Positive values show as-is and 0 shows as "7"; negative values leave the label
        // unchanged.
        if (weekNum > 0)
            tvWeekNum.setText(String.valueOf(weekNum));
        else if (weekNum == 0)
            tvWeekNum.setText(String.valueOf(7));
    }

    public void setWeekDay(String weekNum) {
        tvWeekNum.setText(weekNum);
    }

    /**
     * @param signState done: 1, undone: 0
     */
    public void setState(int signState) {
        this.signState = signState;
        // Undone clears nothing, so an award set earlier stays visible.
        if (signState == 1) {//done
            tvSignAwardNum.setText("");
            ivSignLogo.setImageResource(R.drawable.icon_sign_done);
        } else {
            ivSignLogo.setImageResource(R.drawable.icon_unsign);
        }
        // onDraw only delegates, so this just redraws the updated children.
        invalidate();
    }

    public void setLastDay(boolean isLastDay) {
        this.lastDay = isLastDay;
        // The last day shows the gift box icon and no award; other days keep their state.
        if (isLastDay) {
            ivSignLogo.setImageResource(R.drawable.icon_sign_giftbox);
            tvSignAwardNum.setText("");
        }
    }

    public void setToday() {
        // Nothing resets this background, so a cell once marked as today keeps the highlight.
        clSignInItem.setBackgroundResource(R.drawable.shape_b7edff_radius9);
        postInvalidate();
    }

    public void setAward(String awardNum) {
        // The check reads the current fields, so setState and setLastDay must run first to block
        // the award.
        if (signState == SIGN_UNDONE && !lastDay) {
            tvSignAwardNum.setText(awardNum);
        }
    }

}
