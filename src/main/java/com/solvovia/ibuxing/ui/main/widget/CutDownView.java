/*
 * Shows a day, hour, minute and second countdown as seven digit labels over a background image,
 * each placed at a fixed fraction of the width. setEndTime stores a number of seconds and cancels
 * any pending tick. refreshDisplay draws that value and posts tickTask one second later; onTick
 * then decrements the count and calls refreshDisplay again. The chain repeats once per second
 * until the count drops below zero, so refreshDisplay must be called once after setEndTime to
 * start it.
 */
package com.solvovia.ibuxing.ui.main.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.utils.DeviceUtils;

/**
 * 倒计时视图
 */
public class CutDownView extends RelativeLayout {

    private TextView dayView, hourTensView, hourUnitsView, minuteTensView, minuteUnitsView;
    private TextView secondTensView, secondUnitsView;

    /**
     * The tick interval in milliseconds; each tick removes exactly one second from the count.
     */
    private static final int ONE_SECOND_MS = 1000;

    /**
     * A count of seconds, not a timestamp; the last value drawn is 0.
     */
    private long remainingSeconds;//剩余时间

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so ticks and
     * their text updates run on that thread.
     */
    private Handler handler = new Handler();//倒计时

    private ImageView backgroundView;

    /**
     * endTime is taken as the number of seconds left. Removing the pending tick first keeps a
     * single tick chain. Storing the value does not redraw or restart the countdown;
     * refreshDisplay does that.
     */
    public void setEndTime(long endTime) {
        if (handler!=null && tickTask!=null) {
            handler.removeCallbacks(tickTask);
        }
        this.remainingSeconds = endTime;
    }

    public CutDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        // Digit positions are fractions of the screen width minus 50dp, not of the view's measured
        // width, so the view is expected to span that width.
        int width = getScreenWidth() - DeviceUtils.dip2px(50);

        // add background image
        backgroundView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        backgroundView.setAdjustViewBounds(true);
        backgroundView.setImageResource(R.mipmap.other_empty);
        addView(backgroundView, lp);

        // add day view
        dayView = new TextView(context);
        styleCountText(dayView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Half the width of "9" at 10sp is taken off each margin so that the digit's centre, not
        // its left edge, lands on the design position.
        float textWidth = measureTextWidth(context, "9", 10);
        // Positions are given on a design 688 units wide. On a 1000px width, the day digit's
        // centre sits at 1000 * 290 / 688 ≈ 421px.
        lp.setMargins((int) (width * 290F / 688F - textWidth / 2), 0, 0, 0);
        dayView.setText("0");
        addView(dayView, lp);

        // add hours tens view
        hourTensView = new TextView(context);
        styleCountText(hourTensView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins((int) (width * 365F / 688F - textWidth / 2), 0, 0, 0);
        hourTensView.setText("0");
        addView(hourTensView, lp);

        // add hours units view
        hourUnitsView = new TextView(context);
        styleCountText(hourUnitsView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins((int) (width * 392.5F / 688F - textWidth / 2), 0, 0, 0);
        hourUnitsView.setText("0");
        addView(hourUnitsView, lp);

        // add minutes tens view
        minuteTensView = new TextView(context);
        styleCountText(minuteTensView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins((int) (width * 467F / 688F - textWidth / 2), 0, 0, 0);
        minuteTensView.setText("0");
        addView(minuteTensView, lp);

        // add minutes unites view
        minuteUnitsView = new TextView(context);
        styleCountText(minuteUnitsView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins((int) (width * 494F / 688F - textWidth / 2), 0, 0, 0);
        minuteUnitsView.setText("0");
        addView(minuteUnitsView, lp);

        // add seconds tens view
        secondTensView = new TextView(context);
        styleCountText(secondTensView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins((int) (width * 564F / 688F - textWidth / 2), 0, 0, 0);
        secondTensView.setText("0");
        addView(secondTensView, lp);

        // add seconds units view
        secondUnitsView = new TextView(context);
        styleCountText(secondUnitsView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins((int) (width * 592F / 688F - textWidth / 2), 0, 0, 0);
        secondUnitsView.setText("0");
        addView(secondUnitsView, lp);
    }

    private void styleCountText(TextView view) {
        view.setTextColor(0xffffffff);
        view.setTextSize(10);
    }


    /**
     * Zero is drawn like any other value; below zero this returns without redrawing or
     * rescheduling, so the countdown stops and the display keeps showing zero.
     */
    private void onTick() {
        remainingSeconds--;
        if (remainingSeconds < 0) {
            return;
        }
        refreshDisplay();
    }

    /**
     * update countdown displaying value
     */
    public void refreshDisplay() {
        // Example: 90,061 seconds give 1501 minutes, 25 hours and 1 day. The hour is then 25 - 24
        // = 1, shown as "01"; the minute is 1501 - 1440 - 60 = 1, shown as "01"; and the second is
        // 90,061 - 86,400 - 3,600 - 60 = 1, shown as "01".
        long secondsCountdown = 0;
        try {
            secondsCountdown = remainingSeconds;
            long minutesCountdown = secondsCountdown / 60;
            long hoursCountdown = minutesCountdown / 60;
            // Days are printed as a whole number in one label, so ten or more days widen that
            // label instead of being split into digits.
            long daysCountdown = hoursCountdown / 24;
            // update days interface
            dayView.setText(daysCountdown + "");
            // update hours interface
            long hourValueLong = hoursCountdown - daysCountdown * 24;
            String hourValueStr = String.valueOf(hourValueLong);
            // For a count of zero or more, hours here are below 24 and so have at most two digits.
            // Zero takes the else branch and shows "00"; minutes and seconds follow the same
            // pattern below 60.
            if (hourValueLong > 0) {
                if (hourValueStr.length() > 1) {
                    hourTensView.setText(hourValueStr.substring(0, 1));
                    hourUnitsView.setText(hourValueStr.substring(1, 2));
                } else {
                    hourTensView.setText("0");
                    hourUnitsView.setText(hourValueStr);
                }
            } else {
                hourTensView.setText("0");
                hourUnitsView.setText("0");
            }
            // update minutes interface
            long minuteValueLong = minutesCountdown - daysCountdown * 24 * 60 - hourValueLong * 60;
            String minuteValueStr = String.valueOf(minuteValueLong);
            if (minuteValueLong > 0) {
                if (minuteValueStr.length() > 1) {
                    minuteTensView.setText(minuteValueStr.substring(0, 1));
                    minuteUnitsView.setText(minuteValueStr.substring(1, 2));
                } else {
                    minuteTensView.setText("0");
                    minuteUnitsView.setText(minuteValueStr);
                }
            } else {
                minuteTensView.setText("0");
                minuteUnitsView.setText("0");
            }

            // update seconds interface
            long secondValueLong = secondsCountdown - daysCountdown * 24 * 60 * 60 - hourValueLong * 60 * 60 - minuteValueLong * 60;
            String secondValueStr = String.valueOf(secondValueLong);
            if (secondValueLong > 0) {
                if (secondValueStr.length() > 1) {
                    secondTensView.setText(secondValueStr.substring(0, 1));
                    secondUnitsView.setText(secondValueStr.substring(1, 2));
                } else {
                    secondTensView.setText("0");
                    secondUnitsView.setText(secondValueStr);
                }
            } else {
                secondTensView.setText("0");
                secondUnitsView.setText("0");
            }
            // Rescheduling is the last step in the try block, so an exception above it ends the
            // countdown after logging it. Each call to this method posts one more tick.
            handler.postDelayed(tickTask, ONE_SECOND_MS);
        } catch (Exception e) {
            Log.e("ayb", "" + e.getMessage());

        }
    }

    /**
     * The size is given in sp and scaled to pixels with scaledDensity, matching how the 10sp digit
     * TextViews size their text.
     */
    private float measureTextWidth(Context context, String text, int textSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        return textPaint.measureText(text);
    }

    /**
     * Returns the full width of the default display in pixels.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * Calls onTick on the handler. refreshDisplay posts it and setEndTime removes any pending
     * copy.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

}
