// Stand-in for dkplayer's status view: a message and an action button.
package com.dueeeke.videoplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatusView extends LinearLayout {
    private final TextView message;
    private final Button action;

    public StatusView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        action = new Button(context);
        addView(message);
        addView(action);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setButtonTextAndAction(String text, OnClickListener listener) {
        action.setText(text);
        action.setOnClickListener(listener);
    }
}
